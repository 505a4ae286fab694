package signinservice;

import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

import common.ClientSettings;
import common.ServiceClient;

import internal.SessionIds;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.Set;

public final class SignInServiceClient extends ServiceClient {
    private final GoogleSignInOptions signInOptions;

    public SignInServiceClient(Context context, Looper looper, ClientSettings clientSettings, GoogleSignInOptions googleSignInOptions, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        super(context, looper, 91, clientSettings, connectionCallbacks, connectionFailedListener);
        // Rebuilds the options from the caller's options, or from defaults when none are given. A
        // new session id is added each time.
        com.google.android.gms.auth.api.signin.a_2 builder;
        if (googleSignInOptions != null) {
            builder = new com.google.android.gms.auth.api.signin.a_2(googleSignInOptions);
        } else {
            builder = new com.google.android.gms.auth.api.signin.a_2();
        }
        builder.g(SessionIds.create());
        // Adds every requested scope from the client settings to the options, on top of any scopes
        // already in the caller's options.
        if (!clientSettings.getRequestedScopes().isEmpty()) {
            for (Scope scope : (Set<Scope>) clientSettings.getRequestedScopes()) {
                builder.f(scope);
            }
        }
        this.signInOptions = builder.a();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives no interface. A same-process implementation is used directly.
        // Otherwise calls go through a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        if (queryLocalInterface instanceof SignInService) {
            return (SignInService) queryLocalInterface;
        }
        return new SignInServiceProxy(iBinder);
    }

    public final GoogleSignInOptions getOptions() {
        return this.signInOptions;
    }

    @Override
    public final int getMinApkVersion() {
        // The same minimum version that GoogleSignInClient checks before choosing implementation
        // 4.
        return 12451000;
    }

    @Override
    protected final String getServiceDescriptor() {
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }
}
