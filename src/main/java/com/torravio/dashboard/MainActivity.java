/*
 * Hosts the dashboard: it sets up a full-screen portrait window with a fading toolbar and locked
 * drawers, registers the local broadcast receiver that feeds the sales page, and shows a
 * SalesFragment. It also holds the report's time window as three millisecond timestamps plus a
 * range code, which setRange computes from local calendar dates and other code reads through the
 * getters. Every page change goes through showFragment, which hides the action buttons. If the
 * drawer is open, showFragment hands the swap to a DrawerCloseListener to finish once the drawer
 * closes.
 */
package com.torravio.dashboard;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import auth.AuthHelper;
import app.chart.SalesFragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Calendar;
import java.util.TimeZone;

public class MainActivity extends AppCompatActivity {

    /**
     * Start of the period before the selected one; setRange puts it one day or one month before
     * baseTime.
     */
    private long startTime;
    /**
     * Start of the selected period in epoch milliseconds; isShortRange measures from here.
     */
    private long baseTime;
    /**
     * Last millisecond of the selected period.
     */
    private long endTime;
    /**
     * Range code read by setRange: 0 and 1 select days, 2 to 7 select months, and any other value
     * keeps the calendar defaults. It starts at 0, so onCreate loads the first case.
     */
    private int rangeType;

    /**
     * Static so that a new instance can unregister an earlier instance's receiver before
     * registering its own.
     */
    private static BroadcastReceiver receiver;

