/*
 * Starts overview fetches off the caller's thread. Each call cancels the previous request if one
 * exists and queues a WebServiceTask on one shared single-thread executor, which builds the
 * request and adds it to the static Volley queue.
 */
package app.webservice;

import com.android.volley.RequestQueue;

import requests.BaseRequest;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class WebServiceClient {
    static RequestQueue requestQueue;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    static BaseRequest pendingRequest;

    public static void fetchOverview(Context context) {
        Log.i("APP_WEB_SERVICE", "GET - Overview");
        // A task always sets pendingRequest before it creates the queue, so whenever the queue
        // exists pendingRequest is non-null here.
        if (requestQueue != null) {
            pendingRequest.cancel();
        }
        executor.execute(new WebServiceTask(context));
    }
}
