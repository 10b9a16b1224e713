/*
 * Pairs a presenter whose sendQueryMsg takes a string map of parameters with a view that receives
 * the result as BaseData or a failure as two message strings.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class RechargeListContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void sendQueryMsgSuccess(BaseData response);

        void sendQueryMsgFaild(String topErrorMsg, String bottomErrorMsg);

    }

    public interface Presenter extends BasePresenter<View> {

        void sendQueryMsg(HashMap<String, String> params);
    }
}
