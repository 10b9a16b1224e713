/*
 * Shows a grid of photo paths in which an empty path stands for the add-photo slot and any other
 * path shows that image. setData keeps the list in photoList and hands the same list to the
 * adapter, so convert picks each cell's look purely from whether its string is empty.
 */
package com.aldatra.jilinmamatong.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.JieApplication;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.tools.GlideTools;
import com.aldatra.jilinmamatong.tools.StringTool;

import java.util.List;

public class PhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private List<String> photoList;

    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    private int selectMax = 4;

    public PhotoAdapter(int layoutResId) {
        super(layoutResId);
    }


    public void setData(List<String> photoList) {
        this.photoList = photoList;
        setNewData(photoList);
        notifyDataSetChanged();
    }

    /**
     * Compares the position with the list size, so it is true only for the position just past the
     * last photo.
     */
    private boolean isShowAddItem (int position) {
        int size = photoList.size() == 0 ? 0 : photoList.size();
        return position == size;
    }

    @Override
    protected  void convert(BaseViewHolder holder, String filePath) {
        if (StringTool.isEmpty(filePath)) {
            holder.setVisible(R.id.layout_add_photo,true);
            holder.setVisible(R.id.layout_show_image,false);
        } else {
            holder.setVisible(R.id.layout_add_photo,false);
            holder.setVisible(R.id.layout_show_image,true);
            GlideTools.loadImage(JieApplication.instance().getApplicationContext(), filePath,holder.getView(R.id.iv_photos));
        }
    }
}
