/*
 * Pages a ViewPager over a SparseArray of views that the owner fills and replaces, using each view
 * itself as the page object. Positions serve as SparseArray keys, while the count is the number of
 * stored entries.
 */
package com.belvabex.zq.widget.area;

import androidx.viewpager.widget.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class AreaViewPagerAdapter extends PagerAdapter{
	/**
	 * Held by reference, so views the owner adds or replaces appear after notifyDataSetChanged.
	 */
	private SparseArray<View> views;

	public AreaViewPagerAdapter(SparseArray<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// When no view is stored under this position, nothing is added and null is returned as the
		// page object.
		View view = views.get(position);
		if (view!=null)
			container.addView(view);
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)object);
	}
	
	@Override
	public int getItemPosition(Object object) {
		/*
		 * 当调用 notifyDataChanged方法时,强制界面重新刷新所有的itemview,并且重新加载. 界面会闪动.缺点:非常耗费性能;
		 */
		return POSITION_NONE;
	}
	
	
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
