/*
 * Fades a single-colour mask layer on the map in and out. updateAnimator splits the options colour
 * into ARGB bytes, creates a FadeAnimator once, and starts a fade-in from zero to the colour's
 * alpha. The animator posts Handler messages at about 50 frames per second, and each frame calls
 * applyFade, which creates the native layer if needed and updates its transparency. When a
 * fade-out ends, or startFadeOut is called without a positive duration or animator, the layer is
 * removed and reset clears the viewport, options and animator.
 */
package com.tencent.map.sdk.overlay;

import android.os.Handler;
import android.os.Message;

import com.tencent.map.sdk.engine.jni.models.MaskLayer;
import com.tencent.tencentmap.mapsdk.maps.model.MaskLayerOptions;

public final class MaskLayerController2 {
	MaskLayerOptions options;
	MapView mapViewport;
	private FadeAnimator animator;
	int layerId = 0;

	public boolean visible = false;

	public final void startFadeOut(long animationDuration) {
		if (animationDuration > 0 && animator != null) {
			animator.startFadeOut(animationDuration);
		} else {
			if (animator != null)
				animator.cancel();
			removeLayer();
			reset();
		}
	}

	public final boolean updateAnimator() {
		// After reset, options is null, so the fade cannot be restarted.
		if (options == null) {
			return false;
		}

		int color = options.getColor();
		int r = extractRed(color);
		int g = extractGreen(color);
		int b = color & 0xFF;
		int a = extractAlpha(color);

		if (animator == null) {
			animator = new FadeAnimator(this, r, g, b, a);
		}
		animator.startFadeIn(options.getAnimationDuration());
		return true;
	}

	public final void reset() {
		animator = null;
		mapViewport = null;
		options = null;
	}

	public MaskLayerController2(MapView mapView, MaskLayerOptions options) {
		this.mapViewport = mapView;
		this.options = options;
	}

	public final void removeLayer() {
		if (mapViewport != null) {
			mapViewport.mapContext.removeMaskLayer(this.layerId);
			mapViewport.mapContext.engine.requestRender();
			// Setting layerId to -1 makes the next applyFade create a new layer.
			layerId = -1;
		}
	}

	static final class FadeAnimator {
		float red;
		float green;
		float blue;
		float alpha;

		private int startFrame = -1;
		int frameCount = 1;
		int frameDelayMs = 0;

		final MaskLayerController2 owner;
		Handler handler;

		float alphaStep = 0.0f;
		float currentAlpha = 0.0f;
		int currentFrame = 0;

		boolean fadingOut = false;

		FadeAnimator(MaskLayerController2 router, int r, int g, int b, int a) {
			this.owner = router;

			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// Each message adds one step and applies it; after frameCount frames, a
					// fade-out removes the layer and drops the handler, while a fade-in re-applies
					// the exact target alpha so the summed steps cannot leave it slightly off.
					currentAlpha += alphaStep;
					owner.applyFade(red, green, blue, currentAlpha);

					if (currentFrame++ < frameCount - 1)
						handler.sendEmptyMessageDelayed(0, frameDelayMs);
					else {
						if (fadingOut) {
							owner.removeLayer();
							handler = null;
							owner.reset();
						} else {
							owner.applyFade(red, green, blue, alpha);
						}
					}
				}
			};

			if (r < 0)
				r = 0;
			if (r > 255)
				r = 255;
			if (g < 0)
				g = 0;
			if (g > 255)
				g = 255;
			if (b < 0)
				b = 0;
			if (b > 255)
				b = 255;
			if (a < 0)
				a = 0;
			if (a > 255)
				a = 255;

			red = r / 255.0f;
			green = g / 255.0f;
			blue = b / 255.0f;
			alpha = a / 255.0f;

