/*
 * Base for map overlays: each instance gets a unique string id from a shared counter and tracks
 * whether its indoor building is the active one. Subclasses read indoorActive in their visibility
 * checks, and both indoor updates call refresh afterwards.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.IndoorBuilding;
import com.tencent.tencentmap.mapsdk.maps.model.IndoorInfo;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class OverlayBase extends MapObject
        implements com.tencent.map.sdk.overlay.OverlayItem {
    private static AtomicInteger idCounter = new AtomicInteger(1);
    protected IndoorInfo indoorInfo;
    protected boolean indoorActive = false;
    /**
     * The first id handed out is 2, since the counter starts at 1 and is incremented before use.
     */
    public final String id = String.valueOf(idCounter.incrementAndGet());

    public boolean isPersistent() {
        return false;
    }

    public final IndoorInfo getIndoorInfo() {
        return indoorInfo;
    }

    public final void onIndoorBuildingChanged(IndoorBuilding basement) {
        if (this.indoorInfo != null) {
            // Buildings are compared by string form; basement must not be null while indoorInfo is
            // set.
            indoorActive = indoorInfo.toString().equals(basement.toString());
        }
        refresh();
    }

    public final void clearIndoorBuilding() {
        if (this.indoorInfo != null)
            indoorActive = false;
        refresh();
    }

    public abstract void destroy();

    public boolean isAuthMarker() {
        return false;
    }
}
