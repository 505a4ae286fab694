package signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ApiExceptionUtil;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Objects;

public final class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /**
     * Builds the result from the extras "googleSignInStatus" and "googleSignInAccount". A null
     * intent, or an intent with no account, ends in a failed task. The status is taken from the
     * extra, or RESULT_INTERNAL_ERROR if the extra is absent.
     */
    public static Task<GoogleSignInAccount> getSignInResultFromIntent(Intent intent) {
        SignInResult signInResult;
        if (intent == null) {
            signInResult = new SignInResult(null, Status.RESULT_INTERNAL_ERROR);
        } else {
            Status intentStatus = (Status) intent.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount intentAccount = (GoogleSignInAccount) intent.getParcelableExtra("googleSignInAccount");
            if (intentAccount == null) {
                signInResult = new SignInResult(null, intentStatus == null ? Status.RESULT_INTERNAL_ERROR : intentStatus);
            } else {
                // When an account is present, the status in the intent is ignored and replaced
                // with RESULT_SUCCESS.
                signInResult = new SignInResult(intentAccount, Status.RESULT_SUCCESS);
            }
        }
        GoogleSignInAccount account = signInResult.getAccount();
        // Fails when the status is not a success or the account is null. So a success status
        // without an account still becomes an exception.
        return (!signInResult.getStatus().isSuccess() || account == null) ? Tasks.forException(ApiExceptionUtil.fromStatus(signInResult.getStatus())) : Tasks.forResult(account);
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        // Only this overload rejects null options. The Activity overload passes null straight
        // through.
        Objects.requireNonNull(options, "null reference");
        return new GoogleSignInClient(context, options);
    }
}
