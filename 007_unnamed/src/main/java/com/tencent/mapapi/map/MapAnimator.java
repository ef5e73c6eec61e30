/*
 * Plays map animations by queuing AnimateMsg runnables in a list and posting them one at a time
 * through an Android Handler. runNext removes the head and posts it; each message's execute makes
 * its map-controller call and then calls runNext(false), so steps chain 10 ms apart until the
 * queue empties, which clears running and triggers refreshMap. The zoom methods append to whatever
 * is queued, while animateTo and fling first clear the queue and pending handler callbacks.
 * setMapManager must be called before any animation method, since they all dereference mapManager.
 */
package com.tencent.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

class MapAnimator {
	/**
	 * Number of scale steps per zoom animation; animateTo also uses it as the cap on pan steps.
	 */
	private final int zoomSteps = 16;
	private final int velocitySteps = 10;//一般认为fling至于守住的持续时间是10个move动作
	private final int pixelsPerStep = 15;;

	private Handler handler = null;
	private List<AnimateMsg> messages = null;
	private MapManager mapManager = null;
	private boolean running = false;

	public MapAnimator() {
		// A Handler built with no Looper argument binds to the constructing thread's Looper, so
		// every queued step runs on that thread.
		if (handler == null) handler = new Handler();
		if (messages == null) messages = new ArrayList<AnimateMsg>();
	}

	/**
	 * The scales are filled from the back, so they telescope: params[15]=p0/c1, params[14]=c1/c2 …
	 * params[1]=c14/c15, params[0]=c15. Their product is 2^iLevel whatever values interpolate
	 * returns (if non-zero); for iLevel 1 the 16 steps multiply to 2. Sample times run from 10 to
	 * 150 ms within the 160 ms duration.
	 */
	private void queueZoomIn(int iLevel) {
		long duration = 160;
		int times = zoomSteps;
		double[] params = new double[times];
		double pre = Math.pow(2, iLevel);// 本步放大倍数
		double cur = 1;// 本步单步放大倍数
		for (int i = 1; i < times; i++) {
			cur = Interpolator2.interpolate(pre, (double) 1d, duration, i * 10);
			params[times - i] = pre / cur;
			pre = cur;
		}
		params[0] = pre;
		for (int i = 0; i < times; i++) {
			ZoomStepMsg zoomMsg = new ZoomStepMsg(this);
			zoomMsg.scale = params[i];
			messages.add(zoomMsg);
		}
	}

	/**
	 * Same telescoping as queueZoomIn, starting from 0.5^iLevel, so for iLevel 1 the product of
	 * the 16 scales is 0.5.
	 */
	private void queueZoomOut(int iLevel) {
		long duration = 160;
		int times = zoomSteps;
		double[] params = new double[times];
		double pre = Math.pow(0.5, iLevel);// 本步缩小倍数
		double cur = 1;// 本步单步缩小倍数
		for (int i = 1; i < times; i++) {
			cur = Interpolator2.interpolate(pre, (double) 1d, duration, i * 10);
			params[times - i] = pre / cur;
			pre = cur;
		}
		params[0] = pre;
		for (int i = 0; i < times; i++) {
			ZoomStepMsg zoomMsg = new ZoomStepMsg(this);
			zoomMsg.scale = params[i];
			messages.add(zoomMsg);
		}
	}

	/**
	 * Returns false only when already at the maximum level; the steps are appended behind any
	 * queued animation, and playback starts only if nothing is running.
	 */
	public boolean zoomIn(int iLevelCount) {
		// 添加动画msg
		boolean boSuccess = false;
		if (messages != null) {
			// 1.根据缩放等级确定目标缩放等级
			int iCurLevel = mapManager.mapController.getZoomLevel();
			int iMaxLevel = mapManager.mapController.getMaxZoom();
			if (iMaxLevel == iCurLevel) {
				return boSuccess;
			} else {
				queueZoomIn(iLevelCount);
				if (!running) {
					runNext(true);
				}
				boSuccess = true;
			}
		}
		return boSuccess;
	}

