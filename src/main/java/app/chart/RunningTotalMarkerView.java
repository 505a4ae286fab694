/*
 * Popup for the per-entry bar chart. It names the touched bar from billerNames and shows an amount
 * in hundredths. The amount comes from the cash and card totals for the first bar, the third-party
 * card total for the last bar, and the matching per-entry cash and card amounts for the bars
 * between them.
 */
package app.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.torravio.dashboard.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

final class RunningTotalMarkerView extends MarkerView {
    final SalesFragment owner;

    @Override
    public final void refreshContent(Entry entry, Highlight highlight) {
        ((TextView) findViewById(R.id.marker_2)).setText((CharSequence) this.owner.billerNames.get((int) highlight.getX()));
        TextView textView = findViewById(R.id.marker_amount);
        StringBuilder append;
        DecimalFormat decimalFormat;
        long j;
        // The first and last bars hold totals, the ones between per-entry amounts
        if (highlight.getX() == 0.0f) {
            append = new StringBuilder().append(this.owner.resultSets[0][0].get("currency_symbol")).append(" ");
            decimalFormat = new DecimalFormat(",##0.00", new DecimalFormatSymbols(Locale.US));
            j = this.owner.cashSales + this.owner.cardSales;
            ChartFormat.appendFormatted(new BigDecimal(j), 2, decimalFormat, append, textView);
        } else if (highlight.getX() == this.owner.billerNames.size() - 1) {
            append = new StringBuilder().append(this.owner.resultSets[0][0].get("currency_symbol")).append(" ");
            decimalFormat = new DecimalFormat(",##0.00", new DecimalFormatSymbols(Locale.US));
            j = this.owner.thirdPartyCardSales;
            ChartFormat.appendFormatted(new BigDecimal(j), 2, decimalFormat, append, textView);
        } else {
            append = new StringBuilder().append(this.owner.resultSets[0][0].get("currency_symbol")).append(" ");
            decimalFormat = new DecimalFormat(",##0.00", new DecimalFormatSymbols(Locale.US));
            // Bars 1 to n-2 read index x - 1, because bar 0 is a total. With 4 names, bars 1 and 2
            // read entries 0 and 1. The cash and card lists must be in the same order and at least
            // as long as the number of middle bars.
            j = ((Long) this.owner.cashAmounts.get(((int) highlight.getX()) - 1)).longValue() + ((Long) this.owner.cardAmounts.get(((int) highlight.getX()) - 1)).longValue();
            ChartFormat.appendFormatted(new BigDecimal(j), 2, decimalFormat, append, textView);
        }
        // The base call sizes the marker after its texts are set.
        super.refreshContent(entry, highlight);
    }

    RunningTotalMarkerView(SalesFragment salesFragment, Context context) {
        super(context, R.layout.summary_marker);
        this.owner = salesFragment;
    }

    @Override
    public final MPPointF getOffset() {
        // Centres the marker on the touched point.
        return new MPPointF(-getWidth() / 2.0f, -getHeight() / 2.0f);
    }
}
