/*
 * Declares a recharge query and a consumption query, each taking a string map of parameters. Their
 * results come back through get-prefixed callbacks rather than send-prefixed ones.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class TransactionRecordContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void getRechargeQuerySuccess(BaseData response);

        void getRechargeQueryFaild(String topErrorMsg, String bottomErrorMsg);

        void getConsumptionQuerySuccess(BaseData response);

        /**
         * Named geConsumptionQueryFaild, not getConsumptionQueryFaild, so implementations must use
         * this exact name.
         */
        void geConsumptionQueryFaild(String topErrorMsg, String bottomErrorMsg);

    }

    public interface Presenter extends BasePresenter<View> {

        void sendRechargeQuery(HashMap<String, String> params);

        void sendConsumptionQuery(HashMap<String, String> params);
    }
}
