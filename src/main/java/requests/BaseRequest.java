package requests;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

/**
 * The overview request to the shop's web API: a POST whose body holds the subclass's params.
 */
public abstract class BaseRequest extends StringRequest {

    public BaseRequest(Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, apiUrl("overview.php"), listener, errorListener);
    }

    /**
     * The address of a page of the API. The base address is the system property dashboard.api.url,
     * https://dashboard.example/api/ when it is not set.
     */
    public static String apiUrl(String page) {
        return System.getProperty("dashboard.api.url", "https://dashboard.example/api/") + page;
    }
}
