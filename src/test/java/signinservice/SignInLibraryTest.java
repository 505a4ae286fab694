/*
 * Checks the sign-in library layer without the splash or dashboard: reading a result out of an
 * intent, the intent used when Play Services is absent, the stored account across a new manager,
 * and the binder calls. Service is a binder in this process that reads each call's callbacks and
 * options and answers at once through those callbacks, so a proxy call returns only after its
 * callback has run. The parcel test writes two result objects back to back and reads them in
 * order, so the first read must stop exactly at its object's end.
 */
package signinservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import org.robolectric.RuntimeEnvironment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.tasks.Task;

import internal.BinderStub;
import internal.ParcelHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import signin.GoogleSignIn;
import signin.GoogleSignInClient;

@RunWith(RobolectricTestRunner.class)
public class SignInLibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds an account that carries the id in two positions, a fixed email and an empty scope
     * set.
     */
    private static GoogleSignInAccount account(String id) {
        return GoogleSignInAccount.zab(id, null, "owner@shop.example", null, null, null, null, Long.MAX_VALUE / 1000, id, new HashSet<>());
    }

    /**
     * Returns the status code of a task that failed with ApiException, while a successful task
     * gets past getResult and fails the test. getResult also throws if the task is unfinished, and
     * wraps a failure of another type in RuntimeExecutionException; both escape as errors.
     */
    private static int failure(Task<GoogleSignInAccount> task) {
        try {
            task.getResult(ApiException.class);
            throw new AssertionError("no failure");
        } catch (ApiException e) {
            return e.getStatusCode();
        }
    }

    @Test
    public void resultFromIntentNeedsAnAccount() throws ApiException {
        // A null intent and an intent without extras both give INTERNAL_ERROR; a status alone is
        // passed on as the failure.
        assertEquals(CommonStatusCodes.INTERNAL_ERROR, failure(GoogleSignIn.getSignInResultFromIntent(null)));
        assertEquals(CommonStatusCodes.INTERNAL_ERROR, failure(GoogleSignIn.getSignInResultFromIntent(new Intent())));
        Intent cancelled = new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.CANCELED));
        assertEquals(CommonStatusCodes.CANCELED, failure(GoogleSignIn.getSignInResultFromIntent(cancelled)));
        // With an account present the result succeeds although the status says CANCELED, so the
        // account decides.
        Intent signedIn = new Intent().putExtra("googleSignInAccount", account("7")).putExtra("googleSignInStatus", new Status(CommonStatusCodes.CANCELED));
        assertEquals("7", GoogleSignIn.getSignInResultFromIntent(signedIn).getResult(ApiException.class).getId());
    }

    @Test
    public void withoutPlayServicesTheSignInIntentIsTheAppsOwnScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The client comes from an activity in a runtime without Play Services, and its intent is
        // the one the splash test also expects.
        Intent intent = GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent();
        assertEquals("com.google.android.gms.auth.NO_IMPL", intent.getAction());
        assertEquals(context.getPackageName(), intent.getPackage());
        // resolveActivity is non-null only if this app declares an activity for that action, so
        // the request stays inside the app.
        assertNotNull(context.getPackageManager().resolveActivity(intent, 0));
        // The options travel in the intent under googleSignInOptions for the screen that handles
        // it.
        assertTrue(intent.getParcelableExtra("googleSignInOptions") instanceof GoogleSignInOptions);
    }

    @Test
    public void theAccountIsStoredSilentlySignedInAndForgottenOnRevoke() throws Exception {
        SignInManager.getInstance(context).setAccount(GoogleSignInOptions.DEFAULT_SIGN_IN, account("42"));
        // A new manager, as in a new process, reads the stored account.
        Field instance = SignInManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertEquals("42", SignInManager.getInstance(context).getAccount().getId());
        GoogleSignInClient client = GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN);
        Task<GoogleSignInAccount> silent = client.silentSignIn();
        // getResult throws while the task is unfinished, so the main looper is idled first to let
        // the silent sign-in complete.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42", silent.getResult().getId());
        client.revokeAccess();
        // Revoking clears both the manager's account and the library Storage entry.
        assertNull(SignInManager.getInstance(context).getAccount());
        assertNull(Storage.getInstance(context).getSavedDefaultGoogleSignInAccount());
    }

    @Test
    public void resultParcelRoundTripSkipsUnknownFields() {
        Bundle data = new Bundle();
        data.putString("k", "v");
        Parcel parcel = Parcel.obtain();
        // A first object is written by hand: field 1 is 3, field 9 a string the reader does not
        // know, field 2 is 16. finishObjectHeader records the object's length, which lets the
        // reader skip field 9 and land at the end.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 3);
        SafeParcelWriter.writeString(parcel, 9, "added later", false);
        SafeParcelWriter.writeInt(parcel, 2, 16);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        // A second object follows directly, written by the class itself with status code 4.
        new SignInResultParcel(1, 4, data).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // Both reads share the parcel position: the first gives 16 from field 2 and must end at
        // its object's end, or the second would not find the object that gives 4.
        assertEquals(16, ((SignInResultParcel) SignInResultParcel.CREATOR.createFromParcel(parcel)).getStatusCode());
        assertEquals(4, ((SignInResultParcel) SignInResultParcel.CREATOR.createFromParcel(parcel)).getStatusCode());
        parcel.recycle();
    }

    /** A sign-in service in this process that answers each call through the callbacks it gets. */
    static final class Service extends BinderStub {
        Service() {
            super("com.google.android.gms.auth.api.signin.internal.ISignInService");
        }

        @Override
        protected boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
            IBinder callbacks = data.readStrongBinder();
            GoogleSignInOptions options = (GoogleSignInOptions) ParcelHelper.createParcelable(data, GoogleSignInOptions.CREATOR);
            Parcel call = Parcel.obtain();
            call.writeInterfaceToken("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
            ParcelHelper.writeParcelable(call, new Status(options.getScopes().size()));
            callbacks.transact(code == 101 ? 102 : 103, call, Parcel.obtain(), 0);
            // writeNoException lets the proxy read the reply as a normal return, and true marks
            // the transaction as handled.
            reply.writeNoException();
            return true;
        }
    }

    @Test
    public void theProxyReachesTheServiceAndTheCallbacksStubDispatchesItsCodes() throws RemoteException {
        List<String> calls = new ArrayList<>();
        // Both callbacks are overridden because the base class throws for onSignOutComplete, as
        // checked below.
        SignInCallbacksStub callbacks = new SignInCallbacksStub() {
            @Override
            public void onSignInComplete(Status status) {
                calls.add("in " + status.getStatusCode());
            }

            @Override
            public void onSignOutComplete(Status status) {
                calls.add("out " + status.getStatusCode());
            }
        };
        SignInService proxy = new SignInServiceProxy(new Service());
        proxy.signIn(callbacks, GoogleSignInOptions.DEFAULT_SIGN_IN);
        proxy.signOut(callbacks, GoogleSignInOptions.DEFAULT_SIGN_IN);
        // Calls into a local binder run on this thread, so both callbacks have run by now; 2 is
        // the scope count of DEFAULT_SIGN_IN as the service read it, and the order shows 102
        // reached onSignInComplete and 103 onSignOutComplete.
        assertEquals(List.of("in 2", "out 2"), calls);
        Parcel unknown = Parcel.obtain();
        unknown.writeInterfaceToken("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
        // A code the callbacks stub does not handle makes transact return false.
        assertFalse(callbacks.transact(7, unknown, Parcel.obtain(), 0));
        try {
            new SignInCallbacksStub().onSignOutComplete(Status.RESULT_SUCCESS);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }

    @Test
    public void serviceClientAddsASessionIdAndTheRequestedScopes() {
        Scope drive = new Scope("https://www.googleapis.com/auth/drive.file");
        // The settings ask for one extra scope; the connection callbacks and result listener do
        // nothing, since only the options are read.
        ClientSettings settings = new ClientSettings(null, Collections.singleton(drive), Collections.emptyMap(), 0, null, "p", "c", null);
        GoogleApiClient.ConnectionCallbacks connection = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        SignInServiceClient client = new SignInServiceClient(context, Looper.getMainLooper(), settings, GoogleSignInOptions.DEFAULT_SIGN_IN, connection, result -> { });
        GoogleSignInOptions options = client.getOptions();
        // The client's options gain a log session id and hold both the settings' scope and those
        // of DEFAULT_SIGN_IN.
        assertNotNull(options.getLogSessionId());
        assertTrue(options.getScopes().contains(drive));
        assertTrue(options.getScopes().containsAll(GoogleSignInOptions.DEFAULT_SIGN_IN.getScopes()));
        // Null options still give a client with options, and its session id differs from the first
        // client's, so the two do not share an id.
        SignInServiceClient other = new SignInServiceClient(context, Looper.getMainLooper(), settings, null, connection, result -> { });
        assertFalse(options.getLogSessionId().equals(other.getOptions().getLogSessionId()));
    }

    @Test
    public void hashCodesFoldInEachValueAndTheLoaderRefusesClients() {
        // 992 is the fixed result for true followed by null, so a change in how either value is
        // folded changes it.
        assertEquals(992, new HashCodeBuilder().append(true).append((Object) null).toHashCode());
        Set<Object> clients = Collections.singleton(GoogleSignIn.getClient(context, GoogleSignInOptions.DEFAULT_SIGN_IN).asGoogleApiClient());
        try {
            // Given a non-empty client set, the loader throws instead of loading.
            new SignInLoader(context, clients).loadInBackground();
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
