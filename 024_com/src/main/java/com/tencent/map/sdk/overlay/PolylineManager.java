/*
 * Polyline operations keyed by string id. addPolyline creates one from options together with a
 * PolylineHolder. The other methods edit its points, colours, texture, dash style, width, alpha,
 * visibility, z-order, text and click behaviour, or run a GlAnimation on it. They can also read
 * back its colours, bounding Rect and overlay infos.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Rect;

import com.tencent.map.core.functions.animation.GlAnimation;
import com.tencent.tencentmap.mapsdk.maps.TencentMap.OnPolylineClickListener;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.List;

public interface PolylineManager {
    Polyline addPolyline(PolylineOptions options, PolylineHolder holder);

    void animatePolyline(String id, GlAnimation animation);

    void clearPolylinePoints(String id);

    void clearPolylines();

    /**
     * Inserts one point at an int position, while setPolylinePoints replaces all points and
     * clearPolylinePoints empties them.
     */
    void insertPolylinePoint(String id, int position, LatLng point);

    List<OverlayInfo> getPolylineInfos(String id);

    /**
     * Colours come back as a two-dimensional int array, while setPolylineColors takes two separate
     * int arrays.
     */
    int[][] getPolylineColors(String id);

    Rect getPolylineRect(String id);

    void removePolyline(String id);

    void setOnPolylineClickListener(OnPolylineClickListener listener);

    void setPolylineAlpha(String id, int alpha);

    void setPolylineTexture(String id, BitmapDescriptor bitmapDescriptor);

    void setPolylineClickable(String id, boolean clickable);

    void setPolylineColor(String id, int color);

    void setPolylineColors(String id, int[] colors, int[] dc);

    /**
     * style and tile are plain ints; no constants for them are defined here.
     */
    void setPolylineDashStyle(String id, int style, int tile);

    void setPolylineFocusable(String id, boolean focusable);

    void setPolylineGeodesic(String id, boolean geodesic);

    void setPolylinePoints(String id, List<LatLng> points);

    void setPolylineText(String id, PolylineOptions.Text text);

    void setPolylineVisible(String id, boolean visible);

    void setPolylineWidth(String id, float width);

    void setPolylineZIndex(String id, float zIndex);

    void updatePolyline(String id, PolylineOptions options);
}