	/**
	 * Queues a pivot fix at the touch pixel, 16 scale steps, then a fix back at the screen centre
	 * (for a 480x800 view, 240,400), so the zoom happens around the touched point.
	 */
	public boolean zoomInAt(int ix, int iy) {
		boolean boSuccess = false;
		if (messages != null) {
			int iCurLevel = mapManager.mapController.getZoomLevel();// 当前等级
			int iMaxLevel = mapManager.mapController.getMaxZoom();// 能放大的最大等级
			if (iMaxLevel != iCurLevel) {
				ZoomFixMsg zoomFixingMsgStart = new ZoomFixMsg(this);
				zoomFixingMsgStart.setPixel(ix, iy);
				messages.add(zoomFixingMsgStart);

				queueZoomIn(1);

				// 移动back到center
				int iOriginalX = mapManager.mapController.getWidth() / 2;
				int iOriginalY = mapManager.mapController.getHeight() / 2;
				ZoomFixMsg zoomFixingMsgEnd = new ZoomFixMsg(this);
				zoomFixingMsgEnd.setPixel(iOriginalX, iOriginalY);
				messages.add(zoomFixingMsgEnd);

				if (!running) {
					runNext(true);
				}
				boSuccess = true;
			}
		}

		return boSuccess;
	}

	public boolean zoomOutAt(int ix, int iy) {
		// 添加动画msg
		boolean boSuccess = false;
		if (messages != null) {
			// 1.根据缩放等级确定目标缩放等级
			int iCurLevel = mapManager.mapController.getZoomLevel();
			int iMinLevel = mapManager.mapController.getMinZoom();
			if (iMinLevel != iCurLevel) {

				ZoomFixMsg zoomFixingMsgStart = new ZoomFixMsg(this);
				zoomFixingMsgStart.setPixel(ix, iy);
				messages.add(zoomFixingMsgStart);

				queueZoomOut(1);

				// 移动back到center
				int iOriginalX = mapManager.mapController.getWidth() / 2;
				int iOriginalY = mapManager.mapController.getHeight() / 2;
				ZoomFixMsg zoomFixingMsgEnd = new ZoomFixMsg(this);
				zoomFixingMsgEnd.setPixel(iOriginalX, iOriginalY);
				messages.add(zoomFixingMsgEnd);

				if (!running) {
					runNext(true);
				}
				boSuccess = true;
			}
		}
		return boSuccess;
	}

	public boolean zoomOut(int iLevelCount) {
		// 添加动画msg
		boolean boSuccess = false;
		if (messages != null) {
			// 1.根据缩放等级确定目标缩放等级
			int iCurLevel = mapManager.mapController.getZoomLevel();
			int iMinLevel = mapManager.mapController.getMinZoom();
			if (iMinLevel != iCurLevel) {
				queueZoomOut(iLevelCount);
				if (!running) {
					runNext(true);
				}
				boSuccess = true;
			}
		}
		return boSuccess;
	}

	/**
	 * Panning replaces any queued or posted animation. Steps are ceil(longer pixel distance / 15),
	 * capped at 16: a destination 100 px across and 40 px down gives ceil(6.67) = 7, so 6 evenly
	 * spaced intermediate centres plus one exact final target.
	 */
	public void animateTo(GeoPoint geoDesti, Message msgSend, Runnable runSend) {
		if (messages != null && geoDesti != null) {
			int iHasSize = messages.size();
			if (iHasSize > 0) {
				messages.clear();
			}
			handler.removeCallbacksAndMessages(null);

			// fPixelDistLonger 为移动的像素距离
			GeoPoint geoCenter = mapManager.mapController.getCenter();

			Point ptDesti = mapManager.mapController.getMapView().getProjection().toPixels(geoDesti, null);
			Point ptHot = mapManager.pivot.getPivot();

			float fPixelDistLonger = 0;
			int iPixelDistX = ptDesti.x - ptHot.x;
			int iPixelDistY = ptDesti.y - ptHot.y;
			iPixelDistX = Math.abs(iPixelDistX);
			iPixelDistY = Math.abs(iPixelDistY);
			if (iPixelDistX > iPixelDistY) {
				fPixelDistLonger = iPixelDistX;
			} else {
				fPixelDistLonger = iPixelDistY;
			}

			// step 为要移动的步数
			float fStep = fPixelDistLonger / pixelsPerStep;

			// When the destination sits on the pivot, iStep is 0; the per-step division results
			// are then meaningless, but the loop does not run, so only the exact final target is
			// queued.
			int iStep = (int) Math.ceil(fStep);
			if (iStep > zoomSteps) {
				iStep = zoomSteps;
			}

			float fLatSpan = (float) geoDesti.getLatitudeE6() - (float) geoCenter.getLatitudeE6();
			float fLngSpan = (float) geoDesti.getLongitudeE6() - (float) geoCenter.getLongitudeE6();

			int iLatStep = Math.round(fLatSpan / iStep);
			int iLngStep = Math.round(fLngSpan / iStep);

			for (int i = 1; i < iStep; i++) {
				int iNewLat = geoCenter.getLatitudeE6() + iLatStep * i;
				int iNewLng = geoCenter.getLongitudeE6() + iLngStep * i;

				TransAnimateMsg transAnimateMsg = new TransAnimateMsg(this);
				transAnimateMsg.setTarget(iNewLat, iNewLng);
				messages.add(transAnimateMsg);
			}

			// The last step lands exactly on the destination, absorbing rounding in the per-step
			// deltas, and carries the caller's message and runnable.
			TransAnimateMsg transAnimateMsg = new TransAnimateMsg(this);
			transAnimateMsg.setTarget(geoDesti.getLatitudeE6(), geoDesti.getLongitudeE6());
			if (msgSend != null) {
				transAnimateMsg.setMessage(msgSend);
			}
			if (runSend != null) {
				transAnimateMsg.setRunnable(runSend);
			}
			messages.add(transAnimateMsg);
			runNext(true);
		}
	}

