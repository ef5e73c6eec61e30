/*
 * Contract for a single mask layer: set or read its options, read its type, set its id, show or
 * hide it, remove it, and check whether it is shown.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.MaskLayerOptions;

public interface MaskLayerManager {
    MaskLayerOptions getMaskLayerOptions();

    int getMaskLayerType();

    boolean isMaskLayerShown();

    void removeMaskLayer();

    void setMaskLayerId(long id);

    void setMaskLayerOptions(MaskLayerOptions options);

    void setMaskVisible(boolean visible);
}
