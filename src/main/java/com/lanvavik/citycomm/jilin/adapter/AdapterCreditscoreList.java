/*
 * Binds credit score records into rows with a category label, a formatted time, the score value
 * and the score after the change, each score followed by a points suffix. The row's views are
 * cached in a ViewHolder set as its tag, and every field is rebound on each call.
 */
package com.lanvavik.citycomm.jilin.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.bean.CreditscoreListdetailBean;
import com.lanvavik.citycomm.jilin.utils.DateTimeUtil;

import java.util.List;

public class AdapterCreditscoreList extends ArrayAdapter<CreditscoreListdetailBean>{

	private Context context;
	private ViewHolder mHolder;
	private List<CreditscoreListdetailBean> mlist;
	
	public AdapterCreditscoreList(Context context, List mlists) {
		super(context, R.layout.adapter_creditscorelist, mlists);
		this.context = context;
		this.mlist = mlists;
	}
	
	public View getView(int position, View view, ViewGroup group){		
		mHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_creditscorelist, null);
			mHolder = new ViewHolder();
			mHolder.tv_creditscoretype = (TextView) view.findViewById(R.id.tv_creditscoretype);
			mHolder.tv_time = (TextView) view.findViewById(R.id.tv_time);
			mHolder.tv_creditscore = (TextView) view.findViewById(R.id.tv_creditscore);
			mHolder.tv_tocreditscore = (TextView) view.findViewById(R.id.tv_tocreditscore);
			view.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) view.getTag();
		}
		// Category "0" gets the consumption score label and any other non-empty code gets the
		// non-consumption label. An empty or null code leaves title null, so setText clears
		// whatever a recycled row showed.
		String title = null;
		if(!TextUtils.isEmpty(getItem(position).getCreditscoretype())){
			if("0".equals(getItem(position).getCreditscoretype())){
				title = "消费信用分";
			}else{
				title = "非消费信用分";
			}
		}
		mHolder.tv_creditscoretype.setText(title);
		//时间转换成 年月日
		String time = DateTimeUtil.strToDateLong(getItem(position).getTxndatetime());
		mHolder.tv_time.setText(time);
		// Scores are appended as they are, so a value of 12 shows as "12 分".
		mHolder.tv_creditscore.setText(getItem(position).getCreditscorevalue() + " 分");
		mHolder.tv_tocreditscore.setText(getItem(position).getCreditscoreaftvalue() + " 分");
		return view;
	}
	
	private class ViewHolder{
		private TextView tv_title;
		private TextView tv_creditscoretype;
		private TextView tv_time;
		private TextView tv_creditscore;
		private TextView tv_befcreditscore;
		private TextView tv_tocreditscore;
	}
}
