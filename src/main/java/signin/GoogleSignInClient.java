package signin;

import api.ApiBase;

import app.auth.GoogleAuth;

import availability.PlayServicesAvailability;

import common.PendingResultTasks;

import errors.ExceptionMapper;

import modules.ModuleVersions;

import requests.AuthHelper;

import signinservice.SignInHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class GoogleSignInClient extends ApiBase {
    // Cached sign-in implementation; 1 means it has not been determined yet
    private static int implementation = 1;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        super(context, GoogleAuth.signInApi, options, new ExceptionMapper());
    }

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        super(activity, GoogleAuth.signInApi, options, new ExceptionMapper());
    }

    /**
     * Computes the implementation once per process and caches it in a static field, so later
     * availability changes are not seen. It is synchronized so that concurrent first calls decide
     * only once.
     */
    private final synchronized int getImplementation() {
        if (implementation == 1) {
            Context context = getContext();
            PlayServicesAvailability availability = PlayServicesAvailability.getInstance();
            // 12451000 is the minimum version checked against. It matches the minimum APK version
            // that SignInServiceClient requires.
            int result = availability.checkAvailability(context, 12451000);
            if (result == 0) {
                implementation = 4;
            } else if (availability.getErrorResolutionIntent(context, result, null) != null || ModuleVersions.getLocalVersion(context) == 0) {
                implementation = 2;
            } else {
                implementation = 3;
            }
        }
        return implementation;
    }

    public final Intent getSignInIntent() {
        Context context = getContext();
        switch (getImplementation()) {
            case 3:
                return SignInHelper.createModuleIntent(context, (GoogleSignInOptions) getApiOptions());
            case 4:
                return SignInHelper.createPlayServicesIntent(context, (GoogleSignInOptions) getApiOptions());
            // Implementation 2, and any unexpected value, falls back to the default intent.
            default:
                return SignInHelper.createDefaultIntent(context, (GoogleSignInOptions) getApiOptions());
        }
    }

    public final AuthHelper silentSignIn() {
        // The boolean passed here is true only for implementation 3.
        return PendingResultTasks.toTask(SignInHelper.silentSignIn(asApiClient(), getContext(), getImplementation() == 3));
    }

    public final AuthHelper revokeAccess() {
        return PendingResultTasks.toTask(SignInHelper.revokeAccess(asApiClient(), getContext(), getImplementation() == 3));
    }
}
