/*
 * Caches the views of a dialog's content by id and links registered views to the dialog's click
 * callback. The constructor is private, so instances come only from create.
 */
package com.lanvavik.citycomm.jilin.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * BaseDialog 内容布局的控件缓存；addOnClickListener 的控件点击后交给弹窗的 OnViewClickListener
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final BaseDialog mDialog;

    private ViewHolder(View view, BaseDialog dialog) {
        this.mConvertView = view;
        this.mDialog = dialog;
    }

    public static ViewHolder create(View view, BaseDialog dialog) {
        return new ViewHolder(view, dialog);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // The id must name a TextView, or the cast in getView fails with ClassCastException.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }

    /**
     * The listener is read from the dialog when the click happens, not at registration, so a
     * callback set on the dialog later still applies. An id with no view is skipped without error.
     */
    public ViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnViewClickListener listener = mDialog.getOnViewClickListener();
                    if (listener != null) {
                        listener.onViewClick(ViewHolder.this, v, mDialog);
                    }
                }
            });
        }
        return this;
    }
}
