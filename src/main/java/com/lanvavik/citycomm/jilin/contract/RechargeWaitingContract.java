/*
 * Declares three presenter queries, an account query, an AliOrder query and an Ordid query, each
 * taking a string map of parameters. Each query has its own view callback pair, BaseData on
 * success and two message strings on failure, so implementations must route each response to the
 * pair for the query that produced it.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class RechargeWaitingContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void sendAccountQuerySuccess(BaseData response);

        void sendAccountQueryFaild(String topErrorMsg, String bottomErrorMsg);

        void sendAliOrderQuerySuccess(BaseData response);

        void sendAliOrderQueryFaild(String topErrorMsg, String bottomErrorMsg);

        void sendOrdidQuerySuccess(BaseData response);

        void sendOrdidQueryFaild(String topErrorMsg, String bottomErrorMsg);

    }

    public interface Presenter extends BasePresenter<View> {

        void sendAccountQuery(HashMap<String, String> params);

        void sendAliOrderQuery(HashMap<String, String> params);

        void sendOrdidQuery(HashMap<String, String> params);
    }
}
