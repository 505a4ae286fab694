/*
 * Builds a sales dashboard page from seven tabular result sets and draws it with MPAndroidChart
 * charts and hand-built text rows. onResume labels the selected period from MainActivity's range
 * settings, wires pull-to-refresh and the period menu, and resets every chart and list to a
 * no-data or "--" state. Once setResultSets has stored the rows, loadData turns them into fields:
 * per-slot totals and line data, tax per rate, channel bars, category bars, per-biller pie slices
 * and per-item rows. The show methods then read only those fields and the first settings row, so
 * loadData must run before any of them.
 */
package app.chart;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseLongArray;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torravio.dashboard.MainActivity;
import com.torravio.dashboard.R;
import app.webservice.WebServiceClient;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fields without a modifier are package-private, so other classes in app.chart can read them.
 * Every data field is overwritten by each loadData call rather than merged with earlier results.
 */
public final class SalesFragment extends Fragment {

    /**
     * A single worker thread, so reloads queued by reloadData run one at a time in submission
     * order; after onDestroy shuts it down, a further execute call is rejected with
     * RejectedExecutionException.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Null until the first onResume that finds a view, which casts the fragment's root view to
     * this type; onPause and reloadData dereference it, so they rely on that onResume having run.
     */
    SwipeRefreshLayout refreshLayout;

    /**
     * Starts as an empty array, so loadData or any show method run before setResultSets would
     * index past its end. loadData reads sets 0 through 6: row 0 of set 0 holds the settings
     * (tax_included, currency_symbol), set 1 payments per time slot, set 2 taxable amounts per
     * rate, set 3 at least two channel rows, set 4 categories, set 5 billers and set 6 item sales.
     */
    HashMap[][] resultSets = new HashMap[0][];

    /**
     * Cash and card amounts of the biller row named "_4f88" in set 5; they stay zero when no such
     * row exists, since loadData zeroes them before the scan.
     */
    long cashSales;
    long cardSales;
    /**
     * Negated payment_gift of that same biller row, so a negative gift amount in the data reads as
     * positive here.
     */
    private long giftSales;
    /**
     * Card amount of the biller row named "_d055"; a value of exactly zero also makes showPieChart
     * show the day_card_surcharge view.
     */
    long thirdPartyCardSales;
    /**
     * Four line sets built by loadData: the comparison line, its endpoint, the selected-period
     * line and its endpoint, in that order.
     */
    private LineData lineData;

    /**
     * Start time of each comparison-period slot and that slot's cash plus card amount; both lists
     * have one element per slot before the base time, with zero for slots that had no payment row.
     */
    ArrayList cumulativeTimes;
    ArrayList cumulativeValues;
    /**
     * The same pair of lists for the slots from the base time onward.
     */
    ArrayList dailyTimes;
    ArrayList dailyValues;
    /**
     * Cash plus card summed over the selected period's slots only; several charts fall back to
     * fixed bar, slice and axis sizes when it is zero or less.
     */
    private long totalSales;
    private long cashTotal;
    private long cardTotal;
    /**
     * Holds the negated payment_gift sum of the selected period, so negative gift rows add up to a
     * positive total.
     */
    private long giftTotal;
    /**
     * Cash plus card summed over the slots before the base time; it is the baseline of the
     * percentage shown next to the total.
     */
    private long previousTotal;
    private long taxTotal;
    /**
     * Both arrays are keyed by the integer tax rate; SparseLongArray keeps its keys sorted, so
     * showTaxTable lists rates in ascending order.
     */
    private SparseLongArray taxableByRate;
    private SparseLongArray taxByRate;
    /**
     * Index 0 is the this_device string and the last index the third_party_device string, with the
     * remaining biller names in between, so element i of cashAmounts, cardAmounts and giftAmounts
     * belongs to billerNames element i + 1.
     */
    ArrayList billerNames;
    ArrayList cashAmounts;
    ArrayList cardAmounts;
    private ArrayList giftAmounts;
    /**
     * Half-ring data whose slices line up one to one with billerNames.
     */
    private PieData pieData;
    /**
     * Parallel lists from set 4: parent category name and that category's cash plus card total, in
     * row order.
     */
    ArrayList categoryLabels;
    ArrayList categoryTotals;
    private BarData categoryBarData;
    /**
     * Parallel lists from set 6 with one element per row: label, formatted time and the three
     * payment amounts, gift negated.
     */
    private ArrayList itemLabels;
    private ArrayList itemDates;
    private ArrayList itemCash;
    private ArrayList itemCard;
    private ArrayList itemGift;
    /**
     * Cash plus card of row 0 and row 1 of set 3; otherSales is totalSales minus the first of
     * these, so it goes negative when row 0 exceeds the selected period's total.
     */
    long firstChannelSales;
    long secondChannelSales;
    long otherSales;
    /**
     * Horizontal bar data with three bars: index 0 is secondChannelSales, 1 firstChannelSales and
     * 2 otherSales.
     */
    private BarData barData;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers the fragment as contributing to the options menu.
        setHasOptionsMenu(true);
        // attachToRoot is false, so the container adds the view itself; the layout's root must be
        // a SwipeRefreshLayout because onResume casts getView() to that type.
        return inflater.inflate(R.layout.refresh_layout, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Turns the refresh spinner off while the page is paused; onResume turns it back on.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the worker thread of this page's executor.
        executor.shutdown();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Both the activity and the inflated view are needed for the lookups and the cast below;
        // without either the page is left as it was.
        if (getActivity() == null || getView() == null) {
            return;
        }
        // The root view itself is the refresh layout, so this cast fails if the layout root
        // changes type.
        refreshLayout = (SwipeRefreshLayout) getView();
        refreshLayout.setColorSchemeResources(R.color.primary_light);
        // RefreshAfterLoad receives this fragment as the pull-to-refresh handler.
        refreshLayout.setOnRefreshListener(new RefreshAfterLoad(this));
        // The spinner is switched on before the overview fetch is started with the activity;
        // onPause and reloadData switch it off.
        refreshLayout.setRefreshing(true);
        WebServiceClient.fetchOverview(getActivity());

        // Calendar at the current time in the default zone; each block below formats it and then
        // steps it back one month.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        // Formats the full month name and year, upper-cases the first character and appends the
        // rest, so a locale whose month names start in lowercase still shows a capital; the same
        // pattern is formatted twice, once for the first character and once for the remainder.
        String thisMonth = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(
                calendar.getTimeInMillis()).substring(0, 1).toUpperCase() + new SimpleDateFormat(
                "MMMM yyyy", Locale.getDefault()).format(calendar.getTimeInMillis()).substring(1);
        // Adding -1 to Calendar.MONTH rolls into the previous year when needed, so starting from
        // March the five steps end at October of the year before.
        calendar.add(Calendar.MONTH, -1);
        String firstMonthAgo = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(
                calendar.getTimeInMillis()).substring(0, 1).toUpperCase() + new SimpleDateFormat(
                "MMMM yyyy", Locale.getDefault()).format(calendar.getTimeInMillis()).substring(1);
        calendar.add(Calendar.MONTH, -1);
        String secondMonthAgo = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(
                calendar.getTimeInMillis()).substring(0, 1).toUpperCase() + new SimpleDateFormat(
                "MMMM yyyy", Locale.getDefault()).format(calendar.getTimeInMillis()).substring(1);
        calendar.add(Calendar.MONTH, -1);
        String thirdMonthAgo = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(
                calendar.getTimeInMillis()).substring(0, 1).toUpperCase() + new SimpleDateFormat(
                "MMMM yyyy", Locale.getDefault()).format(calendar.getTimeInMillis()).substring(1);
        calendar.add(Calendar.MONTH, -1);
        String fourthMonthAgo = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(
                calendar.getTimeInMillis()).substring(0, 1).toUpperCase() + new SimpleDateFormat(
                "MMMM yyyy", Locale.getDefault()).format(calendar.getTimeInMillis()).substring(1);
        calendar.add(Calendar.MONTH, -1);
        String fifthMonthAgo = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(
                calendar.getTimeInMillis()).substring(0, 1).toUpperCase() + new SimpleDateFormat(
                "MMMM yyyy", Locale.getDefault()).format(calendar.getTimeInMillis()).substring(1);
        // Positions here are the range-type codes: 0 today, 1 yesterday, 2 the current month, 3 to
        // 7 the five earlier months and 8 custom; PeriodMenuOpener gets the same list.
        final List<String> periodNames = Arrays.asList(new String[]{
                getActivity().getString(R.string.period_today),
                getActivity().getString(R.string.period_yesterday),
                thisMonth,
                firstMonthAgo,
                secondMonthAgo,
                thirdMonthAgo,
                fourthMonthAgo,
                fifthMonthAgo,
                getActivity().getString(R.string.period_custom)
        });
        TextView periodNameView = getActivity().findViewById(R.id.period_name);
        // getRangeType must lie in 0..8, since List.get throws IndexOutOfBoundsException for any
        // other value.
        periodNameView.setText(periodNames.get(((MainActivity) getActivity()).getRangeType()));
        TextView periodDateView = getActivity().findViewById(R.id.period_date);
        // Short ranges show one date with a fixed 05:00 to 05:00 suffix; longer ranges show the
        // base and end dates, both as dd MMM yyyy.
        periodDateView.setText(((MainActivity) getActivity()).isShortRange() ?
                new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(((MainActivity) getActivity()).getBaseTime()) + " (05:00 - 05:00)" :
                new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(((MainActivity) getActivity()).getBaseTime()) + " - " +
                new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(((MainActivity) getActivity()).getEndTime()));
        ConstraintLayout periodLayoutView = getActivity().findViewById(R.id.period_layout);
        // Tapping the period area hands this fragment, the layout, the names and both labels to
        // PeriodMenuOpener.
        periodLayoutView.setOnClickListener(new PeriodMenuOpener(this, periodLayoutView, periodNames, periodNameView, periodDateView));
        // Each reset clears its chart data and writes "--" or empties its list, so numbers from an
        // earlier range are not left on screen while the fetch runs.
        resetLineChart();
        resetTopItems();
        resetHorizontalBarChart();
        resetBarChart();
        resetPieChart();
        clearItemList();
        // The day_payout button is set up and shown only if it is currently hidden, while the
        // payout_free and day_tax buttons and their messages are hidden; these are three different
        // views.
        showAddButton();
        hideAddButton();
        hideSecondAddButton();
    }

