package signinservice;

import signin.SignInResult;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;

/**
 * The sign-in intents of the three implementations GoogleSignInClient chooses from, and the calls
 * that go to the sign-in service.
 */
public final class SignInHelper {
    // The sign-in screen of this app's own package, for devices without Play services.
    public static Intent createDefaultIntent(Context context, GoogleSignInOptions options) {
        return signInIntent("com.google.android.gms.auth.NO_IMPL", options).setPackage(context.getPackageName());
    }

    // The sign-in screen of the sign-in module.
    public static Intent createModuleIntent(Context context, GoogleSignInOptions options) {
        return signInIntent("com.google.android.gms.auth.APPAUTH_SIGN_IN", options).setPackage(context.getPackageName());
    }

    // The sign-in screen of Play services.
    public static Intent createPlayServicesIntent(Context context, GoogleSignInOptions options) {
        return signInIntent("com.google.android.gms.auth.GOOGLE_SIGN_IN", options).setPackage("com.google.android.gms");
    }

    private static Intent signInIntent(String action, GoogleSignInOptions options) {
        return new Intent(action).putExtra("googleSignInOptions", options);
    }

    /**
     * A stored account is the result at once; otherwise the sign-in service is asked.
     */
    public static PendingResult silentSignIn(GoogleApiClient apiClient, Context context, boolean moduleImplementation) {
        GoogleSignInAccount account = SignInManager.getInstance(context).getAccount();
        if (account != null) {
            return PendingResults.immediatePendingResult(new SignInResult(account, Status.RESULT_SUCCESS), apiClient);
        }
        return apiClient.enqueue(new SignInOperation(apiClient));
    }

    /**
     * Forgets the stored account, then has the service revoke the app's access.
     */
    public static PendingResult revokeAccess(GoogleApiClient apiClient, Context context, boolean moduleImplementation) {
        SignInManager.getInstance(context).signOut();
        return apiClient.execute(new SignOutOperation(apiClient));
    }
}