	/**
	 * Removes pending pan steps only; a step already posted to the handler still runs. The index
	 * and size are decremented after each removal so the element shifted into slot i is checked
	 * next.
	 */
	public void cancelTransAnimations() {
		if (messages != null) {
			int iSize = messages.size();
			if (iSize > 0) {
				for (int i = 0; i < iSize; i++) {
					AnimateMsg animateMsg = messages.get(i);
					if (animateMsg != null && animateMsg instanceof TransAnimateMsg) {
						messages.remove(i);
						i--;
						iSize--;
					}
				}
			}
		}
	}

	/**
	 * Builds 10 scroll offsets. Acceleration starts at velocity/10 and halves every step, and each
	 * offset is the difference of successive distances t*v + t*a*t/2. For vx=100: step 1 gives
	 * 105, step 2 gives 210-105 = 105, step 3 gives 311.25-210, truncated to 101.
	 */
	public void fling(float fXVelocity, float fYVelocity) {
		if (fXVelocity == 0 && fYVelocity == 0) {
			return;
		}

		float fXAcceleration = fXVelocity / (float) velocitySteps;
		float fYAcceleration = fYVelocity / (float) velocitySteps;

		if (fXAcceleration == 0 && fYAcceleration == 0) {
			return;
		}

		int iHasSize = messages.size();
		if (iHasSize > 0) {
			messages.clear();
		}

		handler.removeCallbacksAndMessages(null);
		running = false;

		float fXDist = 0;
		float fYDist = 0;

		int t;
		float fOldXDist = 0;
		float fOldYDist = 0;

		float fXDistSpan = 0;
		float fYDistSpan = 0;
		Projection projectionMap = mapManager.mapController.getMapView().getProjection();
		// By this point the queue and handler have already been cleared, so a null projection
		// leaves the animator idle with nothing posted.
		if (projectionMap == null) {
			return;
		}

		for (t = 1; t <= velocitySteps; t++) {
			fXDist = t * fXVelocity + t * fXAcceleration * t / 2.0f;
			fYDist = t * fYVelocity + t * fYAcceleration * t / 2.0f;
			fXDistSpan = (fXDist - fOldXDist);
			fYDistSpan = (fYDist - fOldYDist);

			fOldXDist = fXDist;
			fOldYDist = fYDist;

			TransAnimateMsg transAnimateMsg = new TransAnimateMsg(this);
			transAnimateMsg.setOffset((int) (fXDistSpan), (int) (fYDistSpan));
			messages.add(transAnimateMsg);

			fXAcceleration = (float) (fXAcceleration * 0.5);
			fYAcceleration = (float) (fYAcceleration * 0.5);
		}
		runNext(true);
	}

	// =================================================using animator,
	// get it running============================================
	public void setMapManager(MapManager mapManager) {
		this.mapManager = mapManager;
	}

