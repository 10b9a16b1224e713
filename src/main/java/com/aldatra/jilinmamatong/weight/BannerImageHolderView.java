package com.aldatra.jilinmamatong.weight;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.home.BannerEntity;
import com.aldatra.jilinmamatong.tools.GlideTools;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * One home banner page (layout view_local_image): loads the banner picture into iv_adimage.
 */
public class BannerImageHolderView extends Holder<BannerEntity> {

    private final Context context;
    // Set by initView, which Holder's constructor calls; so no initializer here, it would
    // overwrite the view found there.
    private ImageView imageView;

    public BannerImageHolderView(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void initView(View itemView) {
        imageView = itemView.findViewById(R.id.iv_adimage);
    }

    @Override
    public void updateUI(BannerEntity data) {
        GlideTools.loadImage(context, data.getBannerpic(), imageView);
    }
}
