// Stand-in for Apache Weex (customised build): engine entry. It keeps the application, the host's
// adapters, the custom options and the registered module classes; there is no JS engine behind it.
package org.apache.weex;

import android.app.Application;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.weex.appfram.storage.IWXStorageAdapter;
import org.apache.weex.common.WXModule;

public class WXSDKEngine {
    private static volatile boolean initialized = false;
    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();

    public static void initialize(Application application, InitConfig config) {
        WXEnvironment.sApplication = application;
        WXSDKManager.getInstance().init(config);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void addCustomOptions(String key, String value) {
        WXEnvironment.customOptions.put(key, value);
    }

    /** Records the module class under its JS name; false for a missing name or class. */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        if (moduleName == null || moduleClass == null) {
            return false;
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    /** Null until initialize has given the engine an application. */
    public static IWXStorageAdapter getIWXStorageAdapter() {
        return WXSDKManager.getInstance().getIWXStorageAdapter();
    }

    /** A module that is told when its instance goes away. */
    public abstract static class DestroyableModule extends WXModule {
        public abstract void destroy();
    }
}
