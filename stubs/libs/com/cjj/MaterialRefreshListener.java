// Stand-in for MaterialRefreshLayout (com.cjj): refresh callbacks; only onRefresh must be implemented.
package com.cjj;

public abstract class MaterialRefreshListener {

    /** Pulled down from the top (or autoRefresh): reload from the first page. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** Pulled up at the bottom while load-more is on: load the next page. */
    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    /** finishRefresh or finishRefreshLoadMore was called. */
    public void onfinish() {
    }
}
