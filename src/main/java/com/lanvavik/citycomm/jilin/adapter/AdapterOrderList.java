/*
 * Binds payment orders into rows that show the order id, channel, state, order type, order time
 * and order amount. The state code decides whether the paid-amount block is visible and filled
 * from txnamt. The order amount shown in every row comes from ordamt. Each bind writes every view,
 * including clears and visibility changes, so a recycled row never keeps a field from the order it
 * showed before.
 */
package com.lanvavik.citycomm.jilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.bean.ConsumptionListdetailBean;
import com.lanvavik.citycomm.jilin.bean.PayResultBean;
import com.lanvavik.citycomm.jilin.utils.DateTimeUtil;

import java.util.List;

public class AdapterOrderList extends ArrayAdapter<PayResultBean>{

	private Context context;
	private ViewHolder mHolder;
	private List<ConsumptionListdetailBean> mlist;
	
	public AdapterOrderList(Context context, List mlists) {
		super(context, R.layout.adapter_orderlist, mlists);
		this.context = context;
		this.mlist = mlists;
	}
	
	public View getView(int position, View view, ViewGroup group){
		mHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_orderlist, null);
			mHolder = new ViewHolder();
			mHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			mHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
			mHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			mHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
			mHolder.tv_paychnl = (TextView) view.findViewById(R.id.tv_paychnl);
			mHolder.tv_state = (TextView) view.findViewById(R.id.tv_state);
			mHolder.tv_realmoney = (TextView) view.findViewById(R.id.tv_realmoney);
			mHolder.ll_realmoney = (LinearLayout) view.findViewById(R.id.ll_realmoney);
			view.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) view.getTag();
		}
		mHolder.tv_title.setText(getItem(position).getOrdid());

		// Channel codes "01", "02" and "03" each map to a label. Any other code clears the label.
		if("01".equals(getItem(position).getPaychnl())){
			mHolder.tv_paychnl.setText("支付宝");
		}else if("02".equals(getItem(position).getPaychnl())){
			mHolder.tv_paychnl.setText("微信");
		}else if("03".equals(getItem(position).getPaychnl())){
			mHolder.tv_paychnl.setText("微付充");
		}else{
			mHolder.tv_paychnl.setText(null);
		}

		// State "02" is the only one that shows the paid-amount block. "01" and "04" hide it under
		// their own labels, and any other code, null included, gets the failure label and hides it
		// too.
		if("02".equals(getItem(position).getOrdstate())){
			mHolder.tv_state.setText("交易成功");
			mHolder.ll_realmoney.setVisibility(View.VISIBLE);
			if(getItem(position).getTxnamt()!=null){
				//金额 分转成元
				Double money = Double.parseDouble(getItem(position).getTxnamt())/100.00;
				mHolder.tv_realmoney.setText("¥" + money);
			}else{
				mHolder.tv_realmoney.setText(null);
			}
		}else if("01".equals(getItem(position).getOrdstate())){
			mHolder.tv_state.setText("未支付");
			mHolder.ll_realmoney.setVisibility(View.GONE);
		}else if("04".equals(getItem(position).getOrdstate())){
			mHolder.tv_state.setText("已支付，系统处理中");
			mHolder.ll_realmoney.setVisibility(View.GONE);
		}else{
			mHolder.tv_state.setText("交易失败");
			mHolder.ll_realmoney.setVisibility(View.GONE);
		}
		// Order types "01" and "02" each pick a label. Other codes leave typestr null, which
		// clears the recycled text.
		String typestr = null;
		if("01".equals(getItem(position).getOrdtype())){
			typestr = "充值";
		}else if("02".equals(getItem(position).getOrdtype())){
			typestr = "消费";
		}
		mHolder.tv_type.setText(typestr);
		//时间转换成 年月日 时分秒
		String time = DateTimeUtil.strToDateLong(getItem(position).getOrdtxndate() + getItem(position).getOrdtxntime());
		mHolder.tv_time.setText(time);
		// ordamt is the listed order amount. It is separate from the txnamt shown for successful
		// orders, and both are fen strings divided by 100.
		if(getItem(position).getOrdamt()!=null){
			//金额 分转成元
			Double money = Double.parseDouble(getItem(position).getOrdamt())/100.00;
			mHolder.tv_money.setText("¥" + money);
		}else{
			mHolder.tv_money.setText(null);
		}
		return view;
	}
	
	private class ViewHolder{
		private TextView tv_title;
		private TextView tv_type;
		private TextView tv_paychnl;
		private TextView tv_money;
		private TextView tv_time;
		private TextView tv_state;
		private TextView tv_realmoney;
		private LinearLayout ll_realmoney;

	}
}
