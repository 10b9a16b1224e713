/*
 * Binds messages into rows with their content, a date formatted by strToDateChinese, and a type
 * label chosen from the message type code. The ViewHolder cached in the row's tag spares the view
 * lookups when a row is reused.
 */
package com.lanvavik.citycomm.jilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.bean.MessageListdetailBean;
import com.lanvavik.citycomm.jilin.utils.DateTimeUtil;

import java.util.List;

public class AdapterMessageList extends ArrayAdapter<MessageListdetailBean>{

	private Context context;
	private ViewHolder mHolder;
	private List<MessageListdetailBean> mlist;
	
	public AdapterMessageList(Context context, List mlists) {
		super(context, R.layout.adapter_messagelist, mlists);
		this.context = context;
		this.mlist = mlists;
	}
	
	public View getView(int position, View view, ViewGroup group){
		mHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_messagelist, null);
			mHolder = new ViewHolder();
			mHolder.tv_constant = (TextView) view.findViewById(R.id.tv_constant);
			mHolder.tv_type = (TextView) view.findViewById(R.id.tv_type);
			mHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			view.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) view.getTag();
		}
		mHolder.tv_constant.setText(getItem(position).getMsgcontent());
		//时间转换成 年月日
		String time = DateTimeUtil.strToDateChinese(getItem(position).getTxndatetime());
		mHolder.tv_time.setText(time);
		// Type "0" gets the transaction-notice label and "1" the notice label. Everything else,
		// including null or an unknown code, falls through to the announcement label, so the label
		// is always rewritten.
		if("0".equals(getItem(position).getMsgtype())){
			mHolder.tv_type.setText("交易通知");
		}else if("1".equals(getItem(position).getMsgtype())){
				mHolder.tv_type.setText("通知");
		}else{
			mHolder.tv_type.setText("公告");
		}
		return view;
	}
	
	private class ViewHolder{
		private TextView tv_type;
		private TextView tv_constant;
		private TextView tv_time;
	}
}
