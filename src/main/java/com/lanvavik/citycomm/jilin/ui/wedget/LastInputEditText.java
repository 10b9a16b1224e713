/*
 * Moves the cursor back to the end whenever the selection lands anywhere else, so the field never
 * keeps a selected range or a cursor in the middle.
 */
package com.lanvavik.citycomm.jilin.ui.wedget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 光标总在文字末尾的输入框（充值金额）
 */
public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context) {
        super(context);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 点在中间或 setText 之后都把光标移回末尾
        if (getText() != null && (selStart != getText().length() || selEnd != getText().length())) {
            // setSelection calls onSelectionChanged again with both ends at the length; the
            // condition is then false, so the call does not repeat.
            setSelection(getText().length());
        }
    }
}
