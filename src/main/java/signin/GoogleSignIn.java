package signin;

import common.ApiExceptions;

import requests.AuthHelper;

import signinservice.SignInHelper;

import tasks.TaskResults;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * Builds the result from the extras "googleSignInStatus" and "googleSignInAccount". A null
     * intent, or an intent with no account, ends in a failed task. The status is taken from the
     * extra, or Status.h if the extra is absent.
     */
    public static AuthHelper getSignInResultFromIntent(Intent intent) {
        int marker = SignInHelper.marker;
        SignInResult signInResult;
        if (intent == null) {
            signInResult = new SignInResult(null, Status.h);
        } else {
            Status intentStatus = (Status) intent.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount intentAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
            if (intentAccount == null) {
                signInResult = new SignInResult(null, intentStatus == null ? Status.h : intentStatus);
            } else {
                // When an account is present, the status in the intent is ignored and replaced
                // with Status.f.
                signInResult = new SignInResult(intentAccount, Status.f);
            }
        }
        GoogleSignInAccount account = signInResult.getAccount();
        // Fails when the status check on h() is false or the account is null. So a success status
        // without an account still becomes an exception.
        return (!signInResult.h().l() || account == null) ? TaskResults.forException(ApiExceptions.fromStatus(signInResult.h())) : TaskResults.forResult(account);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        // Only this overload rejects null options. The Activity overload passes null straight
        // through.
        Objects.requireNonNull(options, "null reference");
        return new GoogleSignInClient(context, options);
    }
}
