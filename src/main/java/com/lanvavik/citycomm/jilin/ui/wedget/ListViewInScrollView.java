/*
 * Measures a ListView tall enough for all its rows, so it can sit inside a ScrollView and leave
 * the scrolling to it.
 */
package com.lanvavik.citycomm.jilin.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在 ScrollView 里的 ListView：高度按全部行量出，由外面的 ScrollView 滚动
 */
public class ListViewInScrollView extends ListView {

    public ListViewInScrollView(Context context) {
        super(context);
    }

    public ListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewInScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST 加上最大尺寸（高两位是模式位，所以右移两位），ListView 会量出所有行的高度
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // The width spec passes through unchanged and only the height is replaced; every row is
        // measured on each pass, so long lists cost more to lay out.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
