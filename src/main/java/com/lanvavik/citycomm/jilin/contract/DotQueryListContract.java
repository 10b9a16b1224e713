/*
 * Pairs a presenter query with view callbacks carrying BaseData on success and two message strings
 * on failure.
 */
package com.lanvavik.citycomm.jilin.contract;

import com.lanvavik.citycomm.jilin.base.BasePresenter;
import com.lanvavik.citycomm.jilin.base.BaseView;
import com.lanvavik.citycomm.jilin.bean.BaseData;

import java.util.HashMap;

public class DotQueryListContract {
    public interface View extends BaseView {

        void ShowToast(String msg);

        void sendQueryMsgSuccess(BaseData response);

        void sendQueryMsgFaild(String topErrorMsg, String bottomErrorMsg);

    }

    public interface Presenter extends BasePresenter<View> {

        /**
         * The showProgress flag is a primitive boolean here, so it cannot be null.
         */
        void sendQueryMsg(HashMap<String, String> params, boolean showProgress);
    }
}
