/*
 * Polygon operations keyed by string id. addPolygon creates one from options and a PolygonHolder.
 * The rest set fill, hole and stroke colours, stroke width, points, visibility and z-order,
 * replace options, remove one, or clear all.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.List;

public interface PolygonManager {
    Polygon addPolygon(PolygonOptions options, PolygonHolder polygonHolder);

    void clearPolygons();

    List<OverlayInfo> getPolygonInfos(String id);

    void removePolygon(String id);

    void setPolygonFillColor(String id, int fillColor);

    void setPolygonHoleColor(String id, int color);

    void setPolygonPoints(String id, List<LatLng> points);

    void setPolygonStrokeColor(String id, int color);

    void setPolygonStrokeWidth(String id, float width);

    void setPolygonVisible(String id, boolean visible);

    void setPolygonZIndex(String id, float zIndex);

    void updatePolygon(String id, PolygonOptions options);
}
