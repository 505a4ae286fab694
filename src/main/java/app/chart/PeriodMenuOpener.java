/*
 * Opens the period popup menu for the sales screen. Nine items are added, each with group, id and
 * order equal to its index in labels, so labels must hold at least nine entries. The item id is
 * what PeriodMenuListener passes to setRange, with id 8 kept for the custom period dialog. The two
 * text views are handed on so that listener can update them.
 */
package app.chart;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

final class PeriodMenuOpener implements View.OnClickListener {
    final SalesFragment owner;
    /**
     * View the popup is anchored to.
     */
    final ConstraintLayout anchorLayout;
    final List labels;
    /**
     * Shows the name of the chosen range.
     */
    final TextView periodLabel;
    /**
     * Shows the chosen range's dates.
     */
    final TextView rangeLabel;

    @Override
    public final void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(this.owner.getActivity(), this.anchorLayout, Gravity.CENTER);
        // Each item's id equals its index in labels. PeriodMenuListener depends on this: it treats
        // id 8 as the custom period and passes the other ids to setRange.
        popupMenu.getMenu().add(0, 0, 0, (CharSequence) this.labels.get(0));
        popupMenu.getMenu().add(1, 1, 1, (CharSequence) this.labels.get(1));
        popupMenu.getMenu().add(2, 2, 2, (CharSequence) this.labels.get(2));
        popupMenu.getMenu().add(3, 3, 3, (CharSequence) this.labels.get(3));
        popupMenu.getMenu().add(4, 4, 4, (CharSequence) this.labels.get(4));
        popupMenu.getMenu().add(5, 5, 5, (CharSequence) this.labels.get(5));
        popupMenu.getMenu().add(6, 6, 6, (CharSequence) this.labels.get(6));
        popupMenu.getMenu().add(7, 7, 7, (CharSequence) this.labels.get(7));
        popupMenu.getMenu().add(8, 8, 8, (CharSequence) this.labels.get(8));
        popupMenu.setOnMenuItemClickListener(new PeriodMenuListener(this));
        popupMenu.show();
    }

    PeriodMenuOpener(SalesFragment salesFragment, ConstraintLayout constraintLayout, List list, TextView textView, TextView textView2) {
        this.owner = salesFragment;
        this.anchorLayout = constraintLayout;
        this.labels = list;
        this.periodLabel = textView;
        this.rangeLabel = textView2;
    }
}
