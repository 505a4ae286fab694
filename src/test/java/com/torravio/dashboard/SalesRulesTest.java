/*
 * Drives the sales page with result sets built in the test instead of fetched ones. The setup
 * opens the dashboard, fixes a four-day range split at two days back, and takes the page from the
 * fragment container. Each test calls show, which hands seven row arrays to setResultSets and
 * reloads, then reads totals, bars, pie slices and item labels from the activity's views. Every
 * value in a row is stored as text, so the page parses the numbers it reads. Amounts are cents
 * shown with two decimals, for example 1000 as "$ 10.00".
 */
package com.torravio.dashboard;

import static com.torravio.dashboard.TestSupport.midnight;
import static com.torravio.dashboard.TestSupport.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.chart.SalesFragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The rules loadData and the show* methods apply to the result sets, on sets written here. */
@RunWith(RobolectricTestRunner.class)
public class SalesRulesTest {
    private MainActivity main;
    private SalesFragment page;

    /**
     * The API address is set before the activity is built; the figures checked later come from
     * setResultSets, not from that port.
     */
    @Before
    public void openDashboardWithoutApi() {
        System.setProperty("dashboard.api.url", "http://127.0.0.1:9/api/");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DashboardTest.waitForLoad(main);
        // Days 4 and 3 back are compared with days 2 and 1 back.
        main.resetRange();
        main.setStartTime(midnight(4));
        main.setBaseTime(midnight(2));
        // The end is one millisecond before today's midnight, so the current half ends with the
        // last moment of yesterday and today is left out.
        main.setEndTime(midnight(0) - 1);
        // show and the assertions act on this object, so the container must hold a SalesFragment
        // once setup is done, or the cast fails.
        page = (SalesFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Takes alternating keys and values, and each value is stored through String.valueOf, so 1000
     * becomes "1000". An odd count of arguments runs past the end of the array, a non-String key
     * fails the cast, and a repeated key keeps its last value.
     */
    private static HashMap<String, Object> row(Object... keysAndValues) {
        HashMap<String, Object> row = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            row.put((String) keysAndValues[i], String.valueOf(keysAndValues[i + 1]));
        }
        return row;
    }

    /**
     * Builds a row with one naming column under the given key plus the cash, card and gift
     * columns, in cents.
     */
    private static HashMap<String, Object> payment(String key, Object name, long cash, long card, long gift) {
        return row(key, name, "payment_cash", cash, "payment_card", card, "payment_gift", gift);
    }

    /**
     * The seven sets go in a fixed order that the page reads by position: status with tax mode and
     * currency symbol, time slots, tax, channels, categories, billers, items. The tax row's 2100
     * on 10000 is what the assertions read as 21 % of $ 100.00.
     */
    private void show(int taxIncluded, HashMap[] slots, HashMap[] channels, HashMap[] categories, HashMap[] billers, HashMap[] items) {
        page.setResultSets(new HashMap[][]{
                {row("status", "ok", "tax_included", taxIncluded, "currency_symbol", "$")}, slots,
                {row("tax_rate", 2100, "taxable_amount", 10000)}, channels, categories, billers, items});
        page.reloadData();
        // Twenty passes of idling plus a 25 ms pause give the reload about half a second to fill
        // the views before anything is read.
        TestSupport.idle(20);
    }

    /**
     * Reads the y of the entry at index in the chart's first data set.
     */
    private static float y(Chart chart, int index) {
        return ((ChartData<?>) chart.getData()).getDataSetByIndex(0).getEntryForIndex(index).getY();
    }

    @Test
    public void slotsChannelsCategoriesBillersAndItemsFollowTheirRules() {
        // Days 4 and 3 hold 1000 cash. Days 2 and 1 count only the day-2 row's 500 cash and 500
        // card: the 700 row an hour later is off the grid, so it and the 900 row are skipped. Both
        // halves then hold 1000, giving "$ 10.00" and "+0.00 %", and the $ 2.00 of gift-card sales
        // matches the size of that row's -200 gift.
        show(0,
                // A row off the slot grid stops the walk through the rows: the one after it is not counted.
                new HashMap[]{payment("payment_time", midnight(4), 1000, 0, 0),
                        payment("payment_time", midnight(2), 500, 500, -200),
                        payment("payment_time", midnight(2) + 3600000L, 700, 0, 0),
                        payment("payment_time", midnight(1), 900, 0, 0)},
                new HashMap[]{payment("x", 0, 0, 0, 0), payment("x", 1, 600, 400, 0)},
                new HashMap[]{payment("parent_category_name", "Drinks", 10, 0, 0), payment("parent_category_name", "Food", 0, 990, 0)},
                new HashMap[]{payment("biller_name", "_4f88", 300, 200, -100), payment("biller_name", "Anna", 100, 50, 0),
                        payment("biller_name", "_d055", 999, 0, 0)},
                new HashMap[]{item("Tea", -300, 0, 0), item("Cake", 200, 0, -100), item("Soup", 0, 250, 0),
                        item("Pie", 250, 0, 0), item("Wine", 100, 100, 0)});
        assertEquals("$ 10.00", text(main, R.id.period_total_sales));
        assertEquals("+0.00 %", text(main, R.id.period_comparison));
        assertEquals("$ 2.00", text(main, R.id.period_gift_card_sales));
        // Tax on top of the price: 21 % of 100.00.
        assertEquals("$ 21.00", text(main, R.id.period_surcharges_per_item_sales));
        // A bar is at least 1/40 (channels) or 1/20 (categories) of the total.
        BarChart channels = main.findViewById(R.id.period_fee_split);
        // The second channel row gives 600 + 400 = 1000, the top bar and the "$ 10.00" below; the
        // bar at index 1 is lifted to 1000 / 40 = 25.
        assertEquals(1000f, y(channels, 0), 0f);
        assertEquals(25f, y(channels, 1), 0f);
        assertEquals("$ 10.00", text(main, R.id.period_third_party));
        // Drinks has 10 of the 1000, below 1000 / 20 = 50, so its bar shows 50.
        assertEquals(50f, y((BarChart) main.findViewById(R.id.period_category_sales), 0), 0f);
        // The reserved billers are this device and the third-party terminal (its card sales only).
        assertEquals("$ 3.00", text(main, R.id.period_device_cash_sales));
        assertEquals("$ 1.00", text(main, R.id.period_device_gift_card_sales));
        assertEquals("$ 0.00", text(main, R.id.period_third_party_sales));
        assertEquals(View.VISIBLE, main.findViewById(R.id.day_card_surcharge).getVisibility());
        PieChart pie = main.findViewById(R.id.period_payment_split);
        // The slices are cash plus card of the first two biller rows: 300 + 200 = 500 and 100 + 50
        // = 150, with gift left out.
        assertEquals(500f, y(pie, 0), 0f);
        assertEquals(150f, y(pie, 1), 0f);
        // Refund, gift, card, cash and mixed, and a refund in the negative colour.
        LinearLayout items = main.findViewById(R.id.item_list);
        // The labels follow the item rows in order: Tea has negative cash, Cake a gift part beside
        // cash, Soup only card, Pie only cash, Wine both cash and card.
        int[] types = {R.string.payment_refund, R.string.payment_gift, R.string.payment_card, R.string.payment_cash, R.string.payment_mixed};
        for (int i = 0; i < types.length; i++) {
            // Each item takes three children of the list and its label is child 1 of the second,
            // so a change to the row layout moves these indexes.
            TextView type = (TextView) ((LinearLayout) items.getChildAt(i * 3 + 1)).getChildAt(1);
            assertEquals(main.getString(types[i]), type.getText().toString());
        }
        // Child 1 is Tea's row, the refund, which must use the negative colour.
        TextView refund = (TextView) ((LinearLayout) items.getChildAt(1)).getChildAt(1);
        assertEquals(ContextCompat.getColor(main, R.color.negative_amount), refund.getCurrentTextColor());
    }

    /**
     * Every item has quantity 1 and is dated at midnight one day back, inside the current half of
     * the range.
     */
    private static HashMap<String, Object> item(String name, long cash, long card, long gift) {
        HashMap<String, Object> item = payment("item_name", name, cash, card, gift);
        item.put("item_quantity", "1");
        item.put("payment_time", String.valueOf(midnight(1)));
        return item;
    }

    @Test
    public void withoutSalesTheChartsDrawPlaceholdersAndNoComparison() {
        // Tax is included in prices here, no slot, biller or item rows are given, and the channel
        // and category rows carry only zeros.
        show(1, new HashMap[0],
                new HashMap[]{payment("x", 0, 0, 0, 0), payment("x", 1, 0, 0, 0)},
                new HashMap[]{payment("parent_category_name", "Drinks", 0, 0, 0)},
                new HashMap[0], new HashMap[0]);
        assertEquals("$ 0.00", text(main, R.id.period_total_sales));
        // With no sales in the earlier half there is no base for a percentage, so "--" is shown.
        assertEquals("--", text(main, R.id.period_comparison));
        // Tax in the price: 10000 at 21 % holds 1735.5, rounded up.
        assertEquals("$ 17.36", text(main, R.id.period_surcharges_per_item_sales));
        // With a zero total the floors are taken from 100: channels get 100 / 40 = 2.5 and
        // categories 100 / 20 = 5.
        assertEquals(2.5f, y((BarChart) main.findViewById(R.id.period_fee_split), 2), 0f);
        assertEquals(5f, y((BarChart) main.findViewById(R.id.period_category_sales), 0), 0f);
        PieChart pie = main.findViewById(R.id.period_payment_split);
        // With no biller rows the pie still gets two equal slices of 50.
        assertEquals(50f, y(pie, 0), 0f);
        assertEquals(50f, y(pie, 1), 0f);
    }
}
