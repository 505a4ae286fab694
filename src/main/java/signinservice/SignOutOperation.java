package signinservice;

import api.ApiClient;
import api.ApiConnection;
import api.ApiResult;

import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

final class SignOutOperation extends SignInApiOperation {
    SignOutOperation(ApiClient apiClient) {
        super(apiClient);
    }

    @Override
    protected final void l(ApiConnection connection) throws RemoteException {
        SignInServiceClient signInServiceClient = (SignInServiceClient) connection;
        ((SignInService) signInServiceClient.getService()).signOut(new SignOutOperationCallbacks(this), signInServiceClient.getOptions());
    }

    @Override
    protected final ApiResult c(Status status) {
        return status;
    }
}
