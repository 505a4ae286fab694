/*
 * Process-wide holder of the signed-in Google account. It loads the saved default account from
 * Storage once, keeps it in memory, and on every change writes Storage before updating the cached
 * copy. All three instance methods are synchronized on the same object, so getAccount never runs
 * in the middle of signOut or setAccount.
 */
package signinservice;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;

public final class SignInManager {
    private static SignInManager instance;
    private Storage client;
    private GoogleSignInAccount account;

    private SignInManager(Context context) {
        this.client = Storage.getInstance(context);
        // This is null when nothing was saved, and getAccount then returns null until setAccount
        // runs.
        this.account = this.client.getSavedDefaultGoogleSignInAccount();
        this.client.getSavedDefaultGoogleSignInOptions();
    }

    public static SignInManager getInstance(Context context) {
        SignInManager signInManager;
        synchronized (SignInManager.class) {
            // Only the application context is kept, so the singleton does not hold a caller's
            // Activity alive.
            Context applicationContext = context.getApplicationContext();
            synchronized (SignInManager.class) {
                signInManager = instance;
                if (signInManager == null) {
                    signInManager = new SignInManager(applicationContext);
                    instance = signInManager;
                }
            }
        }
        return signInManager;
    }

    public final synchronized void signOut() {
        // The stored copy is cleared as well as the cached field, so the account also stays gone
        // for a later process.
        this.client.clear();
        this.account = null;
    }

    public final synchronized void setAccount(GoogleSignInOptions googleSignInOptions, GoogleSignInAccount googleSignInAccount) {
        this.client.saveDefaultGoogleSignInAccount(googleSignInAccount, googleSignInOptions);
        this.account = googleSignInAccount;
    }

    public final synchronized GoogleSignInAccount getAccount() {
        return this.account;
    }
}
