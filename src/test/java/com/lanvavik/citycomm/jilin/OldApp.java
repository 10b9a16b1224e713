package com.lanvavik.citycomm.jilin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.aldatra.jilinmamatong.Screens;
import com.aldatra.jilinmamatong.TestServer;
import com.lanvavik.citycomm.jilin.dialog.BaseDialog;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.service.MQTTService;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.LoginActivity;
import com.lanvavik.citycomm.jilin.ui.activity.nomal.MainActivity;
import com.lanvavik.citycomm.jilin.ui.fragment.FragmentPerson;
import com.lanvavik.citycomm.jilin.utils.PreferencesUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import replacement.State;

/** The older app's user for its tests, as its LoginActivity leaves it. */
public final class OldApp {

    private OldApp() {
    }

    /** A member registered on the server (password abc12345); answers the card number, the old protocol's userid. */
    public static String registered(String phone) {
        State state = TestServer.get().state();
        synchronized (state) {
            State.Member member = state.memberByPhone(phone);
            if (member == null) {
                member = state.register(phone, "abc12345");
            }
            return member.cardno;
        }
    }

    /**
     * A member registered on the server and logged in to the older app (prefs userid, phone,
     * islogin); answers the card number.
     */
    public static String loggedIn(String phone) {
        String cardno = registered(phone);
        App.mSharedPref.putSharePrefString("userid", cardno);
        App.mSharedPref.putSharePrefString("phone", phone);
        PreferencesUtil.put(App.getInstance(), "islogin", true);
        return cardno;
    }

    /** The older app's main screen (home tab), as its start screens open it. */
    public static MainActivity main(Screens screens) {
        Application app = RuntimeEnvironment.getApplication();
        return screens.start(new Intent(app, MainActivity.class), MainActivity.class);
    }

    /**
     * The system's part of binding MQTTService (MainActivity.initMQTT): the service is created and
     * its binder handed to the screen that binds it; bind() on the answer runs its onBind.
     */
    public static ServiceController<MQTTService> mqttService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<MQTTService> service = Robolectric.buildService(MQTTService.class, new Intent(app, MQTTService.class)).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MQTTService.class), service.get().new MyBinder());
        return service;
    }

    /** Logs in from the Me tab's 登录 through LoginActivity; answers the login screen. */
    public static LoginActivity logIn(Screens screens, MainActivity main, String phone, String password) {
        Screens.click(meTab(main), R.id.btn_login);
        LoginActivity login = screens.follow(LoginActivity.class);
        View root = login.getWindow().getDecorView();
        Screens.type(root, R.id.edit_number, phone);
        Screens.type(root, R.id.edit_password, password);
        Screens.click(root, R.id.btn_login);
        return login;
    }

    /** Taps 我的 on the main screen; answers the Me tab's view. */
    public static View meTab(MainActivity main) {
        main.findViewById(R.id.radio_income).performClick();
        Screens.idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentPerson) {
                return f.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** Whether the image view shows a bitmap (a drawn QR code). */
    public static boolean showsCode(ImageView view) {
        return view.getVisibility() == View.VISIBLE && view.getDrawable() instanceof BitmapDrawable;
    }

    /** What a bus reader reads from the QR code on screen. */
    public static String scan(ImageView view) throws Exception {
        return Screens.scan(view);
    }

    /**
     * The user scrolls the list of a pull-to-refresh layout (MaterialRefreshLayout) to its end and
     * drags it on by dy pixels: dy &gt; 0 pulls down at the top (refresh), dy &lt; 0 pulls up at the
     * bottom (load more). The layout is laid out first.
     */
    public static void pull(ViewGroup layout, int dy) {
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 1920);
        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).scrollBy(0, dy > 0 ? -100000 : 100000);
        }
        long t = SystemClock.uptimeMillis();
        float x = 540, y = 960;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + Integer.signum(dy) * 40, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 16, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        Screens.idle();
    }

    /** The view of the BaseDialog the screen shows (e.g. dialog_refund), or null. */
    public static View dialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseDialog && f.isAdded()) {
                return f.getView();
            }
        }
        return null;
    }
}
