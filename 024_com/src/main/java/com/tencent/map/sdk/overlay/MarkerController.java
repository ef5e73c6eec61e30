/*
 * Routes the public marker operations to MarkerOverlay items held by the MapView delegate. Most
 * methods look an overlay up by id under mapDelegate.lock, check that it is a MarkerOverlay,
 * change or read it, and then request a redraw. The constructor registers this object as the
 * MarkerOverlay controller and hands its drag tracker to the delegate; startDrag must run before
 * onTouchEvent moves a marker. Taps arrive through onOverlayTap, which fires the click listener
 * and opens or closes info windows, tracking the open one in mapDelegate.selectedMarker. addMarker
 * also keeps the accessibility helper's node list ordered, and methods that touch the map return
 * early when no delegate was found.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.map.sdk.basemap.interfaces.IMapRenderView;
import com.tencent.tencentmap.mapsdk.maps.BaseMapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 地图标注控制器，对外接口在此执行，内部实现依靠MarkerOverlay.
 */
public final class MarkerController implements MarkerManager, MarkerEventListener {
    /**
     * Delegate taken from the render view in the constructor; it owns the overlays, the shared
     * lock and the renderer, and while it is null the map-facing methods return null, false, 0 or
     * nothing.
     */
    public MapView mapDelegate = null;

    /**
     * Set only by the first addMarker call; hosts passed to later calls are used for their own
     * Marker but never replace this one.
     */
    public AuthMarkerController renderHost = null;

    public BaseMapView mapView = null;

    /**
     * Map-wide drag listener used by the drag tracker alongside any listener on the marker itself;
     * start events are sent only here.
     */
    public TencentMap.OnMarkerDragListener dragListener = null;

    /**
     * Replaced by setInfoWindowAdapter on each call.
     */
    public TencentMap.InfoWindowAdapter infoWindowAdapter = null;

    /**
     * 初始化各种组件的引用.
     *
     * @param mapViewIn  mapViewIn
     * @param renderView renderView
     */
    public MarkerController(final BaseMapView mapViewIn, final IMapRenderView renderView) {
        // The delegate must be a MapView or the cast throws; a null result leaves mapDelegate null
        // and turns the later calls into early returns.
        mapDelegate = (MapView) renderView.getVectorMapDelegate();
        mapView = mapViewIn;
        if (mapDelegate != null) {
            // Hands the drag tracker below to the delegate so startDrag and onTouchEvent can be
            // driven from outside this class.
            mapDelegate.markerDragTracker = dragTracker;
            // Registers this controller only when no MarkerOverlay controller exists yet, so an
            // earlier registration is kept.
            if (mapDelegate.getController(MarkerOverlay.class) == null) {
                mapDelegate.putController(MarkerOverlay.class, this);
            }
        }
    }

