/*
 * Binds one consumption record to its row: a fixed type label, the transaction id, the line name
 * shown in the tv_state view, the formatted time and the amount converted from fen to yuan. The
 * views are found once in the constructor.
 */
package com.lanvavik.citycomm.jilin.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.recyclerview.ModelRecyclerAdapter;
import com.lanvavik.citycomm.jilin.base.recyclerview.RecyclerItemViewId;
import com.lanvavik.citycomm.jilin.bean.ConsumptionListdetailBean;
import com.lanvavik.citycomm.jilin.utils.DateTimeUtil;

/**
 * 交易记录"消费"页的一行：交易号、消费金额、线路和时间
 */
@RecyclerItemViewId(R.layout.adapter_consumption_query)
public class ConsumptionQueryViewHolder extends ModelRecyclerAdapter.ModelViewHolder<ConsumptionListdetailBean> {
    TextView tv_type;
    TextView tv_txnamt;
    TextView tv_txnid;
    TextView tv_state;
    TextView tv_time;

    public ConsumptionQueryViewHolder(View itemView) {
        super(itemView);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        tv_txnamt = (TextView) itemView.findViewById(R.id.tv_txnamt);
        tv_txnid = (TextView) itemView.findViewById(R.id.tv_txnid);
        tv_state = (TextView) itemView.findViewById(R.id.tv_state);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
    }

    @Override
    public void convert(ConsumptionListdetailBean data, ModelRecyclerAdapter adapter, Context mContext, int position) {
        tv_type.setText("消费");
        tv_txnid.setText(data.getTxnid());
        // 乘车消费显示线路名称
        tv_state.setText(data.getLinename() != null ? data.getLinename() : "");
        // The raw txndatetime string goes through DateTimeUtil.strToDateLong before display.
        tv_time.setText(DateTimeUtil.strToDateLong(data.getTxndatetime()));
        // 金额是分，显示为元，如 "200" 显示 "¥2.0"
        tv_txnamt.setText(data.getTxnamt() != null ? "¥" + Double.parseDouble(data.getTxnamt()) / 100.00 : "");
    }
}
