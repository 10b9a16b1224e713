/*
 * Callback that receives the dialog's ViewHolder, so the caller can fill views by id.
 */
package com.lanvavik.citycomm.jilin.dialog;

/**
 * BaseDialog 的布局创建后回调，调用方在这里设置控件
 */
public interface OnBindViewListener {
    void bindView(ViewHolder viewHolder);
}