    @Override
    public Marker addMarker(final MarkerOptions options, final AuthMarkerController host) {
        if (mapDelegate == null) {
            return null;
        }
        if (renderHost == null) {
            renderHost = host;
        }
        // The Marker wrapper is built only after the overlay has its options and has been added,
        // and it takes the overlay's id, so lookups by findOverlay and the returned Marker refer
        // to the same id.
        MarkerOverlay item = new MarkerOverlay(this, mapDelegate);
        item.setOptions(options);
        mapDelegate.addOverlay(item);
        // Registers again in case no MarkerOverlay controller is present at this point.
        if (mapDelegate.getController(MarkerOverlay.class) == null) {
            mapDelegate.putController(MarkerOverlay.class, this);
        }
        mapDelegate.engine.renderer.requestRender();
        item.marker = new Marker(options, host, item.id);
        // Accessibility nodes are built only when a helper exists and the new marker has a
        // non-empty content description.
        if (mapDelegate.accessibilityHelper != null) {
            final AccessibilityHelper helper = mapDelegate.accessibilityHelper;
            final String contentDescription = item.marker.getContentDescription();
            if (!StringUtil.isEmpty(contentDescription)) {
                // The screen bound must lie wholly inside the host view; e.g. on a 1080 by 1920
                // view a bound of left 1000, top 100, right 1100, bottom 200 fails because 1100
                // exceeds 1080, so that marker gets no node.
                final Rect bound = item.getScreenBound();
                final int width = item.hostView.getWidth();
                final int height = item.hostView.getHeight();
                // 只为完全处于可见区域内的标注建立无障碍节点
                if (bound.left >= 0 && bound.top >= 0 && bound.right <= width && bound.bottom <= height) {
                    MarkerAccessibilityItem node = new MarkerAccessibilityItem(helper.host, item);
                    // last holds the final node before the rebuild, but only when it is a
                    // MarkerAccessibilityItem; an empty list, a null entry or another node type
                    // leaves it null.
                    AccessibilityItem last;
                    if (helper.nodes.size() <= 0 || (last = helper.nodes.get(helper.nodes.size() - 1)) == null || !(last instanceof MarkerAccessibilityItem)) {
                        last = null;
                    }
                    // “我的位置”直接追加在末尾，其余标注排序后重建节点列表
                    if (contentDescription.startsWith("\u6211\u7684\u4f4d\u7f6e")) {
                        helper.nodes.add(node);
                    } else {
                        // The list is rebuilt as sorted markerNodes, then otherNodes, then the old
                        // last marker node if it is not in markerNodes; a node added by the branch
                        // above goes only into nodes, so this keeps it at the end after a rebuild.
                        helper.nodes.clear();
                        helper.markerNodes.add(node);
                        // Collections.sort relies on the natural ordering of the marker nodes, so
                        // they must be mutually Comparable.
                        Collections.sort(helper.markerNodes);
                        helper.nodes.addAll(helper.markerNodes);
                        helper.nodes.addAll(helper.otherNodes);
                        if (last != null && !helper.markerNodes.contains(last)) {
                            helper.nodes.add(last);
                        }
                    }
                }
            }
        }
        // Null is returned only when there is no delegate; otherwise the caller gets the wrapper
        // that shares the overlay's id.
        return item.marker;
    }

    @Override
    public void removeMarker(final String id) {
        if (mapDelegate == null) {
            return;
        }

        // Lookup, destroy and selection reset run under the lock shared with the other marker
        // methods; getOverlay with false is used here rather than findOverlay.
        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.getOverlay(id, false);
            if (!(item instanceof MarkerOverlay)) {
                return;
            }

            item.destroy();
            // The selection is cleared only when it pointed at the removed marker; a selection of
            // another overlay stays.
            if (id.equals(mapDelegate.getSelectedId())) {
                mapDelegate.setSelectedId("");
            }
        }
        // Reached only after a marker was destroyed, since the early returns inside the block skip
        // the redraw.
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setMarkerAnchor(final String id, final float anchorU, final float anchorV) {
        if (mapDelegate == null) {
            return;
        }

        // Missing ids and non-marker overlays are ignored silently, as in the other setters below.
        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }

            if (!(item instanceof MarkerOverlay)) {
                return;
            }

