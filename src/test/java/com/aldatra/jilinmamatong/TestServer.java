package com.aldatra.jilinmamatong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.aldatra.jilinmamatong.activity.LoginActivity;
import com.aldatra.jilinmamatong.entity.User;
import com.aldatra.jilinmamatong.fragment.QrcodeFragment;
import com.lanvavik.citycomm.jilin.global.App;
import com.zhy.http.okhttp.OkHttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;

import replacement.ReplacementServer;
import replacement.State;

/**
 * The replacement server for the tests, started once, and the app pointed at it. A test's first call
 * of get() also undoes what the earlier tests of the run left in static state.
 */
public final class TestServer {

    private static ReplacementServer server;
    /** The application of the test that called get() last, and the HTTP client it made. */
    private static Application app;
    private static OkHttpUtils http;

    private TestServer() {
    }

    public static synchronized ReplacementServer get() {
        if (server == null) {
            try {
                server = ReplacementServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("mamatong.server", server.url());
        }
        Constants.SERVER = server.url();
        if (RuntimeEnvironment.getApplication() != app) {
            app = RuntimeEnvironment.getApplication();
            forgetEarlierTests();
        }
        return server;
    }

    /**
     * Each test has its own application, as if the app were started anew, but the tests of a run share
     * one sandbox and so the app's static fields: what a new process would not have is undone here.
     */
    private static void forgetEarlierTests() {
        // flags kept for the process: a login's version check and code renewal, the older app's
        // authorisation and home reload
        LoginActivity.isLoginSuccess = false;
        LoginActivity.isChangeUser = false;
        QrcodeFragment.isshowMessage = false;
        App.setAuthcode(null);
        App.setRandnum(null);
        com.lanvavik.citycomm.jilin.global.Constants.reloadhomehttp = false;
        // Robolectric's reset leaves the "install unknown apps" permission a test gave
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(false);
        forgetProviderFolders();
        dropEarlierAnswers();
        leaveBus();
    }

    /**
     * Answers to the calls of an earlier test's screens, still on their way, would be handled in this
     * test (the low-balance dialog of an earlier code tab, say): they are dropped. The app makes its
     * client on first use, so until then OkHttpUtils holds an earlier test's.
     */
    private static void dropEarlierAnswers() {
        OkHttpUtils earlier = OkHttpUtils.getInstance();
        JieApplication.instance().getHttpTool();
        OkHttpUtils mine = OkHttpUtils.getInstance();
        for (OkHttpUtils client : new OkHttpUtils[]{http, earlier}) {
            if (client != null && client != mine) {
                dropAnswers(client);
            }
        }
        http = mine;
    }

    /**
     * Screens an earlier test left alive would still take this test's events from EventBus's default
     * bus (upload results, login refreshes, expired sessions) and send requests of their own.
     */
    private static void leaveBus() {
        EventBus bus = EventBus.getDefault();
        Map<?, ?> subscribers;
        try {
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            subscribers = (Map<?, ?>) field.get(bus);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
            Context context = subscriber instanceof Context ? (Context) subscriber
                    : subscriber instanceof Fragment ? ((Fragment) subscriber).getContext() : app;
            if (context == null || context.getApplicationContext() != app) {
                bus.unregister(subscriber);
            }
        }
    }

    /** Cancels the calls of an earlier test's client and drops the answers it hands to the main thread. */
    private static void dropAnswers(OkHttpUtils earlier) {
        Dispatcher calls = earlier.getOkHttpClient().dispatcher();
        calls.cancelAll();
        long end = System.currentTimeMillis() + 5000;
        try {
            while (calls.runningCallsCount() + calls.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            Field handler = OkHttpUtils.class.getDeclaredField("mainHandler");
            handler.setAccessible(true);
            ((Handler) handler.get(earlier)).removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** FileProvider keeps the folders of the app that used it first in static state; another test's app has others. */
    static void forgetProviderFolders() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive through it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main looper until the app's HTTP calls have all been answered and the answers handled,
     * with the calls those answers started: the screen shows everything it asked the server for.
     */
    public static void awaitAnswers() {
        await(() -> {
            if (calling()) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            return !calling();
        });
    }

    private static boolean calling() {
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return calls.runningCallsCount() + calls.queuedCallsCount() > 0;
    }

    /** A member registered on the server and logged in to the app, as LoginActivity leaves it. */
    public static User loggedIn(String phone) {
        State state = get().state();
        User user = new User();
        synchronized (state) {
            State.Member member = state.memberByPhone(phone);
            if (member == null) {
                member = state.register(phone, "abc12345");
            }
            user.setAccno(member.accno);
            user.setToken(state.openSession(member).token);
            user.setCardno(member.cardno);
            user.setCardNo(member.cardno);
        }
        user.setMobilephone(phone);
        user.setMobilePhoneInput(phone);
        JieApplication.instance().setmUser(user);
        return user;
    }
}
