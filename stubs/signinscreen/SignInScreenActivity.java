// Stand-in for Google's sign-in screen, written for this project: Play services and its account
// picker cannot be had here. It answers the sign-in intent at once with the account named by the
// system properties dashboard.signin.id and dashboard.signin.email, or as cancelled when no id is
// named. The manifest declares it for the sign-in actions, as the library's own manifest would.
package signinscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;

public class SignInScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = System.getProperty("dashboard.signin.id", "");
        if (id.isEmpty()) {
            setResult(RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.CANCELED)));
        } else {
            // The library's own factory (id, id token, email, names, photo, expiry, obfuscated id, scopes).
            GoogleSignInAccount account = GoogleSignInAccount.zab(id, null, System.getProperty("dashboard.signin.email"), null, null, null, null,
                    System.currentTimeMillis() / 1000 + 3600, id, new HashSet<>());
            setResult(RESULT_OK, new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        }
        finish();
    }
}
