// Stand-in for the chart library com.github.mikephil.charting, written for this project: keeps what it is given; draws nothing.
package com.github.mikephil.charting.components;

/** Common base of the chart components: they can be switched on and off. */
public abstract class ComponentBase {
    // Drawing only: the value is not used.
    public void setEnabled(boolean enabled) {
    }
}
