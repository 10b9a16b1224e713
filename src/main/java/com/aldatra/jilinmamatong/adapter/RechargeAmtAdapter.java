/*
 * Lays out recharge amount strings two per row and highlights one chosen position.
 * setSelectPosition only records the index, so the caller must refresh the adapter afterwards for
 * convert to repaint the highlight.
 */
package com.aldatra.jilinmamatong.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.tools.DisplayHelper;

public class RechargeAmtAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 matches no layout position, so nothing is highlighted until a position is set.
     */
    private int selectIndex = -1;

    public RechargeAmtAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectPosition(int position){
        selectIndex = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView infoText = helper.getView(R.id.tv_amt);
        LinearLayout layout_note =   helper.getView(R.id.layout_amt);
        LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams) layout_note.getLayoutParams();
        // Half of the screen width minus 48 dp; on a 1080-pixel screen where 48 dp is 144 pixels
        // this gives (1080 - 144) / 2 = 468 pixels per cell.
        layoutParams.width = (DisplayHelper.screenW() -  DisplayHelper.dip2px(48))/2;
        layout_note.setLayoutParams(layoutParams);
        if (helper.getLayoutPosition() == selectIndex) {
            layout_note.setBackgroundResource(R.drawable.green_back_5);
            infoText.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            layout_note.setBackgroundResource(R.drawable.gray_trans_8);
            infoText.setTextColor(getContext().getResources().getColor(R.color.title_color));
        }
        infoText.setText(item);
    }

}
