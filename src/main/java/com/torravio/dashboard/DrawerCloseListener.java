/*
 * Defers a fragment swap until the drawer has closed. MainActivity.showFragment adds this listener
 * when the drawer is open, and on close it calls showFragment again with the saved container,
 * fragment and transition.
 */
package com.torravio.dashboard;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

final class DrawerCloseListener implements DrawerLayout.DrawerListener {

    final MainActivity activity;
    final DrawerLayout drawer;
    final int containerId;
    final Fragment fragment;
    final int transition;

    DrawerCloseListener(MainActivity activity, DrawerLayout drawer, int containerId, Fragment fragment, int transition) {
        this.activity = activity;
        this.drawer = drawer;
        this.containerId = containerId;
        this.fragment = fragment;
        this.transition = transition;
    }

    @Override
    public final void onDrawerSlide(View view, float offset) {
    }

    @Override
    public final void onDrawerOpened(View view) {
    }

    @Override
    public final void onDrawerClosed(View view) {
        // Removed first so that one close causes one swap; the drawer is closed by now, so
        // showFragment takes its direct replace path instead of adding another listener.
        drawer.removeDrawerListener(this);
        activity.showFragment(containerId, fragment, transition);
    }

    @Override
    public final void onDrawerStateChanged(int state) {
    }

}
