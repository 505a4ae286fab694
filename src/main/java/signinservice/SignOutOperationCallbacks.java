/*
 * Completes the linked SignOutOperation when the service reports sign-out; a sign-in report still
 * reaches the base stub and throws.
 */
package signinservice;

import com.google.android.gms.common.api.Status;

final class SignOutOperationCallbacks extends SignInCallbacksStub {
    private final SignOutOperation operation;

    SignOutOperationCallbacks(SignOutOperation signOutOperation) {
        super();
        this.operation = signOutOperation;
    }

    @Override
    public final void onSignOutComplete(Status status) {
        this.operation.setResult(status);
    }
}
