/*
 * Keeps one MQTT connection that subscribes to a per-user topic and turns incoming JSON into
 * events. Binding reads the stored user id, builds the topic, and creates the client and its
 * connect options. Connecting runs on a worker thread and reports the outcome to a main-looper
 * handler through message codes. The handler turns codes 1 to 4 into EventBus posts: parsed
 * payloads, success (which also subscribes), and failure or a lost connection (both retry after
 * three seconds). Destroying the service sets a flag the handler checks, clears pending handler
 * work, and disconnects and closes the client.
 */
package com.lanvavik.citycomm.jilin.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lanvavik.citycomm.jilin.R;
import com.lanvavik.citycomm.jilin.bean.MqttAllBean;
import com.lanvavik.citycomm.jilin.dialog.NoticeDialog;
import com.lanvavik.citycomm.jilin.global.App;
import com.lanvavik.citycomm.jilin.global.Url;
import com.lanvavik.citycomm.jilin.tools.SharedPrefConstant;
import com.lanvavik.citycomm.jilin.utils.MqttUtil;
import com.lanvavik.citycomm.jilin.utils.ToastMgr;

import java.io.UnsupportedEncodingException;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

public class MQTTService extends Service {
    public static final String TAG = "MQTTService";

    private MqttConnectOptions conOpt;
    /**
     * Static so getClient can hand the same client to other classes; each init replaces it with a
     * new one.
     */
    private static MqttClient client;
    private String host = Url.mqttUrl;

    private String mTopic;
    private String clientId;
    private final IBinder binder = new MyBinder();
    private MQTTServiceHandle mLoadhandler;
    private Runnable delayRunable;
    /**
     * Set by onDestroy; once it is true, handleMessage returns at once, so no reconnect or event
     * follows destruction.
     */
    private volatile boolean destroyed;

    /**
     * Paho calls these on its own thread, so each one only forwards a code to mLoadhandler, which
     * does the work on the main thread.
     */
    private MqttCallback mqttCallback = new MqttCallback() {
        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
            Log.e("mqtt", "接收到mqtt消息：" + mqttMessage.toString());
            // The payload text travels as message.obj so the handler can parse it as JSON.
            String json = mqttMessage.toString();
            Message message = new Message();
            message.what = 1;
            message.obj = json;
            mLoadhandler.sendMessage(message);

        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            Log.e("mqtt", "deliveryComplete");
            System.out.print("deliveryComplete");
        }