    public MainActivity() {
        this.rangeType = 0;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public final int getRangeType() {
        return this.rangeType;
    }

    public final long getBaseTime() {
        return this.baseTime;
    }

    public final void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public final boolean isShortRange() {
        // True for windows up to 25 hours. A day window from setRange spans 24 hours minus 1 ms,
        // so it counts as short; month windows span at least 28 days, so they do not.
        return (this.endTime - this.baseTime) <= 25L * 60L * 60L * 1000L;
    }

    public final void resetRange() {
        // Changes only the code; the three timestamps keep their values until setRange runs. Code
        // 8 falls to setRange's default case.
        this.rangeType = 8;
    }

    /**
     * Builds three local-time calendars, c0 for startTime, c1 for baseTime and c2 for endTime. All
     * start on today's date, c0 and c1 at 00:00:00.000 and c2 at 23:59:59.999, and each case then
     * moves them back by whole days or months.
     */
    public final void setRange(int newRangeType) {
        this.rangeType = newRangeType;

        Calendar c0 = Calendar.getInstance(TimeZone.getDefault());
        Calendar c1 = Calendar.getInstance(TimeZone.getDefault());
        Calendar c2 = Calendar.getInstance(TimeZone.getDefault());

        c0.set(Calendar.HOUR_OF_DAY, 0);
        c0.set(Calendar.MINUTE, 0);
        c0.set(Calendar.SECOND, 0);
        c0.set(Calendar.MILLISECOND, 0);

        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);

        c2.set(Calendar.HOUR_OF_DAY, 23);
        c2.set(Calendar.MINUTE, 59);
        c2.set(Calendar.SECOND, 59);
        c2.set(Calendar.MILLISECOND, 999);

        switch (newRangeType) {
            // The day cases add 5 hours to all three. For case 0 this gives a startTime of
            // yesterday 05:00, a baseTime of today 05:00 and an endTime of tomorrow 04:59:59.999.
            // Case 1 gives the same window one day earlier.
            case 0: // TODAY
                c0.add(Calendar.DAY_OF_YEAR, -1);
                c1.add(Calendar.DAY_OF_YEAR, 0);
                c2.add(Calendar.DAY_OF_YEAR, 0);
                c0.add(Calendar.HOUR_OF_DAY, 5);
                c1.add(Calendar.HOUR_OF_DAY, 5);
                c2.add(Calendar.HOUR_OF_DAY, 5);
                break;
            case 1: // YESTERDAY
                c0.add(Calendar.DAY_OF_YEAR, -2);
                c1.add(Calendar.DAY_OF_YEAR, -1);
                c2.add(Calendar.DAY_OF_YEAR, -1);
                c0.add(Calendar.HOUR_OF_DAY, 5);
                c1.add(Calendar.HOUR_OF_DAY, 5);
                c2.add(Calendar.HOUR_OF_DAY, 5);
                break;
            // Case 2 yields the first of last month, the first of this month and the last day of
            // this month at 23:59:59.999; each later case moves all three one more month back.
            // Adding months from a 31st clamps to the shorter month's last day, and because this
            // happens before the date is set, getActualMaximum reads the intended month.
            case 2: // CURRENT MONTH
                c0.add(Calendar.MONTH, -1);
                c1.add(Calendar.MONTH, 0);
                c2.add(Calendar.MONTH, 0);
                c0.set(Calendar.DATE, 1);
                c1.set(Calendar.DATE, 1);
                c2.set(Calendar.DATE, c2.getActualMaximum(Calendar.DATE));
                break;
            case 3: // PREV MONTH
                c0.add(Calendar.MONTH, -2);
                c1.add(Calendar.MONTH, -1);
                c2.add(Calendar.MONTH, -1);
                c0.set(Calendar.DATE, 1);
                c1.set(Calendar.DATE, 1);
                c2.set(Calendar.DATE, c2.getActualMaximum(Calendar.DATE));
                break;
            case 4: // PREV MONTH - 1
                c0.add(Calendar.MONTH, -3);
                c1.add(Calendar.MONTH, -2);
                c2.add(Calendar.MONTH, -2);
                c0.set(Calendar.DATE, 1);
                c1.set(Calendar.DATE, 1);
                c2.set(Calendar.DATE, c2.getActualMaximum(Calendar.DATE));
                break;
            case 5: // PREV MONTH - 2
                c0.add(Calendar.MONTH, -4);
                c1.add(Calendar.MONTH, -3);
                c2.add(Calendar.MONTH, -3);
                c0.set(Calendar.DATE, 1);
                c1.set(Calendar.DATE, 1);
                c2.set(Calendar.DATE, c2.getActualMaximum(Calendar.DATE));
                break;
            case 6: // PREV MONTH - 3
                c0.add(Calendar.MONTH, -5);
                c1.add(Calendar.MONTH, -4);
                c2.add(Calendar.MONTH, -4);
                c0.set(Calendar.DATE, 1);
                c1.set(Calendar.DATE, 1);
                c2.set(Calendar.DATE, c2.getActualMaximum(Calendar.DATE));
                break;
            case 7: // PREV MONTH - 4
                c0.add(Calendar.MONTH, -6);
                c1.add(Calendar.MONTH, -5);
                c2.add(Calendar.MONTH, -5);
                c0.set(Calendar.DATE, 1);
                c1.set(Calendar.DATE, 1);
                c2.set(Calendar.DATE, c2.getActualMaximum(Calendar.DATE));
                break;
            // Any other code, such as 8 from resetRange, keeps the defaults: startTime and
            // baseTime are both today's midnight, and endTime is today at 23:59:59.999.
            default:
                break;
        }

        this.startTime = c0.getTimeInMillis();
        this.baseTime = c1.getTimeInMillis();
        this.endTime = c2.getTimeInMillis();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 2827 go to AuthHelper; other results stop after the
        // superclass call.
        if (requestCode == 2827) {
            AuthHelper.handleSignInResult(this, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_main);

        ((AppBarLayout) findViewById(R.id.main_appbar)).addOnOffsetChangedListener(new AppBarScrollListener(this));

        Toolbar toolbar = findViewById(R.id.main_toolbar);
        toolbar.setLogo(null);
        toolbar.setTitle("");
        toolbar.setSubtitle("");
        setSupportActionBar(toolbar);
        // Only the left padding is replaced, with the toolbar_horizontal_padding dimension; the
        // other sides keep their current values.
        toolbar.setPadding((int) this.getResources().getDimension(R.dimen.toolbar_horizontal_padding), toolbar.getPaddingTop(), toolbar.getPaddingRight(), toolbar.getPaddingBottom());

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Both drawers are locked closed, so they cannot be swiped open; showFragment still
        // handles a drawer that is open.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);

        // A receiver left by an earlier instance is unregistered first, so only one
        // ActionBroadcastReceiver is held in the static field.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }

        // These are the actions ActionBroadcastReceiver switches on; an action added here needs a
        // matching case there.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ddb0");
        intentFilter.addAction("b0aa");
        intentFilter.addAction("5b3d");
        receiver = new ActionBroadcastReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);

        // The timestamps are computed before the first SalesFragment is shown.
        setRange(this.rangeType);
        showPage(new SalesFragment());
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.main, menu);

