/*
 * Hosts a ViewPager in which each page is one level of a cascading area picker, stored by level in
 * a SparseArray that is shared with AreaViewPagerAdapter. Each page setter replaces the view at a
 * level with a list, error, tip or loading view, then calls notifyDataSetChanged so the pager
 * rebuilds its pages. Row taps, page changes and error-page taps go out through three listeners
 * set by the setters. selectByName and getCheckedData reach into the AreaListAdapter of the list
 * pages to mark and read the selection.
 */
package com.belvabex.zq.widget.area;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvabex.zq.R;
import com.belvabex.zq.model.AreaModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkageLayout extends RelativeLayout {

    Context context;
    private ViewPager viewPager;
    OnPageRecyclerViewItemClickListener pageItemClickListener;
    OnLevelChangeListener levelChangeListener;
    OnErrorPageClickListener errorPageClickListener;

    public LinkageLayout(Context context) {
        this(context, null);
    }

    public LinkageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinkageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Maps each level to its page view. This is the same instance handed to the pager adapter, so
     * edits here are what the pager shows.
     */
    SparseArray<View> pageViews = new SparseArray<>();
    AreaViewPagerAdapter pagerAdapter;

    private void initViews(Context context) {
        this.context = context;
        View rootView = inflate(context, R.layout.mpweex_layout_linkage, this);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_main);

        pagerAdapter = new AreaViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Pages are indexed by level, so the selected page index is reported as the current
            // level.
            @Override
            public void onPageSelected(int position) {
                if (levelChangeListener != null) {
                    levelChangeListener.onLevelChanged(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds a vertical list page for the level. Its row listener checks pageItemClickListener at
     * tap time, so a listener set after the page was built still receives taps.
     */
    private void addListPage(int level, List<AreaModel> data) {
        if (pageViews.get(level) != null) {
            pageViews.remove(level);
        }
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setTag("recycler");
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        recyclerView.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        AreaListAdapter adapter = new AreaListAdapter(context, level);
        adapter.listener = new AreaListAdapter.OnItemSelectListener() {
            @Override
            public final void onItemSelected(int position, AreaModel wrapper) {
                if (pageItemClickListener != null) {
                    pageItemClickListener.onItemClick(position, wrapper);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setData(data);
        // Needed because setData only swaps the list without notifying.
        adapter.notifyDataSetChanged();
        pageViews.put(level, recyclerView);
        // The pager is notified only after the page is stored, so the rebuild includes it.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * level and errorCode are captured by the click handler, so tapping the error view reports
     * which level failed and with which code.
     */
    private void addErrorPage(final int level, final int errorCode) {
        if (pageViews.get(level) != null) {
            pageViews.remove(level);
        }
        // Inflated with no parent, so the returned view is the error layout itself and is not
        // attached to this layout; the pager attaches it later.
        View rootView = inflate(context, R.layout.mpweex_errorview_v, null);
        rootView.setTag("error");
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        rootView.setLayoutParams(params);
        rootView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (errorPageClickListener != null) {
                    errorPageClickListener.onErrorPageClick(level, errorCode);
                }
            }
        });

        pageViews.put(level, rootView);
        pagerAdapter.notifyDataSetChanged();

    }

    /**
     * Shows tip as centered text in place of any page at this level.
     */
    private void addTipPage(int level, String tip) {
        if (pageViews.get(level) != null) {
            pageViews.remove(level);
        }
        TextView loadingView = new TextView(context);
        loadingView.setTag("tip");
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        loadingView.setLayoutParams(params);
        loadingView.setGravity(Gravity.CENTER);
        loadingView.setText(tip);
        pageViews.put(level, loadingView);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * Notifies the pager only when a page was actually removed.
     */
    private void removePage(int level) {
        if (pageViews.get(level) != null) {
            pageViews.remove(level);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the progress layout at this level until another page setter replaces it.
     */
    public void setLoading(int level) {
        if (pageViews.get(level) != null) {
            pageViews.remove(level);
        }

        View rootView = inflate(context, R.layout.mpweex_progress_dialog, null);
        rootView.setTag("loading");
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        rootView.setLayoutParams(params);

        pageViews.put(level, rootView);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * The number of stored pages, not the highest level.
     */
    public int getPageCount() {
        return this.pagerAdapter.getCount();
    }

    /**
     * Loop the pages, get the adapter's checked data.
     */
    public Map<Integer, AreaModel> getCheckedData() {

        // Keyed by level. Pages that are not lists are skipped, and a list with nothing checked
        // maps to an empty AreaModel; for example, list pages at levels 0 and 1 plus a loading
        // page at level 2 give two entries.
        Map<Integer, AreaModel> map = new HashMap<>();
        for (int i = 0; i < this.pageViews.size(); i++) {
            View view = pageViews.valueAt(i);
            if (!(view instanceof RecyclerView)) {
                continue;
            }
            AreaListAdapter adapter = (AreaListAdapter) ((RecyclerView) view).getAdapter();
            if (adapter != null) {
                AreaModel wrapper = adapter.getCheckedItem();
                map.put(pageViews.keyAt(i), wrapper);
            }
        }
        return map;
    }

    /**
     * Negative levels become 0, and a level above the page count becomes the last index; with 3
     * pages, level 5 becomes 2. The switch is made without animation.
     */
    public void setCurrentLevel(int level) {
        if (level < 0) {
            level = 0;
        } else if (level > this.pagerAdapter.getCount()) {
            level = this.pagerAdapter.getCount() - 1;
        }
        viewPager.setCurrentItem(level, false);
    }

    /**
     * 根据名称选中某个值
     */
    public final int selectByName(int level, String name) {

        // Returns -1 when there is no page at the level, the page is not a list, or no name
        // matches. Otherwise it returns the code of the last matching entry.
        View view = pageViews.get(level);
        if (view == null) {
            return -1;
        }
        int code = -1;
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            AreaListAdapter adapter = (AreaListAdapter) recyclerView.getAdapter();
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (adapter != null) {
                Map<String, Integer> map = adapter.checkByName(name);
                Integer codeValue = map.get("code");
                Integer positionValue = map.get("position");
                if (codeValue != null) {
                    code = codeValue;
                }

                // Scrolls so the matched row is visible on the page.
                if (positionValue != null && layoutManager != null) {
                    layoutManager.scrollToPosition(positionValue);
                }
            }
        }
        return code;
    }

    /**
     * Receives taps from any list page; the position is the row index within that page's list.
     */
    public void setOnPageRecyclerViewItemClick(OnPageRecyclerViewItemClickListener listener) {
        pageItemClickListener = listener;
    }

    public void setOnLevelChangeListener(OnLevelChangeListener listener) {
        this.levelChangeListener = listener;
    }

    public void setOnErrorPageClickListener(OnErrorPageClickListener listener) {
        this.errorPageClickListener = listener;
    }

    public interface OnErrorPageClickListener {
        /**
         * errorCode is the value that was given when the error page was added for that level.
         */
        void onErrorPageClick(int level, int errorCode);
    }

    public interface OnLevelChangeListener {
        /**
         * currentLevel is the pager index of the newly selected page.
         */
        void onLevelChanged(int currentLevel);
    }

    public interface OnPageRecyclerViewItemClickListener {
        void onItemClick(int itemPositionInPage, AreaModel wrapper);
    }
}
