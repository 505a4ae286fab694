/*
 * Popup for the three-bar sales summary. It labels the touched bar and shows its amount in
 * hundredths: second channel sales at x = 0, first channel sales at x = 1, and otherSales under
 * the refunds label at x = 2.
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

final class SummaryMarkerView extends MarkerView {
    final SalesFragment owner;

    @Override
    public final void refreshContent(Entry entry, Highlight highlight) {
        TextView level1 = findViewById(R.id.marker_2);
        TextView level2 = findViewById(R.id.marker_amount);
        // x values other than 0, 1 or 2 leave both texts as they were from the last touch.
        switch ((int) highlight.getX()) {
            case 0:
                level1.setText(this.owner.getActivity().getString(R.string.lbl_overview_2nd));
                StringBuilder append = new StringBuilder().append(this.owner.resultSets[0][0].get("currency_symbol")).append(" ");
                DecimalFormat decimalFormat = new DecimalFormat(",##0.00", new DecimalFormatSymbols(Locale.US));
                ChartFormat.appendFormatted(new BigDecimal(this.owner.secondChannelSales), 2, decimalFormat, append, level2);
                break;
            case 1:
                level1.setText(this.owner.getActivity().getString(R.string.lbl_overview_1st));
                append = new StringBuilder().append(this.owner.resultSets[0][0].get("currency_symbol")).append(" ");
                decimalFormat = new DecimalFormat(",##0.00", new DecimalFormatSymbols(Locale.US));
                ChartFormat.appendFormatted(new BigDecimal(this.owner.firstChannelSales), 2, decimalFormat, append, level2);
                break;
            case 2:
                level1.setText(this.owner.getActivity().getString(R.string.lbl_overview_refunds));
                append = new StringBuilder().append(this.owner.resultSets[0][0].get("currency_symbol")).append(" ");
                decimalFormat = new DecimalFormat(",##0.00", new DecimalFormatSymbols(Locale.US));
                ChartFormat.appendFormatted(new BigDecimal(this.owner.otherSales), 2, decimalFormat, append, level2);
                break;
        }
        super.refreshContent(entry, highlight);
    }

    SummaryMarkerView(SalesFragment salesFragment, Context context) {
        super(context, R.layout.summary_marker);
        this.owner = salesFragment;
    }

    @Override
    public final MPPointF getOffset() {
        // Places the marker fully left of the touched point and centres it vertically.
        return new MPPointF(-getWidth(), -getHeight() / 2.0f);
    }
}
