/*
 * Holds a possibly null PolylineManager and forwards polyline icon changes to it.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;

public final class PolylineHolder {
    public PolylineManager polylineManager = null;

    public PolylineHolder(PolylineManager polylineManager) {
        this.polylineManager = polylineManager;
    }

    /**
     * Forwards to setPolylineTexture, so icon and texture are one setting here; does nothing
     * without a manager.
     */
    public final void setPolylineIcon(String polylineId, BitmapDescriptor bitmapDescriptor) {
        if (this.polylineManager != null) {
            this.polylineManager.setPolylineTexture(polylineId, bitmapDescriptor);
        }
    }
}
