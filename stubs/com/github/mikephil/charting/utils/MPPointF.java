// Stand-in for the chart library com.github.mikephil.charting, written for this project: keeps what it is given; draws nothing.
package com.github.mikephil.charting.utils;

/** A drawing offset: the values are not used. */
public class MPPointF {
    public MPPointF(float x, float y) {
    }
}
