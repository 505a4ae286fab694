/*
 * Swipe-to-refresh handler for the sales screen: it calls the fragment's button methods, turns the
 * spinner on and asks the web service for a new overview.
 */
package app.chart;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.webservice.WebServiceClient;

final class RefreshAfterLoad implements SwipeRefreshLayout.OnRefreshListener {
    final SalesFragment owner;

    @Override
    public final void onRefresh() {
        // Calls the same three button methods, in the same order, as RefreshTask does after a
        // load.
        this.owner.showAddButton();
        this.owner.hideAddButton();
        this.owner.hideSecondAddButton();
        this.owner.refreshLayout.setRefreshing(true);
        // Loading is started with the activity, which is null if the fragment has been detached.
        WebServiceClient.fetchOverview(this.owner.getActivity());
    }

    RefreshAfterLoad(SalesFragment salesFragment) {
        this.owner = salesFragment;
    }
}
