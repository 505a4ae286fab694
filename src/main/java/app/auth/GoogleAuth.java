package app.auth;

import app.client.ServiceApi;
import app.client.ServiceKey;

public final class GoogleAuth {
    public static final ServiceApi signInApi = new ServiceApi("Auth.GOOGLE_SIGN_IN_API", new GoogleClientBuilder(), new ServiceKey());
}
