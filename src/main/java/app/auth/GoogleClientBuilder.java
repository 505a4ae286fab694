/*
 * Builds the client for the sign-in API that GoogleAuth declares. The Play services API framework
 * calls buildClient on connect, and every argument is passed straight on to a SignInServiceClient.
 */
package app.auth;

import signinservice.SignInServiceClient;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class GoogleClientBuilder extends Api.AbstractClientBuilder {
    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallback, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The options object is cast to GoogleSignInOptions, so options of any other type fail
        // here with a ClassCastException.
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) obj;
        return new SignInServiceClient(context, looper, clientSettings, googleSignInOptions, connectionCallback, connectionFailedListener);
    }
}
