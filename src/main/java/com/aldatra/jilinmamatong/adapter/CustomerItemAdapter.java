package com.aldatra.jilinmamatong.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.CustomerMessage;

/**
 * Help-centre question card in the two-column grid: title and answer text. The divider line is
 * shown only on the left column, so it separates the two cards of a row.
 */
public class CustomerItemAdapter extends BaseQuickAdapter<CustomerMessage, BaseViewHolder> {


    public CustomerItemAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerMessage item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setVisible(R.id.view_line, getItemPosition(item) % 2 == 0);
    }
}
