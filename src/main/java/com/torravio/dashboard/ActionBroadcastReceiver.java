/*
 * Reacts to local broadcasts for three action strings, which MainActivity registers, by updating
 * whatever SalesFragment is currently in the activity's fragment container. Two of the actions
 * clear the fragment's data with an empty array. The third passes it the array carried in the
 * intent. In each handled case the fragment is then told to reload, and broadcasts that arrive
 * while another fragment, or none, is shown are dropped.
 */
package com.torravio.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import app.chart.SalesFragment;

import java.util.HashMap;

final class ActionBroadcastReceiver extends BroadcastReceiver {

    final MainActivity activity;

    ActionBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // The fragment is looked up on each broadcast rather than held, so the update reaches the
        // page shown at that moment.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        if(intent.getAction() != null) {
            switch (intent.getAction()) {
                case "b0aa":
                    if (fragment instanceof SalesFragment) {
                        ((SalesFragment) fragment).setResultSets(new HashMap[0][]);
                        ((SalesFragment) fragment).reloadData();
                    }
                    break;
                case "ddb0":
                    if (fragment instanceof SalesFragment) {
                        // A null extra leaves the previous result sets and display untouched; an
                        // extra of another type fails this cast with ClassCastException.
                        HashMap[][] extra = (HashMap[][]) intent.getSerializableExtra("responseHashMap");
                        if (extra != null) {
                            ((SalesFragment) fragment).setResultSets(extra);
                            ((SalesFragment) fragment).reloadData();
                        }
                    }
                    break;
                case "5b3d":
                    if (fragment instanceof SalesFragment) {
                        ((SalesFragment) fragment).setResultSets(new HashMap[0][]);
                        ((SalesFragment) fragment).reloadData();
                    }
                    break;
                default:
                    break;
            }
        }

    }

}
