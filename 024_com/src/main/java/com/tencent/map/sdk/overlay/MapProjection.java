/*
 * Contract for converting between LatLng and screen Point, reading the visible region, and a
 * metres-per-pixel scale for a double argument.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Point;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.VisibleRegion;

public interface MapProjection {
    LatLng fromScreenLocation(Point point);

    double getMetersPerPixel(double d);

    VisibleRegion getVisibleRegion();

    Point toScreenLocation(LatLng latlng);
}
