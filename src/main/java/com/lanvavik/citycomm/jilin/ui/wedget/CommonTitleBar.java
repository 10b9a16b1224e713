/*
 * Builds a title bar by inflating a fixed layout into itself and keeping references to its parts,
 * then offers setters that change text, visibility and click handling. Each setter acts on its
 * child view at once, and calling it again replaces the earlier value. The left text, back arrow
 * and right image are the only views whose visibility is changed here; all other visibility comes
 * from the layout.
 */
package com.lanvavik.citycomm.jilin.ui.wedget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;

/**
 * 通用标题栏：左边返回区（箭头 + 文字），中间标题，右边文字按钮或图片按钮。
 * 布局 layout_common_title 合并进本控件，所以页面里也能按 common_title_back / common_title_name /
 * tv_return_common 找到这些子控件（XBaseActivity.initTitleView）。
 */
public class CommonTitleBar extends RelativeLayout {

    private LinearLayout btn_back;
    private ImageView iv_back;
    private TextView tv_left;
    private TextView tv_name;
    private TextView tv_more;
    private ImageView iv_right;

    public CommonTitleBar(Context context) {
        // Both shorter constructors forward to the three-argument one, so inflation happens
        // whichever constructor is used.
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With this bar as parent and attachToRoot true, the layout's views become children of the
        // bar; the finds below search them, and an id missing from the layout leaves its field
        // null.
        LayoutInflater.from(context).inflate(R.layout.layout_common_title, this, true);
        btn_back = findViewById(R.id.common_title_back);
        iv_back = findViewById(R.id.iv_back);
        tv_left = findViewById(R.id.tv_return_common);
        tv_name = findViewById(R.id.common_title_name);
        tv_more = findViewById(R.id.tv_more);
        iv_right = findViewById(R.id.iv_right);
    }

    /**
     * 标题
     */
    public void setActName(String name) {
        tv_name.setText(name);
    }

    /**
     * 返回箭头旁的文字，如"返回"
     */
    public void setLeftTextview(String text) {
        // Made visible before the text is set, so a hidden label appears as soon as text is given.
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText(text);
    }

    /**
     * 不要返回箭头，左边只显示文字（一级页面传 ""）
     */
    public void setLeftNoDrawable(String text) {
        // GONE removes the arrow's space too, so the text moves to the left edge.
        iv_back.setVisibility(View.GONE);
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText(text);
    }

    /**
     * canClick 为 true 时点返回区关闭 activity
     */
    public void setCanClickDestory(final Activity activity, boolean canClick) {
        // The listener captures the activity; passing false removes any earlier listener instead
        // of leaving it in place.
        if (canClick) {
            btn_back.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        } else {
            btn_back.setOnClickListener(null);
        }
    }

    /**
     * 右边的图片按钮
     */
    public void setRightImg(int resId, OnClickListener listener) {
        // Shows the image, sets it and attaches the listener in one call; with a null listener the
        // image shows but clicking does nothing.
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(resId);
        iv_right.setOnClickListener(listener);
    }

    /**
     * These getters hand out child views so callers can change what the setters don't cover, such
     * as tv_more.
     */
    public TextView getTv_name() {
        return tv_name;
    }

    public LinearLayout getBtn_back() {
        return btn_back;
    }

    public TextView getTv_more() {
        return tv_more;
    }
}
