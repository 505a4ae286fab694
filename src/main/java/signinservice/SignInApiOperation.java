package signinservice;

import api.ApiClient;

import app.auth.GoogleAuth;

/**
 * Binds each operation to GoogleAuth.signInApi.
 */
abstract class SignInApiOperation extends com.google.android.gms.common.api.internal.a_2 {
    public SignInApiOperation(ApiClient apiClient) {
        super(GoogleAuth.signInApi, apiClient);
    }
}
