/*
 * Shows the outcome of a recharge from the values passed in the launching Intent. startActivity
 * packs them as extras, and initView reads them back under the same keys. It then styles the
 * screen green-themed for success or red for failure and fills in the detail lines: balance, order
 * id, formatted time and a payment-method label.
 */
package com.aldatra.jilinmamatong.activity;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.aldatra.jilinmamatong.Constants;
import com.aldatra.jilinmamatong.R;
import com.aldatra.jilinmamatong.base.BaseActivity;
import com.aldatra.jilinmamatong.databinding.ActivityRechargeResultBinding;
import com.aldatra.jilinmamatong.tools.DateHelper;
import com.aldatra.jilinmamatong.tools.Utils;

public class RechargeResultActivity extends BaseActivity {

    public ActivityRechargeResultBinding binding;

    /**
     * orderType must not be null, because initView calls equals on it. "alipay" gives the Alipay
     * label, "nbkpay" the net-bank label; any other value shows WeChat Pay.
     */
    public static void startActivity(Context context,
                                     int payResult,
                                     String balance,
                                     String orderId,
                                     String orderTime,
                                     String orderType,
                                     String orderAmt) {
        Intent intent = new Intent(context, RechargeResultActivity.class);
        // These extra keys must match the getXxxExtra calls in initView exactly, or the values
        // arrive as null or 0.
        intent.putExtra("pay_result", payResult);
        intent.putExtra("balance", balance);
        intent.putExtra("order_id", orderId);
        intent.putExtra("order_amt", orderAmt);
        intent.putExtra("order_time", orderTime);
        intent.putExtra("order_type", orderType);
        context.startActivity(intent);
    }

    @Override
    protected ViewGroup layoutId() {
        binding = ActivityRechargeResultBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        String balance = getIntent().getStringExtra("balance");
        // A missing pay_result defaults to 0, which shows the failure screen.
        int pay_result = getIntent().getIntExtra("pay_result",0);
        String orderId = getIntent().getStringExtra("order_id");
        String orderTime = getIntent().getStringExtra("order_time");
        String orderType = getIntent().getStringExtra("order_type");
        String orderAmt = getIntent().getStringExtra("order_amt");
        // Only the value 1 counts as success; 0 or any other number takes the failure branch.
        if(pay_result == 1) { // 充值成功
            binding.tvTitle.setText("充值成功");
            binding.mresultLayout.setBackgroundColor(getResources().getColor(R.color.tab_select_color));
            binding.ivResult.setImageResource(R.mipmap.icon_recharge_success);
            binding.tvResultTitle.setText("支付成功");
            binding.tvResultContent.setText("感谢您的支持");
            binding.viewLine.setBackgroundColor(getResources().getColor(R.color.tab_select_color));
            binding.tvDetailTitle.setTextSize(28);
            // The amount is passed through Utils.convertPennyToYuan before the ¥ sign is prefixed,
            // and it is shown only on success.
            binding.tvDetailTitle.setText("¥" + Utils.convertPennyToYuan(orderAmt));
            binding.btnRecharge.setText("继续充值");
        } else { // 充值失败
            binding.tvTitle.setText("充值失败");
            binding.mresultLayout.setBackgroundColor(getResources().getColor(R.color.app_failer_red));
            binding.ivResult.setImageResource(R.mipmap.icon_recharge_failed);
            binding.tvResultTitle.setText("支付失败");
            binding.tvResultContent.setText("支付遇到了问题");
            binding.viewLine.setBackgroundColor(getResources().getColor(R.color.app_failer_red));
            binding.tvDetailTitle.setTextSize(20);
            binding.tvDetailTitle.setText("支付遇到问题，请尝试重新支付");
            binding.btnRecharge.setText("重新支付");
        }
        // The balance uses Utils.convertPenny, a different helper from the one used for the order
        // amount. It is shown in both outcomes.
        binding.tvDetail0.setText("账户余额：" + Utils.convertPenny(balance));
        binding.tvDetail1.setText("订单编号：" + orderId);
        // The raw orderTime string is handed to DateHelper.format for display.
        binding.tvDetail2.setText("下单时间：" + DateHelper.format(orderTime));
        if(orderType.equals("alipay")) {
            binding.tvDetail3.setText("支付方式：支付宝支付");
        } else if(orderType.equals(Constants.PAY_NBK)) {
            binding.tvDetail3.setText("支付方式：网银支付");
        } else {
            binding.tvDetail3.setText("支付方式：微信支付");
        }
    }
}
