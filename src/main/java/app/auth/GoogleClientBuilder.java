package app.auth;

import app.client.ClientBuilder;
import app.client.ConnectionCallback;
import app.client.ConnectionFailedListener;
import app.client.ServiceClient;
import app.config.ClientConfig;
import app.signin.SignInServiceClient;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

final class GoogleClientBuilder extends ClientBuilder {
    @Override
    public final ServiceClient buildClient(Context context, Looper looper, ClientConfig clientConfig, Object obj, ConnectionCallback connectionCallback, ConnectionFailedListener connectionFailedListener) {
        GoogleSignInOptions googleSignInOptions = (GoogleSignInOptions) obj;
        return new SignInServiceClient(context, looper, clientConfig, googleSignInOptions, connectionCallback, connectionFailedListener);
    }
}
