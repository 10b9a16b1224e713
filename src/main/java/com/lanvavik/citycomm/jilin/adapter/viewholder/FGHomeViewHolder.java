/*
 * Renders one home-screen list entry from a TxnDetailQueryBean and sends taps on it to a detail
 * screen. The adapter calls convert for each bound position. convert picks the background image,
 * title, time and value text by the bean's record type, and stores the bean, context and position
 * in fields. The click listener set on ll_bg reads the stored bean when tapped, so after the
 * holder is rebound it acts on the newest item. A tap opens the detail screen only when CommonUtil
 * reports a user id; otherwise a toast is shown and the login screen opens instead.
 */
package com.lanvavik.citycomm.jilin.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.recyclerview.ModelRecyclerAdapter;
import com.lanvavik.citycomm.jilin.base.recyclerview.RecyclerItemViewId;
import com.lanvavik.citycomm.jilin.bean.TxnDetailQueryBean;
import com.lanvavik.citycomm.jilin.global.Constants;
import com.lanvavik.citycomm.jilin.ui.activity.account.TransactionRecordActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.activity.querydetailed.CreditscoreActivity;
import com.lanvavik.citycomm.jilin.utils.CommonUtil;
import com.lanvavik.citycomm.jilin.utils.DateTimeUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;

@RecyclerItemViewId(R.layout.adapter_home)
public class FGHomeViewHolder extends ModelRecyclerAdapter.ModelViewHolder<TxnDetailQueryBean> {
    /**
     * These three fields are overwritten on every convert call, and the click listener reads mdata
     * and context from here rather than from the parameters.
     */
    public int position;
    public TxnDetailQueryBean mdata;
    public Context context;
    @BindView(R.id.ll_bg)
    RelativeLayout ll_bg;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_constant)
    TextView tv_constant;
    @BindView(R.id.image_bg)
    ImageView image_bg;

    public FGHomeViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void convert(final TxnDetailQueryBean data, ModelRecyclerAdapter adapter, final Context context, int position) {
        this.position = position;
        this.mdata = data;
        this.context = context;
        // A consumption row shows txnamt divided by 100 as a double, so "1250" gives "12.5元" and
        // "100" gives "1.0元". An empty or null amount shows "- -元".
        if ("00".equals(data.getRecordtype())) {//交易记录 消费
            DateTimeUtil.strToDateLong(data.getTxndatetime());
            String time = DateTimeUtil.strToDateChinese(data.getTxndatetime());
            String money = "";
            if (!TextUtils.isEmpty(data.getTxnamt())) {
                money = money + Double.parseDouble(data.getTxnamt()) / 100;
            } else {
                money = "- -";
            }
            image_bg.setImageResource(R.mipmap.home_list_bg_consume);
            tv_title.setText("您最近的一笔消费");
            tv_time.setText(time);
            // The font is looked up again on each bind and is applied only to the value text.
            Typeface typeface = ResourcesCompat.getFont(context, R.font.youth);
            tv_constant.setTypeface(typeface);
            tv_constant.setText(money + "元");
        } else if ("01".equals(data.getRecordtype())) {//交易记录 充值
            String time = DateTimeUtil.strToDateChinese(data.getTxndatetime());
            String money = "";
            String realMoney = "";
            if (!TextUtils.isEmpty(data.getTxnamt())) {
                money = money + Double.parseDouble(data.getTxnamt()) / 100;
            } else {
                money = "- -";
            }
            image_bg.setImageResource(R.mipmap.home_list_bg_recharges);
            tv_title.setText("您最近的一笔充值");
            tv_time.setText(time);
            if (!TextUtils.isEmpty(data.getPayamt())) {
                realMoney = realMoney + Double.parseDouble(data.getPayamt()) / 100;
            }
            Typeface typeface = ResourcesCompat.getFont(context, R.font.youth);
            tv_constant.setTypeface(typeface);
            tv_constant.setText(money + "元");
        } else if ("02".equals(data.getRecordtype())) {//交易记录 信用分
            String time = DateTimeUtil.strToDateChinese(data.getTxndatetime());
            String score = data.getCreditscorevalue();
            String title = "";
            if (Integer.parseInt(score)>0){
                title = "增加";
            }else {
                title = "减少";
            }
            image_bg.setImageResource(R.mipmap.home_list_bg_credit);
            tv_title.setText("您最近"+title+"的评分");
            tv_time.setText(time);
            Typeface typeface = ResourcesCompat.getFont(context, R.font.youth);
            tv_constant.setTypeface(typeface);
            tv_constant.setText(score+"分");
        }
        // Each bind sets a new listener that replaces the previous one, so a recycled holder keeps
        // a single listener.
        ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                boolean next = false;
                // "00" and "01" both open TransactionRecordActivity, and the "ischeck" extra "0"
                // or "1" tells them apart. "02" opens CreditscoreActivity with no extra.
                if ("00".equals(mdata.getRecordtype())) {//交易记录 消费
                    next = true;
                    intent.setClass(context, TransactionRecordActivity.class);
                    intent.putExtra("ischeck", "0");
                } else if ("01".equals(mdata.getRecordtype())) {//交易记录 充值
                    next = true;
                    intent.setClass(context, TransactionRecordActivity.class);
                    intent.putExtra("ischeck", "1");
                } else if ("02".equals(mdata.getRecordtype())) {// 信用分
                    next = true;
                    intent.setClass(context, CreditscoreActivity.class);
                }
                // A record type other than the three leaves next false, so the tap does nothing.
                if (next) {
                    if (CommonUtil.hasUserId()) {
                        context.startActivity(intent);
                    } else {
                        // Without a user id the same intent is pointed at LoginActivity, so any
                        // "ischeck" extra already added goes along to it.
                        ToastMgr.show(Constants.NoLoginMsg);
                        intent.setClass(context, LoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }
}
