// Stand-in for MaterialRefreshLayout (com.cjj): pull-to-refresh / pull-to-load-more around one list, over FrameLayout.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Holds the list (its first child from the layout). When the list can't scroll further up, pulling
 * down moves it down; let go past the trigger distance and onRefresh runs while a spinner shows at
 * the top. With setLoadMore(true), pulling up at the bottom does the same for onRefreshLoadMore with
 * the spinner at the bottom. The spinner stays until finishRefresh / finishRefreshLoadMore.
 */
public class MaterialRefreshLayout extends FrameLayout {

    private static final float DRAG_RATE = 0.5f;

    private final ProgressBar mHeaderProgress;
    private final ProgressBar mFooterProgress;
    private final int mTouchSlop;
    private final int mTriggerDistance;
    private final int mMaxDrag;
    private MaterialRefreshListener mListener;
    private boolean mLoadMore;
    private boolean mRefreshing;
    private boolean mLoadingMore;
    private float mDownY;
    private boolean mDraggingDown;
    private boolean mDraggingUp;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * density);
        mMaxDrag = (int) (120 * density);
        int size = (int) (36 * density);
        int margin = (int) (8 * density);
        // The header here is a plain ProgressBar and the attrs are only passed to FrameLayout; the
        // library draws its own wave and circular progress header and reads their look from its
        // XML attributes, which this stub ignores.
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setVisibility(GONE);
        LayoutParams top = new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        top.topMargin = margin;
        addView(mHeaderProgress, top);
        mFooterProgress = new ProgressBar(context);
        mFooterProgress.setVisibility(GONE);
        LayoutParams bottom = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bottom.bottomMargin = margin;
        addView(mFooterProgress, bottom);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        mListener = listener;
    }

    /** Whether pulling up at the bottom loads more. */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    /** Shows the top spinner and calls onRefresh, as a pull down would. */
    public void autoRefresh() {
        startRefresh();
    }

    public void finishRefresh() {
        mRefreshing = false;
        mHeaderProgress.setVisibility(GONE);
        moveContent(0);
        if (mListener != null) {
            mListener.onfinish();
        }
    }

    public void finishRefreshLoadMore() {
        mLoadingMore = false;
        mFooterProgress.setVisibility(GONE);
        moveContent(0);
        if (mListener != null) {
            mListener.onfinish();
        }
    }

    /** The list: the first child that is not one of the spinners. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderProgress && child != mFooterProgress) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The spinners were added in the constructor, before the layout's list; keep them drawn on top.
        mHeaderProgress.bringToFront();
        mFooterProgress.bringToFront();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContent();
        if (content == null || mRefreshing || mLoadingMore) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDraggingDown = false;
                mDraggingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (dy > mTouchSlop && !content.canScrollVertically(-1)) {
                    mDraggingDown = true;
                    return true;
                }
                if (dy < -mTouchSlop && mLoadMore && !content.canScrollVertically(1)) {
                    mDraggingUp = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDraggingDown && !mDraggingUp) {
            return super.onTouchEvent(ev);
        }
        float drag = (ev.getY() - mDownY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (mDraggingDown) {
                    moveContent(Math.max(0, Math.min(drag, mMaxDrag)));
                } else {
                    moveContent(Math.min(0, Math.max(drag, -mMaxDrag)));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDraggingDown && drag >= mTriggerDistance) {
                    startRefresh();
                } else if (mDraggingUp && -drag >= mTriggerDistance) {
                    startLoadMore();
                } else {
                    moveContent(0);
                }
                mDraggingDown = false;
                mDraggingUp = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                moveContent(0);
                mDraggingDown = false;
                mDraggingUp = false;
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        mRefreshing = true;
        mHeaderProgress.setVisibility(VISIBLE);
        moveContent(mHeaderProgress.getLayoutParams().height + 2 * ((LayoutParams) mHeaderProgress.getLayoutParams()).topMargin);
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        mLoadingMore = true;
        mFooterProgress.setVisibility(VISIBLE);
        moveContent(-(mFooterProgress.getLayoutParams().height + 2 * ((LayoutParams) mFooterProgress.getLayoutParams()).bottomMargin));
        if (mListener != null) {
            mListener.onRefreshLoadMore(this);
        }
    }

    private void moveContent(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
    }
}
