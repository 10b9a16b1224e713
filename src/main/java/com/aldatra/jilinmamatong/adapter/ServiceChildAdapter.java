/*
 * Draws one group's service buttons as grid cells with add and delete overlays. The parent adapter
 * calls setEditStatus with the edit flag and the group's title; outside edit mode both overlays
 * are hidden, and in edit mode the group titled 我的 shows delete while every other group shows add.
 */
package com.aldatra.jilinmamatong.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.ServiceGroup;
import com.aldatra.jilinmamatong.tools.DisplayHelper;
import com.aldatra.jilinmamatong.tools.GlideTools;
import com.aldatra.jilinmamatong.tools.StringTool;

public class ServiceChildAdapter extends BaseQuickAdapter<ServiceGroup.ButtonGroup, BaseViewHolder> {


    /**
     * Shared by every cell and changed only through setEditStatus, which also redraws all cells.
     */
    private boolean isEditStatus;

    private String groupTitle;

    public ServiceChildAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setEditStatus(boolean isEditStatus, String title) {
        this.isEditStatus = isEditStatus;
        this.groupTitle = title;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceGroup.ButtonGroup item) {

        FrameLayout layout_add = helper.getView(R.id.layout_add);
        FrameLayout layout_delete = helper.getView(R.id.layout_delete);

        if (isEditStatus) {
            if (!StringTool.isEmpty(groupTitle) && groupTitle.equals("我的")) {
                // INVISIBLE rather than GONE keeps the overlay's space, so the cell does not
                // change size when edit mode is toggled.
                layout_add.setVisibility(View.INVISIBLE);
                layout_delete.setVisibility(View.VISIBLE);
            } else {
                layout_add.setVisibility(View.VISIBLE);
                layout_delete.setVisibility(View.INVISIBLE);
            }
        } else {
            layout_add.setVisibility(View.INVISIBLE);
            layout_delete.setVisibility(View.INVISIBLE);
        }


        helper.setText(R.id.tv_child_service_name,item.getButtontitle());
        ImageView imageView = helper.getView(R.id.iv_child_image);
        LinearLayout layout_add_profile =   helper.getView(R.id.layout_child);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) layout_add_profile.getLayoutParams();
        // A quarter of the screen width minus 24 dp, matching the four-column grid; with 1080
        // pixels and 24 dp as 72 pixels each cell is (1080 - 72) / 4 = 252 pixels wide.
        layoutParams.width = (DisplayHelper.screenW() -  DisplayHelper.dip2px(24))/4;
        layout_add_profile.setLayoutParams(layoutParams);
        GlideTools.loadImage(getContext(),item.getButtonpic(),imageView);

    }
}
