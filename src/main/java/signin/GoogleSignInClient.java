/*
 * Client for Google sign-in. It picks one of three sign-in implementations and caches the choice,
 * then uses it to pick the sign-in intent and to steer silent sign-in and revocation through
 * SignInHelper. The choice depends on whether Google Play Services meets the minimum version,
 * whether its error can be resolved, and whether a local fallback module is present. Silent
 * sign-in and revocation are told only whether the module implementation (3) is in use.
 */
package signin;

import app.auth.GoogleAuth;

import signinservice.SignInHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.ApiExceptionMapper;
import com.google.android.gms.common.internal.PendingResultUtil;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.tasks.Task;

public final class GoogleSignInClient extends GoogleApi<GoogleSignInOptions> {
    // Cached sign-in implementation; 1 means it has not been determined yet
    private static int implementation = 1;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        super(context, GoogleAuth.signInApi, options, new ApiExceptionMapper());
    }

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        super(activity, GoogleAuth.signInApi, options, new ApiExceptionMapper());
    }

    /**
     * After the first call the static value is no longer 1, so later calls return it without
     * checking again. A result of 0 from isGooglePlayServicesAvailable means Play Services is
     * usable.
     */
    private final synchronized int getImplementation() {
        if (implementation == 1) {
            Context context = getApplicationContext();
            GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
            int result = availability.isGooglePlayServicesAvailable(context, 12451000);
            if (result == 0) {
                implementation = 4;
            } else if (availability.getErrorResolutionIntent(context, result, null) != null || DynamiteModule.getLocalVersion(context, "com.google.android.gms.auth.api.fallback") == 0) {
                implementation = 2;
            } else {
                implementation = 3;
            }
        }
        return implementation;
    }

    public final Intent getSignInIntent() {
        Context context = getApplicationContext();
        switch (getImplementation()) {
            case 3:
                return SignInHelper.createModuleIntent(context, getApiOptions());
            case 4:
                return SignInHelper.createPlayServicesIntent(context, getApiOptions());
            // Value 2 uses the default intent; 1 cannot reach here because getImplementation
            // always replaces it first.
            default:
                return SignInHelper.createDefaultIntent(context, getApiOptions());
        }
    }

    public final Task<GoogleSignInAccount> silentSignIn() {
        // The lambda gives the task the account of a SignInResult, which may itself be null, and
        // null for any other Result type.
        return PendingResultUtil.toTask(SignInHelper.silentSignIn(asGoogleApiClient(), getApplicationContext(), getImplementation() == 3),
                (Result result) -> result instanceof SignInResult ? ((SignInResult) result).getAccount() : null);
    }

    public final Task<Void> revokeAccess() {
        return PendingResultUtil.toVoidTask(SignInHelper.revokeAccess(asGoogleApiClient(), getApplicationContext(), getImplementation() == 3));
    }
}
