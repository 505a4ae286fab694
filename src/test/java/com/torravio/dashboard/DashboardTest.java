/*
 * Robolectric tests of the dashboard page against the API that TestSupport sets up. They open
 * MainActivity on a range of past days and wait until the page's SwipeRefreshLayout stops
 * refreshing. They then compare the shown texts, list rows, chart data and chart markers with the
 * figures served for the account. Other cases are a refused account, an unreachable API, pull to
 * refresh and two fetches started back to back. The static helpers are shared with AppLauncher and
 * PeriodTest.
 */
package com.torravio.dashboard;

import static com.torravio.dashboard.TestSupport.SHOP;
import static com.torravio.dashboard.TestSupport.idleUntil;
import static com.torravio.dashboard.TestSupport.midnight;
import static com.torravio.dashboard.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.highlight.Highlight;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import app.webservice.WebServiceClient;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Before
    public void useApi() {
        TestSupport.useApi();
    }

    /** Opens the dashboard on the whole days daysBack from..to, compared with the week before. */
    static MainActivity openDashboard(int from, int to) {
        // Only create runs here, so the range is set before the activity is started, resumed and
        // made visible.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        MainActivity main = controller.get();
        main.resetRange();
        // Worked for openDashboard(8, 2): start is midnight(8 + 7) = midnight(15), base is
        // midnight(8) and end is midnight(1) - 1. The compared week therefore ends where the
        // chosen seven days begin.
        main.setStartTime(midnight(from + (from - to + 1)));
        main.setBaseTime(midnight(from));
        main.setEndTime(midnight(to - 1) - 1);
        controller.start().resume().visible();
        waitForLoad(main);
        return main;
    }

    static void waitForLoad(MainActivity main) {
        idleUntil(() -> !refreshLayout(main).isRefreshing());
        // The figures are drawn after a load in the background.
        TestSupport.idle(20);
    }

    static SwipeRefreshLayout refreshLayout(MainActivity main) {
        // The page fragment's root view has to be the SwipeRefreshLayout, or this cast throws.
        return (SwipeRefreshLayout) TestSupport.page(main).getView();
    }

    static String marker(Chart chart, float x, int dataSet) {
        MarkerView marker = (MarkerView) chart.getMarker();
        // refreshContent gets no Entry, only a Highlight at x with y 0 on the given data set. The
        // marker's two texts are returned joined by one space, as in "Counter € 111.00".
        marker.refreshContent(null, new Highlight(x, 0, dataSet));
        return ((TextView) marker.findViewById(R.id.marker_2)).getText() + " " + ((TextView) marker.findViewById(R.id.marker_amount)).getText();
    }

    @Test
    public void fillsEveryFigureOfThePeriodFromTheApi() {
        TestSupport.signIn(SHOP);
        MainActivity main = openDashboard(8, 2);
        // Days 8 to 2 back: cash 5400, card 8250, gift 1950; the week before: 5150.
        assertEquals("€ 136.50", text(main, R.id.period_total_sales));
        // Worked: (13650 - 5150) / 5150 = 1.6505, shown as +165.05 %.
        assertEquals("+165.05 %", text(main, R.id.period_comparison));
        assertEquals("€ 54.00", text(main, R.id.period_cash_sales));
        assertEquals("€ 82.50", text(main, R.id.period_credit_card_sales));
        assertEquals("€ 19.50", text(main, R.id.period_gift_card_sales));
        // Tax included: 8200 at 7 % holds 536, 7400 at 21 % holds 1284.
        assertEquals("€ 18.20", text(main, R.id.period_surcharges_per_item_sales));
        LinearLayout taxes = main.findViewById(R.id.period_topitem_list);
        assertEquals(2, taxes.getChildCount());
        // Each tax row reads the rate, the taxed amount in brackets, then the tax; 536 cents of
        // 8200 is € 5.36.
        assertEquals("% 7.00 ( 82.00 ) € 5.36", row(taxes, 0));
        assertEquals("% 21.00 ( 74.00 ) € 12.84", row(taxes, 1));
        // Counter 11100, kiosk 2550, the rest of the total 2550.
        assertEquals("€ 111.00", text(main, R.id.period_local));
        assertEquals("€ 25.50", text(main, R.id.period_third_party_kiosk));
        assertEquals("€ 25.50", text(main, R.id.period_third_party));
        LinearLayout categories = main.findViewById(R.id.period_category_list);
        assertEquals("Gifts € 59.00", row(categories, 0));
        assertEquals("Drinks € 35.00", row(categories, 2));
        assertEquals("€ 14.00", text(main, R.id.period_device_cash_sales));
        assertEquals("€ 16.50", text(main, R.id.period_device_credit_card_sales));
        assertEquals("€ 4.50", text(main, R.id.period_device_gift_card_sales));
        assertEquals("€ 45.00", text(main, R.id.period_third_party_sales));
        LinearLayout billers = main.findViewById(R.id.period_device_sales);
        // The first child of the billers list is a single TextView with a name rather than a row,
        // so it is read on its own.
        assertEquals("Anna", ((TextView) billers.getChildAt(0)).getText().toString());
        assertEquals("Gift card € 15.00", row(billers, 3));
        LinearLayout items = main.findViewById(R.id.item_list);
        // Two rows and a divider an item, 14 items: the refund is shown as such.
        assertEquals(14 * 3 - 1, items.getChildCount());
        // Index 4 * 3 is the first row of the fifth item, and the index after it is that item's
        // second row.
        assertEquals("1x Mug € -12.00", row(items, 4 * 3));
        assertTrue(row(items, 4 * 3 + 1).endsWith(main.getString(R.string.payment_refund)));
        // The charts hold the data, and each marker shows the value it is pointed at.
        LineChart line = main.findViewById(R.id.period_data);
        // Data set 2 of the line chart has one entry for each of the seven days.
        assertEquals(7, line.getData().getDataSetByIndex(2).getEntryCount());
        assertTrue(marker(line, 0, 2).endsWith(" € 24.00"));
        // x 1 on data set 0 points each bar chart's marker at its second bar.
        assertEquals("Counter € 111.00", marker((HorizontalBarChart) main.findViewById(R.id.period_fee_split), 1, 0));
        assertEquals("Bakery € 42.50", marker((BarChart) main.findViewById(R.id.period_category_sales), 1, 0));
        PieChart pie = main.findViewById(R.id.period_payment_split);
        assertEquals(4, pie.getData().getDataSet().getEntryCount());
        assertEquals(main.getString(R.string.this_device) + " € 30.50", marker(pie, 0, 0));
        assertEquals("Marc € 31.00", marker(pie, 2, 0));
    }

    /**
     * Joins the TextView children of the row at index with single spaces. The child at index must
     * be a LinearLayout holding only TextViews, or a cast throws.
     */
    static String row(LinearLayout list, int index) {
        LinearLayout row = (LinearLayout) list.getChildAt(index);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            text.append(i == 0 ? "" : " ").append(((TextView) row.getChildAt(i)).getText());
        }
        return text.toString();
    }

    @Test
    public void aRefusedOrFailedLoadLeavesEveryFigureEmpty() {
        // This account id is refused by the API; PeriodTest gets HTTP 403 for it from the CSV
        // export.
        TestSupport.signIn("100000000000000000099");
        MainActivity refused = openDashboard(8, 2);
        assertEmpty(refused);
        TestSupport.signIn(SHOP);
        // BaseRequest.apiUrl reads this property, so the next load goes to port 9 on the local
        // host, which this test expects to fail.
        System.setProperty("dashboard.api.url", "http://127.0.0.1:9/api/");
        MainActivity failed = openDashboard(8, 2);
        assertEmpty(failed);
    }

    static void assertEmpty(MainActivity main) {
        // "--" is what each of these figures shows when no data arrived.
        for (int id : new int[]{R.id.period_total_sales, R.id.period_comparison, R.id.period_cash_sales,
                R.id.period_local, R.id.period_surcharges_per_item_sales, R.id.period_third_party_sales}) {
            assertEquals("--", text(main, id));
        }
        // A failed load leaves the charts with no data at all and the item list with no rows.
        assertNull(((LineChart) main.findViewById(R.id.period_data)).getData());
        assertNull(((PieChart) main.findViewById(R.id.period_payment_split)).getData());
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.item_list)).getChildCount());
    }

    @Test
    public void pullToRefreshFetchesTheOverviewAgain() throws Exception {
        TestSupport.signIn("100000000000000000099");
        MainActivity main = openDashboard(8, 2);
        assertEquals("--", text(main, R.id.period_total_sales));
        // Signing in as SHOP before the refresh makes the second fetch the one that returns
        // figures.
        TestSupport.signIn(SHOP);
        // SwipeRefreshLayout keeps its refresh listener in a private field. Calling that listener
        // directly acts as a pull gesture without any touch events.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refreshLayout(main))).onRefresh();
        waitForLoad(main);
        assertEquals("€ 136.50", text(main, R.id.period_total_sales));
    }

    @Test
    public void ofTwoFetchesInQuickSuccessionOnlyTheLatestAnswerArrives() {
        TestSupport.signIn(SHOP);
        MainActivity main = openDashboard(8, 2);
        AtomicInteger answers = new AtomicInteger();
        // Registered after the first load, so only answers to the two fetches below are counted.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                answers.incrementAndGet();
            }
        }, new IntentFilter("ddb0"));
        WebServiceClient.fetchOverview(main);
        WebServiceClient.fetchOverview(main);
        // Waits for the first answer, then idles further so that a second answer, if one came,
        // would also be counted.
        idleUntil(() -> answers.get() > 0);
        TestSupport.idle(20);
        assertEquals(1, answers.get());
        assertEquals("€ 136.50", text(main, R.id.period_total_sales));
    }
}
