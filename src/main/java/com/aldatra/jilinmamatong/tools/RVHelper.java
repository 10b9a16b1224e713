/*
 * Gives a RecyclerView a LinearLayoutManager in the given direction, so a simple list needs one
 * call.
 */
package com.aldatra.jilinmamatong.tools;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 初始化
 */
public class RVHelper {

    /**
     * 线性列表，orientation 为 RecyclerView.VERTICAL(1) 或 HORIZONTAL(0)
     */
    public static void initRecyclerViewStyle(Context context, RecyclerView recyclerView, int orientation) {
        // false keeps items in natural order, with the first item at the top or left.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
    }
}
