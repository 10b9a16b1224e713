// Stand-in for DSBridge (wendu.dsbridge): WebView with a JS <-> Java bridge.
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Page script reaches the registered objects through the "_dsbridge" interface:
 * _dsbridge.call("[namespace.]method", '{"data": arg}') runs that object's method, provided it
 * carries @JavascriptInterface and takes one Object argument, and answers '{"code":0,"data":ret}'
 * ('{"code":-1}' when there is no such method). callHandler runs window.name(args...) in the page.
 */
public class DWebView extends WebView {

    private static final String TAG = "DWebView";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Bridge(), "_dsbridge");
    }

    /** A null namespace is the default one, reached without a prefix. */
    public void addJavascriptObject(Object object, String namespace) {
        javaScriptNamespaceInterfaces.put(namespace == null ? "" : namespace, object);
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    public <T> void callHandler(String method, Object[] args, final OnReturnValue<T> handler) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(JSONObject.wrap(arg));
            }
        }
        String argList = array.toString();
        final String script = "(function(){var f=window[" + JSONObject.quote(method) + "];"
                + "if(typeof f==='function'){return f.apply(window," + argList + ");}})()";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, new ValueCallback<String>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onReceiveValue(String value) {
                        if (handler != null) {
                            handler.onValue((T) value);
                        }
                    }
                });
            }
        });
    }

    /** Public so that the WebView's Java bridge may call it. */
    public class Bridge {

        @JavascriptInterface
        public String call(String methodName, String argStr) {
            String namespace = "";
            String name = methodName;
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                name = methodName.substring(dot + 1);
            }
            JSONObject ret = new JSONObject();
            try {
                ret.put("code", -1);
                Object target = javaScriptNamespaceInterfaces.get(namespace);
                if (target == null) {
                    return ret.toString();
                }
                // Only a public method taking a single Object is looked up, so an asynchronous API
                // declared as (Object, CompletionHandler) answers code -1 here, whereas DSBridge
                // also calls such methods and passes them a handler that sends the result back to
                // the page.
                Method method = target.getClass().getMethod(name, Object.class);
                if (!method.isAnnotationPresent(JavascriptInterface.class)) {
                    return ret.toString();
                }
                Object arg = argStr == null ? null : new JSONObject(argStr).opt("data");
                Object value = method.invoke(target, arg);
                ret.put("code", 0);
                ret.put("data", JSONObject.wrap(value));
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "no JS API " + methodName);
            } catch (Exception e) {
                Log.e(TAG, "JS API " + methodName + " failed", e);
            }
            return ret.toString();
        }
    }
}
