/*
 * Shows an interactive map as an Android view group that owns a map engine, a projection and a
 * controller, plus three fixed children: a map canvas, a logo and zoom controls. Each frame, the
 * canvas lets the engine paint into an off-screen bitmap, lays the overlays on top and copies the
 * bitmap to the screen. Touch, key and trackball input goes to the overlays first, newest first,
 * and falls through to the controller when none consumes it. Extra children are placed either at
 * fixed pixel offsets during layout or at geographic points on every draw. The overlay list is
 * shared by drawing and input and is locked while they iterate it.
 */
package com.tencent.mapapi.tiles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ZoomControls;

import com.tencent.map.drawable.ResourceLoader;
import com.tencent.mapapi.core.ContextHolder;
import com.tencent.mapapi.core.MapEngine;
import com.tencent.mapapi.core.MapProjection;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	/**
	 * Paints the whole map into a bitmap and canvas that onLayout creates once the view has a
	 * positive size, so drawing relies on such a layout having run first.
	 */
	private class MapCanvasView extends View {

		Bitmap bitmap;
		Canvas canvas;

		public MapCanvasView(Context context) {
			super(context);
			setBackgroundColor(0xfff4f2ea);
		}

		@Override
		protected final void onDraw(Canvas paramCanvas) {
			// Clears the bitmap on each frame, so nothing from the previous frame survives
			// wherever the engine paints nothing.
			bitmap.eraseColor(0xffe5e9e6);
			engine.draw(canvas, mapPaint);
			// Locks the overlay list so it cannot change size while both passes run. In the first
			// pass every overlay draws with the flag true, then every overlay draws with false, so
			// all first-pass output lies beneath all second-pass output whatever the list order.
			synchronized (overlays) {
				int size = overlays.size();
				int i;
				for (i = 0; i < size; i++) {
					((Overlay) overlays.get(i)).draw(this.canvas, MapView.this, true);
				}
				for (i = 0; i < size; i++) {
					((Overlay) overlays.get(i)).draw(this.canvas, MapView.this, false);
				}
			}
			paramCanvas.drawBitmap(bitmap, 0, 0, mapPaint);
			// Zoom buttons are updated only when the engine is neither animating nor zooming. The
			// cached states start at -1, so the first update always reaches the control, and later
			// calls happen only when the answer changes: state 1 with canZoomIn false becomes 0
			// and disables the button once.
			if (!engine.animating && !engine.zooming) {
				if (engine.canZoomIn()) {
					if (zoomInEnabledState != 1) {
						zoomInEnabledState = 1;
						zoomControls.setIsZoomInEnabled(true);
					}
				} else if (zoomInEnabledState != 0) {
					zoomInEnabledState = 0;
					zoomControls.setIsZoomInEnabled(false);
				}
				if (engine.canZoomOut()) {
					if (zoomOutEnabledState != 1) {
						zoomOutEnabledState = 1;
						zoomControls.setIsZoomOutEnabled(true);
					}
				} else if (zoomOutEnabledState != 0) {
					zoomOutEnabledState = 0;
					zoomControls.setIsZoomOutEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Placement for extra children. Mode 1 puts the child at pixel offsets x and y from this map's
	 * top-left corner. Mode 0 puts it at point projected to pixels plus x and y. Alignment picks
	 * which edge or the centre of the child sits on that spot.
	 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int BOTTOM = Gravity.BOTTOM;
		public static final int BOTTOM_CENTER = Gravity.BOTTOM
				| Gravity.CENTER_HORIZONTAL;
		public static final int CENTER = Gravity.CENTER;
		public static final int CENTER_HORIZONTAL = Gravity.CENTER_HORIZONTAL;
		public static final int CENTER_VERTICAL = Gravity.CENTER_VERTICAL;
		public static final int LEFT = Gravity.LEFT;
		public static final int MODE_MAP = 0;
		public static final int MODE_VIEW = 1;
		public static final int RIGHT = Gravity.RIGHT;
		public static final int TOP = Gravity.TOP;
		public static final int TOP_LEFT = Gravity.TOP | Gravity.LEFT;
		public int alignment;
		public int mode;
		public GeoPoint point;
		public int x;
		public int y;

		public LayoutParams(int width, int height, int x, int y, int alignment) {
			super(width, height);
			this.alignment = TOP_LEFT;
			this.mode = 1;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.alignment = TOP_LEFT;
			this.mode = 0;
			this.point = point;
			this.alignment = alignment;
		}

		public LayoutParams(int width, int height, GeoPoint point, int x, int y,
				int alignment) {
			super(width, height);
			this.alignment = TOP_LEFT;
			this.mode = 0;
			this.point = point;
			this.x = x;
			this.y = y;
			this.alignment = alignment;
		}

		/**
		 * Keeps TOP_LEFT alignment and mode 1 with x and y at zero, so a child declared in XML is
		 * placed at this map's top-left corner.
		 */
		public LayoutParams(Context paramContext, AttributeSet attrs) {
			super(paramContext, attrs);
			this.alignment = TOP_LEFT;
			this.mode = 1;
		}

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
			this.alignment = TOP_LEFT;
			this.mode = 1;
		}
	}

	/**
	 * Pixels moved per D-pad press. It is static, so all map views share it, and it holds the
	 * value from whichever view was resized last.
	 */
	private static int scrollStep;

	private static final String KEY_CENTER_LATITUDE = "STATE_CENTER_LATITUDE";
	private static final String KEY_CENTER_LONGITUDE = "STATE_CENTER_LONGITUDE";
	private static final String KEY_ZOOM_LEVEL = "STATE_ZOOM_LEVEL";
	private static final String KEY_TRAFFIC = "STATE_TRAFFIC";

	private static final long HIDE_DELAY_MS = 3000L;
	private static final int MSG_HIDE_ZOOM = 1;
	private static Paint mapPaint = MapEngine.defaultPaint;
	private static final String CONTEXT_ERROR_MESSAGE = "context must be instance of "
			+ MapActivity.class.getName() + ".";
	MapController controller;
	/**
	 * Time of the last touch release or layout, in System.currentTimeMillis units, compared by
	 * ZoomHideHandler.
	 */
	long lastInteractionTime;
	Handler hideHandler;

	private MapEngine engine;
	private ArrayList<Overlay> overlays = new ArrayList<Overlay>();

	private Projection projection;

	private ImageView logoView;
	private ZoomControls zoomControls;

	// -1 = not yet set, 0 = disabled, 1 = enabled
	private int zoomInEnabledState = -1;
	private int zoomOutEnabledState = -1;

	private boolean builtInZoomControls = true;

	private MapCanvasView mapCanvas;

	public MapView(Context context) {
		super(context);
		if (!(context instanceof MapActivity)) {
			throw new IllegalArgumentException(CONTEXT_ERROR_MESSAGE);
		}
		initialize();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!(context instanceof MapActivity)) {
			throw new IllegalArgumentException(CONTEXT_ERROR_MESSAGE);
		}
		initialize();
	}

	public MapView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		if (!(paramContext instanceof MapActivity)) {
			throw new IllegalArgumentException(CONTEXT_ERROR_MESSAGE);
		}
		initialize();
	}

	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// One fiftieth of the shorter side: 480 by 800 gives 9 pixels.
		scrollStep = (w >= h ? h : w) / 50;
	}

	protected void onDetachedFromWindow() {
		release();
	}

	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The bitmap, view sizes and fixed children are reset only when bounds change; the loop
		// over extra children runs on every layout.
		if (changed) {
			int wid = right - left;
			int hei = bottom - top;
			mapCanvas.layout(0, 0, wid, hei);
			// createBitmap rejects a zero width or height, so in that case the old bitmap is kept.
			// Otherwise the previous bitmap is recycled first to free its pixels right away.
			if (wid > 0 && hei > 0) {
				if ((mapCanvas.bitmap != null) && (!mapCanvas.bitmap.isRecycled())) {
					mapCanvas.bitmap.recycle();
				}
				mapCanvas.bitmap = Bitmap
						.createBitmap(wid, hei, Bitmap.Config.RGB_565);
				mapCanvas.canvas = new Canvas(mapCanvas.bitmap);
			}
			engine.setViewSize(wid, hei);
			controller.setViewSize(wid, hei);

			// The logo sits 8 pixels in from the bottom-left corner at its natural size;
			// measure(0, 0) asks for an unspecified size.
			logoView.measure(0, 0);
			logoView.layout(8, hei - 8
					- logoView.getMeasuredHeight(), 8 + logoView
					.getMeasuredWidth(), hei - 8);

			zoomControls.measure(0, 0);
			int zWid = this.zoomControls.getMeasuredWidth();
			// The zoom controls are centred on the bottom edge: a width of 480 with controls 160
			// wide gives a left edge of 160.
			int l = (wid - zWid) / 2;
			zoomControls.layout(l, hei - this.zoomControls.getMeasuredHeight(),
					l + zWid, hei);
			if (this.builtInZoomControls) {
				// Starts the auto-hide timer; the handler still checks how long ago
				// lastInteractionTime was.
				lastInteractionTime = System.currentTimeMillis();
				hideHandler.sendEmptyMessageDelayed(1, 3000L);
			}
		}
		// Only children whose params use mode 1 are placed here. Mode 0 children are placed in
		// onDraw because their pixel spot moves with the map, and children with other params are
		// not positioned by this loop.
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			View localView = getChildAt(i);
			if ((localView != mapCanvas)
					&& (localView != logoView)
					&& (localView != zoomControls)) {
				ViewGroup.LayoutParams lp = localView.getLayoutParams();
				if ((lp instanceof MapView.LayoutParams)
						&& (((MapView.LayoutParams) lp).mode == 1)) {
					// MODE_VIEW offsets are relative to this view's own top-left corner.
					int x = ((MapView.LayoutParams) lp).x;
					int y = ((MapView.LayoutParams) lp).y;
					layoutOverlayView(localView, x, y,
							((MapView.LayoutParams) lp).alignment);
				}
			}
		}
	}

	/**
	 * Repositions mode 0 children on each draw by projecting their point and adding the pixel
	 * offset; a null point leaves the child where it was. This runs only because initialize clears
	 * the will-not-draw flag.
	 */
	protected final void onDraw(Canvas canvas) {
		int size = getChildCount();
		for (int i = 0; i < size; i++) {
			View child = getChildAt(i);
			if ((child != mapCanvas) && (child != logoView)
					&& (child != zoomControls)) {
				ViewGroup.LayoutParams lp = child.getLayoutParams();
				if ((lp instanceof MapView.LayoutParams)
						&& (((MapView.LayoutParams) lp).mode == 0)) {
					GeoPoint geoPoint = ((MapView.LayoutParams) lp).point;
					if (geoPoint != null) {
						Point localPoint = this.projection.toPixels(geoPoint,
								null);
						int x = localPoint.x + ((MapView.LayoutParams) lp).x;
						int y = localPoint.y + ((MapView.LayoutParams) lp).y;
						layoutOverlayView(child, x, y,
								((MapView.LayoutParams) lp).alignment);
					}
				}
			}
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		synchronized (overlays) {
			// Walks from the last-added overlay backwards so the topmost one sees the key first;
			// the first overlay that returns true consumes it.
			for (int idx = overlays.size() - 1; idx >= 0; --idx) {
				if (overlays.get(idx).onKeyDown(keyCode, event, this))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent) {
		synchronized (overlays) {
			for (int idx = overlays.size() - 1; idx >= 0; --idx) {
				if (overlays.get(idx).onKeyUp(paramInt, paramKeyEvent, this))
					return true;
			}
		}
		boolean handled;
		// D-pad keys that no overlay consumed scroll the map by scrollStep, with opposite signs
		// for up and down and for left and right; other keys go to the superclass.
		switch (paramKeyEvent.getKeyCode()) {
		case KeyEvent.KEYCODE_DPAD_UP:
			this.controller.scrollBy(0, scrollStep);
			handled = true;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			this.controller.scrollBy(scrollStep, 0);
			handled = true;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			this.controller.scrollBy(-scrollStep, 0);
			handled = true;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			this.controller.scrollBy(0, -scrollStep);
			handled = true;
			break;
		default:
			handled = super.onKeyUp(paramInt, paramKeyEvent);
		}
		return handled;
	}

	public boolean onTrackballEvent(MotionEvent event) {
		synchronized (this.overlays) {
			for (int idx = -1 + this.overlays.size(); idx >= 0; --idx) {
				if (((Overlay) this.overlays.get(idx)).onTrackballEvent(event,
						this))
					return true;
			}
		}
		// Scrolls by the event's raw coordinates cast to int and reports the event handled even
		// when no overlay took it.
		this.controller.scrollBy((int) event.getRawX(), (int) event.getRawY());
		return true;
	}

	public boolean onTouchEvent(MotionEvent event) {
		event.setLocation(event.getX(), event.getY());
		// Cancels any pending hide. A press shows the controls and a release restarts the delay,
		// so the controls stay up while a finger is down and hide three seconds after the last
		// release.
		this.hideHandler.removeMessages(1);
		if ((event.getAction() == MotionEvent.ACTION_DOWN)
				&& (this.builtInZoomControls) && (!this.zoomControls.isShown())) {
			this.zoomControls.show();
		}
		if ((event.getAction() == MotionEvent.ACTION_UP)
				&& (this.builtInZoomControls)) {
			this.lastInteractionTime = System.currentTimeMillis();
			this.hideHandler.sendEmptyMessageDelayed(1, 3000L);
		}
		synchronized (this.overlays) {
			for (int idx = -1 + this.overlays.size(); idx >= 0; --idx) {
				if (((Overlay) this.overlays.get(idx)).onTouchEvent(event, this))
					return true;
			}
		}
		// Reached only when no overlay consumed the event; the event is reported handled either
		// way.
		this.controller.handleTouchEvent(event);
		return true;
	}

	public void displayZoomControls(boolean takeFocus) {
		this.zoomControls.show();
		if (takeFocus) {
			this.zoomControls.requestFocus();
		}
	}

	public boolean canCoverCenter() {
		return true;
	}

	public void preLoad() {
		this.engine.preLoad();
	}

	public int getZoomLevel() {
		return this.engine.getZoomLevel();
	}
	
	/**
	 * Has no effect; isSatellite always returns false, and the same holds for the street view
	 * pair.
	 */
	public void setSatellite(boolean on) {
	}

	public boolean isSatellite() {
		return false;
	}

	public void setTraffic(boolean on) {
		this.engine.setTraffic(on);
	}

	public boolean isTraffic() {
		return this.engine.isTraffic();
	}

	public void setStreetView(boolean enabled) {
	}

	public boolean isStreetView() {
		return false;
	}

	public GeoPoint getMapCenter() {
		return this.engine.getMapCenter();
	}

	public MapController getController() {
		return this.controller;
	}

	/**
	 * Returns the live list that the draw and input loops lock on, so changes show on the next
	 * redraw.
	 */
	public final List<Overlay> getOverlays() {
		return this.overlays;
	}

	public Projection getProjection() {
		return this.projection;
	}

	public int getLatitudeSpan() {
		// Latitude of the top-left pixel minus that of the bottom-left pixel, in the units
		// getLatitudeE6 returns.
		GeoPoint southWest = this.projection.fromPixels(0, getHeight());
		GeoPoint northWest = this.projection.fromPixels(0, 0);
		return northWest.getLatitudeE6() - southWest.getLatitudeE6();
	}

	public int getLongitudeSpan() {
		// Longitude of the top-right pixel minus that of the top-left pixel, measured along the
		// top edge.
		GeoPoint northWest = this.projection.fromPixels(0, 0);
		GeoPoint northEast = this.projection.fromPixels(getWidth(), 0);
		return northEast.getLongitudeE6() - northWest.getLongitudeE6();
	}

	public int getMaxZoomLevel() {
		// Fixed at 17 rather than read from the engine.
		return 17;
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		GeoPoint mapCenter = this.engine.getMapCenter();
		savedInstanceState.putInt(KEY_CENTER_LATITUDE,
				mapCenter.getLatitudeE6());
		savedInstanceState.putInt(KEY_CENTER_LONGITUDE,
				mapCenter.getLongitudeE6());
		savedInstanceState.putInt(KEY_ZOOM_LEVEL, this.engine.getZoomLevel());
		savedInstanceState.putBoolean(KEY_TRAFFIC, this.engine.isTraffic());
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		// Each value is restored only if its key is present; the centre needs both coordinates, so
		// a bundle holding only one leaves the centre unchanged.
		if ((savedInstanceState.containsKey(KEY_CENTER_LATITUDE))
				&& (savedInstanceState.containsKey(KEY_CENTER_LONGITUDE))) {
			GeoPoint localGeoPoint = new GeoPoint(savedInstanceState
					.getInt(KEY_CENTER_LATITUDE), savedInstanceState
					.getInt(KEY_CENTER_LONGITUDE));
			this.engine.setMapCenter(localGeoPoint);
		}
		if (savedInstanceState.containsKey(KEY_ZOOM_LEVEL))
			this.engine.setZoomLevel(savedInstanceState.getInt(KEY_ZOOM_LEVEL));
		if (savedInstanceState.containsKey(KEY_TRAFFIC))
			this.engine.setTraffic(savedInstanceState.getBoolean(KEY_TRAFFIC));
	}

	/**
	 * Shows or hides the controls at once; the flag also decides whether touches and layout show
	 * them and start the auto-hide timer.
	 */
	public void setBuiltInZoomControls(boolean on) {
		this.builtInZoomControls = on;
		if (this.builtInZoomControls)
			this.zoomControls.show();
		else
			this.zoomControls.hide();
	}

	/**
	 * Field initializers run before the constructor body calls initialize, so these listeners
	 * already exist when the zoom controls receive them.
	 */
	private View.OnClickListener zoomInListener = new ZoomInClickListener(this);
	private View.OnClickListener zoomOutListener = new ZoomOutClickListener(this);

	private void initialize() {
		ContextHolder.context = getContext();
		// The engine is created first because the projection and the controller are both built
		// around it.
		engine = new MapEngine(this);
		projection = new MapProjection(this.engine);
		controller = new MapController(this, this.engine);
		setFocusable(true);
		setClickable(true);

		// The map canvas is added first; a view group draws children in order, so the logo and
		// zoom controls added later appear above it.
		mapCanvas = new MapCanvasView(this.getContext());
		addView(this.mapCanvas, new ViewGroup.LayoutParams(-1, -1));

		this.logoView = new ImageView(getContext());
		this.logoView.setBackgroundDrawable(ResourceLoader
				.loadDrawable("logo.png"));
		addView(this.logoView, new ViewGroup.LayoutParams(-2, -2));

		this.zoomControls = new ZoomControls(this.getContext());
		addView(this.zoomControls, new ViewGroup.LayoutParams(-2, -2));
		this.zoomControls.setOnZoomInClickListener(this.zoomInListener);
		this.zoomControls.setOnZoomOutClickListener(this.zoomOutListener);
		this.zoomControls.setFocusable(true);
		this.hideHandler = new ZoomHideHandler();

		// View groups skip onDraw by default; clearing this flag lets onDraw place mode 0
		// children.
		this.setWillNotDraw(false);
	}
	
	/**
	 * Runs on detach. It turns off the compass and location of each MyLocationOverlay, then
	 * releases the engine. Engine, controller and projection are null afterwards.
	 */
	private void release() {
		int size = this.overlays.size();
		for (int i = 0; i < size; i++) {
			Overlay localOverlay = (Overlay) this.overlays.get(i);
			if ((localOverlay instanceof MyLocationOverlay)) {
				((MyLocationOverlay) localOverlay).disableCompass();
				((MyLocationOverlay) localOverlay).disableMyLocation();
			}
		}
		this.projection = null;
		this.engine.release();
		this.engine = null;
		this.controller = null;
	}

	/**
	 * Measures the child at its natural size and sets its bounds so that (x, y) falls on the side
	 * chosen by alignment; the masks match the Gravity values for right (5), left (3), bottom
	 * (0x50) and top (0x30). Example: BOTTOM_CENTER at (100, 200) for a 40 by 20 child matches
	 * neither right nor left, so left is 100 - 20 = 80. Bottom matches, so top is 200 - 20 = 180,
	 * giving bounds 80, 180, 120, 200.
	 */
	private void layoutOverlayView(View v, int x, int y, int alignment) {
		v.measure(0, 0);
		int wid = v.getMeasuredWidth();
		int hei = v.getMeasuredHeight();
		int vl;
		if ((alignment & 0x5) == 5) {
			vl = x - wid;
		} else if ((alignment & 0x3) == 3) {
			vl = x;
		} else {
			vl = x - wid / 2;
		}
		int vr = vl + wid;
		int vt;
		if ((alignment & 0x50) == 80) {
			vt = y - hei;
		} else if ((alignment & 0x30) == 48) {
			vt = y;
		} else {
			vt = y - hei / 2;
		}
		int vb = vt + hei;
		v.layout(vl, vt, vr, vb);
	}

	// Hides the built-in zoom controls once no interaction happened for the delay.
	private class ZoomHideHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Ignores any message that arrives less than HIDE_DELAY_MS after the last recorded
			// interaction, so an older timer cannot hide the controls early.
			if (System.currentTimeMillis() - lastInteractionTime < HIDE_DELAY_MS)
				return;
			if (zoomControls.isShown()) {
				zoomControls.hide();
			}
		}
	}
}
