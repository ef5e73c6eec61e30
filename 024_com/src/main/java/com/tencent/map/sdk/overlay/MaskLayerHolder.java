/*
 * Bare holder for a public MaskLayerManager, null until assigned.
 */
package com.tencent.map.sdk.overlay;

public final class MaskLayerHolder {
    public MaskLayerManager maskLayerManager;
}
