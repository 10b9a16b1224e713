/*
 * Binds home-page buttons, giving each one a title and an image loaded by Glide with a default
 * icon. Each cell's width is fixed to one fifth of the screen width, less a small margin, whatever
 * the grid's span count.
 */
package com.aldatra.jilinmamatong.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.home.HomeButtonGroup;
import com.aldatra.jilinmamatong.tools.DisplayHelper;
import com.aldatra.jilinmamatong.tools.GlideTools;

public class HomeButtonAdapter extends BaseQuickAdapter<HomeButtonGroup, BaseViewHolder> {

    public HomeButtonAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeButtonGroup item) {
        LinearLayout layout_home_btn = helper.getView(R.id.layout_home_btn);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout_home_btn.getLayoutParams();
        // If screenW returns 1080 and dip2px(4f) returns 12, each cell is (1080 - 12) / 5 = 213 px
        // wide, using integer division.
        layoutParams.width = (DisplayHelper.screenW() - DisplayHelper.dip2px(4f)) / 5;
        layout_home_btn.setLayoutParams(layoutParams);
        helper.setText(R.id.tv_button_name, item.getButtontitle());
        ImageView iv_button_image = helper.getView(R.id.iv_button_image);
        GlideTools.loadImage(getContext(), item.getButtonpic(), iv_button_image, getContext().getDrawable(R.mipmap.icon_default));
    }
}
