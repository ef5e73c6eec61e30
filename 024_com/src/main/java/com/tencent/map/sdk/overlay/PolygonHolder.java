/*
 * Holds a public, possibly null PolygonManager; addPolygon receives a PolygonHolder with its
 * options.
 */
package com.tencent.map.sdk.overlay;

public final class PolygonHolder {
    public PolygonManager polygonManager = null;

    public PolygonHolder(PolygonManager polygonManager) {
        this.polygonManager = polygonManager;
    }
}
