/*
 * Shows two tabbed record lists in a ViewPager, each a RecordListFragment created with its tab
 * index, with a TabLayout linked to the pager for the headers. initView fills fragmentList before
 * attaching the adapter, because the adapter reads fragmentList for items and count and titles for
 * labels.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityRechargeRecordBinding;
import com.aldatra.jilinmamatong.fragment.RecordListFragment;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordActivity extends BaseActivity {

    private ActivityRechargeRecordBinding binding;
    private MyAdapter viewpageAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private String[] titles = {"充值记录", "消费记录"};

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RechargeRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityRechargeRecordBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        viewpageAdapter = new MyAdapter(getSupportFragmentManager());
        // Replaces the list built at field initialisation, so each initView call starts from an
        // empty list.
        fragmentList = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // The loop index doubles as the fragment's type: 0 for the first title and 1 for the
            // second.
            RecordListFragment fragment = RecordListFragment.newInstance(i);
            fragmentList.add(fragment);
        }
        binding.viewPage.setAdapter(viewpageAdapter);
        // The tab labels come from the adapter's getPageTitle once the pager is linked.
        binding.tabLayout.setupWithViewPager(binding.viewPage);
    }

    /**
     * Assumes fragmentList and titles have the same length; a position past the end of titles
     * would throw.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
