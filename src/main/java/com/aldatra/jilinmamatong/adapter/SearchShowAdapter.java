/*
 * Shows each search result as a single line holding the message title; no other field of the
 * message is bound.
 */
package com.aldatra.jilinmamatong.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.CustomerMessage;

public class SearchShowAdapter extends BaseQuickAdapter<CustomerMessage, BaseViewHolder> {


    public SearchShowAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerMessage item) {
        helper.setText(R.id.tv_search_result,item.getTitle());
    }
}
