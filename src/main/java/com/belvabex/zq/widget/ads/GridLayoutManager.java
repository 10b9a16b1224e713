package com.belvabex.zq.widget.ads;

import android.content.Context;

/**
 * The recommendation grid's layout: a vertical grid of spanCount columns that doesn't scroll, since
 * the widget sizes itself to its rows.
 */
public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
