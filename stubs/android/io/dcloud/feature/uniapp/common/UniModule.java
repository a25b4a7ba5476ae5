// Stand-in for DCloud's SDK (not served): a native module that mini programs call.
package io.dcloud.feature.uniapp.common;

import com.taobao.weex.common.WXModule;

public abstract class UniModule extends WXModule {
}