			startFrame = -1;
		}

		final void startFadeOut(long durationMs) {
			fadingOut = true;
			scheduleFade(currentAlpha, 0.0f, durationMs);
		}

		final void startFadeIn(long durationMs) {
			fadingOut = false;
			scheduleFade(0.0f, alpha, durationMs);
		}

		final void cancel() {
			if (handler != null)
				handler.removeMessages(0);
		}

		private void scheduleFade(float from, float to, long duration_ms) {
			// Once a fade-out has finished, the handler is null and this animator can no longer
			// start a fade.
			if (handler == null) {
				return;
			}
			cancel();

			if (from < 0.0f)
				from = 0.0f;
			if (from > 1.0f)
				from = 1.0f;

			if (to < 0.0f)
				to = 0.0f;
			if (to > 1.0f)
				to = 1.0f;

			if (duration_ms < 0)
				duration_ms = 0;

			// Frames run at 50 per second: 300 ms gives 15 frames 20 ms apart, and a 0.8 fade-in
			// steps by about 0.053. Anything under 20 ms rounds to zero frames and becomes a
			// single frame.
			frameCount = 1;
			if (duration_ms > 0)
				frameCount = (int) (50 * duration_ms / 1000);
			if (frameCount == 0)
				frameCount = 1;

			frameDelayMs = (int) (duration_ms / frameCount);
			alphaStep = (to - from) / frameCount;
			currentAlpha = from;
			currentFrame = 0;
			handler.sendEmptyMessage(0);
		}
	}

	private static int extractRed(int color) {
		return (color >> 16) & 0xFF;
	}

	private static int extractGreen(int color) {
		return (color >> 8) & 0xFF;
	}

	private static int extractAlpha(int color) {
		return (color >> 24) & 0xFF;
	}

	private void applyFade(float r, float g, float b, float a) {
		if (mapViewport == null) {
			return;
		}
		// A layerId of 0 or below means no layer yet; when there is no native engine, the id stays
		// -1 and creation is tried again on the next frame.
		if (layerId <= 0) {
			int red = (int) (r * 255);
			int green = (int) (g * 255);
			int blue = (int) (b * 255);
			if (mapViewport != null && options != null) {
				float zIndex = options.getZIndex();
				MapEngine engine = mapViewport.mapContext.engine;
				int newLayerId;
				if (engine.nativeEngine == null) {
					newLayerId = -1;
				} else {
					if (red < 0)
						red = 0;
					if (red > 255)
						red = 255;
					if (green < 0)
						green = 0;
					if (green > 255)
						green = 255;
					if (blue < 0)
						blue = 0;
					if (blue > 255)
						blue = 255;
					MaskLayer layer = new MaskLayer();
					// The layer is created opaque; the fade's alpha is applied separately through
					// nativeUpdateMaskLayer.
					layer.color = new int[]{red, green, blue, 255};
					if (engine.viewRect != null) {
						layer.width = engine.viewRect.width();
						layer.height = engine.viewRect.height();
					}
					layer.zIndex = zIndex;
					layer.layer = -1;
					newLayerId = engine.nativeEngine.addMaskLayer(layer);
				}
				layerId = newLayerId;
				mapViewport.onLayerAdded();
			}
		}

		MapEngine engine = mapViewport.mapContext.engine;
		// Alpha is turned into transparency: a = 0.8 gives 204, so 51 is sent; a = 1.0 gives 0,
		// which is raised to 1.
		int alpha = (int) (a * 255);
		if (engine.nativeEngine != null) {
			if (alpha < 0)
				alpha = 0;
			// The native layer takes transparency, never fully zero.
			int nativeAlpha = 255 - (alpha > 255 ? 255 : alpha);
			if (nativeAlpha == 0)
				nativeAlpha = 1;
			NativeEngine nativeEngine = engine.nativeEngine;
			try {
				nativeEngine.lock();
				if (nativeEngine.nativeHandle != 0L) {
					nativeEngine.jni.nativeUpdateMaskLayer(nativeEngine.nativeHandle, layerId, nativeAlpha);
				}
			} finally {
				nativeEngine.unlock();
			}
		}
		mapViewport.mapContext.engine.requestRender();
	}
}
