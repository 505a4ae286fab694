package app.chart;

import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class ChartFormat {
    public static void appendFormatted(BigDecimal bigDecimal, int i, DecimalFormat decimalFormat, StringBuilder stringBuilder, TextView textView) {
        stringBuilder.append(decimalFormat.format(bigDecimal.movePointLeft(i)));
        textView.setText(stringBuilder.toString());
    }

    public static float scaleValue(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }
}
