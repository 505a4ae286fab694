/*
 * Dialog for choosing a custom period over two tabs. Each tab is a date page supplied by
 * PeriodPagerAdapter, which also records the pages in fragments. The date pages call
 * selectSecondTab, getStartMillis and getEndMillis, which need onCreateView to have run and both
 * pages to have been created.
 */
package app.period;

import app.chart.DatePickerDialog;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.torravio.dashboard.R;
import com.torravio.dashboard.fixes.WrapContentHeightViewPager;

import java.util.ArrayList;

public final class PeriodSelectDialog extends DialogFragment {

    /**
     * Filled by PeriodPagerAdapter: index 0 holds the From page and index 1 the To page.
     */
    final ArrayList fragments = new ArrayList();
    private TabLayout tabLayout;

    public final void selectSecondTab() {
        // tabLayout is set in onCreateView, so this must not be called before the view exists.
        TabLayout.Tab tabAt = this.tabLayout.getTabAt(1);
        if (tabAt != null) {
            tabAt.select();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (!(getDialog() == null || getDialog().getWindow() == null)) {
            // Window features must be requested before the dialog's content is set, so this comes
            // before the view is returned.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        View inflate = View.inflate(requireActivity(), R.layout.period_select_dialog, null);
        PeriodPagerAdapter periodPagerAdapter = new PeriodPagerAdapter(this, getChildFragmentManager());
        WrapContentHeightViewPager wrapContentHeightViewPager = inflate.findViewById(R.id.viewPager);
        wrapContentHeightViewPager.setAdapter(periodPagerAdapter);
        this.tabLayout = inflate.findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(wrapContentHeightViewPager);
        if (!(getDialog() == null || getDialog().getWindow() == null)) {
            Window window = getDialog().getWindow();
            int dimension = (int) requireActivity().getResources().getDimension(R.dimen.max_popup_width);
            Activity requireActivity = requireActivity();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Width is the smaller of the max_popup_width dimension and 90% of the screen. For
            // example, a 1080 px screen gives 972, and a dimension of 800 px then wins.
            window.setLayout(Math.min(dimension, (int) (displayMetrics.widthPixels * 0.9f)), ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rounded_dialog);
        }
        return inflate;
    }

    public final long getStartMillis() {
        // Reads the picker on the From page, which must already be created.
        return ((DatePickerDialog) this.fragments.get(0)).getSelectedMillis();
    }

    /**
     * Reads the picker on the To page, which is stored at index 1.
     */
    public final long getEndMillis() {
        return ((DatePickerDialog) this.fragments.get(1)).getSelectedMillis();
    }
}
