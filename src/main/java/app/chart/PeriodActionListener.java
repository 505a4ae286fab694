/*
 * Handles two kinds of click, chosen by mode: mode 0 closes the period dialog around a date page,
 * and any other mode opens a CSV export of the current range in a browser. The owner fragment must
 * match the mode, because each branch casts it to a different type.
 */
package app.chart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import auth.AuthHelper;
import requests.BaseRequest;

import com.torravio.dashboard.MainActivity;

import java.util.Locale;

final class PeriodActionListener implements View.OnClickListener {
    public final int mode;
    final Fragment owner;

    @Override
    public final void onClick(View view) {
        // Mode 0 needs a DatePickerDialog as owner. Any other mode needs a SalesFragment whose
        // activity is a MainActivity.
        switch (this.mode) {
            case 0:
                ((DatePickerDialog) this.owner).parent.dismiss();
                return;
            default:
                // Opens the CSV export for the selected period in the browser
                Context activity = ((SalesFragment) this.owner).getActivity();
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder = stringBuilder.append(BaseRequest.apiUrl("download_csv.php")).append("?lg=");
                String str = "de";
                // Languages are compared through new Locale(...).getLanguage(), so both sides use
                // the same normalised code. Any language other than de, fr or pt falls back to en.
                if (!Locale.getDefault().getLanguage().equals(new Locale(str).getLanguage())) {
                    str = "fr";
                    if (!Locale.getDefault().getLanguage().equals(new Locale(str).getLanguage())) {
                        str = "pt";
                        if (!Locale.getDefault().getLanguage().equals(new Locale(str).getLanguage())) {
                            str = "en";
                        }
                    }
                }
                stringBuilder = stringBuilder.append(str).append("&format=csv&a=");
                SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(((SalesFragment) this.owner).getActivity());
                int appVersion = 0;
                // getInt throws if the stored value under that key is not an int. The exception is
                // swallowed and 0 is sent instead.
                try {
                    appVersion = defaultSharedPreferences.getInt("28c9", 0);
                } catch (Exception e) {
                }
                // The query carries the int preference (a), the user id (b), and the activity's
                // base time (c) and end time (d), both in epoch milliseconds.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(stringBuilder.append(appVersion).append("&b=").append(AuthHelper.getUserId(activity)).append("&c=").append(((MainActivity) activity).getBaseTime()).append("&d=").append(((MainActivity) activity).getEndTime()).toString())));
                return;
        }
    }

    public PeriodActionListener(Fragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }
}
