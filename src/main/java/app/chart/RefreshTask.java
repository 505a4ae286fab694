/*
 * UI-thread step that ReloadTask posts after a load. It rebuilds every chart and list on the sales
 * screen from the data already loaded, or resets them all when there is none.
 */
package app.chart;

final class RefreshTask implements Runnable {
    final ReloadTask owner;

    @Override
    public final void run() {
        // Skips the work if the fragment lost its activity or view while the load was running.
        if (this.owner.owner.getActivity() != null && this.owner.owner.getView() != null) {
            // One result set or fewer counts as no data, and every section is reset or cleared.
            if (this.owner.owner.resultSets == null || this.owner.owner.resultSets.length <= 1) {
                this.owner.owner.resetLineChart();
                this.owner.owner.resetTopItems();
                this.owner.owner.resetHorizontalBarChart();
                this.owner.owner.resetBarChart();
                this.owner.owner.resetPieChart();
                this.owner.owner.clearItemList();
            } else {
                this.owner.owner.showLineChart();
                this.owner.owner.showTaxTable();
                this.owner.owner.showHorizontalBarChart();
                this.owner.owner.showBarChart();
                this.owner.owner.showPieChart();
                this.owner.owner.showItemList();
            }
            // These run in both branches, after the sections are updated.
            this.owner.owner.showAddButton();
            this.owner.owner.hideAddButton();
            this.owner.owner.hideSecondAddButton();
        }
    }

    RefreshTask(ReloadTask reloadTask) {
        this.owner = reloadTask;
    }
}
