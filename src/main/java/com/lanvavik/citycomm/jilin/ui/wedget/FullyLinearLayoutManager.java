package com.lanvavik.citycomm.jilin.ui.wedget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 竖向列表的 LayoutManager，RecyclerView 为 wrap_content（外面套 ScrollView）时按全部条目量高度。
 * recyclerview 的 LinearLayoutManager 已打开自动测量，wrap_content 时会量出所有条目，这里只固定方向。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }
}
