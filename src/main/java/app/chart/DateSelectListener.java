/*
 * Applies the custom period chosen in the two-page date dialog to MainActivity, then recreates it.
 * The earlier date, kept no earlier than six months back, becomes the base time at midnight. The
 * later date, kept no later than now, becomes the end time at 23:59:59.999. The start time is then
 * set the same number of days before the base.
 */
package app.chart;

import android.view.View;

import com.torravio.dashboard.MainActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

final class DateSelectListener implements View.OnClickListener {
    final DatePickerDialog owner;
    /**
     * Lower limit for the range, taken from the date picker's minimum date.
     */
    final long startMillis;

    @Override
    public final void onClick(View view) {
        // Does nothing once the fragment has left its activity.
        if (this.owner.getActivity() != null) {
            // The earlier of the two picks, raised to the limit. The names max and min describe
            // the clamping, not which end of the range each value is.
            long max = Math.max(Math.min(this.owner.parent.getStartMillis(), this.owner.parent.getEndMillis()), this.startMillis);
            // The later of the two picks, lowered to now, so the order the user picked the dates
            // in does not matter.
            long min = Math.min(Math.max(this.owner.parent.getStartMillis(), this.owner.parent.getEndMillis()), System.currentTimeMillis());
            ((MainActivity) this.owner.getActivity()).resetRange();
            Calendar instance = Calendar.getInstance(TimeZone.getDefault());
            instance.setTime(new Date(max));
            instance.set(Calendar.HOUR_OF_DAY, 0);
            instance.set(Calendar.MINUTE, 0);
            instance.set(Calendar.SECOND, 0);
            instance.set(Calendar.MILLISECOND, 0);
            ((MainActivity) this.owner.getActivity()).setBaseTime(instance.getTimeInMillis());
            Calendar instance2 = Calendar.getInstance(TimeZone.getDefault());
            instance2.setTime(new Date(min));
            instance2.set(Calendar.HOUR_OF_DAY, 23);
            instance2.set(Calendar.MINUTE, 59);
            instance2.set(Calendar.SECOND, 59);
            instance2.set(Calendar.MILLISECOND, 999);
            ((MainActivity) this.owner.getActivity()).setEndTime(instance2.getTimeInMillis());
            // Rounded day count of the range. For example, base 1 Mar 00:00 and end 1 Mar
            // 23:59:59.999 give about 0.99999, which rounds to 1. Rounding also absorbs 23-hour
            // and 25-hour daylight-saving days.
            int round = (int) Math.round((((MainActivity) this.owner.getActivity()).getEndTime() - ((MainActivity) this.owner.getActivity()).getBaseTime()) / 86400000.0);
            Calendar instance3 = Calendar.getInstance(TimeZone.getDefault());
            instance3.setTime(new Date(((MainActivity) this.owner.getActivity()).getBaseTime()));
            instance3.set(Calendar.HOUR_OF_DAY, 0);
            instance3.set(Calendar.MINUTE, 0);
            instance3.set(Calendar.SECOND, 0);
            instance3.set(Calendar.MILLISECOND, 0);
            // With round = 1 and base 1 Mar, the start becomes 28 Feb 00:00: a window of equal
            // length just before the base.
            instance3.add(Calendar.DAY_OF_YEAR, -round);
            ((MainActivity) this.owner.getActivity()).setStartTime(instance3.getTimeInMillis());
            // For short ranges all three bounds move forward 5 hours, so each day runs 05:00 to
            // 05:00.
            if (((MainActivity) this.owner.getActivity()).isShortRange()) {
                instance3.add(Calendar.HOUR_OF_DAY, 5);
                instance.add(Calendar.HOUR_OF_DAY, 5);
                instance2.add(Calendar.HOUR_OF_DAY, 5);
                ((MainActivity) this.owner.getActivity()).setStartTime(instance3.getTimeInMillis());
                ((MainActivity) this.owner.getActivity()).setBaseTime(instance.getTimeInMillis());
                ((MainActivity) this.owner.getActivity()).setEndTime(instance2.getTimeInMillis());
            }
            // The activity is recreated so that it reloads with the new times, and then the dialog
            // is closed.
            this.owner.getActivity().recreate();
            this.owner.parent.dismiss();
        }
    }

    DateSelectListener(DatePickerDialog datePickerDialog, long j) {
        this.owner = datePickerDialog;
        this.startMillis = j;
    }
}
