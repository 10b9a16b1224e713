/*
 * Checks the payment adapter when its payment library is absent. startPay returns the string
 * "start pay error" whether the mode argument is null or "02". getSeType answers its callback
 * exactly once, with null info, a null type, result 0 and null extra.
 */
package com.belvabex.unionpay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** S5: UnionPay isn't in this build, so a payment never starts and no card (SE) pay is offered. */
@RunWith(RobolectricTestRunner.class)
public class UnionPayAdapterTest {

    @Test
    public void answersUnpaid() {
        Context context = RuntimeEnvironment.getApplication();
        UnionPayAdapter pay = new UnionPayAdapter();
        JSONObject order = JSONObject.parseObject("{\"tn\":\"201612160000000001\"}");
        assertEquals("start pay error", pay.startPay(context, order, null));
        assertEquals("start pay error", pay.startPay(context, order, "02"));

        List<String> seTypes = new ArrayList<>();
        // Each callback call is recorded as the string form of its four arguments, so one list
        // compare checks both the values and the call count.
        pay.getSeType(context, (info, seType, result, extra) -> seTypes.add(Arrays.asList(info, seType, result, extra).toString()));
        // Runs everything queued on the main looper, so a callback posted there has run before the
        // list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("[null, null, 0, null]"), seTypes);
    }
}
