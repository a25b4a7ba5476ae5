// Stand-in for the uni-app mini-program host of DCloud's SDK (not served; the engine itself is not rebuilt):
// it releases a .wgt package into its run path, reports whether an app is there and its version from the
// released manifest, opens and closes a mini program and remembers which is open, and hands a registered
// module's calls their callback, as the engine would for a mini program's page.
package io.dcloud.feature.sdk;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXModule;

import io.dcloud.common.DHInterface.ICallBack;
import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context context;
    private DCSDKInitConfig config;
    private UniMP running;
    private final java.util.Map<String, java.util.List<Object>> events = new java.util.concurrent.ConcurrentHashMap<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config) {
        this.context = context.getApplicationContext();
        this.config = config;
    }

    public boolean isInitialize() {
        return context != null;
    }

    /** Where released mini programs live: one folder per app id, its files under www/. */
    public String getAppBasePath(Context context) {
        return new File(context.getFilesDir(), "unimp/apps").getAbsolutePath() + "/";
    }

    public boolean isExistsApp(String appid) {
        return context != null && manifest(appid).exists();
    }

    /** The released manifest's version: name and code; null when the app is not there. */
    public JSONObject getAppVersionInfo(String appid) {
        try {
            if (!isExistsApp(appid)) {
                return null;
            }
            JSONObject version = new JSONObject(new String(Files.readAllBytes(manifest(appid).toPath()),
                    StandardCharsets.UTF_8)).getJSONObject("version");
            JSONObject info = new JSONObject();
            info.put("name", version.getString("name"));
            info.put("code", version.getInt("code"));
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /** Unpacks a .wgt (a zip) into the app's run path; the callback gets 1, or -1 with the failure. */
    public void releaseWgtToRunPathFromePath(String appid, String wgtPath, ICallBack callback) {
        File www = new File(getAppBasePath(context), appid + "/www");
        try (ZipInputStream zip = new ZipInputStream(Files.newInputStream(new File(wgtPath).toPath()))) {
            boolean any = false;
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; any = true) {
                File out = new File(www, entry.getName());
                if (!out.getCanonicalPath().startsWith(www.getCanonicalPath())) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                out.getParentFile().mkdirs();
                try (FileOutputStream stream = new FileOutputStream(out)) {
                    zip.transferTo(stream);
                }
            }
            if (!any) {
                throw new IOException("empty wgt");
            }
            callback.onCallBack(1, null);
        } catch (IOException e) {
            callback.onCallBack(-1, e.getMessage());
        }
    }

    /** Opens a released or bundled (assets/apps) mini program; the host shows its splash view while it starts. */
    public IUniMP openUniMP(Context context, String appid, UniMPOpenConfiguration configuration) throws Exception {
        if (!isInitialize()) {
            throw new IllegalStateException("DCUniMPSDK is not initialized");
        }
        String[] bundled = context.getAssets().list("apps");
        if (!isExistsApp(appid) && (bundled == null || !Arrays.asList(bundled).contains(appid))) {
            throw new IllegalStateException("no mini program " + appid);
        }
        if (configuration.splashClass != null) {
            IDCUniMPAppSplashView splash = configuration.splashClass.newInstance();
            FrameLayout root = new FrameLayout(context);
            root.addView(splash.getSplashView(context, appid, configuration.path, configuration.arguments.toString()));
            splash.onCloseSplash(root);
        }
        if (running != null) {
            running.closeUniMP();
        }
        running = new UniMP(appid, configuration);
        return running;
    }

    /** The mini program that is open, or null. */
    public String getRunningAppid() {
        return running != null && running.isRuning() ? running.appid : null;
    }

    /** What the open mini program was opened with, or null. */
    public UniMPOpenConfiguration getRunningConfiguration() {
        return running != null && running.isRuning() ? running.configuration : null;
    }

    /** Sends an event to the open mini program; false when none is open. */
    public boolean sendUniMPEvent(String event, Object data) {
        if (getRunningAppid() == null) {
            return false;
        }
        events.computeIfAbsent(event, key -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(data);
        return true;
    }

    /** The events the open mini program received under that name. */
    public java.util.List<Object> receivedEvents(String event) {
        return events.getOrDefault(event, java.util.Collections.emptyList());
    }

    /**
     * A mini program's page calls a registered module's method: the module gets the page's activity as its
     * context, and the callback, when the method takes one.
     */
    public Object callModule(Activity page, String moduleName, String method, Object options, UniJSCallback callback)
            throws Exception {
        Class<? extends WXModule> moduleClass = WXSDKEngine.getModule(moduleName);
        if (moduleClass == null) {
            throw new IllegalStateException("no module " + moduleName);
        }
        WXModule module = moduleClass.newInstance();
        module.mWXSDKInstance = new WXSDKInstance(page);
        for (Method candidate : moduleClass.getMethods()) {
            if (candidate.getName().equals(method) && candidate.isAnnotationPresent(UniJSMethod.class)) {
                return candidate.getParameterCount() == 2
                        ? candidate.invoke(module, options, callback) : candidate.invoke(module, options);
            }
        }
        throw new NoSuchMethodException(moduleName + "." + method);
    }

    private File manifest(String appid) {
        return new File(getAppBasePath(context), appid + "/www/manifest.json");
    }

    private class UniMP implements IUniMP {
        private final String appid;
        private final UniMPOpenConfiguration configuration;
        private boolean open = true;

        UniMP(String appid, UniMPOpenConfiguration configuration) {
            this.appid = appid;
            this.configuration = configuration;
        }

        @Override
        public String getAppid() {
            return appid;
        }

        @Override
        public boolean isRuning() {
            return open;
        }

        @Override
        public boolean closeUniMP() {
            open = false;
            return true;
        }
    }
}