            ((MarkerOverlay) item).setAnchor(anchorU, anchorV);
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void clearMarkers() {
        if (mapDelegate == null) {
            return;
        }

        // Only asks for a redraw; no overlay is removed or changed here.
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setMarkerIcon(final String id, final BitmapDescriptor descriptor) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            // findMarkerItem does the lookup and type check; a missing or non-marker id leaves the
            // icon as it was, but the redraw below still runs.
            final MarkerOverlay markerItem = findMarkerItem(id);
            if (markerItem != null) {
                markerItem.setIcon(descriptor);
            }
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setMarkerPosition(final String id, final LatLng position) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            if (!(item instanceof MarkerOverlay)) {
                return;
            }
            ((MarkerOverlay) item).setPosition(CoordinateUtil.toGeoPoint(position));
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void showInfoWindow(final String id) {
        if (mapDelegate == null) {
            return;
        }

        // Runs without taking mapDelegate.lock, unlike most methods here.
        final MarkerOverlay markerOverlay = findMarkerItem(id);
        if (markerOverlay == null) {
            return;
        }

        // toggle flips the current state, so calling this on a marker whose window is already
        // showing hides it; a marker with no infoWindow object is left as is and no redraw is
        // requested.
        if (markerOverlay.infoWindow == null) {
            return;
        } else {
            markerOverlay.infoWindow.toggle();
        }

    }

    /**
     * Hides the existing info window and does nothing when the marker has none.
     */
    @Override
    public void hideInfoWindow(final String id) {
        if (mapDelegate == null) {
            return;
        }

        // Also runs without the lock and requests no redraw.
        final MarkerOverlay markerOverlay = findMarkerItem(id);
        if (markerOverlay == null) {
            return;
        }

        if (markerOverlay.infoWindow == null) {
            return;
        } else {
            // Sets the state directly rather than toggling, so repeated calls leave the window
            // hidden.
            markerOverlay.infoWindow.setShowing(false);
        }
    }

    @Override
    public void setMarkerDraggable(final String id, final boolean visible) {
        if (mapDelegate == null) {
            return;
        }

        // The flag is applied as the overlay's visibility, and any overlay type found under the id
        // is changed, since there is no MarkerOverlay check here.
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
    public boolean isInfoWindowShown(final String id) {
        if (mapDelegate == null) {
            return false;
        }

        // True needs all of: a MarkerOverlay under the id, that overlay visible, its marker
        // allowing info windows, and an info window that exists and is showing; a hidden marker
        // reports false even if its window still reports showing.
        synchronized (mapDelegate.lock) {
            final OverlayBase target = mapDelegate.findOverlay(id);
            if (target == null) {
                return false;
            }
            if (!(target instanceof MarkerOverlay)) {
                return false;
            }
            final MarkerOverlay item = (MarkerOverlay) target;

            if (!item.isVisible()) {
                return false;
            }
            if (!item.marker.isInfoWindowEnable()) {
                return false;
            }

            return item.infoWindow != null && item.infoWindow.isShowing();
        }
    }

    @Override
    public boolean isMarkerDraggable(final String id) {
        if (mapDelegate == null) {
            return false;
        }

        // Hides the marker's info window as a side effect, then returns true for any MarkerOverlay
        // found and false for a missing or other overlay.
        synchronized (mapDelegate.lock) {
            final OverlayBase target = mapDelegate.findOverlay(id);
            if (target == null) {
                return false;
            }
            if (!(target instanceof MarkerOverlay)) {
                return false;
            }
            MarkerOverlay item = (MarkerOverlay) target;
            item.hideInfoWindow();
        }

        return true;
    }

    @Override
    public void toggleInfoWindow(final String id) {
        if (mapDelegate == null) {
            return;
        }

        // Markers with info windows disabled return before the toggle and skip the redraw; a
        // marker without an infoWindow object is left alone but still triggers the redraw below.
        synchronized (mapDelegate.lock) {
            final OverlayBase target = mapDelegate.findOverlay(id);
            if (target == null) {
                return;
            }
            if (!(target instanceof MarkerOverlay)) {
                return;
            }
            final MarkerOverlay item = (MarkerOverlay) target;
            if (!item.marker.isInfoWindowEnable()) {
                return;
            }
            // Toggles an existing window between shown and hidden.
            if (item.infoWindow != null) {
                item.infoWindow.toggle();
            }
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public boolean isMarkerClickable(final String id) {
        if (mapDelegate == null) {
            return false;
        }

        // No lock is taken; the result comes from the info window state alone, true only when an
        // info window exists and is showing.
        final OverlayBase target = mapDelegate.findOverlay(id);
        if (target == null) {
            return false;
        }
        if (!(target instanceof MarkerOverlay)) {
            return false;
        }
        MarkerOverlay item = (MarkerOverlay) target;
        if (item.infoWindow != null && item.infoWindow.isShowing()) {
            return true;
        }

        return false;
    }

    /**
     * Package-private lookup used by the drag tracker; null and empty ids are rejected before the
     * lock is taken, and a non-marker overlay also yields null.
     */
    final Marker findMarker(final String id) {
        if (id == null || id.equals("")) {
            return null;
        }
        if (mapDelegate == null) {
            return null;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase target = mapDelegate.findOverlay(id);
            if (target == null) {
                return null;
            }
            if (!(target instanceof MarkerOverlay)) {
                return null;
            }

            return ((MarkerOverlay) target).marker;
        }
    }

    /**
     * Tracks one drag at a time: startDrag picks the marker and sets dragging, onTouchEvent moves
     * it on ACTION_MOVE and finishes on ACTION_UP, ACTION_CANCEL or ACTION_OUTSIDE, and reset
     * drops the state without calling any listener.
     */
    private final MarkerDragTracker dragTracker = new MarkerDragTracker() {
        private Marker dragMarker = null;
        private boolean dragging = false;

        @Override
        public void reset() {
            dragging = false;
            dragMarker = null;
        }

        /**
         * 处理地图上的触摸事件，拖动中的标注随触摸点移动.
         *
         * @param event 触摸事件对象
         */
        @Override
        public void onTouchEvent(final MotionEvent event) {
            // Events are ignored unless a drag was started and its marker is still held, so
            // touches before startDrag do nothing.
            if (mapDelegate == null || mapDelegate.engine == null) {
                return;
            }
            if (!dragging) {
                return;
            }
            if (dragMarker == null) {
                return;
            }
            // Listener set on the marker itself, read once per event; it and the map-wide
            // dragListener both receive the move and end callbacks.
            final TencentMap.OnMarkerDragListener t = dragMarker.getOnDragListener();
            boolean end = false;
            // Other actions, such as ACTION_DOWN, match no case, leave end false and change
            // nothing.
            switch (event.getAction()) {
                case MotionEvent.ACTION_OUTSIDE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    end = true;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Touch coordinates are truncated to whole pixels before projection; e.g. x
                    // 120.7 and y 45.2 become 120 and 45, which the renderer's projection turns
                    // into a GeoPoint.
                    final int x = (int) event.getX();
                    final int y = (int) event.getY();
                    DoublePoint newPos = new DoublePoint(x, y);
                    GeoPoint geo = mapDelegate.engine.renderer.projection.toGeoPoint(newPos);
                    LatLng latLng = CoordinateUtil.toLatLng(geo);
                    dragMarker.setPosition(latLng);

                    if (t != null) {
                        t.onMarkerDrag(dragMarker);
                    }

                    if (dragListener != null) {
                        dragListener.onMarkerDrag(dragMarker);
                    }
                    break;
            }
            // Only a finishing action gets past here, since it set dragging false and end true; a
            // move returns after its callbacks.
            if (dragging || !end) {
                return;
            }

            if (t != null) {
                t.onMarkerDragEnd(dragMarker);
            }
            if (dragListener != null) {
                dragListener.onMarkerDragEnd(dragMarker);
            }
            // The marker is cleared only after both end callbacks, so listeners still receive it.
            dragMarker = null;
            return;
        }

        @Override
        public void startDrag(final String markerId) {
            // A blank or whitespace-only id cancels any drag; the id must be non-null because trim
            // is called on it.
            if (markerId.trim().length() == 0) {
                dragMarker = null;
                dragging = false;
                return;
            }
            // A failed lookup sets dragMarker to null but leaves dragging as it was; onTouchEvent
            // then stops at its dragMarker check.
            dragMarker = findMarker(markerId);
            if (dragMarker == null) {
                return;
            }
            // A non-draggable marker cancels the drag; for a draggable one only the map-wide
            // listener hears onMarkerDragStart, not the marker's own listener.
            if (!dragMarker.isDraggable()) {
                dragMarker = null;
                dragging = false;
                return;
            } else {
                dragging = true;
                if (dragListener != null) {
                    dragListener.onMarkerDragStart(dragMarker);
                }
            }
        }
    };

    /**
     * 查找MarkerOverlay，查找失败时返回null.
     *
     * @param id 标注Id
     * @returns MarkerOverlay item
     */
    private MarkerOverlay findMarkerItem(final String id) {
        // Needs a non-null mapDelegate and takes no lock itself; callers check the delegate first,
        // and setMarkerIcon calls it inside the lock.
        final OverlayBase target = mapDelegate.findOverlay(id);
        if (target == null) {
            return null;
        }

        if (!(target instanceof MarkerOverlay)) {
            return null;
        }
        return (MarkerOverlay) target;
    }

    /**
     * Item点中实现布局分发.
     *
     * @param target 点中目标（某Item）
     * @param pt     目标点的地图坐标
     * @returns 是否处理了该点击
     */
    @Override
    public boolean onOverlayTap(final OverlayBase target, final GeoPoint pt) {
        if (mapDelegate == null) {
            return false;
        }

        if (target == null) {
            return false;
        }

        // The target is cast without a type check, so only MarkerOverlay taps may be routed here
        // or a ClassCastException follows.
        MarkerOverlay item = (MarkerOverlay) target;
        String id = item.id;

        MarkerOverlay markerOverlay = item;
        // A tap on an overlay without a Marker clears the selection and still counts as handled.
        if (markerOverlay.marker == null) {
            mapDelegate.setSelectedId("");
            return true;
        }

        // A click listener returning true consumes the tap before any info window changes.
        if (mapDelegate.markerClickListener != null && mapDelegate.markerClickListener.onMarkerClick(markerOverlay.marker)) {
            return true;
        }

        // Markers with info windows disabled still consume the tap, without changing the
        // selection.
        if (!markerOverlay.marker.isInfoWindowEnable()) {
            return true;
        }

        // 解锁状态
        if (!mapDelegate.infoWindowLocked) {
            // At most one window stays open on this path: tapping the selected marker flips its
            // window, tapping another hides the previous one first; e.g. with A selected, tapping
            // B hides A, shows B and makes B selectedMarker, and setSelectedId is never called
            // here.
            if (mapDelegate.selectedMarker == null) {
                markerOverlay.showInfoWindow();
                mapDelegate.selectedMarker = markerOverlay;
            } else if (mapDelegate.selectedMarker == markerOverlay) {
                boolean showing = markerOverlay.infoWindow != null && markerOverlay.infoWindow.isShowing();
                if (showing) {
                    markerOverlay.hideInfoWindow();
                    mapDelegate.selectedMarker = null;
                } else {
                    markerOverlay.showInfoWindow();
                    mapDelegate.selectedMarker = markerOverlay;
                }
            } else {
                mapDelegate.selectedMarker.hideInfoWindow();
                markerOverlay.showInfoWindow();
                mapDelegate.selectedMarker = markerOverlay;
            }
            return true;
        }

        // With info windows locked, other markers' windows stay open; a marker with no infoWindow
        // object gets one shown, otherwise its state flips, and selectedMarker is updated only
        // when the window becomes visible, while the selected id is set to this marker in every
        // case.
        if (markerOverlay.infoWindow == null) {
            markerOverlay.showInfoWindow();
        } else {
            boolean visible = markerOverlay.infoWindow.isShowing();
            markerOverlay.infoWindow.setShowing(!visible);
            if (!visible) {
                mapDelegate.selectedMarker = markerOverlay;
            }
        }
        mapDelegate.setSelectedId(id);
        return true;
    }

    @Override
    public void setOnMarkerDragListener(final TencentMap.OnMarkerDragListener listener) {
        // Replaces the map-wide drag listener; passing null stops those callbacks.
        dragListener = listener;
    }

    @Override
    public void setInfoWindowAdapter(final TencentMap.InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    @Override
    public void clearInfoWindows() {
        if (mapDelegate == null) {
            return;
        }

        // Removes every MarkerOverlay through the delegate, clears the selection and drops any
        // drag in progress, so no removed marker stays selected or dragged; no redraw is
        // requested.
        mapDelegate.clearOverlays(MarkerOverlay.class);
        mapDelegate.setSelectedId("");
        dragTracker.reset();
    }

    @Override
    public void setMarkerRotation(final String id, final float rotation) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            if (!(item instanceof MarkerOverlay)) {
                return;
            }
            ((MarkerOverlay) item).setRotation(rotation);
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setMarkerFlat(final String id, final boolean isFlat) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            if (!(item instanceof MarkerOverlay)) {
                return;
            }
            ((MarkerOverlay) item).needsRedraw = isFlat;
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setMarkerColor(final String id, final int color) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            if (!(item instanceof MarkerOverlay)) {
                return;
            }
            ((MarkerOverlay) item).setLevel(color);
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setMarkerAnimation(final String id, final Animation animation) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase target = mapDelegate.findOverlay(id);
            if (target == null) {
                return;
            }
            if (!(target instanceof MarkerOverlay)) {
                return;
            }
            MarkerOverlay overlay = (MarkerOverlay) target;
            // The animation argument must be non-null since glAnimation is read from it; the
            // overlay's own animListener is attached to the new animation, and no redraw is
            // requested here.
            overlay.animation = animation.glAnimation;
            if (overlay.animation != null) {
                overlay.animation.setAnimationProperty(overlay.animListener);
            }
        }
    }


    @Override
    public boolean isMarkerFlat(final String id) {
        if (mapDelegate == null) {
            return false;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase target = mapDelegate.findOverlay(id);
            if (target == null) {
                return false;
            }
            if (!(target instanceof MarkerOverlay)) {
                return false;
            }
            // Calls startAnimation on the overlay and returns its result, requesting the redraw
            // inside the lock rather than after it as the setters do.
            boolean retVal = ((MarkerOverlay) target).startAnimation();
            mapDelegate.engine.renderer.requestRender();
            return retVal;
        }
    }

    @Override
    public void setMarkerInfoOffset(final String id, final float alpha) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            if (!(item instanceof MarkerOverlay)) {
                return;
            }
            ((MarkerOverlay) item).setAlpha(alpha);
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setMarkerClickable(final String id, final boolean clickable) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            if (!(item instanceof MarkerOverlay)) {
                return;
            }
            ((MarkerOverlay) item).clickable = clickable;
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public boolean isMarkerShowingInfo(final String id) {
        if (mapDelegate == null) {
            return false;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase target = mapDelegate.findOverlay(id);
            if (target == null) {
                return false;
            }
            if (!(target instanceof MarkerOverlay)) {
                return false;
            }
            MarkerOverlay item = (MarkerOverlay) target;
            // Returns whether the info window is showing.
            return item.infoWindow != null && item.infoWindow.isShowing();
        }
    }

    @Override
    public float getMarkerScale(final String id) {
        if (mapDelegate == null) {
            return 0;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return 0;
            }
            if (!(item instanceof MarkerOverlay)) {
                return 0;
            }
            // Returns the overlay's rotation; 0 is also returned for no delegate, no overlay or a
            // non-marker overlay, so those cases look like a real 0.
            return ((MarkerOverlay) item).getRotation();
        }
    }

    @Override
    public LatLng getMarkerPosition(final String id) {
        if (mapDelegate == null) {
            return null;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return null;
            }
            if (!(item instanceof MarkerOverlay)) {
                return null;
            }
            GeoPoint geo = ((MarkerOverlay) item).getPosition();
            // A null GeoPoint gives null, the same result as a missing marker.
            if (geo != null) {
                return CoordinateUtil.toLatLng(geo);
            } else {
                return null;
            }
        }
    }

    @Override
    public void setMarkerVisible(final String id, final boolean visible) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase target = mapDelegate.findOverlay(id);
            if (target == null) {
                return;
            }
            if (!(target instanceof MarkerOverlay)) {
                return;
            }
            MarkerOverlay item = (MarkerOverlay) target;
            // Unlike setMarkerDraggable, this method confirms the overlay is a MarkerOverlay
            // before changing its visibility.
            item.setVisible(visible);
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public boolean isMarkerLoaded(final String id) {
        if (mapDelegate == null) {
            return false;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return false;
            }
            if (!(item instanceof MarkerOverlay)) {
                return false;
            }
            // Reports the overlay's indoorOffsetEnabled field.
            return ((MarkerOverlay) item).indoorOffsetEnabled;
        }
    }

