/*
 * Handles a choice in the period popup that PeriodMenuOpener builds. Item 8 opens the custom date
 * dialog. Any other item sets MainActivity's range to the item id, updates the period and date
 * labels, and recreates the activity so the data is loaded again.
 */
package app.chart;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import app.period.PeriodSelectDialog;

import com.torravio.dashboard.MainActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class PeriodMenuListener implements PopupMenu.OnMenuItemClickListener {
    final PeriodMenuOpener owner;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // The last entry opens the custom period dialog, unless it is already shown
        if (menuItem.getItemId() == 8) {
            // The tag lookup keeps a second dialog from stacking on top when the item is tapped
            // again.
            if (this.owner.owner.getActivity().getSupportFragmentManager().findFragmentByTag("PeriodSelectDialog") == null) {
                new PeriodSelectDialog().show(this.owner.owner.getActivity().getSupportFragmentManager(), "PeriodSelectDialog");
            }
        } else {
            ((MainActivity) this.owner.owner.getActivity()).setRange(menuItem.getItemId());
            // The label is taken from labels at the activity's range type, so range type values
            // must be valid indexes into that list.
            this.owner.periodLabel.setText((CharSequence) this.owner.labels.get(((MainActivity) this.owner.owner.getActivity()).getRangeType()));
            TextView textView = this.owner.rangeLabel;
            StringBuilder append;
            String str;
            // Short ranges show one day with the 05:00 to 05:00 window. Longer ranges show "base -
            // end".
            if (((MainActivity) this.owner.owner.getActivity()).isShortRange()) {
                append = new StringBuilder().append(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Long.valueOf(((MainActivity) this.owner.owner.getActivity()).getBaseTime())));
                str = " (05:00 - 05:00)";
            } else {
                append = new StringBuilder().append(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Long.valueOf(((MainActivity) this.owner.owner.getActivity()).getBaseTime()))).append(" - ");
                str = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(Long.valueOf(((MainActivity) this.owner.owner.getActivity()).getEndTime()));
            }
            textView.setText(append.append(str).toString());
            // Recreating the activity reloads the data for the new range.
            this.owner.owner.getActivity().recreate();
        }
        // Returning true marks the click as handled.
        return true;
    }

    PeriodMenuListener(PeriodMenuOpener periodMenuOpener) {
        this.owner = periodMenuOpener;
    }
}
