/*
 * Popup for the category bar chart. It shows the category label and its total, read at the touched
 * entry's x index from SalesFragment's categoryLabels and categoryTotals, with the amount in
 * hundredths formatted to two decimals.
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

final class ListMarkerView extends MarkerView {
    final SalesFragment owner;

    @Override
    public final void refreshContent(Entry entry, Highlight highlight) {
        TextView level1 = findViewById(R.id.marker_2);
        TextView level2 = findViewById(R.id.marker_amount);
        // x is used directly as the index, so the labels and totals lists must be in bar order.
        level1.setText((CharSequence) this.owner.categoryLabels.get((int) highlight.getX()));
        StringBuilder append = new StringBuilder().append(this.owner.resultSets[0][0].get("currency_symbol")).append(" ");
        DecimalFormat decimalFormat = new DecimalFormat(",##0.00", new DecimalFormatSymbols(Locale.US));
        ChartFormat.appendFormatted(new BigDecimal(((Long) this.owner.categoryTotals.get((int) highlight.getX())).longValue()), 2, decimalFormat, append, level2);
        // The base call measures the marker after the texts are filled in.
        super.refreshContent(entry, highlight);
    }

    ListMarkerView(SalesFragment salesFragment, Context context) {
        super(context, R.layout.summary_marker);
        this.owner = salesFragment;
    }

    @Override
    public final MPPointF getOffset() {
        // Centres the marker on the touched point, half its width and height up and to the left.
        return new MPPointF(-getWidth() / 2.0f, -getHeight() / 2.0f);
    }
}
