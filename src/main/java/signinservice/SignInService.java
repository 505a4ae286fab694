package signinservice;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * The sign-in service's binder interface. Each call answers through the callbacks it is given.
 */
public interface SignInService extends IInterface {
    void signIn(SignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException;

    void signOut(SignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException;
}
