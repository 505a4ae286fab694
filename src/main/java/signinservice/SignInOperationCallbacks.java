/*
 * Completes the linked SignInOperation when the service reports sign-in; a sign-out report still
 * reaches the base stub and throws.
 */
package signinservice;

import com.google.android.gms.common.api.Status;

final class SignInOperationCallbacks extends SignInCallbacksStub {
    private final SignInOperation operation;

    SignInOperationCallbacks(SignInOperation signInOperation) {
        super();
        this.operation = signInOperation;
    }

    @Override
    public final void onSignInComplete(Status status) {
        this.operation.setResult(status);
    }
}
