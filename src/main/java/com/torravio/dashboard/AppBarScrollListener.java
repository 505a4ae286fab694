/*
 * Attached in MainActivity.onCreate, it ties the toolbar's opacity to how far the app bar has
 * scrolled.
 */
package com.torravio.dashboard;

import com.google.android.material.appbar.AppBarLayout;

final class AppBarScrollListener implements AppBarLayout.OnOffsetChangedListener {

    final MainActivity activity;

    AppBarScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    // Fades the toolbar out as the app bar scrolls away.
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Alpha reaches 0 at a third of the range: with a range of 300, an offset of -50 gives 1 -
        // (50/300)*3 = 0.5.
        float alpha = 1F - Math.abs((float) offset / appBarLayout.getTotalScrollRange()) * 3F;
        activity.findViewById(R.id.main_toolbar).setAlpha(alpha);
    }
}
