package app.chart;

import android.view.View;

import com.torravio.dashboard.MainActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

final class DateSelectListener implements View.OnClickListener {
    final DatePickerDialog owner;
    final long startMillis;

    @Override
    public final void onClick(View view) {
        if (this.owner.getActivity() != null) {
            long max = Math.max(Math.min(this.owner.parent.getStartMillis(), this.owner.parent.getEndMillis()), this.startMillis);
            long min = Math.min(Math.max(this.owner.parent.getStartMillis(), this.owner.parent.getEndMillis()), System.currentTimeMillis());
            ((MainActivity) this.owner.getActivity()).resetRange();
            Calendar instance = Calendar.getInstance(TimeZone.getDefault());
            instance.setTime(new Date(max));
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(14, 0);
            ((MainActivity) this.owner.getActivity()).setBaseTime(instance.getTimeInMillis());
            Calendar instance2 = Calendar.getInstance(TimeZone.getDefault());
            instance2.setTime(new Date(min));
            instance2.set(11, 23);
            instance2.set(12, 59);
            instance2.set(13, 59);
            instance2.set(14, 999);
            ((MainActivity) this.owner.getActivity()).setEndTime(instance2.getTimeInMillis());
            int round = (int) Math.round((((MainActivity) this.owner.getActivity()).getEndTime() - ((MainActivity) this.owner.getActivity()).getBaseTime()) / 86400000.0);
            Calendar instance3 = Calendar.getInstance(TimeZone.getDefault());
            instance3.setTime(new Date(((MainActivity) this.owner.getActivity()).getBaseTime()));
            instance3.set(11, 0);
            instance3.set(12, 0);
            instance3.set(13, 0);
            instance3.set(14, 0);
            instance3.add(6, -round);
            ((MainActivity) this.owner.getActivity()).setStartTime(instance3.getTimeInMillis());
            if (((MainActivity) this.owner.getActivity()).isShortRange()) {
                instance3.add(11, 5);
                instance.add(11, 5);
                instance2.add(11, 5);
                ((MainActivity) this.owner.getActivity()).setStartTime(instance3.getTimeInMillis());
                ((MainActivity) this.owner.getActivity()).setBaseTime(instance.getTimeInMillis());
                ((MainActivity) this.owner.getActivity()).setEndTime(instance2.getTimeInMillis());
            }
            this.owner.getActivity().recreate();
            this.owner.parent.dismiss();
        }
    }

    DateSelectListener(DatePickerDialog datePickerDialog, long j) {
        this.owner = datePickerDialog;
        this.startMillis = j;
    }
}
