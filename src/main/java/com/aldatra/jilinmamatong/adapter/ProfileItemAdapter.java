/*
 * Fills each profile menu row with its title, a drawable resource as its icon and an optional
 * subtitle.
 */
package com.aldatra.jilinmamatong.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.ProfileItemEntity;
import com.aldatra.jilinmamatong.tools.StringTool;

import java.util.List;

public class ProfileItemAdapter extends BaseQuickAdapter<ProfileItemEntity, BaseViewHolder> {


    public ProfileItemAdapter(int layoutResId, @Nullable List<ProfileItemEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfileItemEntity item) {
        helper.setText(R.id.tv_profile_title,item.getTitle());
        // getImage supplies a resource id rather than a URL, so it is set directly on the view
        // without Glide.
        helper.setImageResource(R.id.iv_profile_head,item.getImage());
        // The subtitle is cleared when empty because rows are reused; otherwise a reused row would
        // keep the previous item's subtitle.
        if (!StringTool.isEmpty(item.getSubtitle())) {
            helper.setText(R.id.tv_profile_subtitle,item.getSubtitle());
        } else {
            helper.setText(R.id.tv_profile_subtitle,"");
        }
    }
}
