/*
 * Manages polygon overlays on the delegate taken from the render view. addPolygon builds and
 * refreshes a PolygonItem, adds it and returns a Polygon wrapper carrying the item's id, or null
 * when adding fails. Later calls find the overlay by id under the delegate's lock, change stroke,
 * fill, points, visibility, z-index, hole colour or options, and request a redraw outside the
 * lock. The stroke, fill, width, visibility, z-index and hole-colour setters act on an overlay of
 * any type with that id, while setPolygonPoints, updatePolygon and getPolygonInfos require a
 * PolygonItem.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.sdk.basemap.interfaces.IMapRenderView;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 画面多边形管理器.
 */
public final class PolygonController implements PolygonManager {
    public MapView mapDelegate = null;

    /**
     * 初始化各种组件的引用.
     *
     * @param renderView view
     */
    public PolygonController(final IMapRenderView renderView) {
        // The delegate may be null; every public method here then returns early with null or
        // nothing.
        mapDelegate = (MapView) renderView.getVectorMapDelegate();
    }

    @Override
    public Polygon addPolygon(final PolygonOptions options, final PolygonHolder host) {
        if (mapDelegate == null) {
            return null;
        }
        // The item is configured and refreshed before addOverlay, so it is complete when the
        // delegate first holds it.
        final PolygonItem item = new PolygonItem(mapDelegate, options);
        item.setOptions(options);
        item.refresh();

        // Only a successful add requests a redraw and yields a Polygon; otherwise null is returned
        // and the caller gets no id for the item.
        boolean success = mapDelegate.addOverlay(item);
        if (success) {
            mapDelegate.engine.renderer.requestRender();
            Polygon polygon = new Polygon(options, host, item.id);
            return polygon;
        } else {
            return null;
        }
    }

    @Override
    public void removePolygon(final String id) {
        if (mapDelegate == null) {
            return;
        }

        // Removal goes through getOverlay with true as its second argument, outside the lock and
        // with the result ignored; a redraw is requested whether or not the id existed.
        mapDelegate.getOverlay(id, true);
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setPolygonStrokeColor(final String id, final int color) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            item.setStrokeColor(color);
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setPolygonPoints(final String id, final List<LatLng> points) {
        // The engine is checked as well because its renderer is used for the redraw at the end.
        if (mapDelegate == null || mapDelegate.engine == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            if (!(item instanceof PolygonItem)) {
                return;
            }
            final PolygonItem pItem = (PolygonItem) item;

            /************添加点的安全性********************/
            List<GeoPoint> outerLst = null;
            // Null entries and failed conversions are skipped, so [A, null, B] yields two
            // GeoPoints; a null or empty input passes null to setPoints rather than an empty list.
            if (points != null) {
                int size = points.size();
                if (size > 0) {
                    outerLst = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        LatLng latlng = points.get(i);
                        if (latlng != null) {
                            GeoPoint geo = CoordinateUtil.toGeoPoint(latlng);
                            if (geo != null) {
                                outerLst.add(geo);
                            }
                        }
                    }
                }
            }
            /************添加点的安全性********************/
            pItem.setPoints(outerLst);
            // refresh runs after setPoints so the item is rebuilt from the new outline before the
            // redraw.
            pItem.refresh();
        }
        mapDelegate.engine.renderer.requestRender();
    }


    @Override
    public void setPolygonFillColor(final String id, final int color) {
        if (mapDelegate == null) {
            return;
        }
        if (mapDelegate.engine == null) {
            return;
        }
        synchronized (mapDelegate.lock) {
            // Any overlay with this id is changed, not only a PolygonItem.
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            item.setFillColor(color);
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setPolygonStrokeWidth(final String id, final float width) {
        if (mapDelegate == null) {
            return;
        }
        if (mapDelegate.engine == null) {
            return;
        }
        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            item.setStrokeWidth(width);
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setPolygonVisible(final String id, final boolean visible) {
        if (mapDelegate == null) {
            return;
        }
        if (mapDelegate.engine == null) {
            return;
        }
        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            item.setVisible(visible);
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setPolygonZIndex(final String id, final float zIndex) {
        if (mapDelegate == null) {
            return;
        }
        if (mapDelegate.engine == null) {
            return;
        }
        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            item.setZIndex(zIndex);
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void clearPolygons() {
        if (mapDelegate == null) {
            return;
        }
        // Removes all PolygonItem overlays; unlike the setters, no redraw is requested here.
        mapDelegate.clearOverlays(PolygonItem.class);
    }

    @Override
    public void updatePolygon(final String id, final PolygonOptions options) {
        if (mapDelegate == null) {
            return;
        }
        if (mapDelegate.engine == null) {
            return;
        }
        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            if (!(item instanceof PolygonItem)) {
                return;
            }
            ((PolygonItem) item).setOptions(options);
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public List<OverlayInfo> getPolygonInfos(final String id) {
        if (mapDelegate == null || mapDelegate.engine == null) {
            return null;
        }

        PolygonItem item = null;
        synchronized (mapDelegate.lock) {
            OverlayBase target = mapDelegate.findOverlay(id);
            if (target == null) {
                return null;
            }
            if (!(target instanceof PolygonItem)) {
                return null;
            }
            item = (PolygonItem) target;
        }

        // The item itself is the single entry, so the list always has size 1 when a polygon is
        // found.
        List<OverlayInfo> lst = new ArrayList<OverlayInfo>(1);
        lst.add(item);

        return lst;
    }

    @Override
    public void setPolygonHoleColor(final String id, final int color) {
        if (mapDelegate == null) {
            return;
        }
        if (mapDelegate.engine == null) {
            return;
        }
        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            // The hole colour is passed to setLevel and followed by refresh, so the item is
            // rebuilt before the redraw.
            item.setLevel(color);
            item.refresh();
        }
        mapDelegate.engine.renderer.requestRender();
    }
}
