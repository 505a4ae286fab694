/*
 * Runs the splash screen through its launch paths: the first-run hint and its restart, a sign-in
 * answered with an account, and a cancelled one. signedOutSplash prepares the last two by signing
 * out, turning the hint off and building a fresh splash that starts in that state. The sign-in
 * request is answered through TestSupport.answerSignIn, and the hand-over to the dashboard is
 * timed by advancing the main looper's clock.
 */
package com.torravio.dashboard;

import static com.torravio.dashboard.TestSupport.SHOP;
import static com.torravio.dashboard.TestSupport.answerSignIn;
import static com.torravio.dashboard.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import auth.AuthHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import signinservice.SignInManager;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchStoresVersionShowsHintAndItsButtonRestartsWithoutIt() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // enableFirstRun takes effect on the next launch, so a second splash is built to see the
        // hint.
        splash.enableFirstRun();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getInt falls back to 0, so this fails if that launch stored nothing under the key.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(splash).getInt("28c9", 0));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.first_launch_hint_container).getVisibility());
        // The button finishes this splash and starts a new one; built from that same intent, the
        // new one shows no hint.
        splash.findViewById(R.id.first_launch_hint_button).performClick();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.first_launch_hint_container).getVisibility());
    }

    /** A splash past the hint, with nobody signed in. */
    static SplashActivity signedOutSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The first splash only serves as a context for signing out and turning the hint off; the
        // returned one is built after both, so its setup sees nobody signed in.
        SignInManager.getInstance(splash).signOut();
        splash.disableFirstRun();
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Test
    public void signingInKeepsTheAccountAndOpensTheDashboardASecondLater() {
        SplashActivity splash = signedOutSplash();
        assertEquals(splash.getString(R.string.status_register), text(splash, R.id.splash_status));
        // peek leaves the request queued so answerSignIn can take it and send its result back
        // under the same request code.
        ShadowActivity.IntentForResult signIn = shadowOf(splash).peekNextStartedActivityForResult();
        assertEquals(8618, signIn.requestCode);
        // This is the action the library tests resolve to an activity inside this app.
        assertEquals("com.google.android.gms.auth.NO_IMPL", signIn.intent.getAction());
        answerSignIn(splash, SHOP);
        assertEquals(SHOP, AuthHelper.getUserId(splash));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        SplashActivity signedIn = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        assertEquals(signedIn.getString(R.string.status_load), text(signedIn, R.id.splash_status));
        // Earlier starts are cleared so the next read sees only what the timer starts.
        shadowOf(signedIn).clearNextStartedActivities();
        // After 900 ms nothing has started; another 100 ms, a full second in all, brings
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(signedIn).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(signedIn).getNextStartedActivity().getComponent().getClassName());
        assertTrue(signedIn.isFinishing());
    }

    @Test
    public void aCancelledSignInKeepsNobodySignedIn() {
        SplashActivity splash = signedOutSplash();
        // An empty id makes the answering screen cancel, so no account is stored, the splash stays
        // open and a toast reports the failure.
        answerSignIn(splash, "");
        assertEquals("", AuthHelper.getUserId(splash));
        assertFalse(splash.isFinishing());
        assertEquals(splash.getString(R.string.sign_in_failed), ShadowToast.getTextOfLatestToast());
    }
}
