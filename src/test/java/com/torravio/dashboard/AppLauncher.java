/*
 * Drives one full start-up of the app inside a Robolectric test method and writes what the
 * dashboard shows to standard output. launch passes control from activity to activity by building
 * each next one from the intent the previous one started. print walks the view tree depth first
 * and turns texts, rows of texts and chart data into lines.
 */
package com.torravio.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Starts the app as its host would, here under Robolectric: the stand-in API on 127.0.0.1, the
 * splash, its hint, the stand-in sign-in screen for the account given by -Daccount, then prints
 * what the dashboard shows. Not part of the test run: mvn test -Dtest=AppLauncher -Daccount=ID
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() {
        TestSupport.useApi();
        // setup runs create, start, resume and visible, so the splash has already chosen whether
        // to show its hint.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (splash.findViewById(R.id.first_launch_hint_container).getVisibility() == View.VISIBLE) {
            // The hint's button starts a new splash; building that splash from the started intent
            // carries on as the app would.
            splash.findViewById(R.id.first_launch_hint_button).performClick();
            splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        }
        // Falls back to TestSupport.SHOP when no -Daccount is given.
        TestSupport.answerSignIn(splash, System.getProperty("account", TestSupport.SHOP));
        Intent next = shadowOf(splash).getNextStartedActivity();
        splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        // Drops the starts made while this splash was set up, so the intent read after idling is
        // one started during that second.
        shadowOf(splash).clearNextStartedActivities();
        // Runs the main looper's tasks that fall due within the next second; the next line expects
        // the splash to have started MainActivity by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        DashboardTest.waitForLoad(main);
        print(main.findViewById(R.id.main_appbar));
        print(main.findViewById(R.id.fragment_container));
    }

    /** One line a text, a row of texts or a chart's data set, in the order of the screen. */
    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is checked first, so buttons and other TextView subclasses print their text
        // too.
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof Chart) {
            ChartData<?> data = (ChartData<?>) ((Chart<?>) view).getData();
            System.out.println("[" + view.getClass().getSimpleName() + (data == null ? ": no data]" : "]"));
            for (int set = 0; data != null && set < data.getDataSetCount(); set++) {
                IDataSet<?> dataSet = data.getDataSetByIndex(set);
                StringBuilder values = new StringBuilder("  set " + set + ":");
                for (int i = 0; i < dataSet.getEntryCount(); i++) {
                    values.append(' ').append(dataSet.getEntryForIndex(i).getY());
                }
                System.out.println(values);
            }
        } else if (view instanceof LinearLayout && ((LinearLayout) view).getOrientation() == LinearLayout.HORIZONTAL
                && ((LinearLayout) view).getChildAt(0) instanceof TextView) {
            // A horizontal row whose first child is a text prints as one line, with its texts
            // joined by two spaces. Every child is cast to TextView, so a row with another kind of
            // child after the first throws.
            StringBuilder row = new StringBuilder();
            for (int i = 0; i < ((LinearLayout) view).getChildCount(); i++) {
                row.append(i == 0 ? "" : "  ").append(((TextView) ((LinearLayout) view).getChildAt(i)).getText());
            }
            System.out.println(row);
        } else if (view instanceof ViewGroup) {
            // Any other group is walked in child order; views of other kinds print nothing.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
