/*
 * Renders account transaction records as a title, a signed amount and a formatted timestamp.
 */
package com.aldatra.jilinmamatong.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.RecordEntity;
import com.aldatra.jilinmamatong.tools.StringTool;
import com.aldatra.jilinmamatong.tools.Utils;

public class RecordListAdapter extends BaseQuickAdapter<RecordEntity, BaseViewHolder> {


    public RecordListAdapter(int layoutResId) {
        super(layoutResId);
    }



    @Override
    protected void convert(BaseViewHolder helper, RecordEntity item) {

        // Only the code AccountRecharge counts as a top-up and gets a plus sign; every other code
        // is shown as a consumption with a minus sign.
        if (item.getTxncode().equals("AccountRecharge")) {
            helper.setText(R.id.tv_type_title,"账户充值");
            helper.setText(R.id.tv_type_amts,"+"+ Utils.convertPennyToYuan(item.getTxnamt()));
        } else {
            helper.setText(R.id.tv_type_title,"账户消费");
            helper.setText(R.id.tv_type_amts,"-"+ Utils.convertPennyToYuan(item.getTxnamt()));
        }

        // The raw time is expected in yyyyMMddHHmmss form and is reformatted with dashes and
        // colons for display.
        helper.setText(R.id.tv_type_time, StringTool.formatTimeStr(item.getTxndatetime(),"yyyyMMddHHmmss","yyyy-MM-dd HH:mm:ss"));
    }
}
