/*
 * Gives horizontal list items 8dp on each inner side and nothing on the outer edges of the list,
 * so neighbours end up 16dp apart.
 */
package com.belvabex.zq.widget.ads;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.belvabex.zq.proxy.WXDialogProxy;

//横向广告的间距
public class LinearItemDecoration extends RecyclerView.ItemDecoration {
    private int itemWidth;
    private int itemSpacing;

    public LinearItemDecoration(Context context) {

        itemWidth = WXDialogProxy.dp2px(context, 80.0F);
        itemSpacing = WXDialogProxy.dp2px(context, 8.0F);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // When the view is being removed, the adapter position can be RecyclerView.NO_POSITION
        // (-1), which falls through to the middle-item branch.
        int position = parent.getChildAdapterPosition(view);
        int size = parent.getAdapter().getItemCount();

        // A single-item list takes this branch and gets only a right gap.
        if (position == 0) {
            outRect.set(0, 0, itemSpacing, 0);
        } else if (position == (size - 1)) {
            outRect.set(itemSpacing, 0, 0, 0);
        } else {

            outRect.set(itemSpacing, 0, itemSpacing, 0);
        }
    }
}
