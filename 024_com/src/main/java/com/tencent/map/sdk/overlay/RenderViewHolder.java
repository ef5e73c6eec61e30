/*
 * Holds a possibly null MapRenderer and exposes its render view, returning null when no renderer
 * is set.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.map.sdk.basemap.interfaces.IMapRenderView;

public final class RenderViewHolder {
    public MapRenderer mapRenderer = null;

    public RenderViewHolder(MapRenderer mapRenderer) {
        this.mapRenderer = mapRenderer;
    }

    public final IMapRenderView getRenderView() {
        if (this.mapRenderer == null) {
            return null;
        }
        return this.mapRenderer.getRenderView();
    }
}
