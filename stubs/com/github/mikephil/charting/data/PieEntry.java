// Stand-in for the chart library com.github.mikephil.charting, written for this project: keeps what it is given; draws nothing.
package com.github.mikephil.charting.data;

/** A pie slice: its value is kept as the y of the entry, with x 0. */
public class PieEntry extends Entry {
    public PieEntry(float value) {
        super(0f, value);
    }
}
