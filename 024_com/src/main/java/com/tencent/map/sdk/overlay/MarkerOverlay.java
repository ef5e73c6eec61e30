/*
 * Wraps one map marker as an overlay and keeps its state (position, anchor, rotation, alpha,
 * scale, icon, visibility, indoor offset) in step with a MarkerRenderer and an optional info
 * window. Every setter stores the value locally and forwards it to the renderer and info window
 * only when they exist, so values set earlier stay stored for later use. setOptions is the main
 * entry point: it applies every property and then builds the renderer, but only once a viewport is
 * attached and the options carry an icon. Each frame, draw advances any GlAnimation, whose
 * listener writes animated values back through the same fields, then draws the renderer and a
 * visible info window.
 */
package com.tencent.map.sdk.overlay;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.tencent.map.core.functions.animation.GlAnimation;
import com.tencent.map.lib.basemap.data.DoublePoint;
import com.tencent.map.lib.basemap.data.GeoPoint;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.AnimationListener;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.security.SecureRandom;

import javax.microedition.khronos.opengles.GL10;

public class MarkerOverlay extends OverlayBase {

    public MarkerOverlay(MarkerController mapClient, MapView view) {
        this.delegate = mapClient;
        this.mapViewport = view;
    }

    private MarkerController delegate;
    protected Object tag = null;
    public MarkerRenderer renderer;
    /**
     * Created lazily by showInfoWindow; draw and releaseNative drop it.
     */
    public InfoWindow infoWindow;
    protected Bitmap icon = null;
    boolean bitmapReady = false;
    /**
     * Guards icon, iconKey and bitmapReady, which are written by setIconKey, setBitmap and
     * markBitmapReady.
     */
    protected byte[] lock = new byte[0];
    float anchorU = 0.5f, anchorV = 0.5f;
    protected float rotation = 0;
    protected boolean rotateAnimated = false;
    protected float animPivotX = 0, animPivotY = 0, animAngle = -1f;
    protected MarkerOptions options = null;
    protected String iconKey = null;
    protected GeoPoint position = null;
    protected GeoPoint lastPosition = null;
    protected GeoPoint endPosition = null;
    protected float alpha = 1.0f;
    protected float scaleX = 1.0f;
    protected float scaleY = 1.0f;
    public boolean needsRedraw = false;
    public boolean clickable = true;

    @Override
    public final boolean isPersistent() {
        return true;
    }

    public boolean indoorOffsetEnabled = false;
    public int offsetX = 0;
    public int offsetY = 0;

    /**
     * Mirrors the flag into the renderer; the info window gets the screen offset (offsetX,
     * offsetY) when enabled and has its offset turned off otherwise.
     */
    public final void setIndoorOffset(boolean inc) {
        indoorOffsetEnabled = inc;

        if (renderer != null) {
            renderer.setIndoorOffsetEnabled(inc);
        }

        if (infoWindow != null) {
            if (inc) {
                infoWindow.setOffset(offsetX, offsetY);
            } else {
                infoWindow.setOffsetEnabled(false);
            }
        }
    }

    @Override
    public final void draw(GL10 gl) {
        // A hidden marker frees its renderer and info window instead of drawing them.
        if (null == mapViewport) return;
        if (!isVisible()) {
            releaseNative();
            return;
        }
        // While needsRedraw is set, each frame copies the viewport's indoor-offset state into this
        // marker.
        if (null != mapViewport && needsRedraw) {
            boolean indoorOffset = mapViewport.isIndoorOffsetEnabled();
            setIndoorOffset(indoorOffset);
        }

        // drawAnimation advances the animation, which updates this marker through animListener;
        // while it still runs, another render is requested so the next frame comes.
        if (null != mapViewport && null != animation) {
            animation.drawAnimation();
            animating = animation.isRunning();

            if (animating && null != mapViewport.mapContext) {
                mapViewport.mapContext.engine.requestRender();
            }
        }

        if (mapViewport.mapContext != null) {
            // The renderer is drawn only once the engine has a render context.
            if (mapViewport.mapContext.engine.renderContext != null && null != renderer) {
                renderer.draw(gl);
            }

            if (null != infoWindow && infoWindow.isVisible()) {
                infoWindow.draw(gl);
            }
        }
    }

    @Override
    public final boolean onTap(float x, float y) {
        // A tap counts only for a clickable marker with a renderer, and the click listener fires
        // only when the renderer reports a hit.
        if (null == mapViewport) return false;
        boolean result = false;
        if (clickable && null != renderer) {
            result = renderer.onTap(x, y);

            if (result) {
                if (clickListener != null) {
                    clickListener.onMarkerClick(marker);
                }
            }
        }
        return result;
    }

