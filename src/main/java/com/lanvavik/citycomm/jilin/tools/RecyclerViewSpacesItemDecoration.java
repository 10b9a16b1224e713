/*
 * Adds a fixed gap below every list item, in raw pixels.
 */
package com.lanvavik.citycomm.jilin.tools;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目之间的间距（px），加在每一项的下方
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public RecyclerViewSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only bottom is set, so the last item gets the gap too, and the top, left and right
        // offsets stay zero.
        outRect.bottom = space;
    }
}