        // The report item's title is wrapped in dashes, then colored and set in italics over its
        // full length.
        SpannableString tmp = new SpannableString("— " + getString(R.string.report) + " —");
        tmp.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, tmp.length(), 0);
        tmp.setSpan(new StyleSpan(android.graphics.Typeface.ITALIC), 0, tmp.length(), 0);
        menu.findItem(R.id.action_report_custom).setTitle(tmp);
        // The accounts submenu opens without a header.
        menu.findItem(R.id.action_accounts).getSubMenu().clearHeader();

        return true;
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the logout item is handled, by starting sign-in again; every other item returns
        // false whatever the superclass returned.
        super.onOptionsItemSelected(item);

        if (item.getItemId() == R.id.action_accounts_logout) {
            AuthHelper.startSignIn(this);
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }

    @Override
    public final void onBackPressed() {
        // The superclass is not called, so back never leaves the activity; it replaces the page
        // with a fresh SalesFragment.
        showPage(new SalesFragment());
    }

    public final void showPage(Fragment fragment) {
        // Every page goes into the fragment container with no transition animation.
        showFragment(R.id.fragment_container, fragment, FragmentTransaction.TRANSIT_NONE);
    }

    @Override
    public final void recreate() {
        // The activity itself is not recreated: a shown SalesFragment is replaced with a new one,
        // and in every other case nothing happens.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment instanceof SalesFragment) {
            showPage(new SalesFragment());
        }
    }

    // Hides the action buttons; if the drawer is open, the fragment is swapped once it has closed.
    public final void showFragment(int containerViewId, Fragment fragment, int transition) {
        // The three action buttons and their captions, and the export button, are disabled and
        // hidden on every page change, so that the new page wires the export button to itself.
        FloatingActionButton fab;
        fab = findViewById(R.id.fab_sales);
        fab.setEnabled(false);
        fab.hide();
        findViewById(R.id.fab_sales_caption).setVisibility(View.GONE);
        fab = findViewById(R.id.fab_refresh);
        fab.setEnabled(false);
        fab.hide();
        findViewById(R.id.fab_refresh_caption).setVisibility(View.GONE);
        fab = findViewById(R.id.fab_goals);
        fab.setEnabled(false);
        fab.hide();
        findViewById(R.id.fab_goals_caption).setVisibility(View.GONE);
        fab = findViewById(R.id.day_payout);
        fab.setEnabled(false);
        fab.hide();
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // With the drawer open, the current fragment is hidden at once, and the new one is shown
        // only after the drawer closes, when DrawerCloseListener calls this method again.
        if (drawer.isOpen()) {
            if (getSupportFragmentManager().findFragmentById(containerViewId) != null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.hide(getSupportFragmentManager().findFragmentById(containerViewId));
                fragmentTransaction.commit();
            }

            drawer.addDrawerListener(new DrawerCloseListener(this, drawer, containerViewId, fragment, transition));
            drawer.closeDrawers();
        }
        else {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(transition);
            // The tag is the fragment's simple class name, so fragment must be non-null.
            fragmentTransaction.replace(containerViewId, fragment, fragment.getClass().getSimpleName());
            fragmentTransaction.commit();
        }
    }

}