    public final void reloadData() {
        // Stops the spinner before queuing the work; the ReloadTask is built around this fragment
        // and runs on the single worker thread, not on the calling thread.
        refreshLayout.setRefreshing(false);
        executor.execute(new ReloadTask(this));
    }

    public final void loadData() {
        // Without an activity there is no MainActivity range or resources to read, so nothing is
        // rebuilt and the fields keep their last values.
        if (getActivity() == null) {
            return;
        }

        ArrayList<Entry> cumulativeEntries;
        int paymentIndex;
        int counter;
        int cumulativeIndex;
        ArrayList<Entry> dailyEntries;
        int dailyIndex;
        int dailyCount;
        LineDataSet cumulativeLine;
        ArrayList<Entry> cumulativeChartEntries;
        int cumulativeNumber;
        LineDataSet cumulativeEndpointLine;
        LineDataSet dailyLine;
        ArrayList<Entry> dailyChartEntries;
        int dailyNumber;
        LineDataSet dailyEndpointLine;
        ArrayList<ILineDataSet> dataSets;
        long taxable_amount;

        int tax_rate;
        long tax_amount;
        ArrayList<BarEntry> channelEntries;
        BarDataSet channelDataSet;
        IBarDataSet[] channelDataSets;

        // Every accumulator and list is reset before the rebuild, so repeated calls start from
        // zero and never add onto earlier results.
        this.previousTotal = 0;

        this.cumulativeTimes = new ArrayList<>();
        this.cumulativeValues = new ArrayList<>();
        cumulativeEntries = new ArrayList<>();

        this.totalSales = 0;
        this.cashTotal = 0;
        this.cardTotal = 0;
        this.giftTotal = 0;
        this.dailyTimes = new ArrayList<>();
        this.dailyValues = new ArrayList<>();
        dailyEntries = new ArrayList<>();

        // The walk starts at getStartTime in the default zone and advances one slot per iteration;
        // the hour or day step is chosen at the end of the loop.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTimeInMillis(((MainActivity) getActivity()).getStartTime());

        // dailyIndex and cumulativeIndex are insertion positions in the time and value lists,
        // dailyCount and counter are chart x values, and paymentIndex is the next unread row of
        // set 1; dailyIndex equals dailyCount and cumulativeIndex equals counter throughout.
        dailyIndex = 0;
        paymentIndex = 0;
        dailyCount = 0;
        counter = 0;
        cumulativeIndex = 0;
        // Runs while the slot start is not after getEndTime; the step block below can also end it
        // early once the next slot would start after the current clock time.
        while (calendar.getTimeInMillis() <= ((MainActivity) getActivity()).getEndTime()) {
            // Stays zero for a slot with no matching payment row, so such a slot still gets an
            // entry with an unchanged running total.
            long total1 = 0;
            // Slots before the base time form the comparison period, the rest the selected period
            if (calendar.getTimeInMillis() < ((MainActivity) getActivity()).getBaseTime()) {
                // Set 1 is read with one cursor across both periods, so its rows must be sorted by
                // payment_time and each time must equal a slot start exactly; the cursor advances
                // only on a match, and at most one row is taken per slot.
                if (paymentIndex < this.resultSets[1].length) {
                    if (calendar.getTimeInMillis() == new BigDecimal(String.valueOf(this.resultSets[1][paymentIndex].get("payment_time"))).longValue()) {
                        // The slot amount counts cash and card only; payment_gift is left out.
                        // Each value goes through String.valueOf and BigDecimal, so numbers and
                        // numeric strings both parse with any fraction dropped by longValue, while
                        // a null column becomes the text "null" and throws NumberFormatException.
                        total1 = 0 + new BigDecimal(String.valueOf(this.resultSets[1][paymentIndex].get("payment_cash"))).longValue();
                        total1 += new BigDecimal(String.valueOf(this.resultSets[1][paymentIndex].get("payment_card"))).longValue();

                        this.previousTotal += total1;

                        ++paymentIndex;
                    }
                }

                // The entry's y value is the running comparison total, not the slot amount, so the
                // grey line never falls while slot amounts are non-negative.
                cumulativeEntries.add(new Entry(counter, this.previousTotal));
                ++counter;

                // Inserting at an index equal to the list size is an append, so these lists stay
                // in slot order.
                this.cumulativeTimes.add(cumulativeIndex, calendar.getTimeInMillis());
                this.cumulativeValues.add(cumulativeIndex, total1);

                ++cumulativeIndex;
            } else {
                // Same exact-time match as above; the cursor carries over from the comparison
                // slots.
                if (paymentIndex < this.resultSets[1].length) {
                    if (calendar.getTimeInMillis() == new BigDecimal(String.valueOf(this.resultSets[1][paymentIndex].get("payment_time"))).longValue()) {
                        total1 = 0 + new BigDecimal(String.valueOf(this.resultSets[1][paymentIndex].get("payment_cash"))).longValue();
                        total1 += new BigDecimal(String.valueOf(this.resultSets[1][paymentIndex].get("payment_card"))).longValue();

                        this.totalSales += total1;
                        // cashTotal and cardTotal sum the same columns as total1, so together they
                        // always equal totalSales.
                        this.cashTotal += new BigDecimal(String.valueOf(this.resultSets[1][paymentIndex].get("payment_cash"))).longValue();
                        this.cardTotal += new BigDecimal(String.valueOf(this.resultSets[1][paymentIndex].get("payment_card"))).longValue();
                        // Subtracting payment_gift makes giftTotal the negated sum, e.g. rows of
                        // -500 and -250 give 750.
                        this.giftTotal -= new BigDecimal(String.valueOf(this.resultSets[1][paymentIndex].get("payment_gift"))).longValue();

                        ++paymentIndex;
                    }
                }

                // The selected-period line also plots its running total and starts at x = 0 like
                // the comparison line, so the two periods overlay slot by slot.
                dailyEntries.add(new Entry(dailyCount, this.totalSales));
                ++dailyCount;

                this.dailyTimes.add(dailyIndex, calendar.getTimeInMillis());
                this.dailyValues.add(dailyIndex, total1);

                ++dailyIndex;
            }
            // Hourly steps for short ranges, daily otherwise; the slot just recorded is the last
            // one when the next would start after now. With now at 14:30 and hourly steps, the
            // 13:00 slot continues because 14:00 is not after 14:30, while the 14:00 slot ends the
            // loop because 15:00 is.
            if (((MainActivity) this.getActivity()).isShortRange()) {
                if (calendar.getTimeInMillis() + 3600000L > System.currentTimeMillis()) {
                    break;
                }
                calendar.add(Calendar.HOUR_OF_DAY, 1);
            } else {
                if (calendar.getTimeInMillis() + 86400000L > System.currentTimeMillis()) {
                    break;
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        // Grey comparison line with no values, circles or highlight lines; it and the next three
        // sets all use the left axis.
        cumulativeLine = new LineDataSet(cumulativeEntries, null);
        cumulativeLine.setAxisDependency(YAxis.AxisDependency.LEFT);
        // Comparison sets use the grey line color, selected-period sets primary_light, the same
        // color the refresh spinner uses.
        cumulativeLine.setColor(ContextCompat.getColor(this.getActivity(), R.color.material_grey_dark_lines));
        cumulativeLine.setDrawValues(false);
        // The dimension is in pixels, so dividing by the system density gives dp, the unit the
        // chart library's width and radius setters take.
        cumulativeLine.setLineWidth(this.getActivity().getResources().getDimension(R.dimen.chart_line_width) / Resources.getSystem().getDisplayMetrics().density);
        cumulativeLine.setDrawCircles(false);
        cumulativeLine.setDrawCircleHole(false);
        cumulativeLine.setDrawHighlightIndicators(false);

        cumulativeChartEntries = new ArrayList<>();
        // The endpoint set holds one point at the last comparison x with the final comparison
        // total, and its circle marks where the line ends. With no slot before the base time,
        // counter is 0 and the point lands at x = -1 with value 0.
        cumulativeNumber = counter - 1;
        cumulativeChartEntries.add(new Entry(cumulativeNumber, this.previousTotal));
        cumulativeEndpointLine = new LineDataSet(cumulativeChartEntries, null);
        cumulativeEndpointLine.setAxisDependency(YAxis.AxisDependency.LEFT);
        cumulativeEndpointLine.setColor(ContextCompat.getColor(this.getActivity(), R.color.material_grey_dark_lines));
        cumulativeEndpointLine.setDrawValues(false);
        // Light grey ring with a hole in the line color; both radii go through the same px-to-dp
        // conversion as the width.
        cumulativeEndpointLine.setCircleColor(ContextCompat.getColor(this.getActivity(), R.color.material_grey_light));
        cumulativeEndpointLine.setCircleRadius(this.getActivity().getResources().getDimension(R.dimen.chart_endpoint_radius) / Resources.getSystem().getDisplayMetrics().density);
        cumulativeEndpointLine.setCircleHoleColor(ContextCompat.getColor(this.getActivity(), R.color.material_grey_dark_lines));
        cumulativeEndpointLine.setCircleHoleRadius(this.getActivity().getResources().getDimension(R.dimen.chart_endpoint_hole_radius) / Resources.getSystem().getDisplayMetrics().density);
        cumulativeEndpointLine.setDrawHighlightIndicators(false);

        // Selected-period line, styled like the grey line apart from its color.
        dailyLine = new LineDataSet(dailyEntries, null);
        dailyLine.setAxisDependency(YAxis.AxisDependency.LEFT);
        dailyLine.setColor(ContextCompat.getColor(this.getActivity(), R.color.primary_light));
        dailyLine.setDrawValues(false);
        dailyLine.setLineWidth(this.getActivity().getResources().getDimension(R.dimen.chart_line_width) / Resources.getSystem().getDisplayMetrics().density);
        dailyLine.setDrawCircles(false);
        dailyLine.setDrawCircleHole(false);
        dailyLine.setDrawHighlightIndicators(false);

        dailyChartEntries = new ArrayList<>();
        // Same endpoint rule for the selected period: x is dailyCount - 1 and y is totalSales, so
        // with no slot at or after the base time the point sits at x = -1 with value 0.
        dailyNumber = dailyCount - 1;
        dailyChartEntries.add(new Entry(dailyNumber, this.totalSales));
        dailyEndpointLine = new LineDataSet(dailyChartEntries, null);
        dailyEndpointLine.setAxisDependency(YAxis.AxisDependency.LEFT);
        dailyEndpointLine.setColor(ContextCompat.getColor(this.getActivity(), R.color.primary_light));
        dailyEndpointLine.setDrawValues(false);
        // The selected-period endpoint uses an accent ring with a primary_light hole.
        dailyEndpointLine.setCircleColor(ContextCompat.getColor(this.getActivity(), R.color.accent));
        dailyEndpointLine.setCircleRadius(this.getActivity().getResources().getDimension(R.dimen.chart_endpoint_radius) / Resources.getSystem().getDisplayMetrics().density);
        dailyEndpointLine.setCircleHoleColor(ContextCompat.getColor(this.getActivity(), R.color.primary_light));
        dailyEndpointLine.setCircleHoleRadius(this.getActivity().getResources().getDimension(R.dimen.chart_endpoint_hole_radius) / Resources.getSystem().getDisplayMetrics().density);
        dailyEndpointLine.setDrawHighlightIndicators(false);

        // The order sets the draw order: the comparison pair is drawn first and the
        // selected-period pair on top of it.
        dataSets = new ArrayList<>();
        dataSets.add(cumulativeLine);
        dataSets.add(cumulativeEndpointLine);
        dataSets.add(dailyLine);
        dataSets.add(dailyEndpointLine);
        this.lineData = new LineData(dataSets);
        // Tax totals are rebuilt from set 2 on every call.
        this.taxTotal = 0;
        this.taxableByRate = new SparseLongArray();
        this.taxByRate = new SparseLongArray();
        for (int i2 = 0; i2 < this.resultSets[2].length; i2++) {
            // Rates are in hundredths of a percent, as showTaxTable shows them after moving the
            // point two places, so 1900 is 19.00 %.
            tax_rate = new BigDecimal(String.valueOf(this.resultSets[2][i2].get("tax_rate"))).intValue();
            taxable_amount = new BigDecimal(String.valueOf(this.resultSets[2][i2].get("taxable_amount"))).longValue();
            // The tax_included flag chooses the formula; the product is long arithmetic because
            // taxable_amount is a long. When the flag is not 1 the amount is net and tax is rate ×
            // amount / 10000: 1900 on 10000 gives 1900. When it is 1 the amount already includes
            // tax and tax is rate × amount / (rate + 10000): 1900 on 11900 gives 1900. Math.round
            // rounds the quotient half up.
            if (new BigDecimal(String.valueOf(this.resultSets[0][0].get("tax_included"))).intValue() != 1) {
                tax_amount = Math.round((double) (tax_rate * taxable_amount) / 10000);
            } else {
                tax_amount = Math.round((double) (tax_rate * taxable_amount) / (tax_rate + 10000));
            }
            this.taxTotal += tax_amount;
            // A rate that appears in two rows keeps only the later row's amounts in both arrays,
            // while taxTotal adds both rows.
            this.taxableByRate.put(tax_rate, taxable_amount);
            this.taxByRate.put(tax_rate, tax_amount);
        }
        // Set 3 must hold at least two rows; row 1 fills secondChannelSales and row 0
        // firstChannelSales, each as cash plus card.
        this.secondChannelSales = new BigDecimal(String.valueOf(this.resultSets[3][1].get("payment_cash"))).longValue() + new BigDecimal(String.valueOf(this.resultSets[3][1].get("payment_card"))).longValue();
        this.firstChannelSales = new BigDecimal(String.valueOf(this.resultSets[3][0].get("payment_cash"))).longValue() + new BigDecimal(String.valueOf(this.resultSets[3][0].get("payment_card"))).longValue();
        // otherSales is what remains of the selected-period total after row 0 of set 3.
        this.otherSales = this.totalSales - this.firstChannelSales;

        channelEntries = new ArrayList<>();
        // Each bar is drawn at least a fortieth of totalSales tall, in integer division, so small
        // values stay visible: with totalSales 40000 a channel of 300 is drawn as 1000. The labels
        // in showHorizontalBarChart still show the real amounts. With no sales all three bars are
        // 2.5 against the axis maximum of 100 set there.
        channelEntries.add(new BarEntry(0, this.totalSales > 0 ? Math.max(this.secondChannelSales, this.totalSales / 40) : 2.5F));
        channelEntries.add(new BarEntry(1, this.totalSales > 0 ? Math.max(this.firstChannelSales, this.totalSales / 40) : 2.5F));
        channelEntries.add(new BarEntry(2, this.totalSales > 0 ? Math.max(this.otherSales, this.totalSales / 40) : 2.5F));
        channelDataSet = new BarDataSet(channelEntries, null);
        channelDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        // The data set cycles its two colors by entry index, so neighboring bars alternate.
        channelDataSet.setColors(new int[]{ContextCompat.getColor(this.getActivity(), R.color.primary_light), ContextCompat.getColor(this.getActivity(), R.color.quaternary)});
        channelDataSet.setDrawValues(false);
        channelDataSets = new IBarDataSet[]{channelDataSet};
        this.barData = new BarData(channelDataSets);
        this.categoryLabels = new ArrayList<>();
        this.categoryTotals = new ArrayList<>();
        for (int i2 = 0; i2 < this.resultSets[4].length; i2++) {
            this.categoryLabels.add(String.valueOf(this.resultSets[4][i2].get("parent_category_name")));
            // Category totals count cash and card only, like the slot amounts.
            this.categoryTotals.add(new BigDecimal(String.valueOf(this.resultSets[4][i2].get("payment_cash"))).longValue() + new BigDecimal(String.valueOf(this.resultSets[4][i2].get("payment_card"))).longValue());
        }

        ArrayList<BarEntry> categoryEntries = new ArrayList<>();
        for (int i2 = 0; i2 < this.resultSets[4].length; i2++) {
            // Same visibility floor as the channel bars but at a twentieth of totalSales, e.g.
            // 1234 out of 40000 sales is drawn as 2000; with no sales each bar is 5 against the
            // axis maximum of 100 set in showBarChart.
            categoryEntries.add(new BarEntry(i2, this.totalSales > 0 ? Math.max(((Long) this.categoryTotals.get(i2)).longValue(), this.totalSales / 20) : 5.0F));
        }
        BarDataSet categoryDataSet = new BarDataSet(categoryEntries, null);
        categoryDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        categoryDataSet.setColors(new int[]{ContextCompat.getColor(this.getActivity(), R.color.primary_light), ContextCompat.getColor(this.getActivity(), R.color.quaternary)});
        categoryDataSet.setDrawValues(false);
        IBarDataSet[] categoryDataSets = new IBarDataSet[]{categoryDataSet};
        this.categoryBarData = new BarData(categoryDataSets);
        // Device and third-party fields are zeroed first, so when a marker row is absent they stay
        // at 0.
        this.cashSales = 0;
        this.cardSales = 0;
        this.giftSales = 0;
        this.thirdPartyCardSales = 0;
        this.billerNames = new ArrayList<>();
        this.cashAmounts = new ArrayList<>();
        this.cardAmounts = new ArrayList<>();
        this.giftAmounts = new ArrayList<>();
        // Slices for ordinary biller rows collect here; the device and third-party slices are
        // added after the loop.
        ArrayList<PieEntry> pieLineDataSets = new ArrayList<>();
        for (int i2 = 0; i2 < this.resultSets[5].length; i2++) {
            String listName = String.valueOf(this.resultSets[5][i2].get("biller_name"));
            // Two reserved biller_name values are kept out of the biller list: the "_4f88" row
            // fills cashSales, cardSales and giftSales, and the "_d055" row fills
            // thirdPartyCardSales from its card column only. A later row with the same name
            // overwrites an earlier one.
            if (listName.equals("_4f88")) {
                this.cashSales = new BigDecimal(String.valueOf(this.resultSets[5][i2].get("payment_cash"))).longValue();
                this.cardSales = new BigDecimal(String.valueOf(this.resultSets[5][i2].get("payment_card"))).longValue();
                this.giftSales = -new BigDecimal(String.valueOf(this.resultSets[5][i2].get("payment_gift"))).longValue();
            } else if (listName.equals("_d055")) {
                this.thirdPartyCardSales = new BigDecimal(String.valueOf(this.resultSets[5][i2].get("payment_card"))).longValue();
            } else {
                // Every other row becomes a biller entry; the four appends keep the name and
                // amount lists in step.
                this.billerNames.add(listName);
                this.cashAmounts.add(new BigDecimal(String.valueOf(this.resultSets[5][i2].get("payment_cash"))).longValue());
                this.cardAmounts.add(new BigDecimal(String.valueOf(this.resultSets[5][i2].get("payment_card"))).longValue());
                this.giftAmounts.add(-new BigDecimal(String.valueOf(this.resultSets[5][i2].get("payment_gift"))).longValue());

                // A biller's slice is its cash plus card, read back from the values just appended;
                // gift appears in the text list but not in the slice. These slices keep their real
                // size even when totalSales is zero.
                pieLineDataSets.add(new PieEntry((Long) this.cashAmounts.get(this.cashAmounts.size() - 1) + (Long) this.cardAmounts.get(this.cardAmounts.size() - 1)));
            }
        }
        // Inserting at 0 and appending at the end give both lists the layout this_device, billers
        // in row order, third_party_device, so slices and names share indexes.
        this.billerNames.add(0, this.getString(R.string.this_device));
        // With no sales the device and third-party slices both get weight 50; otherwise they are
        // the device's cash plus card and the third-party card amount.
        pieLineDataSets.add(0, new PieEntry(this.totalSales > 0 ? this.cashSales + this.cardSales : 50));
        this.billerNames.add(this.getString(R.string.third_party_device));
        pieLineDataSets.add(new PieEntry(this.totalSales > 0 ? this.thirdPartyCardSales : 50));

        // No label; slices alternate between primary_light and quaternary by index.
        PieDataSet pieDataSet = new PieDataSet(pieLineDataSets, null);
        pieDataSet.setColors(ContextCompat.getColor(this.getActivity(), R.color.primary_light), ContextCompat.getColor(this.getActivity(), R.color.quaternary));
        // Slice spacing uses the same px-to-dp conversion as the line widths.
        pieDataSet.setSliceSpace(getResources().getDimension(R.dimen.chart_slice_space) / Resources.getSystem().getDisplayMetrics().density);
        PieData pieData = new PieData(pieDataSet);
        // Slice values are not drawn; showPieChart writes the amounts into text fields instead.
        pieData.setDrawValues(false);
        this.pieData = pieData;
        this.itemLabels = new ArrayList<>();
        this.itemDates = new ArrayList<>();
        this.itemCash = new ArrayList<>();
        this.itemCard = new ArrayList<>();
        this.itemGift = new ArrayList<>();
        for (int i2 = 0; i2 < this.resultSets[6].length; i2++) {
            // Label text is the quantity as a whole number, "x " and the item name, e.g. quantity
            // 2 of Coffee gives "2x Coffee".
            this.itemLabels.add(new BigDecimal(String.valueOf(this.resultSets[6][i2].get("item_quantity"))).longValue() + "x " + this.resultSets[6][i2].get("item_name"));
            // payment_time is read as epoch milliseconds and formatted in the default zone as day,
            // short month and 24-hour time.
            this.itemDates.add(new SimpleDateFormat("dd MMM HH:mm", Locale.getDefault()).format(new BigDecimal(String.valueOf(this.resultSets[6][i2].get("payment_time"))).longValue()));
            this.itemCash.add(new BigDecimal(String.valueOf(this.resultSets[6][i2].get("payment_cash"))).longValue());
            this.itemCard.add(new BigDecimal(String.valueOf(this.resultSets[6][i2].get("payment_card"))).longValue());
            // Gift is negated as in the other sets, so itemCash + itemCard + itemGift is the
            // amount shown for each row.
            this.itemGift.add(-new BigDecimal(String.valueOf(this.resultSets[6][i2].get("payment_gift"))).longValue());
        }
    }

    /**
     * Returns the payment half ring and its texts to the empty state: no data, "--" amounts, no
     * biller blocks and the surcharge view removed from layout. The chart setup matches
     * showPieChart apart from data, offsets and marker.
     */
    public final void resetPieChart() {
        if (getActivity() != null) {
            PieChart pieChartData = getActivity().findViewById(R.id.period_payment_split);
            pieChartData.setNoDataText(getActivity().getString(R.string.no_data));
            pieChartData.setNoDataTextColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark_primary));
            // With null data the chart shows the no_data text set above.
            pieChartData.setData(null);
            pieChartData.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark));
            pieChartData.setDescription(null);
            pieChartData.setRotationEnabled(false);
            // Hole radius 70 and transparent circle 75 are percentages of the radius; a 180 degree
            // maximum angle starting at 180 degrees draws only the upper half.
            pieChartData.setHoleRadius(70);
            pieChartData.setTransparentCircleRadius(75);
            pieChartData.setMaxAngle(180);
            pieChartData.setRotationAngle(180);
            pieChartData.getLegend().setEnabled(false);
            pieChartData.invalidate();
            ((TextView) getActivity().findViewById(R.id.period_device_cash_sales)).setText("--");
            ((TextView) getActivity().findViewById(R.id.period_device_credit_card_sales)).setText("--");
            ((TextView) getActivity().findViewById(R.id.period_device_gift_card_sales)).setText("--");
            ((LinearLayout) getActivity().findViewById(R.id.period_device_sales)).removeAllViews();
            ((TextView) getActivity().findViewById(R.id.period_third_party_sales)).setText("--");
            getActivity().findViewById(R.id.day_card_surcharge).setVisibility(View.GONE);
        }
    }

    /**
     * Returns the period line chart and its five summary texts to the empty state; drag, scale and
     * zoom stay off in both states.
     */
    public final void resetLineChart() {
        if (getActivity() != null) {
            LineChart lineChartData = getActivity().findViewById(R.id.period_data);
            lineChartData.setNoDataText(getActivity().getString(R.string.no_data));
            lineChartData.setNoDataTextColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark_primary));
            lineChartData.setData(null);
            lineChartData.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark));
            lineChartData.setDescription(null);
            lineChartData.setDragEnabled(false);
            lineChartData.setScaleEnabled(false);
            lineChartData.setPinchZoom(false);
            lineChartData.setDoubleTapToZoomEnabled(false);
            lineChartData.getLegend().setEnabled(false);
            lineChartData.invalidate();
            ((TextView) getActivity().findViewById(R.id.period_total_sales)).setText("--");
            ((TextView) getActivity().findViewById(R.id.period_comparison)).setText("--");
            ((TextView) getActivity().findViewById(R.id.period_cash_sales)).setText("--");
            ((TextView) getActivity().findViewById(R.id.period_credit_card_sales)).setText("--");
            ((TextView) getActivity().findViewById(R.id.period_gift_card_sales)).setText("--");
        }
    }

    /**
     * Empty state of the channel bar chart and its three amount labels.
     */
    public final void resetHorizontalBarChart() {
        if (getActivity() != null) {
            HorizontalBarChart barChartData = getActivity().findViewById(R.id.period_fee_split);
            barChartData.setNoDataText(getActivity().getString(R.string.no_data));
            barChartData.setNoDataTextColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark_primary));
            barChartData.setData(null);
            barChartData.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark));
            barChartData.setDescription(null);
            barChartData.setDragEnabled(false);
            barChartData.setScaleEnabled(false);
            barChartData.setPinchZoom(false);
            barChartData.setDoubleTapToZoomEnabled(false);
            barChartData.getLegend().setEnabled(false);
            // Fit bars pads the x range by half a bar on each side, so the outer bars are not cut
            // off.
            barChartData.setFitBars(true);
            barChartData.invalidate();
            ((TextView) getActivity().findViewById(R.id.period_third_party)).setText("--");
            ((TextView) getActivity().findViewById(R.id.period_local)).setText("--");
            ((TextView) getActivity().findViewById(R.id.period_third_party_kiosk)).setText("--");
        }
    }

    /**
     * Empty state of the category bar chart; the category rows are removed.
     */
    public final void resetBarChart() {
        if (getActivity() != null) {
            BarChart barChartData = getActivity().findViewById(R.id.period_category_sales);
            barChartData.setNoDataText(getActivity().getString(R.string.no_data));
            barChartData.setNoDataTextColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark_primary));
            barChartData.setData(null);
            barChartData.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark));
            barChartData.setDescription(null);
            barChartData.setDragEnabled(false);
            barChartData.setScaleEnabled(false);
            barChartData.setPinchZoom(false);
            barChartData.setDoubleTapToZoomEnabled(false);
            barChartData.getLegend().setEnabled(false);
            barChartData.setFitBars(true);
            barChartData.invalidate();
            ((LinearLayout) getActivity().findViewById(R.id.period_category_list)).removeAllViews();
        }
    }

    /**
     * Clears the tax total and the per-rate rows that showTaxTable fills.
     */
    public final void resetTopItems() {
        if (getActivity() != null) {
            ((TextView) getActivity().findViewById(R.id.period_surcharges_per_item_sales)).setText("--");
            ((LinearLayout) getActivity().findViewById(R.id.period_topitem_list)).removeAllViews();
        }
    }

    /**
     * Removes the rows built by showItemList.
     */
    public final void clearItemList() {
        if (getActivity() != null) {
            ((LinearLayout) getActivity().findViewById(R.id.item_list)).removeAllViews();
        }
    }

    /**
     * Builds two rows per item from the parallel item lists: name with amount, then time with
     * payment type, plus a divider between items. The list is emptied first, so repeated calls do
     * not stack rows.
     */
    public final void showItemList() {
        if (getActivity() != null) {
            LinearLayout itemListLayout = getActivity().findViewById(R.id.item_list);
            itemListLayout.removeAllViews();
            // itemLabels is null until loadData has run, so this method needs that call first.
            for (int i = 0; i < this.itemLabels.size(); i++) {
                LinearLayout lineLayout = new LinearLayout(getActivity());
                lineLayout.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                );
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                itemListLayout.addView(lineLayout);

                // Weight 1 lets the name take the spare width, while the weight-0 amount keeps its
                // own width after it.
                TextView itemLabel = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                itemLabel.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1
                        )
                );
                itemLabel.setGravity(Gravity.CENTER_VERTICAL);
                itemLabel.setText((CharSequence) this.itemLabels.get(i));
                // Single line with an end ellipsis keeps a long name to one row.
                itemLabel.setSingleLine();
                itemLabel.setEllipsize(TextUtils.TruncateAt.END);
                lineLayout.addView(itemLabel);

                TextView itemAmountLabel = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                itemAmountLabel.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                0
                        )
                );
                // The shown amount sums cash, card and negated gift; ChartFormat.appendFormatted
                // gets scale 2, a ",##0.00" format with US symbols and the settings row's currency
                // symbol followed by a space.
                ChartFormat.appendFormatted(
                        new BigDecimal(
                                (Long) this.itemCash.get(i)
                                        + (Long) this.itemCard.get(i)
                                        + (Long) this.itemGift.get(i)
                        ),
                        2,
                        new DecimalFormat(
                                ",##0.00",
                                new DecimalFormatSymbols(Locale.US)
                        ),
                        new StringBuilder()
                                .append(resultSets[0][0].get("currency_symbol"))
                                .append(" "),
                        itemAmountLabel
                );
                itemAmountLabel.setTextColor(
                        ContextCompat.getColor(
                                getActivity(),
                                R.color.material_grey_dark_primary
                        )
                );
                lineLayout.addView(itemAmountLabel);

                // Second row of the item: its time on the left and payment type on the right.
                LinearLayout lineLayout2 = new LinearLayout(getActivity());
                lineLayout2.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                );
                lineLayout2.setOrientation(LinearLayout.HORIZONTAL);
                itemListLayout.addView(lineLayout2);

                TextView itemDateLabel = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                itemDateLabel.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                1
                        )
                );
                itemDateLabel.setGravity(Gravity.CENTER_VERTICAL);
                itemDateLabel.setText((CharSequence) this.itemDates.get(i));
                itemDateLabel.setTextColor(
                        ContextCompat.getColor(
                                getActivity(),
                                R.color.material_grey_dark_primary
                        )
                );
                itemDateLabel.setSingleLine();
                itemDateLabel.setEllipsize(TextUtils.TruncateAt.END);
                lineLayout2.addView(itemDateLabel);

                TextView paymentTypeLabel = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                paymentTypeLabel.setLayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                0
                        )
                );
                // The first matching test wins: negative cash is a refund, then any gift amount,
                // then no cash means card, then no card means cash, otherwise mixed. Cash 500 with
                // card 0 and gift 0 shows cash; all three at zero shows card.
                paymentTypeLabel.setText(
                        (Long) this.itemCash.get(i) < 0 ? R.string.payment_refund
                                : (Long) this.itemGift.get(i) != 0 ? R.string.payment_gift
                                : (Long) this.itemCash.get(i) == 0 ? R.string.payment_card
                                : (Long) this.itemCard.get(i) == 0 ? R.string.payment_cash
                                : R.string.payment_mixed
                );
                long itemTotal = (Long) this.itemCash.get(i)
                        + (Long) this.itemCard.get(i)
                        + (Long) this.itemGift.get(i);
                // A zero total takes the negative_amount color too, since only totals above zero
                // use primary_light.
                paymentTypeLabel.setTextColor(
                        ContextCompat.getColor(
                                getActivity(),
                                itemTotal > 0 ? R.color.primary_light : R.color.negative_amount
                        )
                );
                lineLayout2.addView(paymentTypeLabel);

                LinearLayout.MarginLayoutParams dividerParams =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (int) getActivity().getResources().getDimension(R.dimen.divider_height)
                        );
                // The divider gets equal top and bottom margins from the divider_margin dimension.
                dividerParams.setMargins(
                        0,
                        (int) getActivity().getResources().getDimension(R.dimen.divider_margin),
                        0,
                        (int) getActivity().getResources().getDimension(R.dimen.divider_margin)
                );
                // No divider follows the last item, so n items get n - 1 dividers.
                if (i < this.itemLabels.size() - 1) {
                    View divider = new View(new ContextThemeWrapper(getActivity(), R.style.divider), null, 0);
                    divider.setLayoutParams(dividerParams);
                    itemListLayout.addView(divider);
                }
            }
        }
    }

    /**
     * Draws the payment half ring with its slices, then fills the device amounts, one block of
     * cash, card and gift rows per listed biller, the third-party amount and the surcharge view.
     * Layout settings repeat resetPieChart, so the chart keeps its shape once data is set.
     */
    public final void showPieChart() {
        if (getActivity() != null) {
            PieChart pieChartData = getActivity().findViewById(R.id.period_payment_split);
            pieChartData.setNoDataText(getActivity().getString(R.string.no_data));
            pieChartData.setNoDataTextColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark_primary));
            pieChartData.setData(pieData);
            pieChartData.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark));
            pieChartData.setDescription(null);
            pieChartData.setRotationEnabled(false);
            pieChartData.setHoleRadius(70);
            pieChartData.setTransparentCircleRadius(75);
            pieChartData.setMaxAngle(180);
            pieChartData.setRotationAngle(180);
            // Lowers the bottom offset by a fifth of the period_text_line_height dimension; the
            // other three sides get no extra offset.
            pieChartData.setExtraOffsets(0, 0, 0, -getResources().getDimension(R.dimen.period_text_line_height) / 5);
            pieChartData.getLegend().setEnabled(false);

            // The marker is built with this fragment and the activity.
            RunningTotalMarkerView deviceMarkerView = new RunningTotalMarkerView(this, this.getActivity());
            pieChartData.setMarker(deviceMarkerView);

            pieChartData.invalidate();

            if (getActivity() != null) {
                ChartFormat.appendFormatted(
                        new BigDecimal(cashSales),
                        2,
                        new DecimalFormat(
                                ",##0.00",
                                new DecimalFormatSymbols(Locale.US)
                        ),
                        new StringBuilder()
                                .append(resultSets[0][0].get("currency_symbol"))
                                .append(" "),
                        (TextView) getActivity().findViewById(R.id.period_device_cash_sales)
                );
                ChartFormat.appendFormatted(
                        new BigDecimal(cardSales),
                        2,
                        new DecimalFormat(
                                ",##0.00",
                                new DecimalFormatSymbols(Locale.US)
                        ),
                        new StringBuilder()
                                .append(resultSets[0][0].get("currency_symbol"))
                                .append(" "),
                        (TextView) getActivity().findViewById(R.id.period_device_credit_card_sales)
                );
                ChartFormat.appendFormatted(
                        new BigDecimal(giftSales),
                        2,
                        new DecimalFormat(
                                ",##0.00",
                                new DecimalFormatSymbols(Locale.US)
                        ),
                        new StringBuilder()
                                .append(resultSets[0][0].get("currency_symbol"))
                                .append(" "),
                        (TextView) getActivity().findViewById(R.id.period_device_gift_card_sales)
                );

                LinearLayout pieSplitLayout =
                        getActivity().findViewById(R.id.period_device_sales);
                // Cleared before adding, so a second call does not repeat the biller blocks.
                pieSplitLayout.removeAllViews();
                // One block per listed biller, matched to cashAmounts by i; its name sits at
                // billerNames i + 1 because index 0 holds this_device.
                for (int i = 0; i < this.cashAmounts.size(); i++) {
                    LinearLayout.MarginLayoutParams lp =
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    (int) getActivity().getResources().getDimension(R.dimen.list_line_height)
                            );
                    // Each name row gets the standard top margin, separating one biller's block
                    // from the previous one.
                    lp.setMargins(0, (int) getActivity().getResources().getDimension(R.dimen.standard_margin_distance), 0, 0);

                    TextView deviceLabel = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                    deviceLabel.setLayoutParams(lp);
                    deviceLabel.setGravity(Gravity.CENTER_VERTICAL);
                    deviceLabel.setText((CharSequence) this.billerNames.get(i + 1));
                    deviceLabel.setSingleLine();
                    deviceLabel.setEllipsize(TextUtils.TruncateAt.END);
                    // The bold name heads the block's three amount rows.
                    deviceLabel.setTypeface(Typeface.DEFAULT_BOLD);
                    pieSplitLayout.addView(deviceLabel);

                    LinearLayout lineLayout =
                            new LinearLayout(getActivity());
                    lineLayout.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                    );
                    lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    pieSplitLayout.addView(lineLayout);

                    // As in the other lists, the weight-1 label takes the spare width and the
                    // weight-0 amount keeps its own width after it.
                    TextView feeLabel = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                    feeLabel.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    (int) getActivity().getResources().getDimension(R.dimen.list_line_height),
                                    1
                            )
                    );
                    feeLabel.setGravity(Gravity.CENTER_VERTICAL);
                    feeLabel.setText(R.string.cash);
                    lineLayout.addView(feeLabel);

                    TextView feeAmountLabel = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                    feeAmountLabel.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    (int) getActivity().getResources().getDimension(R.dimen.list_line_height),
                                    0
                            )
                    );
                    feeAmountLabel.setGravity(Gravity.CENTER_VERTICAL);
                    ChartFormat.appendFormatted(
                            new BigDecimal(
                                    ((Long) this.cashAmounts.get(i)).longValue()
                            ),
                            2,
                            new DecimalFormat(
                                    ",##0.00",
                                    new DecimalFormatSymbols(Locale.US)
                            ),
                            new StringBuilder()
                                    .append(resultSets[0][0].get("currency_symbol"))
                                    .append(" "),
                            feeAmountLabel
                    );
                    feeAmountLabel.setTextColor(
                            ContextCompat.getColor(
                                    getActivity(),
                                    R.color.material_grey_dark_primary
                            )
                    );
                    lineLayout.addView(feeAmountLabel);

                    LinearLayout lineLayout2 =
                            new LinearLayout(getActivity());
                    lineLayout2.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                    );
                    lineLayout2.setOrientation(LinearLayout.HORIZONTAL);
                    pieSplitLayout.addView(lineLayout2);

                    TextView feeLabel2 = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                    feeLabel2.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    (int) getActivity().getResources().getDimension(R.dimen.list_line_height),
                                    1
                            )
                    );
                    feeLabel2.setGravity(Gravity.CENTER_VERTICAL);
                    feeLabel2.setText(R.string.credit_card);
                    lineLayout2.addView(feeLabel2);

                    TextView feeAmountLabel2 = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                    feeAmountLabel2.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    (int) getActivity().getResources().getDimension(R.dimen.list_line_height),
                                    0
                            )
                    );
                    feeAmountLabel2.setGravity(Gravity.CENTER_VERTICAL);
                    ChartFormat.appendFormatted(
                            new BigDecimal(
                                    ((Long) this.cardAmounts.get(i)).longValue()
                            ),
                            2,
                            new DecimalFormat(
                                    ",##0.00",
                                    new DecimalFormatSymbols(Locale.US)
                            ),
                            new StringBuilder()
                                    .append(resultSets[0][0].get("currency_symbol"))
                                    .append(" "),
                            feeAmountLabel2
                    );
                    feeAmountLabel2.setTextColor(
                            ContextCompat.getColor(
                                    getActivity(),
                                    R.color.material_grey_dark_primary
                            )
                    );
                    lineLayout2.addView(feeAmountLabel2);

                    LinearLayout lineLayout3 =
                            new LinearLayout(getActivity());
                    lineLayout3.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                    );
                    lineLayout3.setOrientation(LinearLayout.HORIZONTAL);
                    pieSplitLayout.addView(lineLayout3);

                    TextView feeLabel3 = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                    feeLabel3.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    (int) getActivity().getResources().getDimension(R.dimen.list_line_height),
                                    1
                            )
                    );
                    feeLabel3.setGravity(Gravity.CENTER_VERTICAL);
                    feeLabel3.setText(R.string.gift_card);
                    lineLayout3.addView(feeLabel3);

                    TextView feeAmountLabel3 = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                    feeAmountLabel3.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    (int) getActivity().getResources().getDimension(R.dimen.list_line_height),
                                    0
                            )
                    );
                    feeAmountLabel3.setGravity(Gravity.CENTER_VERTICAL);
                    ChartFormat.appendFormatted(
                            new BigDecimal(
                                    ((Long) this.giftAmounts.get(i)).longValue()
                            ),
                            2,
                            new DecimalFormat(
                                    ",##0.00",
                                    new DecimalFormatSymbols(Locale.US)
                            ),
                            new StringBuilder()
                                    .append(resultSets[0][0].get("currency_symbol"))
                                    .append(" "),
                            feeAmountLabel3
                    );
                    feeAmountLabel3.setTextColor(
                            ContextCompat.getColor(
                                    getActivity(),
                                    R.color.material_grey_dark_primary
                            )
                    );
                    lineLayout3.addView(feeAmountLabel3);
                }
                // The third-party card amount follows the biller blocks.
                ChartFormat.appendFormatted(
                        new BigDecimal(thirdPartyCardSales),
                        2,
                        new DecimalFormat(
                                ",##0.00",
                                new DecimalFormatSymbols(Locale.US)
                        ),
                        new StringBuilder()
                                .append(resultSets[0][0].get("currency_symbol"))
                                .append(" "),
                        (TextView) getActivity().findViewById(R.id.period_third_party_sales)
                );
                // The surcharge view is shown only when thirdPartyCardSales is exactly 0 and is
                // removed from layout otherwise.
                getActivity().findViewById(R.id.day_card_surcharge)
                    .setVisibility(thirdPartyCardSales == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Acts only when the payout button is hidden or hiding, so a button already shown keeps its
     * icon, colors and listener. When it acts, the button is enabled and shown with a
     * PeriodActionListener built from this fragment and the argument 1.
     */
    public final void showAddButton() {
        if (getActivity() != null) {
            FloatingActionButton addButton = getActivity().findViewById(R.id.day_payout);
            if (addButton.isOrWillBeHidden()) {
                addButton.setImageResource(R.drawable.ic_payments_white_24dp);
                addButton.setBackgroundTintList(
                        ColorStateList.valueOf(
                                ContextCompat.getColor(getActivity(), R.color.primary_light)
                        )
                );
                addButton.setRippleColor(
                        ContextCompat.getColor(getActivity(), R.color.primary_light)
                );
                addButton.setOnClickListener(
                        new PeriodActionListener(
                                this,
                                1
                        )
                );
                addButton.setEnabled(true);
                addButton.show();
            }
        }
    }

    /**
     * Puts the built line data on the period chart with a DailyMarkerView, hides the X axis, the
     * right axis and the left labels while keeping grid lines, then fills the total, the
     * comparison and the three payment totals.
     */
    public final void showLineChart() {
        if (getActivity() != null) {
            LineChart lineChartData1 = getActivity().findViewById(R.id.period_data);
            lineChartData1.setNoDataText(getActivity().getString(R.string.no_data));
            lineChartData1.setNoDataTextColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark_primary));
            lineChartData1.setData(lineData);
            lineChartData1.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark));
            lineChartData1.setDescription(null);
            lineChartData1.setDragEnabled(false);
            lineChartData1.setScaleEnabled(false);
            lineChartData1.setPinchZoom(false);
            lineChartData1.setDoubleTapToZoomEnabled(false);
            lineChartData1.getLegend().setEnabled(false);
            // The 700 ms Y animation replays on every call.
            lineChartData1.animateY(700);

            DailyMarkerView dailyMarkerView = new DailyMarkerView(this, this.getActivity());
            lineChartData1.setMarker(dailyMarkerView);

            lineChartData1.invalidate();

            if (getActivity() != null) {
                // The left axis keeps only its grid lines, colored like the comparison line.
                lineChartData1.getXAxis().setEnabled(false);
                YAxis lineLeftAxis1 = lineChartData1.getAxisLeft();
                lineLeftAxis1.setDrawLabels(false);
                lineLeftAxis1.setDrawAxisLine(false);
                lineLeftAxis1.setDrawGridLines(true);
                lineLeftAxis1.setGridColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark_lines));
                lineChartData1.getAxisRight().setEnabled(false);

                // The total is written first; the next statement shows the change from the
                // comparison period, or "--" when previousTotal is 0. The change is 100 /
                // previousTotal × totalSales - 100, moved two places left because the "%" pattern
                // multiplies by 100: 20000 before and 25000 now give 25.0, then 0.25, shown as
                // "+25.00 %".
                ChartFormat.appendFormatted(
                        new BigDecimal(totalSales),
                        2,
                        new DecimalFormat(
                                ",##0.00",
                                new DecimalFormatSymbols(Locale.US)
                        ),
                        new StringBuilder()
                                .append(resultSets[0][0].get("currency_symbol"))
                                .append(" "),
                        (TextView) getActivity().findViewById(R.id.period_total_sales)
                );
                ((TextView) getActivity().findViewById(R.id.period_comparison))
                        .setText(
                                previousTotal != 0 ?
                                        new DecimalFormat(
                                                "+0.00 %;-0.00 %",
                                                new DecimalFormatSymbols(
                                                        Locale.US
                                                )
                                        )
                                        .format(
                                                new BigDecimal(
                                                        String.valueOf(
                                                                100.0 / previousTotal
                                                                        * totalSales - 100.0
                                                        )
                                                )
                                                .movePointLeft(2)
                                        ) : "--"
                        );
                // Cash and card use the selected-period sums; gift uses the negated gift sum from
                // loadData.
                ChartFormat.appendFormatted(
                        new BigDecimal(cashTotal),
                        2,
                        new DecimalFormat(
                                ",##0.00",
                                new DecimalFormatSymbols(
                                        Locale.US
                                )
                        ),
                        new StringBuilder()
                                .append(resultSets[0][0].get("currency_symbol"))
                                .append(" "),
                        (TextView) getActivity().findViewById(R.id.period_cash_sales)
                );
                ChartFormat.appendFormatted(
                        new BigDecimal(cardTotal),
                        2,
                        new DecimalFormat(
                                ",##0.00",
                                new DecimalFormatSymbols(
                                        Locale.US
                                )
                        ),
                        new StringBuilder()
                                .append(resultSets[0][0].get("currency_symbol"))
                                .append(" "),
                        (TextView) getActivity().findViewById(R.id.period_credit_card_sales)
                );
                ChartFormat.appendFormatted(
                        new BigDecimal(giftTotal),
                        2,
                        new DecimalFormat(
                                ",##0.00",
                                new DecimalFormatSymbols(
                                        Locale.US
                                )
                        ),
                        new StringBuilder()
                                .append(resultSets[0][0].get("currency_symbol"))
                                .append(" "),
                        (TextView) getActivity().findViewById(R.id.period_gift_card_sales)
                );
            }
        }
    }

    /**
     * Shows the category bars with a ListMarkerView, then one name and amount row per category;
     * the amounts are the real totals even where a bar was raised to the visibility floor.
     */
    public final void showBarChart() {
        if (getActivity() != null) {
            BarChart barChartData = getActivity().findViewById(R.id.period_category_sales);
            barChartData.setNoDataText(getActivity().getString(R.string.no_data));
            barChartData.setNoDataTextColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark_primary));
            // categoryBarData is null until loadData runs, and null data leaves the no-data text
            // on the chart.
            barChartData.setData(this.categoryBarData);
            barChartData.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark));
            barChartData.setDescription(null);
            barChartData.setDragEnabled(false);
            barChartData.setScaleEnabled(false);
            barChartData.setPinchZoom(false);
            barChartData.setDoubleTapToZoomEnabled(false);
            barChartData.getLegend().setEnabled(false);
            barChartData.setFitBars(true);

            ListMarkerView listMarkerView = new ListMarkerView(this, this.getActivity());
            barChartData.setMarker(listMarkerView);

            barChartData.invalidate();
            if (getActivity() != null) {
                barChartData.getXAxis().setEnabled(false);
                YAxis lineLeftAxis1 = barChartData.getAxisLeft();
                lineLeftAxis1.setDrawLabels(false);
                lineLeftAxis1.setDrawAxisLine(false);
                lineLeftAxis1.setDrawGridLines(true);
                // The axis runs from 0 to the tallest bar, or to 100 when there were no sales and
                // each bar is 5.
                lineLeftAxis1.setAxisMinimum(0);
                lineLeftAxis1.setAxisMaximum(this.totalSales > 0 ? barChartData.getYMax() : 100);
                lineLeftAxis1.setGridColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark_lines));
                barChartData.getAxisRight().setEnabled(false);

                LinearLayout categoryListLayout =
                    getActivity().findViewById(R.id.period_category_list);
                // Cleared first, so repeated calls do not duplicate the category rows.
                categoryListLayout.removeAllViews();
                // Rows follow categoryLabels, which keeps the row order of set 4.
                for (int i = 0; i < this.categoryLabels.size(); i++) {
                    LinearLayout lineLayout =
                            new LinearLayout(getActivity());
                    lineLayout.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                    );
                    lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                    categoryListLayout.addView(lineLayout);

                    TextView categoryLabel = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                    categoryLabel.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    (int) getActivity().getResources().getDimension(R.dimen.list_line_height),
                                    1
                            )
                    );
                    categoryLabel.setGravity(Gravity.CENTER_VERTICAL);
                    categoryLabel.setText((CharSequence) this.categoryLabels.get(i));
                    categoryLabel.setSingleLine();
                    categoryLabel.setEllipsize(TextUtils.TruncateAt.END);
                    lineLayout.addView(categoryLabel);

                    TextView categoryAmountLabel = new TextView(new ContextThemeWrapper(getActivity(), R.style.multiline), null, 0);
                    categoryAmountLabel.setLayoutParams(
                            new LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    (int) getActivity().getResources().getDimension(R.dimen.list_line_height),
                                    0
                            )
                    );
                    categoryAmountLabel.setGravity(Gravity.CENTER_VERTICAL);
                    ChartFormat.appendFormatted(
                            new BigDecimal(
                                    ((Long) this.categoryTotals.get(i)).longValue()
                            ),
                            2,
                            new DecimalFormat(
                                    ",##0.00",
                                    new DecimalFormatSymbols(Locale.US)
                            ),
                            new StringBuilder()
                                    .append(resultSets[0][0].get("currency_symbol"))
                                    .append(" "),
                            categoryAmountLabel
                    );
                    categoryAmountLabel.setTextColor(
                            ContextCompat.getColor(
                                    getActivity(),
                                    R.color.material_grey_dark_primary
                            )
                    );
                    lineLayout.addView(categoryAmountLabel);
                }
            }
        }
    }

    /**
     * Shows the three channel bars with a SummaryMarkerView and writes their real amounts into
     * three labels.
     */
    public final void showHorizontalBarChart() {
        if (getActivity() != null) {
            HorizontalBarChart barChartData = getActivity().findViewById(R.id.period_fee_split);
            barChartData.setNoDataText(getActivity().getString(R.string.no_data));
            barChartData.setNoDataTextColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark_primary));
            barChartData.setData(this.barData);
            barChartData.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark));
            barChartData.setDescription(null);
            barChartData.setDragEnabled(false);
            barChartData.setScaleEnabled(false);
            barChartData.setPinchZoom(false);
            barChartData.setDoubleTapToZoomEnabled(false);
            barChartData.getLegend().setEnabled(false);
            barChartData.setFitBars(true);
            barChartData.animateY(700);

            SummaryMarkerView summaryMarkerView = new SummaryMarkerView(this, this.getActivity());
            barChartData.setMarker(summaryMarkerView);

            barChartData.invalidate();
            if (getActivity() != null) {
                barChartData.getXAxis().setEnabled(false);
                YAxis lineLeftAxis1 = barChartData.getAxisLeft();
                lineLeftAxis1.setDrawLabels(false);
                lineLeftAxis1.setDrawAxisLine(false);
                lineLeftAxis1.setDrawGridLines(true);
                lineLeftAxis1.setAxisMinimum(0);
                // The axis maximum is the selected-period total; with no sales the 2.5 bars sit on
                // a 0 to 100 axis.
                lineLeftAxis1.setAxisMaximum(this.totalSales > 0 ? this.totalSales : 100);
                lineLeftAxis1.setGridColor(ContextCompat.getColor(getActivity(), R.color.material_grey_dark_lines));
                barChartData.getAxisRight().setEnabled(false);

                // otherSales goes to period_third_party, firstChannelSales to period_local and
                // secondChannelSales to period_third_party_kiosk, matching bars 2, 1 and 0.
                ChartFormat.appendFormatted(
                        new BigDecimal(
                                otherSales
                        ),
                        2,
                        new DecimalFormat(
                                ",##0.00",
                                new DecimalFormatSymbols(Locale.US)
                        ),
                        new StringBuilder()
                                .append(resultSets[0][0].get("currency_symbol"))
                                .append(" "),
                        (TextView) getActivity().findViewById(R.id.period_third_party)
                );
                ChartFormat.appendFormatted(
                        new BigDecimal(
                                firstChannelSales
                        ),
                        2,
                        new DecimalFormat(
                                ",##0.00",
                                new DecimalFormatSymbols(Locale.US)
                        ),
                        new StringBuilder()
                                .append(resultSets[0][0].get("currency_symbol"))
                                .append(" "),
                        (TextView) getActivity().findViewById(R.id.period_local)
                );
                ChartFormat.appendFormatted(
                        new BigDecimal(
                                secondChannelSales
                        ),
                        2,
                        new DecimalFormat(
                                ",##0.00",
                                new DecimalFormatSymbols(Locale.US)
                        ),
                        new StringBuilder()
                                .append(resultSets[0][0].get("currency_symbol"))
                                .append(" "),
                        (TextView) getActivity().findViewById(R.id.period_third_party_kiosk)
                );
            }
        }
    }

    /**
     * Writes taxTotal, then one row per rate with the rate, its taxable base in brackets and its
     * tax amount at the end of the row.
     */
    public final void showTaxTable() {
        if (this.getActivity() != null) {
            ChartFormat.appendFormatted(new BigDecimal(this.taxTotal), 2, new DecimalFormat(",##0.00", new DecimalFormatSymbols(Locale.US)), new StringBuilder().append(this.resultSets[0][0].get("currency_symbol")).append(" "), (TextView) this.getActivity().findViewById(R.id.period_surcharges_per_item_sales));

            LinearLayout topItemListLayout = this.getActivity().findViewById(R.id.period_topitem_list);
            // Cleared first, so repeated calls do not duplicate the rate rows.
            topItemListLayout.removeAllViews();
            // keyAt walks the sorted keys, so rows run from the lowest rate up.
            for (int i = 0; i < this.taxableByRate.size(); i++) {
                int taxRate = this.taxableByRate.keyAt(i);

                LinearLayout lineLayout = new LinearLayout(this.getActivity());
                lineLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                topItemListLayout.addView(lineLayout);

                TextView surchargesPerItemSalesLabel = new TextView(new ContextThemeWrapper(this.getActivity(), R.style.multiline), null, 0);
                surchargesPerItemSalesLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) this.getActivity().getResources().getDimension(R.dimen.list_line_height), 1));
                surchargesPerItemSalesLabel.setGravity(Gravity.CENTER_VERTICAL);
                // Both numbers are moved two places left: rate 1900 with a taxable base of 123456
                // reads "% 19.00 ( 1,234.56 )".
                surchargesPerItemSalesLabel.setText("% " + new DecimalFormat("0.00",new DecimalFormatSymbols(Locale.US)).format(new BigDecimal(taxRate).movePointLeft(2)) + " ( " + new DecimalFormat(",##0.00", new DecimalFormatSymbols(Locale.US)).format(new BigDecimal(this.taxableByRate.get(taxRate)).movePointLeft(2)) + " )");
                surchargesPerItemSalesLabel.setSingleLine();
                surchargesPerItemSalesLabel.setEllipsize(TextUtils.TruncateAt.END);
                lineLayout.addView(surchargesPerItemSalesLabel);

                TextView surchargesPerItemSalesAmountLabel = new TextView(new ContextThemeWrapper(this.getActivity(), R.style.multiline), null, 0);
                surchargesPerItemSalesAmountLabel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) this.getActivity().getResources().getDimension(R.dimen.list_line_height), 0));
                surchargesPerItemSalesAmountLabel.setGravity(Gravity.CENTER_VERTICAL);
                ChartFormat.appendFormatted(new BigDecimal(this.taxByRate.get(taxRate)), 2, new DecimalFormat(",##0.00", new DecimalFormatSymbols(Locale.US)), new StringBuilder().append(this.resultSets[0][0].get("currency_symbol")).append(" "), surchargesPerItemSalesAmountLabel);
                surchargesPerItemSalesAmountLabel.setTextColor(ContextCompat.getColor(this.getActivity(), R.color.material_grey_dark_primary));
                lineLayout.addView(surchargesPerItemSalesAmountLabel);
            }
        }
    }

    /**
     * Disables and hides the payout_free button and removes the no_item_message text from layout.
     */
    public final void hideAddButton() {
        if (getActivity() != null) {
            if (getActivity() != null) {
                FloatingActionButton mAddButton = this.getActivity().findViewById(R.id.payout_free);
                mAddButton.setEnabled(false);
                mAddButton.hide();
                TextView noItemMessage = this.getActivity().findViewById(R.id.no_item_message);
                noItemMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same for the day_tax button and the day_no_tax_message text.
     */
    public final void hideSecondAddButton() {
        if (getActivity() != null) {
            if (getActivity() != null) {
                FloatingActionButton mAddButton = (FloatingActionButton) this.getActivity().findViewById(R.id.day_tax);
                mAddButton.setEnabled(false);
                mAddButton.hide();
                TextView noItemMessage = (TextView) this.getActivity().findViewById(R.id.day_no_tax_message);
                noItemMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Keeps the passed array itself, not a copy, so later changes to it are seen by the next
     * loadData; nothing is recomputed here.
     */
    public final void setResultSets(HashMap[][] resultSets) {
        this.resultSets = resultSets;
    }
}
