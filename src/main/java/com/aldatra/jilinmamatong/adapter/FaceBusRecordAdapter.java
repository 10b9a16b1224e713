/*
 * Binds each bus ride record to a row with its transaction id, its formatted time and its amount.
 */
package com.aldatra.jilinmamatong.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.BusRecord;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;

public class FaceBusRecordAdapter extends BaseQuickAdapter<BusRecord, BaseViewHolder> {

    public FaceBusRecordAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BusRecord item) {
        helper.setText(R.id.tv_orderid, "订单：" + item.getTxnid());
        helper.setText(R.id.tv_time, StringTool.formatTimeStr(item.getTxndatetime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss"));
        // The raw amount goes through Utils.convertPenny before display rather than being shown as
        // stored.
        helper.setText(R.id.tv_money, Utils.convertPenny(item.getTxnamt()));
    }
}
