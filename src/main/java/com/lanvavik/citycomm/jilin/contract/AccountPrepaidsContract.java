/*
 * Groups five presenter requests for the prepaid account screen, each taking a string map of
 * parameters, with matching view callbacks. Each request name maps to a Success callback taking
 * BaseData and a Faild callback taking two message strings; for example, sendAlipay pairs with
 * sendAlipaySuccess and sendAlipayFaild.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class AccountPrepaidsContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void sendAcccountPrepaidsSuccess(BaseData response);

        void sendAcccountPrepaidsFaild(String topErrorMsg, String bottomErrorMsg);

        void sendFeeRateQuerySuccess(BaseData response);

        void sendFeeRateQueryFaild(String topErrorMsg, String bottomErrorMsg);

        void sendAlipaySuccess(BaseData response);

        void sendAlipayFaild(String topErrorMsg, String bottomErrorMsg);

        /**
         * The result query is named get rather than send, so its callbacks are
         * getAlipayResultSuccess and getAlipayResultFaild.
         */
        void getAlipayResultSuccess(BaseData response);

        void getAlipayResultFaild(String topErrorMsg, String bottomErrorMsg);

        void sendWFCSuccess(BaseData response);

        void sendWFCFaild(String topErrorMsg, String bottomErrorMsg);

    }

    public interface Presenter extends BasePresenter<View> {

        void sendAcccountPrepaids(HashMap<String, String> params);

        void sendFeeRateQuery(HashMap<String, String> params);

        void sendAlipay(HashMap<String, String> params);

        void getAlipayResult(HashMap<String, String> params);

        void sendWFC(HashMap<String, String> params);
    }
}
