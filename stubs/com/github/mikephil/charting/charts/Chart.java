// Stand-in for the chart library com.github.mikephil.charting, written for this project: keeps what it is given; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/** Common base of the chart views: keeps the data and marker it is given. */
public abstract class Chart<D extends ChartData<?>> extends View {
    private final Legend legend = new Legend();
    private D data;
    private IMarker marker;

    protected Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Null clears the data. */
    public void setData(D data) {
        this.data = data;
    }

    public D getData() {
        return data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    // Drawing styles and animation only: the values are not used.
    public void setNoDataText(String text) {
    }

    public void setDescription(Description description) {
    }

    public void setNoDataTextColor(int color) {
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
    }

    public void animateY(int durationMillis) {
    }
}
