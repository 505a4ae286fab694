/*
 * One page of the custom period dialog: a date picker limited to the last six months up to now.
 * Page 0 shows a button that moves to the second page, page 1 shows the button that applies the
 * range, and both show a cancel button. PeriodSelectDialog reads the chosen date through
 * getSelectedMillis, and DateSelectListener turns both pages' dates into the activity's range.
 */
package app.chart;

import app.period.PeriodSelectDialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torravio.dashboard.R;

import java.util.Calendar;
import java.util.TimeZone;

public final class DatePickerDialog extends Fragment {
    /**
     * Page index from the pager: 0 for the first page, 1 for the second.
     */
    private final int position;
    final PeriodSelectDialog parent;
    private DatePicker datePicker;

    public DatePickerDialog(PeriodSelectDialog parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    /**
     * Starts from the current moment, so the hour, minute and second of the result are today's
     * time of day. Callers must normalise the time of day, as DateSelectListener does.
     */
    public final long getSelectedMillis() {
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        instance.set(Calendar.DAY_OF_MONTH, this.datePicker.getDayOfMonth());
        instance.set(Calendar.MONTH, this.datePicker.getMonth());
        instance.set(Calendar.YEAR, this.datePicker.getYear());
        // datePicker is set only in onCreateView, so this needs the view to have been created.
        return instance.getTimeInMillis();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.date_picker_dialog_fragment, viewGroup, false);
        Calendar instance = Calendar.getInstance(TimeZone.getDefault());
        // The lower limit is the same moment six months back. The same value is passed to the
        // apply listener as its floor.
        instance.add(Calendar.MONTH, -6);
        long timeInMillis = instance.getTimeInMillis();
        this.datePicker = (DatePicker) inflate.findViewById(R.id.date_picker);
        this.datePicker.setMinDate(timeInMillis);
        this.datePicker.setMaxDate(System.currentTimeMillis());
        ((TextView) inflate.findViewById(R.id.btnCancel)).setOnClickListener(new PeriodActionListener(this, 0));
        TextView textView = (TextView) inflate.findViewById(R.id.btnRefresh);
        // The button that moves on to the second page shows only on the first page.
        textView.setVisibility(this.position == 0 ? View.VISIBLE : View.GONE);
        textView.setOnClickListener(new ParentRefreshListener(this));
        View textView2 = (TextView) inflate.findViewById(R.id.btnApply);
        // The apply button shows only on the second page, where both dates are chosen.
        textView2.setVisibility(this.position == 1 ? View.VISIBLE : View.GONE);
        textView2.setOnClickListener(new DateSelectListener(this, timeInMillis));
        return inflate;
    }
}
