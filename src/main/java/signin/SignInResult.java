/*
 * Result value for sign-in flows. Callers read the account and the status separately, and a
 * success status can still come with a null account.
 */
package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Pairs an optional account with the status that is reported through getStatus().
 */
public final class SignInResult implements Result {
    private GoogleSignInAccount account;
    private Status status;

    /**
     * Neither argument is checked, so either may be null.
     */
    public SignInResult(GoogleSignInAccount googleSignInAccount, Status status) {
        this.account = googleSignInAccount;
        this.status = status;
    }

    public final GoogleSignInAccount getAccount() {
        return this.account;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
