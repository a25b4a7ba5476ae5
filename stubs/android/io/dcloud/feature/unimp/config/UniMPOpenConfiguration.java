// Stand-in for DCloud's SDK (not served): the page, arguments and splash view a mini program is opened with.
package io.dcloud.feature.unimp.config;

import io.dcloud.feature.sdk.Interface.IDCUniMPAppSplashView;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    public String path;
    public JSONObject arguments = new JSONObject();
    public Class<? extends IDCUniMPAppSplashView> splashClass;
}
