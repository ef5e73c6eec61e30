/*
 * Contract for the my-location layer: start and stop locating, check whether it is running, read
 * the last Location, and set the location source and display style.
 */
package com.tencent.map.sdk.overlay;

import android.location.Location;

import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;

public interface MyLocationController {
    Location getLastLocation();

    boolean isLocating();

    void setLocationSource(LocationSource locationSource);

    void setLocationStyle(MyLocationStyle myLocationStle);

    void startLocation();

    void stopLocation();
}
