/*
 * Popup shown on the sales line chart when a point is touched. For data sets 0 and 2 it writes the
 * point's time and amount, reading the cumulative or daily lists on SalesFragment at the entry's x
 * index. Other data sets hide the marker layout. Amounts are held in hundredths and are formatted
 * through ChartFormat.
 */
package app.chart;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.torravio.dashboard.MainActivity;
import com.torravio.dashboard.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

final class DailyMarkerView extends MarkerView {
    final SalesFragment owner;

    @Override
    public final void refreshContent(Entry entry, Highlight highlight) {
        // Only data set 0 (cumulative) and data set 2 (daily) have matching time and value lists.
        // Any other index hides the content.
        if (highlight.getDataSetIndex() == 0 || highlight.getDataSetIndex() == 2) {
            String str = "dd MMM yyyy";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(((MainActivity) this.owner.getActivity()).isShortRange() ? "HH:mm" : str, Locale.getDefault());
            // The x value is used as a list index, so entries must be plotted at x = 0, 1, 2, and
            // so on.
            List list = highlight.getDataSetIndex() == 0 ? this.owner.cumulativeTimes : this.owner.dailyTimes;
            Long l = (Long) list.get((int) highlight.getX());
            String format2 = simpleDateFormat.format(l);
            // Hourly ranges show the one-hour slot that ends an hour later
            if (((MainActivity) this.owner.getActivity()).isShortRange()) {
                SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(((MainActivity) this.owner.getActivity()).isShortRange() ? "HH:mm" : str, Locale.getDefault());
                list = highlight.getDataSetIndex() == 0 ? this.owner.cumulativeTimes : this.owner.dailyTimes;
                // 3600000 ms is one hour. A point at 14:00 therefore reads "14:00 - 15:00".
                l = Long.valueOf(((Long) list.get((int) highlight.getX())).longValue() + 3600000L);
                format2 = new StringBuilder().append(format2).append(" - ").append(simpleDateFormat2.format(l)).toString();
            }
            findViewById(R.id.summary_marker_layout).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.marker_2)).setText(format2);
            TextView level1 = (TextView) findViewById(R.id.marker_amount);
            // The currency symbol comes from the first row of the first result set, so that row
            // must exist.
            StringBuilder append = new StringBuilder().append(this.owner.resultSets[0][0].get("currency_symbol")).append(" ");
            // US symbols fix the separators to "," and "." whatever the device locale is.
            DecimalFormat decimalFormat = new DecimalFormat(",##0.00", new DecimalFormatSymbols(Locale.US));
            list = highlight.getDataSetIndex() == 0 ? this.owner.cumulativeValues : this.owner.dailyValues;
            Long l2 = (Long) list.get((int) highlight.getX());
            ChartFormat.appendFormatted(new BigDecimal(l2.longValue()), 2, decimalFormat, append, level1);
        } else {
            findViewById(R.id.summary_marker_layout).setVisibility(View.GONE);
        }
        // The base call measures and lays out the marker, so it runs after the texts are set and
        // the size fits them.
        super.refreshContent(entry, highlight);
    }

    DailyMarkerView(SalesFragment salesFragment, Context context) {
        super(context, R.layout.summary_marker);
        this.owner = salesFragment;
    }

    @Override
    public final MPPointF getOffset() {
        // Moves the marker one full width to the left, so it sits left of the touched point with
        // its top at that point.
        return new MPPointF(-getWidth(), 0.0f);
    }
}
