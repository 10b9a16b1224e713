/*
 * Binds bus lines to rows showing the line name and an open-state badge. A line whose openflag is
 * "1" shows an "already opened" badge in yellow; every other value shows a green "open now" badge.
 */
package com.aldatra.jilinmamatong.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.BusLineEntity;

public class FaceBusLineAdapter extends BaseQuickAdapter<BusLineEntity, BaseViewHolder> {

    public FaceBusLineAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusLineEntity item) {
        TextView tv_type = helper.getView(R.id.tv_type);
        // Both branches set text, colour and background, so a recycled row never keeps the style
        // of its previous item.
        if (item.getOpenflag().equals("1")) {
            tv_type.setText("已经开通");
            tv_type.setTextColor(getContext().getResources().getColor(R.color.yellow_30));
            tv_type.setBackground(getContext().getResources().getDrawable(R.drawable.shape_27_yellow_trans));
        } else {
            tv_type.setText("立即开通");
            tv_type.setTextColor(getContext().getResources().getColor(R.color.purple_200));
            tv_type.setBackground(getContext().getResources().getDrawable(R.drawable.shape_27_trans_green));
        }
        helper.setText(R.id.tv_title, item.getLinename());
    }
}