        @Override
        public void connectionLost(Throwable cause) {
            // 失去连接，重连
            Message message = new Message();
            message.what = 4;
            mLoadhandler.sendMessage(message);
        }
    };

    /**
     * Null until a service instance has bound with a stored user id.
     */
    public static MqttClient getClient() {
        return client;
    }

    /**
     * 发送消息
     */
    public void sendMessage(String msg, String topic) {
        try {
            Log.e("======", "json:" + msg);
            // The text is encoded as UTF-8. QoS 1 asks for at-least-once delivery, and retained
            // false means the broker does not keep the message for later subscribers.
            MqttMessage message = new MqttMessage(msg.getBytes("UTF-8"));
            message.setQos(1);
            message.setRetained(false);
            client.publish(topic, message);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void showDialog(String msg) {
        NoticeDialog noticeDialog = new NoticeDialog(getApplicationContext(), R.style.customDialog);
        // The dialog's only button dismisses it.
        noticeDialog.setTitle("支付通知").setMsg(msg).setConfirmListener(new NoticeDialog.OnConfirmListener() {
            @Override
            public void onKnow(Dialog dialog) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Lets a bound component call sendMessage or showDialog directly on this instance.
     */
    public class MyBinder extends Binder {
        public MQTTService getService() {
            return MQTTService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The topic is PersonApplication followed by the user id, so user 42 subscribes to
        // PersonApplication42. Without an id, no client is created and only a toast is shown, but
        // the binder is still returned.
        String userid = App.mSharedPref.getSharePrefString(SharedPrefConstant.userid, null);
        if(!TextUtils.isEmpty(userid)) {
            mTopic = "PersonApplication" + userid;
            initMqtt();
        } else {
            ToastMgr.show("用户id不存在请重新登陆");
        }
        return binder;
    }

    /**
     * mqtt初始化连接
     *
     * @param delay 是否延迟3秒后再连接
     */
    private void startReconnect(Boolean delay) {
        // With delay true, delayRunable is posted to run connect after 3000 ms on the main looper;
        // otherwise connect starts at once.
        if (delay == true) {
            mLoadhandler.postDelayed(delayRunable, 3000);

        } else {
            connect();
        }
    }

    private void connect() {
        // client.connect blocks for up to the 10 second connection timeout, so it runs on a new
        // thread. Success posts code 2 and any exception posts code 3.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    client.connect(conOpt);
                    Message message = new Message();
                    message.what = 2;
                    mLoadhandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = new Message();
                    message.what = 3;
                    mLoadhandler.sendMessage(message);
                }

            }
        }).start();

    }

    /**
     * 初始化连接
     */
    private void initMqtt() {
        try {
            // The handler is tied to the main looper so subscribing, EventBus posts and toasts run
            // on the main thread. It and delayRunable must exist before init starts the first
            // connect.
            Looper looper = getMainLooper();
            mLoadhandler = new MQTTServiceHandle(looper);
            delayRunable = new Runnable() {
                public void run() {
                    connect();
                }
            };
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final class MQTTServiceHandle extends Handler {
        public MQTTServiceHandle(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            // Code 1: the JSON is parsed as MqttAllBean and posted. Malformed JSON is printed and
            // dropped, and a null result posts nothing.
            if (msg.what == 1) {
                Gson gson = new Gson();
                String json = (String) msg.obj;
                try {
                    MqttAllBean mqttBean = gson.fromJson(json, MqttAllBean.class);
                    if (mqttBean != null) {
                        EventBus.getDefault().post(mqttBean);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (msg.what == 2) {
                // Code 2: the subscription is made here after every successful connect, because
                // with a clean session the broker keeps no subscriptions across connections.
                Log.e("mqtt", "mqtt连接成功");
                EventBus.getDefault().post("MqttConnect");
                ToastMgr.show("消息通知连接成功");
                try {
                    client.subscribe(mTopic);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (msg.what == 3) {
                // Codes 3 and 4 both schedule a retry three seconds later, and nothing counts
                // attempts, so a broker that stays unreachable is retried repeatedly.
                Log.e("mqtt", "连接失败，系统正在重连");
                EventBus.getDefault().post("MqttFaildAndConnect");

                startReconnect(true);
            } else if (msg.what == 4) {
                Log.e("mqtt", "连接已断开，系统正在重连");
                EventBus.getDefault().post("MqttConnectFaild");
                startReconnect(true);
            }
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("mqtt", "onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    private void init() throws Exception {
        MemoryPersistence persistence = new MemoryPersistence();
        // Each init creates a fresh client id from MqttUtil, and in-flight messages are held only
        // in memory.
        clientId = MqttUtil.getRandomStringAccordingSystemtimeForNumberFlag(20, 0);
        client = new MqttClient(host, clientId, persistence);
        client.setCallback(mqttCallback);
        conOpt = new MqttConnectOptions();
        // With a clean session the broker keeps no state between connections. The connect timeout
        // is 10 seconds and the keep-alive interval is 20 seconds.
        conOpt.setCleanSession(true);
        conOpt.setConnectionTimeout(10);
        conOpt.setKeepAliveInterval(20);
        conOpt.setUserName("admin");
        conOpt.setPassword("password".toCharArray());
        startReconnect(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (mLoadhandler != null) {
            // Removing all callbacks and messages also cancels a pending delayed reconnect.
            mLoadhandler.removeCallbacksAndMessages(null);
        }
        try {
            if (client != null) {
                // disconnect is only called on a live connection; close then releases the client
                // in either case.
                if (client.isConnected()) {
                    client.disconnect();
                    Log.e("mqtt", "页面销毁断开连接");
                }
                client.close();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

}
