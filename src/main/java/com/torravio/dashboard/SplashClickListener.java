/*
 * Handles the first-launch hint button: it hides the hint container while keeping its space, then
 * calls disableFirstRun, which restarts the splash past the hint.
 */
package com.torravio.dashboard;

import android.view.View;
import android.widget.LinearLayout;

final class SplashClickListener implements View.OnClickListener {

    final SplashActivity activity;
    final LinearLayout layout;

    SplashClickListener(SplashActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public final void onClick(View view) {
        layout.setVisibility(View.INVISIBLE);
        activity.disableFirstRun();
    }
}
