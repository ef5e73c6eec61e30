/*
 * Keeps at most one mask layer overlay and links it to the location controls. Setting options
 * calls startFade(0) on any current renderer, builds a new MaskLayerOverlay and drops it if
 * updateAnimator reports failure. The alpha byte of the mask colour decides whether location
 * display and tracking are turned off or on, and removing the layer or calling setMaskLayerId
 * turns them back on through restoreUiControls.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.MaskLayer;
import com.tencent.tencentmap.mapsdk.maps.model.MaskLayerOptions;

public final class MaskLayerController implements MaskLayerManager {
    /**
     * 蒙层选项.
     */
    private MaskLayerOptions options;
    private MaskLayerHolder callback;
    public MapView mapDelegate;
    /**
     * 蒙层渲染器.
     */
    private MaskLayerOverlay renderer;

    public LocationHolder uiControls;

    @Override
    public void setMaskLayerOptions(final MaskLayerOptions maskLayerOptions) {

        // 蒙层属性更新，移除先前蒙层
        options = maskLayerOptions;
        removeMaskLayer();

        MaskLayerHolder holder = callback;
        if (renderer != null) {
            renderer.startFade(0);
        }

        // options is stored before this check, so a null argument makes getMaskLayerOptions return
        // null while the earlier renderer field stays set.
        if (mapDelegate == null || maskLayerOptions == null) {
            return;
        }
        options = maskLayerOptions;
        callback = holder;

        renderer = new MaskLayerOverlay(mapDelegate, maskLayerOptions);
        // When updateAnimator returns false the new renderer is reset and dropped, leaving
        // renderer null so the later visibility calls do nothing.
        if (!renderer.updateAnimator()) {
            renderer.reset();
            renderer = null;
            return;
        }

        if (maskLayerOptions != null && uiControls != null) {
            // Alpha is the top byte of the ARGB colour: 0x80000000 gives 128, at least 51, so
            // location display is disabled and tracking stopped, while 0x20000000 gives 32 and
            // both are switched on.
            int alpha = 255 & (maskLayerOptions.getColor() >> 24);
            if (alpha >= 51) {
                // 设置关闭位置显示
                if (uiControls.isEnabled()) {
                    uiControls.setLocationEnabled(false);
                }
                uiControls.setLocationTracking(false);  // 停止跟随
            } else {
                if (uiControls.isEnabled()) {
                    uiControls.setLocationEnabled(true);
                }
                uiControls.setLocationTracking(true);  // 跟随
            }
        }

        new MaskLayer(maskLayerOptions, callback);
    }

    @Override
    public MaskLayerOptions getMaskLayerOptions() {
        return options;
    }

    @Override
    public void removeMaskLayer() {
        if (renderer != null) {
            renderer.startFade(0);
            restoreUiControls();
        }
    }

    /**
     * Passes the id to startFade and then restores the location controls; nothing happens without
     * a renderer.
     */
    @Override
    public void setMaskLayerId(long id) {
        if (renderer != null) {
            renderer.startFade(id);
            restoreUiControls();
        }
    }

    @Override
    public int getMaskLayerType() {
        // Returns the options' z-index, or 0 when no options have been set.
        return options == null ? 0 : options.getZIndex();
    }

    @Override
    public void setMaskVisible(boolean visible) {
        if (renderer != null) {
            // The visible flag is written before the call, so isMaskLayerShown reflects it even if
            // updateAnimator or removeLayer does not succeed.
            renderer.visible = visible;
            // 显示蒙层
            if (visible) {
                renderer.updateAnimator();
            }
            // 隐藏蒙层
            else {
                renderer.removeLayer();
            }
        }
    }

    @Override
    public boolean isMaskLayerShown() {
        return renderer == null ? false : renderer.visible;
    }

    /**
     * 移除遮罩层后恢复图层控制.
     */
    private void restoreUiControls()  {
        if (uiControls == null) {
            return;
        }
        // Location display is re-enabled only when the controls are enabled, while tracking is
        // switched on in every case.
        if (uiControls.isEnabled()) {
            uiControls.setLocationEnabled(true);
        }
        uiControls.setLocationTracking(true);
    }
}
