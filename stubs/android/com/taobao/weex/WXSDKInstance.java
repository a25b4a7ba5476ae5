// Stand-in for Weex (not served): the page instance a module call comes from.
package com.taobao.weex;

import android.content.Context;

public class WXSDKInstance {
    private final Context uiContext;

    public WXSDKInstance(Context uiContext) {
        this.uiContext = uiContext;
    }

    public Context getUIContext() {
        return uiContext;
    }
}
