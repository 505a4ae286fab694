/*
 * Calls the sign-in service in another process through its binder. Each of the two calls writes
 * the interface token, the callbacks' binder and the options into a parcel. It then sends the
 * parcel under its own transaction code: 101 for sign-in and 102 for sign-out.
 */
package signinservice;

import internal.ParcelHelper;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Calls a sign-in service in another process through its binder.
 */
final class SignInServiceProxy implements SignInService {
    private final IBinder remote;

    SignInServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void signIn(SignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException {
        call(101, callbacks, options);
    }

    @Override
    public void signOut(SignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException {
        call(102, callbacks, options);
    }

    /**
     * Flags 0 make the call wait for the reply. readException rethrows any exception the remote
     * side wrote into the reply.
     */
    private void call(int code, SignInCallbacks callbacks, GoogleSignInOptions options) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.google.android.gms.auth.api.signin.internal.ISignInService");
            data.writeStrongBinder(callbacks.asBinder());
            // The options go as a presence flag followed by their fields, so null options are sent
            // as a single 0.
            ParcelHelper.writeParcelable(data, options);
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
