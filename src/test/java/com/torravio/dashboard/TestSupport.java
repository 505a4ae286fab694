package com.torravio.dashboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;
import java.util.function.BooleanSupplier;

import shopapi.ApiServer;
import signinscreen.SignInScreenActivity;
import signinservice.SignInManager;

/** The host's part in the tests: the stand-in API server, the stand-in sign-in screen, time. */
final class TestSupport {
    static final String SHOP = "100000000000000000001";
    private static HttpServer server;

    /** Starts the stand-in API once and points the app's setting at it. */
    static void useApi() {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("dashboard.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
    }

    /** Answers the sign-in intent the activity started with the stand-in screen, for the account id ("" cancels). */
    static void answerSignIn(Activity activity, String accountId) {
        System.setProperty("dashboard.signin.id", accountId);
        System.setProperty("dashboard.signin.email", "owner@shop.example");
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        SignInScreenActivity screen = Robolectric.buildActivity(SignInScreenActivity.class, signIn.intent).setup().get();
        shadowOf(activity).callOnActivityResult(signIn.requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Signs the account in the way the splash does it, then leaves the splash. */
    static void signIn(String accountId) {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        SignInManager.getInstance(splash.get()).signOut();
        splash.get().disableFirstRun();
        splash = Robolectric.buildActivity(SplashActivity.class).setup();
        answerSignIn(splash.get(), accountId);
        splash.destroy();
    }

    /** The dashboard of the shop with sales, as it first loads. */
    /** The page that the dashboard shows. */
    static Fragment page(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static MainActivity openSignedIn() {
        useApi();
        signIn(SHOP);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DashboardTest.waitForLoad(main);
        return main;
    }

    /** Midnight of the day daysBack days before today, in the default time zone. */
    static long midnight(int daysBack) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        return day.getTimeInMillis();
    }

    /** Runs the main looper while requests and background loads finish, until done or 10 s. */
    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(1);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idle(int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
