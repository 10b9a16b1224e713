/*
 * Binds each home picture entry to an image cell: the cell's height is forced to 88 dp, the image
 * is stretched to fill it, and the picture is loaded with rounded corners through GlideTools.
 */
package com.aldatra.jilinmamatong.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.home.HomePicEntity;
import com.aldatra.jilinmamatong.tools.DisplayHelper;
import com.aldatra.jilinmamatong.tools.GlideTools;

public class HomePicAdapter extends BaseQuickAdapter<HomePicEntity, BaseViewHolder> {


    public HomePicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomePicEntity item) {
        ImageView holderImage = helper.getView(R.id.iv_adimage);
        // The cast requires the image's parent to be a LinearLayout, and the height is set again
        // on every bind because view holders are reused across items.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holderImage.getLayoutParams();
        layoutParams.height = DisplayHelper.dip2px(88);
        holderImage.setScaleType(ImageView.ScaleType.FIT_XY);
        holderImage.setLayoutParams(layoutParams);
        GlideTools.loadImageWithRadiusAndroid(getContext(),item.getPic(),holderImage, 10);
    }
}
