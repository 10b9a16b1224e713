/*
 * Binds one top-up record to its row: fixed type and status labels, the formatted time, the paid
 * amount and the balance after the top-up. The constructor only calls super, so the annotated
 * fields stay null until the binding assigns them, and that must happen before convert.
 */
package com.lanvavik.citycomm.jilin.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.recyclerview.ModelRecyclerAdapter;
import com.lanvavik.citycomm.jilin.base.recyclerview.RecyclerItemViewId;
import com.lanvavik.citycomm.jilin.bean.ConsumptionListdetailBean;
import com.lanvavik.citycomm.jilin.utils.DateTimeUtil;

/**
 * 交易记录"充值"页的一行：充值金额、时间、状态和充值后余额；控件由 RechargeQueryViewHolder_ViewBinding 绑定
 */
@RecyclerItemViewId(R.layout.adapter_recharge_query)
public class RechargeQueryViewHolder extends ModelRecyclerAdapter.ModelViewHolder<ConsumptionListdetailBean> {
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tv_txnaftamt)
    TextView tv_txnaftamt;
    @BindView(R.id.tv_payamt)
    TextView tv_payamt;

    public RechargeQueryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void convert(ConsumptionListdetailBean data, ModelRecyclerAdapter adapter, Context mContext, int position) {
        tv_type.setText("充值");
        tv_time.setText(DateTimeUtil.strToDateLong(data.getTxndatetime()));
        tv_state.setText("充值成功");
        // 充值记录显示实付金额 payamt，没有时显示 txnamt；金额和余额都是分，显示为元
        String amt = data.getPayamt() != null ? data.getPayamt() : data.getTxnamt();
        tv_payamt.setText(amt != null ? "¥" + Double.parseDouble(amt) / 100.00 : "");
        // The balance uses a yuan suffix instead of the ¥ prefix, so "1234" shows "12.34元".
        tv_txnaftamt.setText(data.getTxnaftamt() != null ? Double.parseDouble(data.getTxnaftamt()) / 100.00 + "元" : "");
    }
}
