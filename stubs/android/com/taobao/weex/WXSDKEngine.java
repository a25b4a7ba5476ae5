// Stand-in for Weex (not served): the registry of native modules by name.
package com.taobao.weex;

import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds modules in a static map by name; registering a name again replaces its class.
 */
public class WXSDKEngine {
    private static final Map<String, Class<? extends WXModule>> MODULES = new ConcurrentHashMap<>();

    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) throws WXException {
        if (moduleName == null || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        MODULES.put(moduleName, moduleClass);
        return true;
    }

    public static Class<? extends WXModule> getModule(String moduleName) {
        return MODULES.get(moduleName);
    }
}
