package app.chart;

import app.refresh.RefreshListener;
import app.webservice.WebServiceClient;

final class RefreshAfterLoad implements RefreshListener {
    final SalesFragment owner;

    @Override
    public final void onRefreshed() {
        this.owner.showAddButton();
        this.owner.hideAddButton();
        this.owner.hideSecondAddButton();
        this.owner.refreshLayout.setRefreshing(true);
        WebServiceClient.fetchOverview(this.owner.getActivity());
    }

    RefreshAfterLoad(SalesFragment salesFragment) {
        this.owner = salesFragment;
    }
}
