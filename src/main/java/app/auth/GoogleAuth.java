/*
 * Defines the Google sign-in API, built by GoogleClientBuilder and identified by its own client
 * key.
 */
package app.auth;

import com.google.android.gms.common.api.Api;

public final class GoogleAuth {
    public static final Api signInApi = new Api("Auth.GOOGLE_SIGN_IN_API", new GoogleClientBuilder(), new Api.ClientKey());
}
