/*
 * Ride detail screen that only sets its layout; it sets up no title, data or listeners.
 */
package com.lanvavik.citycomm.jilin.ui.activity.face;

import android.os.Bundle;

import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.base.XBaseActivity;

/*
 *人脸乘车详情
 */
public class FaceOrderListDetailsActivity extends XBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_faceorderlistdetails);

    }
}
