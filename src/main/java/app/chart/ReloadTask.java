/*
 * Loads the sales data when more than one result set is present, then posts RefreshTask to the UI
 * thread so the charts are redrawn.
 */
package app.chart;

final class ReloadTask implements Runnable {
    final SalesFragment owner;

    @Override
    public final void run() {
        if (this.owner.resultSets != null && this.owner.resultSets.length > 1) {
            // loadData runs on whichever thread runs this task. Only the view work is posted to
            // the UI thread.
            this.owner.loadData();
        }
        // Nothing is posted once the fragment has no activity.
        if (this.owner.getActivity() != null) {
            this.owner.getActivity().runOnUiThread(new RefreshTask(this));
        }
    }

    ReloadTask(SalesFragment salesFragment) {
        this.owner = salesFragment;
    }
}
