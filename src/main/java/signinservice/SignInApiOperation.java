/*
 * Base for sign-in service calls; binds each operation to GoogleAuth.signInApi on the given
 * client.
 */
package signinservice;

import app.auth.GoogleAuth;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.BaseImplementation;

abstract class SignInApiOperation extends BaseImplementation.ApiMethodImpl {
    public SignInApiOperation(GoogleApiClient apiClient) {
        super(GoogleAuth.signInApi, apiClient);
    }
}
