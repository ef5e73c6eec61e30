/*
 * Contract for circle overlays: addCircle creates one bound to a CircleListener. The remaining
 * methods address a circle by string id to move its centre or change its radius, fill, line and
 * stroke colours, stroke width, visibility or z-order. They can also replace its options, remove
 * it, or clear all circles.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public interface CircleManager {
    Circle addCircle(CircleOptions circleOption, CircleListener circleListener);

    void clearCircles();

    List<OverlayInfo> getCircleInfos(String circleId);

    void removeCircle(String circleId);

    void setCircleCenter(String circleId, LatLng latlnt);

    void setCircleFillColor(String circleId, int fillColor);

    void setCircleLineColor(String circleId, int circleLinecolor);

    void setCircleRadius(String circleId, double radius);

    void setCircleStrokeColor(String circleId, int circleStrokecolor);

    void setCircleStrokeWidth(String circleId, float circleStrokeWidth);

    void setCircleVisible(String circleId, boolean circleVisibility);

    void setCircleZIndex(String circleId, float zIndex);

    void updateCircle(String circleId, CircleOptions circleOption);
}
