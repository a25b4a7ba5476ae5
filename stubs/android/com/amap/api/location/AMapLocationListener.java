// Stand-in for AMap's location SDK (its client needs AMap's servers, which cannot be reached here): the fix callback.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
