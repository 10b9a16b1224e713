/*
 * Lists selectable code accounts, showing a check icon and a highlighted title on the chosen row
 * plus a remaining-count subtitle.
 */
package com.aldatra.jilinmamatong.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.entity.SpecialCodeEntity;
import com.aldatra.jilinmamatong.tools.StringTool;

public class SpecialCodeSelectAdapter extends BaseQuickAdapter<SpecialCodeEntity, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted until another index is set; setSelectIndex does
     * not redraw, so the caller has to notify the adapter for the change to show.
     */
    public int selectIndex ;

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public SpecialCodeSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SpecialCodeEntity item) {
        TextView textView = helper.getView(R.id.tv_title);
        ImageView imageView = helper.getView(R.id.iv_status);

        // Both branches set the color and icon, so a reused row never keeps another row's
        // selection look.
        if (selectIndex == helper.getLayoutPosition()) {
            textView.setTextColor(getContext().getResources().getColor(R.color.purple_200));
            imageView.setImageResource(R.mipmap.icon_select2);
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.title_color));
            imageView.setImageResource(R.mipmap.icon_unselect2);
        }

        textView.setText(item.getAccountName());

        // Every type except JYQR0001 shows a remaining count: amountValid divided by 100 and
        // truncated, so "250" shows 2. An empty type or JYQR0001 leaves the subtitle blank.
        if (!StringTool.isEmpty(item.getQrcodeType()) && !item.getQrcodeType().equals("JYQR0001")) {
            // amountValid must hold a number, as Double.parseDouble throws NumberFormatException
            // otherwise.
            helper.setText(R.id.tv_subtitle,"剩余次数："+(int)(Double.parseDouble(item.getAmountValid())/100));
        } else {
            helper.setText(R.id.tv_subtitle, "");
        }
    }
}
