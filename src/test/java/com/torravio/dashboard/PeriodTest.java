/*
 * Robolectric tests of choosing the dashboard's period. They cover the nine-item menu behind the
 * period header, the range each menu type sets, the two-date custom period dialog, and the CSV
 * export link for the chosen range. MainActivity's start, base and end times are checked in
 * milliseconds against TestSupport.midnight. Single days carry a 5 o'clock shift, and month types
 * cover whole calendar months. A period change is expected to replace the page and load it again,
 * so several tests wait for the load and read the total.
 */
package com.torravio.dashboard;

import static com.torravio.dashboard.TestSupport.SHOP;
import static com.torravio.dashboard.TestSupport.midnight;
import static com.torravio.dashboard.TestSupport.page;
import static com.torravio.dashboard.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import app.period.PeriodSelectDialog;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class PeriodTest {
    private MainActivity main;

    @Before
    public void openDashboard() {
        main = TestSupport.openSignedIn();
    }

    private void choosePeriod(int item) {
        // Clicking the period header opens a popup, and Robolectric keeps the latest popup so its
        // items can be reached.
        main.findViewById(R.id.period_layout).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(9, popup.getMenu().size());
        // Calls the item listener directly, as a tap would, then idles so the range change and
        // page swap have run; item runs from 0 to 8.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPresetPeriodSetsTheRangeUpdatesTheHeaderAndReloads() {
        Fragment before = page(main);
        choosePeriod(3);
        assertEquals(3, main.getRangeType());
        YearMonth month = YearMonth.now().minusMonths(1);
        // Base is the first day of last month at 00:00 in the default zone, so in a March it is 1
        // February.
        assertEquals(month.atDay(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli(), main.getBaseTime());
        SimpleDateFormat day = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
        assertEquals(day.format(main.getBaseTime()) + " - " + day.format(main.getEndTime()), text(main, R.id.period_date));
        String name = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(main.getBaseTime());
        // The month and year name gets a capital first letter even where the locale writes it in
        // lower case.
        assertEquals(name.substring(0, 1).toUpperCase() + name.substring(1), text(main, R.id.period_name));
        assertNotSame(before, page(main));
        DashboardTest.waitForLoad(main);
        assertTrue(text(main, R.id.period_total_sales).startsWith("€ "));
    }

    @Test
    public void setRangeShiftsDaysToFiveOClockAndCoversWholeMonths() {
        // Types 0 and 1 are single days running from 5:00 to 4:59:59.999 of the next day, with the
        // day before as start. setRange(0) gives base midnight(0) + 18000000 ms.
        main.setRange(0);
        assertEquals(midnight(1) + 5 * 3600000L, main.getStartTime());
        assertEquals(midnight(0) + 5 * 3600000L, main.getBaseTime());
        assertEquals(midnight(-1) + 5 * 3600000L - 1, main.getEndTime());
        assertTrue(main.isShortRange());
        main.setRange(1);
        assertEquals(midnight(1) + 5 * 3600000L, main.getBaseTime());
        // This month and the five before: first day to last millisecond, the month before as start.
        for (int type = 2; type <= 7; type++) {
            // Type 2 is this month and type 7 is five months back. For type 4 the month is two
            // months ago: start is the first of the month before it, and end is one millisecond
            // before the first of the month after it.
            main.setRange(type);
            YearMonth month = YearMonth.now().minusMonths(type - 2);
            ZoneId zone = ZoneId.systemDefault();
            assertEquals(month.minusMonths(1).atDay(1).atStartOfDay(zone).toInstant().toEpochMilli(), main.getStartTime());
            assertEquals(month.atDay(1).atStartOfDay(zone).toInstant().toEpochMilli(), main.getBaseTime());
            assertEquals(month.plusMonths(1).atDay(1).atStartOfDay(zone).toInstant().toEpochMilli() - 1, main.getEndTime());
            assertTrue(!main.isShortRange());
        }
        // Type 8 keeps start equal to base, and the end is one millisecond before midnight(-1).
        main.setRange(8);
        assertEquals(main.getStartTime(), main.getBaseTime());
        assertEquals(midnight(-1) - 1, main.getEndTime());
    }

    private PeriodSelectDialog openCustomPeriod() {
        choosePeriod(8);
        // The dialog is found by its fragment tag, and the idle below lets its views be created
        // before they are used.
        PeriodSelectDialog dialog = (PeriodSelectDialog) main.getSupportFragmentManager().findFragmentByTag("PeriodSelectDialog");
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private View pageView(PeriodSelectDialog dialog, int position) {
        TabLayout tabs = dialog.getView().findViewById(R.id.tabs);
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling after the tab change makes sure the page's view exists. The child fragments must
        // be listed in tab order.
        return dialog.getChildFragmentManager().getFragments().get(position).getView();
    }

    private static void pick(View page, int daysBack) {
        // The DatePicker is set to the calendar day of midnight(daysBack) in the default zone; its
        // months are 0-based, like Calendar.MONTH.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(midnight(daysBack));
        ((DatePicker) page.findViewById(R.id.date_picker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void theCustomPeriodDialogAppliesItsTwoDatesInOrder() {
        PeriodSelectDialog dialog = openCustomPeriod();
        // Choosing the custom item again while the dialog is open must not add a second dialog.
        choosePeriod(8);
        assertEquals(1, main.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PeriodSelectDialog).count());
        TabLayout tabs = dialog.getView().findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(main.getString(R.string.lbl_to), tabs.getTabAt(1).getText().toString());
        View from = pageView(dialog, 0);
        // btnRefresh on the From page moves on to the To tab.
        from.findViewById(R.id.btnRefresh).performClick();
        assertEquals(1, tabs.getSelectedTabPosition());
        View to = pageView(dialog, 1);
        View pager = dialog.getView().findViewById(R.id.viewPager);
        // WrapContentHeightViewPager measures its pages, so the pager is at least as tall as the
        // From page and never zero.
        assertTrue(pager.getMeasuredHeight() >= from.getMeasuredHeight() && pager.getMeasuredHeight() > 0);
        // From after To: the two dates are put in order.
        pick(from, 2);
        // Applied in order, this gives base midnight(8), end midnight(1) - 1 and start
        // midnight(15), one seven-day length earlier. That is the same range as
        // DashboardTest.openDashboard(8, 2), hence the same € 136.50.
        pick(to, 8);
        Fragment before = page(main);
        to.findViewById(R.id.btnApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, main.getRangeType());
        assertEquals(midnight(8), main.getBaseTime());
        assertEquals(midnight(1) - 1, main.getEndTime());
        assertEquals(midnight(15), main.getStartTime());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("PeriodSelectDialog"));
        assertNotSame(before, page(main));
        DashboardTest.waitForLoad(main);
        assertEquals("€ 136.50", text(main, R.id.period_total_sales));
    }

    /** Picks the two dates in a new dialog and applies them. */
    private void applyCustomPeriod(int fromDaysBack, int toDaysBack) {
        PeriodSelectDialog dialog = openCustomPeriod();
        View from = pageView(dialog, 0);
        View to = pageView(dialog, 1);
        pick(from, fromDaysBack);
        pick(to, toDaysBack);
        to.findViewById(R.id.btnApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCustomSingleDayShiftsToFiveOClockAndCancelCloses() {
        // Equal dates give a single day shifted to 5:00, as with setRange(0): base is midnight(5)
        // + 18000000, end is one millisecond before midnight(4) + 18000000, and start is the day
        // before.
        applyCustomPeriod(5, 5);
        assertEquals(midnight(6) + 5 * 3600000L, main.getStartTime());
        assertEquals(midnight(5) + 5 * 3600000L, main.getBaseTime());
        assertEquals(midnight(4) + 5 * 3600000L - 1, main.getEndTime());
        PeriodSelectDialog dialog = openCustomPeriod();
        // Cancel on the From page closes the dialog and leaves the range that was applied before.
        pageView(dialog, 0).findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("PeriodSelectDialog"));
        assertEquals(midnight(5) + 5 * 3600000L, main.getBaseTime());
    }

    @Test
    public void aCustomPeriodStaysWithinTheLastSixMonths() {
        // A From date 400 days back is clamped: base becomes midnight(0) moved back six calendar
        // months, not a fixed number of days.
        applyCustomPeriod(400, 0);
        Calendar sixMonthsBack = Calendar.getInstance();
        sixMonthsBack.setTimeInMillis(midnight(0));
        sixMonthsBack.add(Calendar.MONTH, -6);
        assertEquals(sixMonthsBack.getTimeInMillis(), main.getBaseTime());
        assertEquals(midnight(-1) - 1, main.getEndTime());
    }

    @Test
    public void theExportButtonOpensTheCsvOfTheChosenPeriodWhichTheApiServes() throws Exception {
        // Item 1 is the day before, from 5:00 to 4:59:59.999.
        choosePeriod(1);
        DashboardTest.waitForLoad(main);
        main.findViewById(R.id.day_payout).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        String url = view.getData().toString();
        // The link is the API base plus download_csv.php; b carries the account id, and c and d
        // carry the range's base and end in milliseconds.
        assertEquals(System.getProperty("dashboard.api.url") + "download_csv.php?lg=en&format=csv&a=1&b=" + SHOP
                + "&c=" + (midnight(1) + 5 * 3600000L) + "&d=" + (midnight(0) + 5 * 3600000L - 1), url);
        List<String> csv = fetch(url);
        // Three lines come back, with Latte on the second and Candle on the third.
        assertEquals(1 + 2, csv.size());
        assertTrue(csv.get(1).contains("Latte") && csv.get(2).contains("Candle"));
        // The same link for the refused account is answered with HTTP 403.
        HttpURLConnection refused = (HttpURLConnection) new URL(url.replace(SHOP, "100000000000000000099")).openConnection();
        assertEquals(403, refused.getResponseCode());
    }

    private static List<String> fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the test before the body is read. The body is read as
        // UTF-8 lines, and the stream is closed by try-with-resources.
        assertEquals(200, connection.getResponseCode());
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            return reader.lines().collect(Collectors.toList());
        }
    }
}
