// Stand-in for ConvenientBanner 2.1.x (com.bigkoo:convenientbanner): page click callback.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {

    void onItemClick(int position);
}
