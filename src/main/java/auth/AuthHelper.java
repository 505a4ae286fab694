package auth;

import signin.GoogleSignIn;
import signinservice.SignInManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.torravio.dashboard.MainActivity;
import com.torravio.dashboard.R;
import com.torravio.dashboard.SplashActivity;

/**
 * The signed-in Google account: its id for the API, and the sign-in flow that sets it.
 */
public final class AuthHelper {

    /**
     * The signed-in account's id, or "" when nobody is signed in.
     */
    public static String getUserId(Context context) {
        GoogleSignInAccount account = SignInManager.getInstance(context).getAccount();
        return account == null || account.getId() == null ? "" : account.getId();
    }

    /**
     * Forgets the stored account and starts the sign-in screen. The result comes back to the
     * activity's onActivityResult: request code 2827 in MainActivity, 8618 in the splash.
     */
    public static void startSignIn(Activity activity) {
        SignInManager.getInstance(activity).signOut();
        Intent intent = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent();
        activity.startActivityForResult(intent, activity instanceof MainActivity ? 2827 : 8618);
    }

    /**
     * Keeps the account of a successful sign-in and goes on to the dashboard through the splash. A
     * result without an account keeps nobody signed in.
     */
    public static void handleSignInResult(Activity activity, Intent data) {
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignInResultFromIntent(data).getResult(ApiException.class);
            SignInManager.getInstance(activity).setAccount(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
            activity.startActivity(new Intent(activity, SplashActivity.class));
            activity.finish();
        } catch (ApiException e) {
            SignInManager.getInstance(activity).signOut();
            Toast.makeText(activity, R.string.sign_in_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
