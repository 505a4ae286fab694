package signin;

import api.ApiResult;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Pairs an optional account with the status that is reported through h().
 */
public final class SignInResult implements ApiResult {
    private GoogleSignInAccount account;
    private Status status;

    public SignInResult(GoogleSignInAccount googleSignInAccount, Status status) {
        this.account = googleSignInAccount;
        this.status = status;
    }

    public final GoogleSignInAccount getAccount() {
        return this.account;
    }

    @Override
    public final Status h() {
        return this.status;
    }
}