    @Override
    public final boolean isVisible() {
        // Markers with indoor info also need indoorActive to be shown.
        if (getIndoorInfo() != null) {
            return this.visible && this.indoorActive;
        }
        return this.visible;
    }

    @Override
    public final void setVisible(boolean visible) {
        this.visible = visible;
        if (renderer != null) {
            renderer.visible = visible;
        }
        if (null != mapViewport && null != mapViewport.mapContext) {
            mapViewport.mapContext.engine.requestRender();
        }
    }

    @Override
    public final void releaseNative() {
        if (infoWindow != null) {
            infoWindow.remove();
            this.infoWindow = null;
        }

        if (this.renderer != null) {
            this.renderer.remove();
            this.renderer = null;
        }
    }

    @Override
    public final void refresh() {
    }

    @Override
    public final void clear() {

        // Removes the renderer and info window and detaches from the viewport and controller;
        // after this, any method that first checks mapViewport does nothing.
        position = null;
        mapViewport = null;
        delegate = null;

        if (renderer != null) {
            renderer.remove();
        }

        if (this.infoWindow != null) {
            this.infoWindow.remove();
        }
    }

    @Override
    public final void destroy() {
        clear();
    }

    boolean animating = false;

    public final boolean startAnimation() {
        // Returns false with no viewport or no animation set; otherwise it reports what the
        // animation's own start returns.
        if (null == mapViewport) return false;
        boolean res = false;
        if (animation == null) {
            return false;
        }
        GeoPoint point = position;
        // With the indoor offset on, the start point is the geo point under screen pixel (offsetX,
        // offsetY) instead of the stored position, and it is saved in animStartPoint so
        // animListener.setPosition can follow later shifts of that pixel.
        if (indoorOffsetEnabled) {
            if (null != mapViewport.mapContext) {
                point = mapViewport.mapContext.engine.projection.toGeoPoint(new DoublePoint(offsetX, offsetY));
                animStartPoint = new GeoPoint(point);
            }
        }

        res = animation.startAnimation(point, endPosition);

        return res;
    }

    GeoPoint animStartPoint = null;
    public MapView mapViewport = null;
    public Marker marker = null;
    private TencentMap.OnMarkerClickListener clickListener = null;
    private AnimationListener animationCallback = null;

