/*
 * A LinearLayout that draws its own divider drawable between children, with a separate inset on
 * each side, and never hands the drawable to the parent class. The XML constructor reads the
 * divider, showDividers and dividerPadding attributes. setDividerDrawable caches the drawable's
 * intrinsic size. Before the normal measure, onMeasure reserves space by writing that size into
 * the top margin (vertical) or left margin (horizontal) of each child that should have a divider.
 * onDraw then paints the drawable into that gap, inset by the padding fields. Measure and draw
 * both ask shouldDrawDividerAt, so the reserved gap and the painted divider fall on the same
 * children.
 */
package com.belvabex.zq.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class WXDividerPaddingLinearLayout extends LinearLayout
{
    /**
     * These indexes must match the positions of the matching attributes in ATTRS, because the
     * TypedArray returns values in that order.
     */
    private static final int DIVIDER_INDEX = 0;
    private static final int SHOW_DIVIDERS_INDEX = 1;
    private static final int DIVIDER_PADDING_INDEX = 2;
    private static final int[] ATTRS = new int[]{
            android.R.attr.divider,
            android.R.attr.showDividers,
            android.R.attr.dividerPadding
    };

    private Drawable divider;

    /**
     * Divider insets in pixels. The XML constructor sets all four to dividerPadding. Only onDraw
     * reads them, so a setter's value shows at the next draw.
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;

    /**
     * Bit flags in LinearLayout's SHOW_DIVIDER_* format, but only the MIDDLE bit is tested. The
     * one-argument constructor defaults to MIDDLE; the XML constructor defaults to NONE when the
     * attribute is absent.
     */
    private int showDividers;
    /**
     * Cached intrinsic size of the divider: the height is the gap thickness in vertical mode and
     * the width in horizontal mode; both are 0 when there is no drawable.
     */
    private int dividerWidth;
    private int dividerHeight;

    public WXDividerPaddingLinearLayout(Context context)
    {
        // No drawable is set here, so nothing is drawn until setDividerDrawable is called.
        super(context);
        showDividers = SHOW_DIVIDER_MIDDLE;
    }

    public WXDividerPaddingLinearLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);

        // This goes through the override below, so the size cache and the willNotDraw flag are
        // updated too. A missing attribute gives null.
        setDividerDrawable(ta.getDrawable(DIVIDER_INDEX));

        int dividerPadding = ta.getDimensionPixelSize(DIVIDER_PADDING_INDEX, 0);
        paddingLeft = dividerPadding;
        paddingRight = dividerPadding;
        paddingTop = dividerPadding;
        paddingBottom = dividerPadding;

        showDividers = ta.getInteger(SHOW_DIVIDERS_INDEX, SHOW_DIVIDER_NONE);

        ta.recycle();
    }

    /**
     * Kept here rather than in LinearLayout, whose own divider is never set, so the margins and
     * onDraw follow the call.
     */
    @Override
    public void setShowDividers(int showDividers)
    {
        this.showDividers = showDividers;
        requestLayout();
    }

    @Override
    public void setDividerDrawable(Drawable divider)
    {
        // Passing the same instance again skips the relayout.
        if (divider == this.divider)
        {
            return;
        }
        this.divider = divider;
        if (divider != null)
        {
            dividerWidth = divider.getIntrinsicWidth();
            dividerHeight = divider.getIntrinsicHeight();
        } else
        {
            dividerWidth = 0;
            dividerHeight = 0;
        }
        // A ViewGroup with willNotDraw set skips onDraw, so drawing is turned on only while there
        // is a drawable to paint.
        setWillNotDraw(divider == null);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int index = indexOfChild(child);
            int orientation = getOrientation();

            LayoutParams params = (LayoutParams) child.getLayoutParams();

            // For a qualifying child, any topMargin or leftMargin the child had is replaced by the
            // divider size.
            if (shouldDrawDividerAt(index)) {
                if (orientation == VERTICAL) {
                    params.topMargin = dividerHeight;
                } else {
                    params.leftMargin = dividerWidth;
                }
            }
        }

        // The margins must be written before the parent measure runs, so that LinearLayout counts
        // the gap in child positions and in the total size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Performs the same margin assignment as onMeasure, without triggering a measure.
     */
    private void adjustMargins() {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int index = indexOfChild(child);
            int orientation = getOrientation();

            LayoutParams params = (LayoutParams) child.getLayoutParams();

            if (shouldDrawDividerAt(index)) {
                if (orientation == VERTICAL) {
                    params.topMargin = dividerHeight;
                } else {
                    params.leftMargin = dividerWidth;
                }
            }
        }
    }

    /**
     * Returns true only if the MIDDLE flag is set, the index is not 0, and some earlier child is
     * not GONE. For example, with children A (GONE), B and C, index 1 gives false because only A
     * precedes it, and index 2 gives true because B is visible. So no divider goes before the
     * first visible child.
     */
    private boolean shouldDrawDividerAt(int index) {
        if (index == 0 || index == getChildCount() || (showDividers & SHOW_DIVIDER_MIDDLE) == 0) {
            return false;
        }

        for (int i = index - 1; i >= 0; i--) {
            if (getChildAt(i).getVisibility() != View.GONE) {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (divider != null) {
            int orientation = getOrientation();
            if (orientation == VERTICAL) {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child != null && child.getVisibility() != View.GONE) {
                        if (shouldDrawDividerAt(i)) {
                            LayoutParams lp = (LayoutParams) child.getLayoutParams();
                            // The divider fills the margin reserved above the child. For example,
                            // a child whose top is 120 with a top margin of 2 gets a divider from
                            // 118 to 120. Horizontally it spans the width minus the layout padding
                            // and divider padding: with width 300 and insets of 16 on each side,
                            // it runs from 16 to 284.
                            int top = child.getTop() - lp.topMargin;
                            int left = getPaddingLeft() + paddingLeft;
                            int bottom = top + dividerHeight;
                            int right = getWidth() - getPaddingRight() - paddingRight;

                            divider.setBounds(left, top, right, bottom);
                            divider.draw(canvas);
                        }
                    }
                }
            } else {
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = getChildAt(i);
                    if (child != null && child.getVisibility() != View.GONE) {
                        if (shouldDrawDividerAt(i)) {
                            LayoutParams lp = (LayoutParams) child.getLayoutParams();
                            // Horizontal mirror of the vertical case: the divider occupies the
                            // reserved left margin and spans the height minus the top and bottom
                            // insets.
                            int left = child.getLeft() - lp.leftMargin;

                            int top = getPaddingTop() + paddingTop;
                            int right = left + dividerWidth;
                            int bottom = getHeight() - getPaddingBottom() - paddingBottom;

                            divider.setBounds(left, top, right, bottom);
                            divider.draw(canvas);
                        }
                    }
                }
            }
        }

        // Dividers are painted before the parent's onDraw. Children are drawn afterwards by
        // dispatchDraw, so they sit above any divider overlap.
        super.onDraw(canvas);
    }

    /**
     * Repeats the horizontal branch of onDraw: for each visible qualifying child it paints into
     * the left-margin gap. It expects divider to be non-null.
     */
    private void drawHorizontalDividers(Canvas canvas) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child != null && child.getVisibility() != View.GONE) {
                if (shouldDrawDividerAt(i)) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int left = child.getLeft() - lp.leftMargin;

                    int top = getPaddingTop() + paddingTop;
                    int right = left + dividerWidth;
                    int bottom = getHeight() - getPaddingBottom() - paddingBottom;

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }
    }

    /**
     * Paints one vertical strip starting at x = left, dividerWidth wide, spanning the inset
     * height.
     */
    private void drawHorizontalDivider(Canvas canvas, int left) {
        int top = getPaddingTop() + paddingTop;
        int right = left + dividerWidth;
        int bottom = getHeight() - getPaddingBottom() - paddingBottom;

        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
    }

    /**
     * Repeats the vertical branch of onDraw, painting each qualifying child's top-margin gap. It
     * expects divider to be non-null.
     */
    private void drawVerticalDividers(Canvas canvas) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);

            if (child != null && child.getVisibility() != View.GONE) {
                if (shouldDrawDividerAt(i)) {
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    int top = child.getTop() - lp.topMargin;
                    int left = getPaddingLeft() + paddingLeft;
                    int bottom = top + dividerHeight;
                    int right = getWidth() - getPaddingRight() - paddingRight;

                    divider.setBounds(left, top, right, bottom);
                    divider.draw(canvas);
                }
            }
        }
    }

    /**
     * Paints one horizontal strip starting at y = top, dividerHeight tall, spanning the inset
     * width.
     */
    private void drawVerticalDivider(Canvas canvas, int top) {
        int left = getPaddingLeft() + paddingLeft;
        int bottom = top + dividerHeight;
        int right = getWidth() - getPaddingRight() - paddingRight;

        divider.setBounds(left, top, right, bottom);
        divider.draw(canvas);
    }

    public void setDividerPaddingLeft(int left)
    {
        paddingLeft = left;
    }

    public void setDividerPaddingRight(int right)
    {
        paddingRight = right;
    }

    public void setDividerPaddingTop(int top)
    {
        paddingTop = top;
    }

    public void setDividerPaddingBottom(int bottom)
    {
        paddingBottom = bottom;
    }
}
