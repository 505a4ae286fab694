/*
 * Overview request whose headers and form parameters are read from the task's context when Volley
 * asks for them, not when the request is built.
 */
package app.webservice;

import auth.AuthHelper;

import com.android.volley.Response;

import requests.BaseRequest;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torravio.dashboard.MainActivity;

import java.util.HashMap;
import java.util.Map;

final class WebServiceRequest extends BaseRequest {
    final WebServiceTask task;

    @Override
    public final Priority getPriority() {
        // Immediate priority lets the queue dispatch this request ahead of lower-priority requests
        // already waiting.
        return Priority.IMMEDIATE;
    }

    @Override
    public final Map getHeaders() {
        HashMap hashMap = new HashMap();
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.task.context);
        int appVersion = 0;
        // getInt throws if the value stored under this key has another type; in that case, as with
        // a missing key, the header is sent as "0".
        try {
            appVersion = defaultSharedPreferences.getInt("28c9", 0);
        } catch (Exception unused) {
        }
        hashMap.put("app_version", String.valueOf(appVersion));
        hashMap.put("account_id", AuthHelper.getUserId(this.task.context));
        return hashMap;
    }

    @Override
    protected final Map getParams() {
        // Each entry casts the task's context to MainActivity, so a task created with any other
        // Context fails here with ClassCastException. The times are sent as decimal strings and
        // the range flag as "true" or "false".
        HashMap hashMap = new HashMap();
        hashMap.put("previous_from_time", String.valueOf(((MainActivity) this.task.context).getStartTime()));
        hashMap.put("selected_from_time", String.valueOf(((MainActivity) this.task.context).getBaseTime()));
        hashMap.put("selected_to_time", String.valueOf(((MainActivity) this.task.context).getEndTime()));
        hashMap.put("is_one_day_selected", ((MainActivity) this.task.context).isShortRange() ? "true" : "false");
        return hashMap;
    }

    WebServiceRequest(WebServiceTask task, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(responseListener, errorListener);
        this.task = task;
    }
}
