/*
 * Fills each row of a bank list with the bank's name, its logo taken from a drawable resource id,
 * and a radio button that mirrors the bean's check flag. getView reuses a recycled row through the
 * ViewHolder stored as its tag, so the child views are looked up only when a row is first
 * inflated.
 */
package com.lanvavik.citycomm.jilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.bean.AccountBankBean;

import java.util.List;

public class AdapterBankcardpay extends ArrayAdapter<AccountBankBean>{

	private Context context;
	private ViewHolder mHolder;
	public AdapterBankcardpay(Context context, List list) {
		super(context, R.layout.adapter_bank_card, list);
		this.context = context;
	}
	
	public View getView(int position, View view, ViewGroup group){
		mHolder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.adapter_bank_card, null);
			mHolder = new ViewHolder();
			mHolder.imageView_bank=(ImageView) view.findViewById(R.id.bank_logo);
			mHolder.bank_name=(TextView) view.findViewById(R.id.bank_name);
			mHolder.rb=(RadioButton) view.findViewById(R.id.rb);
			view.setTag(mHolder);
		}else {
			mHolder = (ViewHolder) view.getTag();
		}
		//控件赋值
		mHolder.bank_name.setText(getItem(position).getBank_name());
		// getBank_image must return a valid drawable resource id, which is resolved through the
		// context's resources on every bind.
		mHolder.imageView_bank.setImageDrawable(context.getResources().getDrawable(getItem(position).getBank_image()));
		// Both branches set the button because a recycled row keeps the checked state of whatever
		// item it showed before.
		if(getItem(position).getIscheck()){
			mHolder.rb.setChecked(true);
		}else{
			mHolder.rb.setChecked(false);
		}
		return view;
	}
	
	private class ViewHolder{
		private TextView bank_name;
		private ImageView imageView_bank;
		private RadioButton rb;
		
	}
}
