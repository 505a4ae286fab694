/*
 * Binder interface through which the sign-in service reports sign-in and sign-out statuses.
 */
package signinservice;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface SignInCallbacks extends IInterface {
    void onSignInComplete(Status status);

    void onSignOutComplete(Status status);
}