    @Override
    public void setMarkerPixelOffset(final String id, final int x, final int y) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            if (!(item instanceof MarkerOverlay)) {
                return;
            }
            ((MarkerOverlay) item).offsetX = x;
            ((MarkerOverlay) item).offsetY = y;
            // When a renderer exists, indoor offset is enabled and the renderer gets a GeoPoint
            // built with offsetY first and offsetX second; e.g. x 10 and y 20 give GeoPoint(20,
            // 10), while the info window gets them in x, y order, and no redraw is requested.
            if (((MarkerOverlay) item).renderer != null) {
                ((MarkerOverlay) item).setIndoorOffset(true);
                GeoPoint geo = new GeoPoint(((MarkerOverlay) item).offsetY, ((MarkerOverlay) item).offsetX);
                ((MarkerOverlay) item).renderer.setPosition(geo);
            }
            if (((MarkerOverlay) item).infoWindow != null) {
                ((MarkerOverlay) item).infoWindow.setOffset(x, y);
            }
        }
    }

    @Override
    public void updateMarker(final String id, final MarkerOptions options) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            // The options are reapplied to the existing overlay, which keeps its id.
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item == null) {
                return;
            }
            if (!(item instanceof MarkerOverlay)) {
                return;
            }
            ((MarkerOverlay) item).setOptions(options);
        }
        mapDelegate.engine.renderer.requestRender();
    }

    @Override
    public void setMarkerScale(final String id, final float scale) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            // Uses getOverlay with false and no type check, so any overlay kind takes the value as
            // its z-index; the overlay is then passed to addOverlay again, and a redraw happens
            // only when it was found.
            final OverlayBase item = mapDelegate.getOverlay(id, false);
            if (item != null) {
                item.setZIndex(scale);
                mapDelegate.addOverlay(item);
                mapDelegate.engine.renderer.requestRender();
            }
        }
    }

    @Override
    public void refreshMarker(final String id) {
        if (mapDelegate == null) {
            return;
        }

        synchronized (mapDelegate.lock) {
            final OverlayBase item = mapDelegate.findOverlay(id);
            if (item != null && item instanceof MarkerOverlay) {
                MarkerOverlay markerItem = (MarkerOverlay) item;
                // The renderer is refreshed only when present, but the redraw is requested for any
                // marker found.
                if (markerItem.renderer != null) {
                    markerItem.renderer.refresh();
                }
                mapDelegate.engine.renderer.requestRender();
            }
        }
    }

    @Override
    public List<OverlayInfo> getMarkerInfos(final String id) {
        if (mapDelegate == null) {
            return null;
        }

        MarkerOverlay item = null;
        synchronized (mapDelegate.lock) {
            OverlayBase target = mapDelegate.findOverlay(id);
            if (target == null) {
                return null;
            }
            if (!(target instanceof MarkerOverlay)) {
                return null;
            }
            item = (MarkerOverlay) target;
        }


        // The overlay is captured under the lock and read after it is released; the list holds the
        // renderer first, added even if null, and the info window second only while it is showing,
        // so it has one or two entries.
        List<OverlayInfo> lst = new ArrayList<OverlayInfo>(2);
        lst.add(item.renderer);
        if (item.infoWindow != null && item.infoWindow.isShowing()) {
            lst.add(item.infoWindow);
        }

        return lst;
    }
}
