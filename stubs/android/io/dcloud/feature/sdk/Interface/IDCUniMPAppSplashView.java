// Stand-in for DCloud's SDK (not served): the view a mini program shows while it starts.
package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String appid, String path, String query);

    void onCloseSplash(ViewGroup rootView);
}
