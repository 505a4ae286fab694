/*
 * Supplies the two date pages of the period dialog. Each page is created with its position and
 * also stored in the host's fragments list, which is how the dialog later reads the chosen dates.
 */
package app.period;

import app.chart.DatePickerDialog;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torravio.dashboard.R;

final class PeriodPagerAdapter extends FragmentPagerAdapter {
    final PeriodSelectDialog host;

    @Override
    public final Fragment getItem(int positionCode) {
        // add(index, ...) inserts rather than replaces, so the page at position 0 must be created
        // before the page at position 1, or the insert at index 1 fails on an empty list.
        // FragmentPagerAdapter calls this only for pages it has not created yet.
        this.host.fragments.add(positionCode, new DatePickerDialog(this.host, positionCode));
        return (Fragment) this.host.fragments.get(positionCode);
    }

    PeriodPagerAdapter(PeriodSelectDialog period, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.host = period;
    }

    // Two pages: From and To.
    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        // Position 0 is the From page. Every other position is titled To.
        if (i == 0) {
            return this.host.requireActivity().getString(R.string.lbl_from);
        }
        return this.host.requireActivity().getString(R.string.lbl_to);
    }
}
