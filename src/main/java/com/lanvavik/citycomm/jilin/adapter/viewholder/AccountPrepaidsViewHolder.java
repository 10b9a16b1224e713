/*
 * Binds one preset top-up amount to its row. The balance gets a yuan suffix, so "50" shows "50元",
 * and the check flag picks between a yellow-bordered style and a gray-bordered style. The row
 * views are found once in the constructor and reused on every bind.
 */
package com.lanvavik.citycomm.jilin.adapter.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.recyclerview.ModelRecyclerAdapter;
import com.lanvavik.citycomm.jilin.base.recyclerview.RecyclerItemViewId;
import com.lanvavik.citycomm.jilin.bean.AccountPrepaidsCheck;

/**
 * 充值页的一个预设金额（20/50/100/200 元）；选中的一项用黄色边框和文字
 */
@RecyclerItemViewId(R.layout.adapter_account_prepaids)
public class AccountPrepaidsViewHolder extends ModelRecyclerAdapter.ModelViewHolder<AccountPrepaidsCheck> {
    LinearLayout ll_item;
    TextView tv_money;

    public AccountPrepaidsViewHolder(View itemView) {
        super(itemView);
        ll_item = (LinearLayout) itemView.findViewById(R.id.ll_item);
        tv_money = (TextView) itemView.findViewById(R.id.tv_money);
    }

    @Override
    public void convert(AccountPrepaidsCheck data, ModelRecyclerAdapter adapter, Context mContext, int position) {
        tv_money.setText(data.getBalance() + "元");
        // Both branches set the background and the text color, so a recycled row that was selected
        // before is reset when it shows an unselected amount.
        if (data.ischeck()) {
            ll_item.setBackground(mContext.getResources().getDrawable(R.drawable.bk_yello_bj_white5dp));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.yellow2));
        } else {
            ll_item.setBackground(mContext.getResources().getDrawable(R.drawable.bk_gray_bj_white5dp));
            tv_money.setTextColor(mContext.getResources().getColor(R.color.title_color));
        }
    }
}
