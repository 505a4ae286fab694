// Stand-in for the chart library com.github.mikephil.charting, written for this project: keeps what it is given; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {
    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Drawing style only: the value is not used.
    public void setFitBars(boolean enabled) {
    }
}
