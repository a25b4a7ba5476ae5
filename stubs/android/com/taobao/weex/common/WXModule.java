// Stand-in for Weex (ships inside DCloud's SDK, not served): a module, with the instance that calls it.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
