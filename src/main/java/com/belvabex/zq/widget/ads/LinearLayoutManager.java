package com.belvabex.zq.widget.ads;

import android.content.Context;

/**
 * The recommendation row's layout: one horizontally scrolling row.
 */
public class LinearLayoutManager extends androidx.recyclerview.widget.LinearLayoutManager {
    public LinearLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }
}
