/*
 * Receives the holder, the clicked view and the dialog, so one handler can tell views apart by id.
 */
package com.lanvavik.citycomm.jilin.dialog;

import android.view.View;

/**
 * BaseDialog.Builder.addOnClickListener 登记的控件被点击时回调
 */
public interface OnViewClickListener {
    void onViewClick(ViewHolder viewHolder, View view, BaseDialog baseDialog);
}
