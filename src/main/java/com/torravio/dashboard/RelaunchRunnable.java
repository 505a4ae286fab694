/*
 * Opens MainActivity from the splash screen with a fade and finishes the splash so that back does
 * not return to it; SplashActivity posts it one second after onCreate.
 */
package com.torravio.dashboard;

import android.content.Intent;

final class RelaunchRunnable implements Runnable {

    final SplashActivity activity;

    RelaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }
}
