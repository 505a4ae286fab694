/*
 * Loader over a set of GoogleApiClient objects. Its background load waits on a semaphore, bounded
 * to five seconds, and returns null.
 */
package signinservice;

import androidx.loader.content.AsyncTaskLoader;

import com.google.android.gms.common.api.GoogleApiClient;

import android.content.Context;
import android.util.Log;

import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class SignInLoader extends AsyncTaskLoader {
    private Set apiClients;
    private Semaphore semaphore = new Semaphore(0);

    public SignInLoader(Context context, Set set) {
        super(context);
        this.apiClients = set;
    }

    @Override
    public final Void loadInBackground() {
        for (Object apiClient : this.apiClients) {
            Objects.requireNonNull((GoogleApiClient) apiClient);
            throw new UnsupportedOperationException();
        }
        try {
            // An interrupt ends the wait early. The interrupt flag is then set again so code
            // higher up on this thread can still see it.
            this.semaphore.tryAcquire(0, 5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Log.i("GACSignInLoader", "Unexpected InterruptedException", e);
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    protected final void onStartLoading() {
        // Permits left from an earlier load are dropped so each load starts with zero permits, and
        // the load is forced to run even if a result exists.
        this.semaphore.drainPermits();
        forceLoad();
    }
}
