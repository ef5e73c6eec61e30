/*
 * Declares the map-wide operations an implementation must supply: camera moves and zoom
 * calculations, map type, style, language and layer switches, and gesture and UI toggles. It also
 * covers pause, resume and destroy hooks, snapshots, overlay drawing, and registration of click,
 * camera, indoor and load listeners. Every setter returns void.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.map.lib.MapLanguage;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdate;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.AsyncOperateCallback;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.CancelableCallback;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.OnCameraChangeListener;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.OnCompassClickedListener;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.OnIndoorStateChangeListener;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.OnInfoWindowClickListener;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMapClickListener;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMapLoadedCallback;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMapLongClickListener;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMapPoiClickListener;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.OnMarkerClickListener;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.IOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;
import com.tencent.tencentmap.mapsdk.maps.model.Language;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.TencentMapGestureListener;
import com.tencent.tencentmap.mapsdk.maps.model.TileOverlay;
import com.tencent.tencentmap.mapsdk.maps.model.TileOverlayOptions;

import java.util.List;

public interface MapController {
    TileOverlay addTileOverlay(TileOverlayOptions options);

    float calculateDistance(LatLng from, LatLng to);

    void clearMap();

    /**
     * Takes a target bounds, a starting zoom, one padding value and a flag, and returns a zoom as
     * a float; computeZoomLevelFor does the same for two points.
     */
    float computeZoomForBounds(LatLngBounds bounds, float zoom, int padding, boolean flag);

    /**
     * Padding comes in the order left, right, top, bottom, not the left, top, right, bottom order
     * of Android's Rect; callers and implementations must keep this order.
     */
    float computeZoomLevel(LatLng first, LatLng second, float zoom, int left, int right, int top, int bottom, boolean flag);

    float computeZoomLevelFor(LatLng first, LatLng second, float zoom, int padding, boolean flag);

    /**
     * Returns an int, unlike the void setCameraPosition; startCameraUpdate is the variant without
     * a duration or callback.
     */
    int animateCameraWithCallback(CameraUpdate update, long duration, CancelableCallback callback);

    CameraPosition getCameraPosition();

    /**
     * Uses the same left, right, top, bottom padding order as computeZoomLevel; overlays and extra
     * points together describe what the camera must fit.
     */
    CameraPosition getCameraPositionForOverlays(List<IOverlay> overlays, List<LatLng> points, int left, int right, int top, int bottom);

    /**
     * Declares both a CameraPosition return value and a callback typed for CameraPosition.
     */
    CameraPosition getCameraPositionForOverlaysAsync(List<IOverlay> overlays, List<LatLng> points, int left, int right, int top, int bottom, AsyncOperateCallback<CameraPosition> callback);

    String getCityName();

    String getCopyright();

    IndoorBuilding getIndoorBuilding();

    /**
     * Returns MapLanguage while setLanguage takes Language, so the getter and setter use different
     * types.
     */
    MapLanguage getLanguage();

    float getMinZoomLevel();

    int getMapStyleId();

    int getMapType();

    float getZoomLevel();

    void drawOverlays(List<OverlayItem2> items, List<LatLng> bounds);

    boolean isCompassEnabled();

    boolean isIndoorEnabled();

    boolean isScrollGesturesEnabled();

    boolean isTrafficEnabled();

    boolean isZoomGesturesEnabled();

    void onDestroy();

    void onPause();

    void onResume();

    /**
     * Only the gesture and camera-change listeners have removal methods; the other listeners are
     * only set.
     */
    void removeGestureListener(TencentMapGestureListener listener);

    void removeOnCameraChangeListener(OnCameraChangeListener listener);

    void reloadMap();

    void scrollBy(float x, float y);

    /**
     * scrollBy takes the same offsets without the animated flag; setCameraPositionAnimated pairs
     * with setCameraPosition the same way.
     */
    void scrollByAnimated(float x, float y, boolean animated);

    void setCameraPosition(LatLng target, float zoom, float rotation, float skew);

    void setCameraPositionAnimated(LatLng target, float zoom, float rotation, float skew, boolean animated);

    /**
     * Takes a rotation but no skew, unlike setCameraPosition.
     */
    void setCenterAndZoom(LatLng center, float zoom, float rotation);

    void setCenterOffset(float x, float y);

    void setCompassEnabled(boolean enabled);

    void setGestureListener(TencentMapGestureListener listener);

    void setIndoorEnabled(boolean enabled);

    void setLanguage(Language language);

    /**
     * Colour scheme, mode, rotation lock and map type are plain ints, and this interface defines
     * no constants for their values.
     */
    void setMapColorScheme(int scheme);

    void setMapMode(int mode);

    void setMapRotationLock(int lock);

    void setMapStyle(String style);

    /**
     * Takes a style name and a path, while setMapStyle takes a single string.
     */
    void setMapStyleFile(String styleName, String stylePath);

    void setMapType(int type);

    void setMyLocationEnabled(boolean enabled);

    void setOnCameraChangeListener(OnCameraChangeListener listener);

    void setOnCompassClickedListener(OnCompassClickedListener listener);

    void setOnIndoorStateChangeListener(OnIndoorStateChangeListener listener);

    void setOnInfoWindowClickListener(OnInfoWindowClickListener listener);

    void setOnMapClickListener(OnMapClickListener listener);

    void setOnMapLoadedCallback(OnMapLoadedCallback callback);

    void setOnMapLongClickListener(OnMapLongClickListener listener);

    void setOnMapPoiClickListener(OnMapPoiClickListener listener);

    void setOnMarkerClickListener(OnMarkerClickListener listener);

    void setRotateGesturesEnabled(boolean enabled);

    void setScaleViewEnabled(boolean enabled);

    void setScrollGesturesEnabled(boolean enabled);

    void setTiltGesturesEnabled(boolean enabled);

    void setTrafficEnabled(boolean enabled);

    void setZoomGesturesEnabled(boolean enabled);

    int startCameraUpdate(CameraUpdate update);

    /**
     * Returns nothing, so the Handler is the only path the signature offers for handing back a
     * result.
     */
    void snapshot(Handler handler, Bitmap.Config bitmapConfig);

    void zoomToBounds(LatLngBounds bounds, int padding);

    String[] getSupportedLanguages();

    /**
     * Looks up a region name for one point, unlike getCityName, which takes no point.
     */
    String getRegionName(LatLng point);
}
