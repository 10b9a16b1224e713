/*
 * Binds recharge records into rows with a formatted time, the paid amount and the balance after
 * the transaction. Both amounts are converted from fen to yuan and shown without a currency sign.
 * Views are cached in a ViewHolder kept as the row's tag.
 */
package com.lanvavik.citycomm.jilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.bean.ConsumptionListdetailBean;
import com.lanvavik.citycomm.jilin.utils.DateTimeUtil;

import java.util.List;

public class AdapterRechargeList extends ArrayAdapter<ConsumptionListdetailBean>{

	private Context context;
	private ViewHolder mHolder;
	private List<ConsumptionListdetailBean> mlist;
	
	public AdapterRechargeList(Context context,  List mlists) {
		super(context, R.layout.adapter_rechargelist, mlists);
		this.context = context;
		this.mlist = mlists;
	}
	
	public View getView(int position, View view, ViewGroup group){
		mHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_rechargelist, null);
			mHolder = new ViewHolder();
			mHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			mHolder.tv_state = (TextView) view.findViewById(R.id.tv_state);
			mHolder.tv_txnaftamt = (TextView) view.findViewById(R.id.tv_txnaftamt);
			mHolder.tv_paychnl = (TextView) view.findViewById(R.id.tv_paychnl);
			mHolder.tv_payamt = (TextView) view.findViewById(R.id.tv_payamt);
			view.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) view.getTag();
		}
		//时间转换成 年月日
		String time = DateTimeUtil.strToDateLong(getItem(position).getTxndatetime());
		mHolder.tv_time.setText(time);
		// Clearing first means a row whose amounts are both null shows nothing instead of the
		// figure from a recycled row.
		mHolder.tv_payamt.setText("");
		// txnamt is written first and payamt afterwards into the same view. When both are present
		// payamt is what shows, and txnamt is visible only when payamt is null.
		if(getItem(position).getTxnamt()!=null){
			//金额 分转成元
			Double money = Double.parseDouble(getItem(position).getTxnamt())/100.00;
			// A value of "5000" becomes 50.0 and is shown as the bare text 50.0.
			mHolder.tv_payamt.setText(money + "");
		}
		if(getItem(position).getPayamt()!=null){
			//金额 分转成元
			Double money = Double.parseDouble(getItem(position).getPayamt())/100.00;
			mHolder.tv_payamt.setText(money + "");
		}
		// The post-transaction balance is cleared the same way before an optional fill.
		mHolder.tv_txnaftamt.setText("");
		if(getItem(position).getTxnaftamt()!=null){
			//金额 分转成元
			Double money = Double.parseDouble(getItem(position).getTxnaftamt())/100.00;
			mHolder.tv_txnaftamt.setText(money + "");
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
		private TextView tv_txnaftamt;
		private TextView tv_payamt;
		
	}
}