    public final void setOptions(MarkerOptions options) {
        if (options == null) {
            return;
        }
        // Each setter stores its value and reaches the renderer only if one exists; the first time
        // through there is none, so the renderer is built below from the options directly.
        this.options = options;
        this.setPosition(CoordinateUtil.toGeoPoint(options.getPosition()));
        this.setAnchor(options.getAnchorU(), options.getAnchorV());
        this.setVisible(options.isVisible());
        this.setRotation(options.getRotation());
        this.setIcon(options.getIcon());
        this.setAlpha(options.getAlpha());
        this.setZIndex(options.getZIndex());
        this.setLevel(options.getLevel());
        this.indoorInfo = options.getIndoorInfo();
        this.tag = options.getTag();

        if (mapViewport != null && options != null && renderer == null && options.getIcon() != null) {

            MarkerParams params = new MarkerParams();
            params.position = CoordinateUtil.toGeoPoint(options.getPosition());
            params.alpha = options.getAlpha();
            params.anchor(options.getAnchorU(), options.getAnchorV());

            // Random key used when the icon has no formatter key.
            SecureRandom rnsd = new SecureRandom();
            byte[] sbs = new byte[20];
            rnsd.nextBytes(sbs);
            String keyhash = new String(sbs);
            try {
                // If the icon has no formatter, the NullPointerException is caught and the random
                // key stays.
                keyhash = options.getIcon().getFormater().bitmapKey;
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            // The icon is non-null here, because the renderer is only built when options carry one.
            MarkerParams parameter = params.icon(keyhash, new Bitmap[]{options.getIcon().getBitmap(mapViewport.context)});
            // Rotation and z-index are truncated to int, so 12.9 becomes 12.
            parameter.rotation = (int) options.getRotation();
            parameter.flat = options.isFlat();
            parameter.zIndex = (int) options.getZIndex();
            parameter.indoorOffsetEnabled = indoorOffsetEnabled;
            parameter.avoidAnnotation = options.isAvoidAnnocation();
            parameter.clockwise = options.isClockwise();
            parameter.fastLoad = options.isFastLoad();
            parameter.level = options.getLevel();

            this.renderer = new MarkerRenderer(mapViewport.mapContext.engine.renderContext, params);
        }
    }

    public final Rect getTapRect() {

        // Without a renderer or an attached map context the tap area is an empty Rect.
        if (null == renderer || null == mapViewport || null == mapViewport.mapContext) return new Rect();
        return renderer.getScreenBounds(mapViewport.mapContext.engine.projection);
    }

    public final void setIcon(BitmapDescriptor icon) {
        // Does nothing before a viewport is attached, because the bitmap is loaded with the
        // viewport's Android context.
        if (mapViewport == null || icon == null) {
            return;
        }

        BitmapFormatter mf = icon.getFormater();
        if (mf != null && mapViewport != null) {
            Bitmap bmp = mf.getBitmap(mapViewport.context);
            this.setIconKey(mf.bitmapKey);
            applyBitmap(bmp);
        }

        if (this.infoWindow != null) {
            this.infoWindow.refresh();
        }
    }

    public final void setPosition(GeoPoint pt) {
        if (null == pt) return;

        // The first call copies the caller's coordinates into a new GeoPoint; later calls change
        // that same instance, which animListener.setPosition also changes in place.
        if (null == this.position) {
            this.position = new GeoPoint(pt.getLatitudeE6(), pt.getLongitudeE6());
        } else {
            this.position.setLatitudeE6(pt.getLatitudeE6());
            this.position.setLongitudeE6(pt.getLongitudeE6());
        }

        if (renderer != null) {
            renderer.setPosition(this.position);
        }

        if (this.infoWindow != null) {
            this.infoWindow.setPosition(CoordinateUtil.toLatLng(this.position));
        }

    }

    @Override
    public final void setLevel(int level) {
        super.setLevel(level);
        if (renderer != null) {
            renderer.setLevel(level);
        }
    }

    public final GeoPoint getPosition() {
        return position;
    }

    public final void setRotation(float rotateAngle) {
        this.rotation = rotateAngle;
        if (renderer != null) {
            renderer.setRotation((int) this.rotation);
        }
    }

    public final float getRotation() {
        return rotation;
    }

    public final void setAnchor(float x, float y) {
        // Both anchor fractions are clamped to [0, 1]: for example (1.3, -0.2) becomes (1.0, 0.0).
        if (x > 1.0f) {
            x = 1.0f;
        } else if (x < 0.0f) {
            x = 0.0f;
        }
        if (y > 1.0f) {
            y = 1.0f;
        } else if (y < 0.0f) {
            y = 0.0f;
        }
        this.anchorU = x;
        this.anchorV = y;
        if (renderer != null) {
            renderer.setAnchor(anchorU, anchorV);
        }

        if (infoWindow != null) {
            infoWindow.onAnchorChanged();
        }
    }

    public final String getContentDescription() {
        return this.options == null ? null : this.options.getContentDescription();
    }

    private void setIconKey(String key) {
        synchronized (lock) {
            iconKey = key;
        }
    }

    /**
     * A bitmap with no key set yet uses bmp.toString() as its key; the renderer receives the
     * bitmap under that key only if it already exists.
     */
    private void setBitmap(Bitmap bmp) {
        synchronized (lock) {
            this.icon = bmp;
            if (iconKey == null) {
                iconKey = bmp.toString();
            }
            if (null != renderer) {
                renderer.setBitmap(iconKey, new Bitmap[]{this.icon});
            }
        }
    }

    private void applyBitmap(final Bitmap bmp) {
        if (bmp != null) {
            setBitmap(bmp);
            markBitmapReady();
        }
    }

    private void markBitmapReady() {
        synchronized (lock) {
            // A missing or recycled bitmap leaves bitmapReady unchanged.
            if (this.icon == null || this.icon.isRecycled()) {
                return;
            }
            bitmapReady = true;
        }
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
        if (renderer != null) {
            renderer.setAlpha(alpha);
        }
    }

    @Override
    public final void setZIndex(float index) {
        // The z-index is stored in maxWaitInterval and sent to the renderer truncated to int.
        this.maxWaitInterval = index;
        if (renderer != null) {
            renderer.setZIndex((int) index);
        }
    }

    public final void hideInfoWindow() {
        // Passes an empty key to the viewport and requests a render before hiding; the hide runs
        // under the viewport's lock, the same lock showInfoWindow uses.
        if (mapViewport != null) {
            mapViewport.setCurrentIconKey("");
            mapViewport.mapContext.engine.requestRender();
            synchronized (mapViewport.lock) {
                if (infoWindow != null) {
                    infoWindow.setVisible(false);
                }
            }
        }
    }

    public final void showInfoWindow() {
        if (mapViewport != null && options != null) {
            synchronized (mapViewport.lock) {
                // The first call picks the window type from options.isViewInfowindow(); later
                // calls refresh the existing window instead of replacing it.
                if (infoWindow == null) {
                    if (this.options.isViewInfowindow()) {
                        infoWindow = new ViewInfoWindow(this.delegate, this.marker);
                    } else {
                        infoWindow = new DefaultInfoWindow(this.delegate, this.marker);
                    }
                } else {
                    infoWindow.refresh();
                }
                if (indoorOffsetEnabled) {
                    infoWindow.setOffset(this.offsetX, this.offsetY);
                }
                infoWindow.setVisible(true);
            }
        }
    }

    public GlAnimation animation = null;
    /**
     * Receives values from the running GlAnimation and writes them into this marker's fields,
     * renderer and info window.
     */
    public GlAnimation.SetAnimatePropertyListener animListener = new GlAnimation.SetAnimatePropertyListener() {
        @Override
        public void setRotate(float angle, float x, float y, float max) {
            // Stores the pivot and upper angle and sets rotateAnimated; the renderer gets the
            // angle truncated to int, so 45.7 becomes 45.
            rotation = angle;
            animPivotX = x;
            animPivotY = y;
            animAngle = max;
            rotateAnimated = true;

            if (null != renderer) {
                renderer.setRotation((int) rotation);
            }
        }

        @Override
        public void setAlpha(final float alphaValue) {
            alpha = alphaValue;
            if (null != renderer) {
                renderer.setAlpha(alpha);
                // The options' alpha is updated only when a renderer exists, and the info window
                // then gets those options again.
                options.alpha(alpha);
            }

            if (null != infoWindow) {
                infoWindow.setOptions(options);
            }
        }

        @Override
        public void setPosition(int latE6, int lonE6) {
            if (null == mapViewport || null == position) return;

            GeoPoint ptInGeo = new GeoPoint();
            // Example: animStartPoint latitudeE6 30000000 and the offset pixel now at 30000500
            // give latOffset 500, so an animated latE6 of 31000000 is stored as 31000500.
            if (animating && null != animStartPoint && null != mapViewport.mapContext) {
                // Shift the animated point by how far the offset anchor has moved since the animation started.
                GeoPoint currPt = mapViewport.mapContext.engine.projection.toGeoPoint(new DoublePoint(offsetX, offsetY));
                int latOffset = currPt.getLatitudeE6() - animStartPoint.getLatitudeE6();
                int lonOffset = currPt.getLongitudeE6() - animStartPoint.getLongitudeE6();
                ptInGeo.setLatitudeE6(latOffset + latE6);
                ptInGeo.setLongitudeE6(lonOffset + lonE6);
                DoublePoint ptInMercator = mapViewport.mapContext.engine.projection.toDoublePoint(ptInGeo);

                // The shifted geographic point is stored as the position.
                position.setLatitudeE6(ptInGeo.getLatitudeE6());
                position.setLongitudeE6(ptInGeo.getLongitudeE6());
            } else {
                position.setLatitudeE6(0 + latE6);
                position.setLongitudeE6(0 + lonE6);
            }

            // The new position is copied into the options, renderer and info window so they all
            // agree with the animation.
            if (null != options)
                options.position(CoordinateUtil.toLatLng(position));

            if (null != renderer)
                renderer.setPosition(position);

            if (null != infoWindow)
                infoWindow.setPosition(CoordinateUtil.toLatLng(position));
        }

        @Override
        public void setRatio(float ratio) {
        }

        @Override
        public void setScale(float sx, float sy) {
            scaleX = sx;
            scaleY = sy;

            if (null != renderer) {
                renderer.setScale(scaleX, scaleY);
            }

            // Scale changes reach the info window through the Marker's refreshInfoWindow, not
            // through the window itself.
            if (null != infoWindow) {
                marker.refreshInfoWindow();
            }
        }
    };

    @Override
    public final boolean isAuthMarker() {
        // A marker counts as an auth marker only when its tag's string form equals AUTH_MARKER.
        return tag != null && "AUTH_MARKER".equals(tag.toString());
    }
}
