/*
 * Wraps a possibly null LocationController and delegates enable and tracking calls to it, ignoring
 * them when none is set.
 */
package com.tencent.map.sdk.overlay;

public final class LocationHolder {
    public LocationController locationController = null;

    public LocationHolder(LocationController locationController) {
        this.locationController = locationController;
    }

    /**
     * Reports false with no controller, so callers cannot tell a disabled location from an unset
     * controller.
     */
    public final boolean isEnabled() {
        if (this.locationController != null) {
            return this.locationController.isLocationEnabled();
        }
        return false;
    }

    public final void setLocationEnabled(boolean enabled) {
        if (this.locationController != null) {
            this.locationController.setLocationEnabled(enabled);
        }
    }

    public final void setLocationTracking(boolean tracking) {
        if (this.locationController != null) {
            this.locationController.setLocationTracking(tracking);
        }
    }
}
