/*
 * RecyclerView holder that caches child views by id in a SparseArray, so repeated getView calls
 * for a found id skip findViewById.
 */
package com.lanvavik.citycomm.jilin.base;

import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views;

    public BaseViewHolder(View itemView) {
        super(itemView);
        this.views = new SparseArray();
    }

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails with ClassCastException
     * at the caller. An id that is not found is stored as null, so it is looked up again on the
     * next call.
     */
    public <T extends View> T getView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }

        return (T) view;
    }
    public View getRootView() {
        return this.itemView;
    }


}
