package app.webservice;

import broadcast.LocalBroadcastHelper;

import network.ErrorListener;

import android.content.Intent;

final class WebServiceErrorListener implements ErrorListener {
    final WebServiceTask task;

    WebServiceErrorListener(WebServiceTask task) {
        this.task = task;
    }

    @Override
    public final void onError() {
        // This broadcast carries no "responseHashMap" extra, so receivers of "5b3d" must handle
        // that extra being absent.
        LocalBroadcastHelper.getInstance(task.context).sendBroadcast(new Intent("5b3d"));
    }
}
