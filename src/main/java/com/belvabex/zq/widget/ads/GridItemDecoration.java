/*
 * A RecyclerView item decoration for grids of fixed-width items. It shares the leftover horizontal
 * space out as left and right offsets by column, so neighbouring items get equal gaps. It also
 * gives every row except the last a bottom gap of spacing. getItemOffsets reads the span count
 * from a GridLayoutManager or StaggeredGridLayoutManager, the item count from the adapter, and the
 * item width from the child's layout params. The last-row test applies only to GridLayoutManager.
 * The static helpers repeat parts of the same computation.
 */
package com.belvabex.zq.widget.ads;

import android.content.Context;
import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.View;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private Context context;

    public GridItemDecoration(Context context, int spacing) {

        this.spacing = spacing;
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        super.getItemOffsets(outRect, view, parent, state);

        int vertSpace = spacing;
        // Layout position, not adapter position, so the column follows the current layout pass.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams())
                .getViewLayoutPosition();

        //1. 获取列数spanCount
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spanCount = -1;
        if (manager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) manager).getSpanCount();
        } else if (manager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
        }

        //2. 获取item的数量itemCount
        int itemCount = parent.getAdapter().getItemCount();

        // 3. 计算左右间距
        //（父布局宽度 - 所有item宽度之和）/ 列数

        int width = view.getLayoutParams().width;
        // Example: parent 1000, item width 200, 4 columns gives spaceWidth 200, itemWidth 50 (the
        // offset each cell gets in total) and spac 66. The left/right offsets per column are 0/50,
        // 16/34, 32/18 and 48/2, so each gap between neighbours is 66. With one column, spac is 0
        // and the whole leftover goes to the right.
        final int spaceWidth = parent.getMeasuredWidth() - width * spanCount;
        final int itemWidth = spaceWidth / spanCount;
        final int spac = spanCount == 1 ? 0 : spaceWidth / (spanCount - 1);
        final int leftLen = position % spanCount * (spac - itemWidth);
        final int rightLen = itemWidth - leftLen;

        //4. 当前的item需不需要上下的space： 当前是否是最后一行
        boolean isLast = false;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {

            // Computes the row count as a ceiling division; totalLines briefly holds the
            // remainder. For example, 10 items in 4 columns gives 3 rows, so position 8 is in row
            // 3 and counts as last.
            int totalLines = itemCount % spanCount;

            if (totalLines == 0) {
                totalLines = itemCount / spanCount;
            } else {
                totalLines = itemCount / spanCount + 1;
            }

            int lineNumber = position / spanCount + 1;
            if (totalLines == lineNumber) {
                isLast = true;
            }
        }

        // The top offset is always 0, so the vertical gap comes only from the bottom offset of
        // rows above the last.
        outRect.set(leftLen, 0, rightLen, isLast ? 0 : vertSpace);
    }


    /**
     * 计算父布局宽度减去所有item宽度后剩余的宽度
     */
    private static int computeRemainingWidth(View view, RecyclerView parent, int spanCount) {

        // Gives the same leftover width as spaceWidth in getItemOffsets.
        int width = view.getLayoutParams().width;
        final int spaceWidth = parent.getMeasuredWidth() - width * spanCount;
        return spaceWidth;
    }


    /**
     * 计算是否为最后一行
     */
    private static boolean isLastRowItem(RecyclerView parent, int position, int spanCount, int itemCount) {

        // Returns false for any manager other than GridLayoutManager, so items in a staggered grid
        // always count as not last.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {

            int totalLines = itemCount % spanCount;

            if (totalLines == 0) {
                totalLines = itemCount / spanCount;
            } else {
                totalLines = itemCount / spanCount + 1;
            }

            int lineNumber = position / spanCount + 1;
            if (totalLines == lineNumber) {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取列数
     */
    private static int getSpanCount2(RecyclerView parent) {
        // 列数
        int spanCount = -1;
        // Returns -1 when the manager is neither grid type.
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager)
                    .getSpanCount();
        }
        return spanCount;
    }

}
