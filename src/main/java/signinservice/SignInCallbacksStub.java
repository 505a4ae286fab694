/*
 * Receives sign-in service callbacks over Binder and turns each transaction into a call on this
 * object. Subclasses override only the callback they expect.
 */
package signinservice;

import internal.BinderStub;
import internal.ParcelHelper;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public class SignInCallbacksStub extends BinderStub implements SignInCallbacks {
    @Override
    protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel parcel2) {
        // Code 102 carries a Status for sign-in and 103 one for sign-out. Code 101 reads an
        // account and a status, then throws. Any other code returns false without writing a reply.
        switch (code) {
            case 101:
                ParcelHelper.createParcelable(parcel, GoogleSignInAccount.CREATOR);
                ParcelHelper.createParcelable(parcel, Status.CREATOR);
                throw new UnsupportedOperationException();
            case 102:
                onSignInComplete((Status) ParcelHelper.createParcelable(parcel, Status.CREATOR));
                break;
            case 103:
                onSignOutComplete((Status) ParcelHelper.createParcelable(parcel, Status.CREATOR));
                break;
            default:
                return false;
        }
        // The no-exception reply marker is written only for handled codes, after the callback has
        // returned.
        parcel2.writeNoException();
        return true;
    }

    public SignInCallbacksStub() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public void onSignInComplete(Status status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onSignOutComplete(Status status) {
        throw new UnsupportedOperationException();
    }
}
