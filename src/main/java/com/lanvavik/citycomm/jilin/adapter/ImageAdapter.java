/*
 * Feeds image resource ids to a list-style view as a practically endless sequence. The count is
 * Integer.MAX_VALUE, and every position maps back into the id list by modulo, so the images repeat
 * in order.
 */
package com.lanvavik.citycomm.jilin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvavik.citycomm.jilin.R;

import java.util.List;

public class ImageAdapter  extends BaseAdapter{
	private Context mContext;
	private List<Integer> mdata;
	public  ImageAdapter(Context mContext,List<Integer> mdata) {
		this.mContext=mContext;
		this.mdata=mdata;
	}

	class ViewHolder{
		ImageView mImg=null;
	}
	@Override
	public int getCount() {
		// Reporting the largest int lets scrolling continue without ever reaching an end of the
		// data.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// With three ids, position 7 maps to 7 % 3 = 1, the second id. An empty list makes the
		// modulo divide by zero and throw ArithmeticException.
		return mdata.get(position%mdata.size());
	}

	@Override
	public long getItemId(int position) {
		return position%mdata.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder=null;
		if(convertView==null){
			holder=new ViewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.image_item, null);
			holder.mImg=(ImageView) convertView.findViewById(R.id.imgv);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// This uses the same modulo mapping as getItem, so the image shown matches the item at
		// that position.
		holder.mImg.setImageResource(mdata.get(position%mdata.size()));

		return convertView;
	}

}
