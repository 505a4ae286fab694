package com.torravio.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchStoresVersionShowsHintAndItsButtonRestartsWithoutIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(splash).getInt("28c9", 0));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.first_launch_hint_container).getVisibility());
        splash.findViewById(R.id.first_launch_hint_button).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.first_launch_hint_container).getVisibility());
    }
}
