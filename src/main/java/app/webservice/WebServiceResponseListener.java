/*
 * Parses the overview response and re-broadcasts it locally. The action is chosen from the status
 * field, so receivers get success, lost authorization and every other outcome as separate actions.
 */
package app.webservice;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.Response;
import com.google.gson.Gson;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;

final class WebServiceResponseListener implements Response.Listener {
    final WebServiceTask task;

    WebServiceResponseListener(WebServiceTask task) {
        this.task = task;
    }

    @Override
    public final void onResponse(Object obj) {
        String str = (String) obj;
        StringBuilder sb = new StringBuilder();
        sb.append("RESPONSE : ");
        sb.append(str);
        Log.i("APP_WEB_SERVICE", sb.toString());
        // The body must be a JSON array of arrays of objects. The status comes from the first
        // object of the first inner array, so the body needs at least one of each.
        HashMap[][] maps = new Gson().fromJson(str, HashMap[][].class);
        // A missing status becomes the string "null". Like any value besides "ok" and
        // "unauthorized", it falls through to the last branch.
        String status = String.valueOf(maps[0][0].get("status"));
        if (status.equals("ok")) {
            Intent intent = new Intent("ddb0");
            // Every branch attaches the whole parsed array under "responseHashMap", so receivers
            // read the data the same way whatever the action.
            intent.putExtra("responseHashMap", maps);
            LocalBroadcastManager.getInstance(task.context).sendBroadcast(intent);
        } else if (status.equals("unauthorized")) {
            Intent intent2 = new Intent("b0aa");
            intent2.putExtra("responseHashMap", maps);
            LocalBroadcastManager.getInstance(task.context).sendBroadcast(intent2);
        } else {
            Intent intent3 = new Intent("5b3d");
            intent3.putExtra("responseHashMap", maps);
            LocalBroadcastManager.getInstance(task.context).sendBroadcast(intent3);
        }
    }
}
