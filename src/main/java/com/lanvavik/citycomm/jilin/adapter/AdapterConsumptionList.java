/*
 * Binds consumption records into rows that show the transaction id, a fixed type label, a
 * formatted time and a yuan amount. Each row's views are cached in a ViewHolder kept as the view's
 * tag. Every field is rewritten on each bind, so a recycled row carries nothing over from the
 * record it showed before.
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

public class AdapterConsumptionList extends ArrayAdapter<ConsumptionListdetailBean>{

	private Context context;
	private ViewHolder mHolder;
	private List<ConsumptionListdetailBean> mlist;
	
	public AdapterConsumptionList(Context context, List mlists) {
		super(context, R.layout.adapter_consumptionlist, mlists);
		this.context = context;
		this.mlist = mlists;
	}
	
	public View getView(int position, View view, ViewGroup group){
		mHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_consumptionlist, null);
			mHolder = new ViewHolder();
			mHolder.tv_title = (TextView) view.findViewById(R.id.tv_title);
			mHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
			mHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			mHolder.tv_money = (TextView) view.findViewById(R.id.tv_money);
			view.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) view.getTag();
		}
		mHolder.tv_title.setText(getItem(position).getTxnid());

		// The type label is the same for every row and does not depend on any field of the bean.
		mHolder.tv_type.setText("消费");
		//时间转换成 年月日
		String time = DateTimeUtil.strToDateLong(getItem(position).getTxndatetime());
		mHolder.tv_time.setText(time);
		// A null amount clears the text rather than leaving the value from a recycled row.
		if(getItem(position).getTxnamt()!=null){
			//金额 分转成元
			Double money = Double.parseDouble(getItem(position).getTxnamt())/100.00;
			mHolder.tv_money.setText("¥" + money);
		}else {
			mHolder.tv_money.setText("");
		}
		return view;
	}
	
	private class ViewHolder{
		private TextView tv_title;
		private TextView tv_type;
		private TextView tv_money;
		private TextView tv_time;
	}
}
