/*
 * Marker operations keyed by marker id string: creation through addMarker, plus per-marker setters
 * and getters for position, anchor, icon, colour, scale, rotation, offsets, flags, animation and
 * info windows. It also sets a map-wide info window adapter and drag listener.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.List;

public interface MarkerManager {
    /**
     * AuthMarkerController calls this with itself as the second argument, then configures the
     * returned Marker directly.
     */
    Marker addMarker(MarkerOptions options, AuthMarkerController authMarkerController);

    void clearInfoWindows();

    void clearMarkers();

    List<OverlayInfo> getMarkerInfos(String id);

    float getMarkerScale(String id);

    LatLng getMarkerPosition(String id);

    void hideInfoWindow(String id);

    boolean isInfoWindowShown(String id);

    boolean isMarkerClickable(String id);

    boolean isMarkerDraggable(String id);

    boolean isMarkerFlat(String id);

    boolean isMarkerLoaded(String id);

    boolean isMarkerShowingInfo(String id);

    void refreshMarker(String id);

    /**
     * removeMarker drops one marker by id, while clearMarkers takes no id.
     */
    void removeMarker(String id);

    void setInfoWindowAdapter(TencentMap.InfoWindowAdapter adapter);

    void setMarkerAnchor(String id, float anchorX, float anchorY);

    void setMarkerAnimation(String id, Animation animation);

    void setMarkerClickable(String id, boolean clickable);

    void setMarkerColor(String id, int color);

    void setMarkerDraggable(String id, boolean draggable);

    void setMarkerFlat(String id, boolean flat);

    void setMarkerIcon(String id, BitmapDescriptor descriptor);

    void setMarkerInfoOffset(String id, float offset);

    void setMarkerPixelOffset(String id, int x, int y);

    void setMarkerPosition(String id, LatLng latlng);

    void setMarkerRotation(String id, float rotation);

    void setMarkerScale(String id, float scale);

    void setMarkerVisible(String id, boolean visible);

    void setOnMarkerDragListener(TencentMap.OnMarkerDragListener dragListener);

    /**
     * showInfoWindow, hideInfoWindow and toggleInfoWindow act on one marker's info window, while
     * clearInfoWindows takes no id.
     */
    void showInfoWindow(String id);

    void toggleInfoWindow(String id);

    void updateMarker(String id, MarkerOptions options);
}
