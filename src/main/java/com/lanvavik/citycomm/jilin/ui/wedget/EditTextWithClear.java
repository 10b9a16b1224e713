/*
 * Shows a clear icon at the right end of the field only while it has focus and holds text, and
 * empties the field when a tap ends on that icon. The field listens to its own focus and text
 * changes, and both paths call setClearIconVisible, which swaps only the right compound drawable.
 * hasFocus keeps the latest focus state, so text changed while unfocused leaves the icon hidden.
 * Setting another OnFocusChangeListener on the field replaces this one and stops the focus half of
 * the logic.
 */
package com.lanvavik.citycomm.jilin.ui.wedget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 带清除按钮的输入框：有焦点且有文字时右边显示清除图标，点它清空
 */
public class EditTextWithClear extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    private Drawable mClearDrawable;
    private boolean hasFocus;

    public EditTextWithClear(Context context) {
        this(context, null);
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 布局里给了 drawableRight 就用它，否则用系统的清除图标
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is square, 1.2 times the text size: a 40 px text size gives a 48 px icon.
        int size = (int) (getTextSize() * 1.2f);
        mClearDrawable.setBounds(0, 0, size, size);
        // setCompoundDrawables uses the drawable's existing bounds, which is why setBounds runs
        // first; the icon starts hidden.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checks the drawable currently shown rather than mClearDrawable, so taps count only while
        // the icon is visible.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // 抬起的位置落在清除图标上
            int right = getWidth() - getPaddingRight();
            // Example: width 500, right padding 20 and a 48 px icon accept x strictly between 432
            // and 480.
            boolean touchable = event.getX() > right - mClearDrawable.getBounds().width() && event.getX() < right;
            if (touchable) {
                // The event still goes on to super afterwards, so normal touch handling such as
                // cursor placement keeps working.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // The text check stops an empty field from showing the icon when it gains focus.
        setClearIconVisible(hasFocus && getText() != null && getText().length() > 0);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        Drawable[] drawables = getCompoundDrawables();
        // The other three drawables are passed back unchanged.
        setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            // s is the new text, so an edit that empties the field hides the icon at once.
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
