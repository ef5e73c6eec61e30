/*
 * Renders overlay content as non-clickable map markers tagged "AUTH_MARKER". Two of them show
 * bitmaps captured from Views by ViewBitmapUtil and are pinned by their top-left corner at a
 * Rect's left and top. The third shows a supplied bitmap centred in a width-by-height area. Each
 * marker is created lazily on its first show call through addMarker, which hands creation to the
 * injected MarkerManager, and is then reused. hideMarkers and showMarkers toggle only markers that
 * already exist.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

public final class AuthMarkerController implements ViewOverlayListener, ViewOverlay.ViewOverlayCallback {

    private Marker viewMarker;
    private Marker rectMarker;
    private Marker bitmapMarker;
    /**
     * Public and possibly null; each delegating method checks it and does nothing, or returns
     * null, when it is unset.
     */
    public MarkerManager markerManager = null;

    public AuthMarkerController(MarkerManager markerManager) {
        this.markerManager = markerManager;
    }

    public final Marker addMarker(MarkerOptions markerOption, AuthMarkerController authMarkerController) {
        if (this.markerManager != null) {
            return this.markerManager.addMarker(markerOption, authMarkerController);
        }
        return null;
    }

    public final void clearMarkers() {
        if (this.markerManager != null) {
            this.markerManager.clearMarkers();
        }
    }

    public final void setMarkerVisible(String markerId, boolean visible) {
        if (this.markerManager != null) {
            this.markerManager.setMarkerVisible(markerId, visible);
        }
    }

    @Override
    public final void showViewMarker(View innerView, Rect rect, boolean show) {
        if (innerView != null) {
            Bitmap bitmap = ViewBitmapUtil.toBitmap(innerView);
            if (bitmap != null) {
                if (this.viewMarker == null) {
                    // Anchor (0,0) makes the fixing point the icon's top-left corner, so a Rect
                    // with left 40 and top 120 puts that corner at (40, 120).
                    MarkerOptions anchor = new MarkerOptions().anchor(0.0f, 0.0f);
                    // Created hidden with no icon yet; the real visibility is applied from show
                    // after the icon is set.
                    anchor.visible(false);
                    anchor.tag("AUTH_MARKER");
                    anchor.fastLoad(true);
                    this.viewMarker = addMarker(anchor, this);
                    this.viewMarker.setClickable(false);
                }
                // Position and icon are refreshed on every call, so repeated calls move and redraw
                // one marker rather than adding more.
                this.viewMarker.setFixingPoint(rect.left, rect.top);
                this.viewMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                this.viewMarker.setVisible(show);
            }
        }
    }

    @Override
    public final void showRectMarker(View rectView, Rect rect, boolean show) {
        if (rectView != null) {
            Bitmap bitmap = ViewBitmapUtil.toBitmap(rectView);
            if (bitmap != null) {
                if (this.rectMarker == null) {
                    MarkerOptions anchor = new MarkerOptions().anchor(0.0f, 0.0f);
                    anchor.visible(false);
                    anchor.tag("AUTH_MARKER");
                    anchor.fastLoad(true);
                    this.rectMarker = addMarker(anchor, this);
                    this.rectMarker.setClickable(false);
                }
                this.rectMarker.setFixingPoint(rect.left, rect.top);
                this.rectMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
                this.rectMarker.setVisible(show);
            }
        }
    }

    @Override
    public final void hideMarkers(VisibilityState visibilityState) {
        if (this.rectMarker != null) {
            this.rectMarker.setVisible(false);
        }
        if (this.viewMarker != null && !visibilityState.isViewMarkerKept()) {
            this.viewMarker.setVisible(false);
        }
    }

    @Override
    public final void showMarkers() {
        if (this.rectMarker != null) {
            this.rectMarker.setVisible(true);
        }
        if (this.viewMarker != null) {
            this.viewMarker.setVisible(true);
        }
    }

    @Override
    public final void showBitmapMarker(Bitmap bitmap, int width, int height) {
        if (this.bitmapMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.anchor(0.5f, 0.5f);
            markerOptions.tag("AUTH_MARKER");
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            this.bitmapMarker = addMarker(markerOptions, this);
            this.bitmapMarker.setFixingPoint(width / 2, height / 2);
            this.bitmapMarker.setClickable(false);
            return;
        }
        this.bitmapMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
        this.bitmapMarker.setFixingPoint(width / 2, height / 2);
    }
}
