package app.webservice;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.Volley;

import android.content.Context;

final class WebServiceTask implements Runnable {
    final Context context;

    @Override
    public final void run() {
        // Tasks run one at a time in order, so the request of an earlier fetch that had not yet
        // run when fetchOverview() was called is cancelled here, before it is replaced.
        if (WebServiceClient.pendingRequest != null) {
            WebServiceClient.pendingRequest.cancel();
        }
        WebServiceClient.pendingRequest = new WebServiceRequest(this, new WebServiceResponseListener(this), new WebServiceErrorListener(this));
        WebServiceClient.pendingRequest.setRetryPolicy(new DefaultRetryPolicy(0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created lazily on the first run and then shared through a static field.
        // The executor has a single thread, so only one queue is ever created.
        if (WebServiceClient.requestQueue == null) {
            WebServiceClient.requestQueue = Volley.newRequestQueue(this.context);
        }
        WebServiceClient.requestQueue.add(WebServiceClient.pendingRequest);
    }

    WebServiceTask(Context context) {
        this.context = context;
    }
}
