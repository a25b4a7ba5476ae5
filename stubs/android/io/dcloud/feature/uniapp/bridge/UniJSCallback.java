// Stand-in for DCloud's SDK (not served): hands a module's answer back to the calling mini program.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
