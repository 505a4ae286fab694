/*
 * Launch screen that records the installed version code in the default shared preferences, then
 * follows a process-wide flag. While the flag is set, it shows a first-launch hint whose button
 * clears the flag and restarts this activity. Otherwise, a user with no id is sent to sign-in, and
 * a signed-in user is forwarded to MainActivity by RelaunchRunnable after one second. Back presses
 * are ignored.
 */
package com.torravio.dashboard;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import auth.AuthHelper;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static, so it survives restarts of this activity within the process and starts as true in
     * each new process.
     */
    private static boolean firstLaunch = true;
    /**
     * Shared by every instance on the main thread, so a later onCreate can cancel a launch posted
     * by an earlier one.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public SplashActivity() {
    }

    /**
     * Both methods set the flag and restart this activity so that onCreate takes the matching
     * branch.
     */
    public final void enableFirstRun() {
        SplashActivity.firstLaunch = true;
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    public final void disableFirstRun() {
        SplashActivity.firstLaunch = false;
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 8618) {
            AuthHelper.handleSignInResult(this, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        // If reading the package info fails, the exception is printed and skipped, and the rest of
        // onCreate still runs.
        try {
            int versionCode = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putInt("28c9", versionCode);
            editor.apply();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);

        if (SplashActivity.firstLaunch) {
            LinearLayout hintContainer = findViewById(R.id.first_launch_hint_container);
            hintContainer.setVisibility(View.VISIBLE);
            findViewById(R.id.first_launch_hint_button).setOnClickListener(new SplashClickListener(this, hintContainer));
        }
        else {
            String uid = AuthHelper.getUserId(this);
            // An empty id shows the register status and starts sign-in instead of the delayed
            // launch.
            if (uid.isEmpty()) {
                ((TextView) findViewById(R.id.splash_status)).setText(R.string.status_register);
                AuthHelper.startSignIn(this);
            }
            else {
                // Pending callbacks are cleared first, so the handler queues at most one
                // RelaunchRunnable.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new RelaunchRunnable(this), 1000);
                ((TextView) findViewById(R.id.splash_status)).setText(R.string.status_load);
            }
        }
    }

    @Override
    public final void onBackPressed() {
    }

}
