/*
 * Implements every ViewPager page-change callback as a no-op, so a subclass can override just the
 * callbacks it needs.
 */
package com.lanvavik.citycomm.jilin.inteface;

import androidx.viewpager.widget.ViewPager;

public class OnPageChangeImpl implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }
    @Override
    public void onPageSelected(int i) {

    }
    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