	/**
	 * The first step is posted immediately and later ones with a 10 ms delay. An empty queue ends
	 * the chain by clearing running and asking the controller to refresh.
	 */
	public void runNext(boolean boFirstTime) {
		if (messages != null) {
			int iSize = messages.size();
			if (iSize <= 0) {
				running = false;
				mapManager.mapController.refreshMap(false, false, true);
			} else {
				// run the first msg, the animate msg will run and invoke runNext
				// again.
				AnimateMsg msg = messages.remove(0);
				if (msg != null) {
					running = true;
					if (boFirstTime) {
						handler.post(msg);
					} else {
						handler.postDelayed(msg, 10);
					}
				}
			}
		}
	}

	/**
	 * Pending posts are removed before the queued messages are reset, so no removed message can
	 * still fire; the size is read once while index 0 is removed each time.
	 */
	public void cancelAll() {
		AnimateMsg aniMsg = null;
		if (messages != null) {
			handler.removeCallbacksAndMessages(null);
			running = false;
			for (int i = 0, size = messages.size(); i < size; i++) {
				aniMsg = messages.remove(0);
				if (aniMsg != null) {
					aniMsg.reset();
				}
			}
		}
	}

	public void destroy() {
		cancelAll();
		messages = null;
		handler = null;
		mapManager = null;
	}

	// =================================msgs for animation================================
	static class ZoomStepMsg extends AnimateMsg {
		private double scale = 0;
		protected MapAnimator owner = null;

		public ZoomStepMsg(MapAnimator contr) {
			owner = contr;
		}

		@Override
		public void run() {
			execute();
		}

		/**
		 * runNext is called before reset; reset nulls owner, so each message instance runs once.
		 */
		@Override
		void execute() {
			if (owner.mapManager != null) {
				owner.mapManager.mapController.zoomByScale(scale);
				owner.runNext(false);
				reset();
			}
		}

		@Override
		void reset() {
			owner = null;
		}
	}

	static class ZoomFixMsg extends ZoomStepMsg {
		private int pixelX = 0;
		private int pixelY = 0;

		public ZoomFixMsg(MapAnimator contr) {
			super(contr);
		}

		/**
		 * Converts the pixel to a geographic point with the current projection, makes that pixel
		 * the pivot and centres the map on that point, ahead of the scale steps that follow.
		 */
		@Override
		void execute() {
			Point ptHot = new Point(pixelX, pixelY);
			GeoPoint geoCenter = owner.mapManager.mapController.getMapView().getProjection().fromPixels(pixelX, pixelY);
			owner.mapManager.pivot.setPivot(ptHot);
			owner.mapManager.mapController.centerAt(geoCenter);
			owner.runNext(false);
			reset();
		}

		public void setPixel(int x, int y) {
			pixelX = x;
			pixelY = y;
		}
	}

	static class TransAnimateMsg extends AnimateMsg {
		private GeoPoint target = null;
		protected MapAnimator owner = null;

		private Message message = null;
		private Runnable runnable = null;

		private int offsetX = 0;
		private int offsetY = 0;

		public TransAnimateMsg(MapAnimator contr) {
			owner = contr;
		}

		public void setMessage(Message msg) {
			message = msg;
		}

		public void setRunnable(Runnable run) {
			runnable = run;
		}

		public void setOffset(int iDistX, int iDistY) {
			offsetX = iDistX;
			offsetY = iDistY;
		}

		/**
		 * An existing target GeoPoint is updated in place rather than replaced.
		 */
		public void setTarget(int ilat, int ilng) {
			if (target == null) {
				target = new GeoPoint(ilat, ilng);
			} else {
				target.setLatitudeE6(ilat);
				target.setLongitudeE6(ilng);
			}
		}

		@Override
		public void run() {
			execute();
		}

		/**
		 * Pan steps from animateTo carry a target and set the centre; fling steps have no target
		 * and scroll by their pixel offset. The next step is queued before the callbacks fire, and
		 * each callback fires at most once because it is cleared after use.
		 */
		@Override
		void execute() {
			if (owner.mapManager != null) {
				if (target != null) {
					owner.mapManager.mapController.setCenter(target);
				} else {
					owner.mapManager.mapController.getMapView().getController().scrollBy(offsetX, offsetY);
				}

				// begin next
				owner.runNext(false);

				if (runnable != null) {
					runnable.run();
					runnable = null;
				}

				if (message != null) {
					message.getTarget().sendMessage(message);
					message = null;
				}
				reset();
			}
		}

		@Override
		void reset() {
			target = null;
			owner = null;
		}
	}
}
