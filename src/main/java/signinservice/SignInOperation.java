/*
 * One sign-in call to the remote sign-in service. It sends the connection's prepared options with
 * a callback object, which later completes this operation with the returned Status.
 */
package signinservice;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

final class SignInOperation extends SignInApiOperation {
    SignInOperation(GoogleApiClient apiClient) {
        super(apiClient);
    }

    @Override
    protected final void doExecute(Api.AnyClient connection) throws RemoteException {
        // The connection must be the SignInServiceClient for signInApi; any other client type
        // throws ClassCastException.
        SignInServiceClient signInServiceClient = (SignInServiceClient) connection;
        ((SignInService) signInServiceClient.getService()).signIn(new SignInOperationCallbacks(this), signInServiceClient.getOptions());
    }

    @Override
    protected final Result createFailedResult(Status status) {
        return status;
    }
}
