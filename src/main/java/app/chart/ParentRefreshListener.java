/*
 * Click handler that switches the period dialog to its second tab.
 */
package app.chart;

import android.view.View;

final class ParentRefreshListener implements View.OnClickListener {
    final DatePickerDialog owner;

    @Override
    public final void onClick(View view) {
        this.owner.parent.selectSecondTab();
    }

    ParentRefreshListener(DatePickerDialog datePickerDialog) {
        this.owner = datePickerDialog;
    }
}
