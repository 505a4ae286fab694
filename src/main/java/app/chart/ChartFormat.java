/*
 * Number helpers for the chart markers: one turns an amount kept in minor units into display text,
 * the other maps a value linearly.
 */
package app.chart;

import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public final class ChartFormat {
    /**
     * Shifts the decimal point left by decimals and formats the result. For example, 123456 with 2
     * decimals becomes 1234.56, which ",##0.00" formats as "1,234.56". The builder passed in is
     * changed in place.
     */
    public static void appendFormatted(BigDecimal amount, int decimals, DecimalFormat decimalFormat, StringBuilder prefix, TextView textView) {
        prefix.append(decimalFormat.format(amount.movePointLeft(decimals)));
        textView.setText(prefix.toString());
    }

    /**
     * Subtracts f2, multiplies by f3 and adds f4; for example (5 - 2) * 3 + 1 = 10.
     */
    public static float scaleValue(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }
}
