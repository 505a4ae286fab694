/*
 * GmsClient connection to the Play Services sign-in service. The constructor fixes the options
 * once: it copies the caller's options or starts from defaults, gives them a new log session id,
 * and adds every scope requested through the client settings. SignInOperation and SignOutOperation
 * send these built options with each call, on the service object that createServiceInterface
 * supplies.
 */
package signinservice;

import internal.SessionIds;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import java.util.Set;

public final class SignInServiceClient extends GmsClient {
    private final GoogleSignInOptions signInOptions;

    public SignInServiceClient(Context context, Looper looper, ClientSettings clientSettings, GoogleSignInOptions googleSignInOptions, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, 91, clientSettings, connectionCallbacks, connectionFailedListener);
        GoogleSignInOptions.Builder builder;
        if (googleSignInOptions != null) {
            builder = new GoogleSignInOptions.Builder(googleSignInOptions);
        } else {
            builder = new GoogleSignInOptions.Builder();
        }
        builder.setLogSessionId(SessionIds.create());
        // Scopes from the client settings are added on top of the scopes already present in the
        // given options.
        if (!clientSettings.getAllRequestedScopes().isEmpty()) {
            for (Scope scope : (Set<Scope>) clientSettings.getAllRequestedScopes()) {
                builder.requestScopes(scope);
            }
        }
        this.signInOptions = builder.build();
    }

    @Override
    protected final IInterface createServiceInterface(IBinder iBinder) {
        // A null binder gives no service interface.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.auth.api.signin.internal.ISignInService");
        // In the same process the binder already holds the service object and it is used directly;
        // otherwise calls go through a SignInServiceProxy over the binder.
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
        // This is the same minimum version GoogleSignInClient passes to
        // isGooglePlayServicesAvailable, so both checks agree.
        return 12451000;
    }

    @Override
    protected final String getServiceDescriptor() {
        // The descriptor must equal the one queried in createServiceInterface for the local lookup
        // to match.
        return "com.google.android.gms.auth.api.signin.internal.ISignInService";
    }

    @Override
    protected final String getStartServiceAction() {
        return "com.google.android.gms.auth.api.signin.service.START";
    }
}
