/*
 * Attaches a TextWatcher that rewrites an amount field inside onTextChanged. Each setText calls
 * the watcher again with the new text, and at most one rule is applied per pass.
 */
package com.lanvavik.citycomm.jilin.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入框：最多两位小数，以 "." 开头时补 "0"，整数部分不以多个 0 开头。
 */
public class EditextUtil {

    public static void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                // When there are more than two digits after the first dot, the text is cut at dot
                // index + 3, so "12.345" becomes "12.34" and the cursor moves to the end.
                if (text.contains(".") && text.length() - 1 - text.indexOf(".") > 2) {
                    text = text.substring(0, text.indexOf(".") + 3);
                    editText.setText(text);
                    editText.setSelection(text.length());
                    return;
                }
                if (text.startsWith(".")) {
                    text = "0" + text;
                    editText.setText(text);
                    // The cursor lands right after "0.", so "." becomes "0." and ".5" becomes
                    // "0.5".
                    editText.setSelection(2);
                    return;
                }
                // A leading 0 followed by anything other than a dot collapses the whole text to
                // "0", so "05" and "0123" both become "0".
                if (text.startsWith("0") && text.length() > 1 && text.charAt(1) != '.') {
                    editText.setText(text.substring(0, 1));
                    editText.setSelection(1);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
