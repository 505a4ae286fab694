package app.chart;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import auth.AuthHelper;
import app.webservice.WebServiceClient;
import requests.BaseRequest;

import com.torravio.dashboard.MainActivity;

import java.util.Locale;

final class PeriodActionListener implements View.OnClickListener {
    public final int mode;
    final Fragment owner;

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((DatePickerDialog) this.owner).parent.dismiss();
                return;
            default:
                // Opens the CSV export for the selected period in the browser
                Context activity = ((SalesFragment) this.owner).getActivity();
                StringBuilder stringBuilder = new StringBuilder();
                int i = WebServiceClient.retryCount;
                stringBuilder = stringBuilder.append(BaseRequest.apiUrl("download_csv.php")).append("?lg=");
                String str = "de";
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
                int i2 = 0;
                try {
                    i2 = defaultSharedPreferences.getInt("28c9", 0);
                } catch (Exception e) {
                }
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.append(i2).append("&b=").append(AuthHelper.getUserId(((SalesFragment) this.owner).getActivity())).append("&c=").append(((MainActivity) ((SalesFragment) this.owner).getActivity()).getBaseTime()).append("&d=").append(((MainActivity) ((SalesFragment) this.owner).getActivity()).getEndTime()).toString())));
                return;
        }
    }

    public PeriodActionListener(Fragment fragment, int i) {
        this.mode = i;
        this.owner = fragment;
    }
}
