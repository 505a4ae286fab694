/*
 * Turns any Volley failure of the overview request into a local broadcast, using the same action
 * the response listener sends for statuses other than "ok" and "unauthorized".
 */
package app.webservice;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.content.Intent;

final class WebServiceErrorListener implements Response.ErrorListener {
    final WebServiceTask task;

    WebServiceErrorListener(WebServiceTask task) {
        this.task = task;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        LocalBroadcastManager.getInstance(task.context).sendBroadcast(new Intent("5b3d"));
    }
}
