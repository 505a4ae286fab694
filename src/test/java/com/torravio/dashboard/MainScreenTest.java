/*
 * Robolectric tests of MainActivity's frame around the dashboard page, each run on a freshly
 * opened, signed-in activity. They cover the toolbar's options menu, logout followed by a new
 * sign-in, the back button, the app bar scrolling away, and a page change while the navigation
 * drawer is open. Where posted work matters, a test idles the main looper before it checks the
 * result.
 */
package com.torravio.dashboard;

import static com.torravio.dashboard.TestSupport.SHOP;
import static com.torravio.dashboard.TestSupport.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.chart.SalesFragment;
import auth.AuthHelper;

import com.google.android.material.appbar.AppBarLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;

    @Before
    public void openDashboard() {
        main = TestSupport.openSignedIn();
    }

    @Test
    public void optionsMenuHasTheStyledReportTitleAndTheAccountsSubmenu() {
        Menu menu = ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu();
        CharSequence title = menu.findItem(R.id.action_report_custom).getTitle();
        // The title is the report string between em dashes, and its first style span has to be
        // italic.
        assertEquals("— " + main.getString(R.string.report) + " —", title.toString());
        StyleSpan[] styles = ((Spanned) title).getSpans(0, title.length(), StyleSpan.class);
        assertEquals(Typeface.ITALIC, styles[0].getStyle());
        assertTrue(menu.findItem(R.id.action_accounts).hasSubMenu());
    }

    @Test
    public void logoutStartsSignInAgainAndASignInReturnsThroughTheSplash() {
        Menu menu = ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu();
        // Runs the logout item as a tap would, without opening the menu.
        menu.performIdentifierAction(R.id.action_accounts_logout, 0);
        assertEquals("", AuthHelper.getUserId(main));
        // peek leaves the intent queued; 2827 is the request code AuthHelper.startSignIn uses when
        // the activity is MainActivity.
        ShadowActivity.IntentForResult signIn = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(2827, signIn.requestCode);
        // The answer goes through AuthHelper.handleSignInResult: the account is kept, the splash
        // is started and main is finished.
        TestSupport.answerSignIn(main, SHOP);
        assertEquals(SHOP, AuthHelper.getUserId(main));
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backShowsAFreshPage() {
        Fragment before = page(main);
        // Back stays on the dashboard: the page is replaced by a new SalesFragment, and the
        // activity does not finish.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page(main) instanceof SalesFragment);
        assertNotSame(before, page(main));
        assertTrue(!main.isFinishing());
    }

    @Test
    public void theToolbarFadesAsTheAppBarScrollsAway() {
        AppBarLayout appBar = main.findViewById(R.id.main_appbar);
        // Collapses without animation, so a single idle lets the offset take effect.
        appBar.setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idle();
        // A scroll range above zero shows that the collapse actually moved the app bar.
        assertTrue(appBar.getTotalScrollRange() > 0);
        assertTrue(main.findViewById(R.id.main_toolbar).getAlpha() <= 0);
    }

    @Test
    public void aPageChangeWaitsForTheOpenDrawerToClose() {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        Fragment before = page(main);
        SalesFragment next = new SalesFragment();
        main.showPage(next);
        shadowOf(Looper.getMainLooper()).idle();
        // While the drawer is open, the old page stays in place, only hidden; the new page is
        // shown after the drawer has closed.
        assertSame(before, page(main));
        assertTrue(before.isHidden());
        drawer.closeDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(next, page(main));
    }
}
