/*
 * Shows a filtered camera preview through OpenGL ES 2.0 and runs still bitmaps through the same
 * filter. The active BaseFilterTool draws each frame on the render thread in onDrawFrame, and the
 * native GLSLRender calls put the frame on screen, snapshot it, or render offscreen textures. Work
 * that touches GL state from other threads, such as filter switches, filtering a bitmap or JPEG,
 * and teardown on pause, is posted with queueEvent so it runs on the render thread in order with
 * drawing. Results go back through the PhotoModuleRenderListener, and snapshots or filter requests
 * do nothing until one is set.
 */
package com.garbelix.camera_sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.os.ConditionVariable;
import android.util.AttributeSet;

import com.android.camera_sdk.ExifUtils;
import com.android.camera_sdk.PhotoModuleRender;
import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.GLSLRender;
import com.valtetor.filter.QImage;
import com.tencent.camera_sdk.PhoneProperty;
import com.tencent.common_sdk.BitmapUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLCameraPreview extends GLSurfaceView implements GLSurfaceView.Renderer, PhotoModuleRender, CameraPreview {
	/**
	 * 开始显示画面前需要等待的帧数
	 */
	public static int SHOW_DELAY_COUNT = 0;
	
	private int viewWidth = 320;
	private int viewHeight = 480;
	float[] textureMatrix = new float[16];
	/**
	 * Volatile so a value written by the render thread in onDrawFrame is seen by callers of
	 * isAcceptData on other threads.
	 */
	public volatile boolean mAcceptData = true;
	public int mHaveFrameCount = 0;
	public BaseFilterTool mFilter;
	protected boolean mirror = false;
	public boolean mPausePreview;
	public boolean mHaveFrame = false;

	private volatile boolean snapPending = false;
	private Bitmap snapBitmap;
	/**
	 * Counts drawn frames since the last snapshot request or capture; starting at 1000 keeps the
	 * overlay in dispatchDraw, which needs a value below 4, off until a snapshot has been taken.
	 */
	private int snapFrameCounter = 1000;
	private ConditionVariable rotateLock;
	private Paint overlayPaint;

	public GLCameraPreview(Context context) {
		super(context);

		initGL();
	}

	public boolean isAcceptData() {
		return mAcceptData;
	}

	@Override
	public void onPause() {
		super.onPause();
		snapPending = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		snapPending = false;
	}

	public void resumePreview() {

	}

	public GLCameraPreview(Context context, AttributeSet attrs) {
		super(context, attrs);

		initGL();
	}

	private void initGL() {
		setEGLContextClientVersion(2);
		// 8 bits per RGBA channel with no depth or stencil buffer, matching the RGBA_8888 surface
		// format set below.
		setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		setRenderer(this);
		// onDrawFrame runs only when a render is requested, not continuously.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
		getHolder().setFormat(PixelFormat.RGBA_8888);
		rotateLock = new ConditionVariable();
		snapPending = false;
		overlayPaint = new Paint();
		overlayPaint.setColor(0x66FFFFFF);
		overlayPaint.setStyle(Paint.Style.FILL);
	}

	private int fps;
	private int fpsFrameCount;
	private long fpsStartTime;

	/**
	 * Averages over all frames counted since the start: frame 0 stores the start time, and every
	 * tenth frame divides the count by the elapsed seconds, for example 20 frames over 2000 ms
	 * gives 10, which is reported to the listener. The count restarts after 1000 so the average
	 * follows recent rates.
	 */
	public void CalculateFPS() {
		if (fpsFrameCount == 0)
			fpsStartTime = System.currentTimeMillis();
		else if (fpsFrameCount % 10 == 0) {
			long time_span = System.currentTimeMillis() - fpsStartTime;
			fps = (int) (fpsFrameCount / (time_span / 1000.0));
			if (renderListener != null)
				renderListener.onFps(fps);
		}
		fpsFrameCount++;
		if (fpsFrameCount > 1000)
			fpsFrameCount = 0;
	}

	@Override
	public void setFilter(BaseFilterTool filterTool) {
		// Only a different instance triggers a switch; the swap is queued so ClearGLSL and
		// ApplyGLSLFilter run on the render thread, and mFilter keeps the old filter until that
		// task runs.
		if (mFilter != filterTool) {
			fpsFrameCount = 0;
			SwitchFilterTask switch_runnable = new SwitchFilterTask(mFilter,
					filterTool);
			queueEvent(switch_runnable);
		}
	}

	@Override
	public void setPreviewListener(PreviewListener listener) {

	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		// A capture resets snapFrameCounter to 0 and onDrawFrame counts it up, so the overlay
		// covers the view while it is below 4, and postInvalidate keeps redrawing until then.
		if (snapFrameCounter < 4) {
			canvas.drawRect(0, 0, viewWidth, viewHeight, overlayPaint);
			postInvalidate();
		}
	}

	private PhotoModuleRenderListener renderListener;

	@Override
	public void onDrawFrame(GL10 glUnused) {
		if (mFilter != null) {
			// Frames are drawn only once data has arrived and the delay count is reached;
			// otherwise the screen is cleared to black and the delay counter advances.
			if (mHaveFrame && mHaveFrameCount >= SHOW_DELAY_COUNT) {
				mFilter.OnDrawFrameGLSL();

				// render to screen
				GLSLRender.nativeRender(viewWidth, viewHeight);

				// snapShot sets the counter to 1 and each frame adds one, so the multiple-of-5
				// test captures on the fifth drawn frame after the request.
				if (snapPending && renderListener != null
						&& (snapFrameCounter % 5) == 0) {
					snapPending = false;
					snapFrameCounter = 0;
					Bitmap bmp = Bitmap.createBitmap(viewWidth, viewHeight,
							Bitmap.Config.ARGB_8888);
					GLSLRender.nativeSnap(bmp);
					renderListener.onSnapBitmap(bmp);

					postInvalidate();
				}

				snapFrameCounter++;

			} else {
				mHaveFrameCount++;
				GLES20.glClearColor(0, 0, 0, 1);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				GLES20.glFinish();
			}
			// Marks the frame as consumed so new preview data can be taken; this is left unchanged
			// while no filter is set.
			mAcceptData = true;
		}
	}

	/**
	 * 清空GLSurfaceView画面
	 */
	public void clearScreen() {
		// Following draws take the clear-to-black branch until mHaveFrame is set again.
		mHaveFrame = false;
		requestRender();
	}

	@Override
	public void onSurfaceChanged(GL10 glUnused, int width, int height) {
		viewWidth = width;
		viewHeight = height;

		// A size change rebuilds the native render state: the filter's GL resources are released
		// before cleanup and applied again after init with the view's mirror setting.
		if (mFilter != null)
			mFilter.ClearGLSL();
		
		GLSLRender.nativeCleanUp();
		GLSLRender.nativeRenderInit();

		if (mFilter != null)
			mFilter.ApplyGLSLFilter(mirror, true, true);
	}
	
	@Override
	public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {

        // Only while CPU YUV decoding is in use, renderers whose name contains one of these pairs
        // mark preview data as restricted.
        if (PhoneProperty.instance().isUseCPUDecodeYUV()) {
            String gl_renderer = glUnused.glGetString(GL10.GL_RENDERER).toLowerCase();
            if ((gl_renderer.contains("adreno") && gl_renderer.contains("200"))
                    || (gl_renderer.contains("sgx") && gl_renderer.contains("530"))) {
            	PhoneProperty.instance().setRestrictPreviewData(true);
            }
        }
    }

	public void filterTexImage(QImage img, int type) {
	}

	public void onPreviewFrame(QImage image, Camera camera) {

	}
	
	public void onPreviewFrame(byte[] frame, int width, int height) {
	}

	@Override
	public void onPreviewPause() {
		mHaveFrame = false;
		if (mFilter != null) {
			// The GL release calls need the render thread's context, so they are queued ahead of
			// onPause.
			queueEvent(new Runnable() {
				@Override
				public void run() {
					mFilter.ClearGLSL();
					GLSLRender.nativeCleanUp();
				}
			});
		}

		onPause();
	}

	@Override
	public void onPreviewResume() {
		onResume();
		mHaveFrame = false;
	}

	@Override
	public void onStartPreview() {
		fpsFrameCount = 0;
	}

	@Override
	public void onEndPreview() {
		fpsFrameCount = 0;
	}

	@Override
	public void snapShot() {
		// Only arms the capture; the bitmap arrives later through onSnapBitmap, called on the
		// render thread.
		snapPending = true;
		snapFrameCounter = 1;
	}

	@Override
	public void Snapshot() {
	}

	public void filterJpeg(final byte[] jpegData) {
		if (renderListener != null) {
			final Runnable runable = new Runnable() {
				@Override
				public void run() {
					// The EXIF orientation is passed to makeFitBitmap, so the filter pass below
					// uses rotation 0.
					int rotation = ExifUtils.getOrientation(jpegData);
					Bitmap unscaledBitmap = BitmapUtils.makeFitBitmap(jpegData, rotation, false);

					Bitmap bitmap = renderRotatedBitmap(unscaledBitmap, 0);
					renderListener.onFilterBitmap(bitmap);
				}
			};

			queueEvent(runable);
		}
	}

	/**
	 * Must run on the render thread. The filter is applied again without mirroring, the native
	 * rotation and flip are saved and set to rot, the bitmap is uploaded to the first texture,
	 * rendered into the second, and read back. The textures are then deleted and the saved
	 * rotation and live filter setup restored, so the preview keeps its mirror state. Returns null
	 * for null input.
	 */
	private Bitmap renderRotatedBitmap(Bitmap bitmap, int rot) {
		if (bitmap == null)
			return null;

		int[] textures = new int[2];
		GLES20.glGenTextures(textures.length, textures, 0);

		if (mFilter != null)
			mFilter.ApplyGLSLFilter(false, false, false);
		GLSLRender.nativeSaveRotationAndFlip();

		GLSLRender.nativeSetRotationAndFlip(rot, 0, 0);
		
		// Create texture from the bitmap
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
		GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
				GL10.GL_NEAREST);
		GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
				GL10.GL_NEAREST);
		GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S,
				GL10.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T,
				GL10.GL_CLAMP_TO_EDGE);

		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0,
				GLUtils.getInternalFormat(bitmap), bitmap,
				GLUtils.getType(bitmap), 0);

		if (mFilter != null)
			mFilter.OnDrawFrameGLSL();

		Bitmap dstBitmap = null;
		// For 0 or 180 the input bitmap is overwritten in place and returned; for 90 or 270 a
		// 1080x1920 input yields a new 1920x1080 bitmap and the input is recycled, so callers must
		// not use it afterwards.
		if((rot % 180) == 0) {
			GLSLRender.nativeRenderTexture(textures[0], bitmap.getWidth(), bitmap.getHeight(), textures[1]);
			GLSLRender.nativeCopyPixelToBitmap(bitmap);
			
			dstBitmap = bitmap;
		}
		else {
			// width and height swap for a 90/270 degree rotation, so a new bitmap is needed
			int width = bitmap.getHeight();
			int height = bitmap.getWidth();
			bitmap.recycle();
			dstBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			
			GLSLRender.nativeRenderTexture(textures[0], width, height, textures[1]);
			GLSLRender.nativeCopyPixelToBitmap(dstBitmap);
		}

		GLES20.glDeleteTextures(textures.length, textures, 0);
		GLSLRender.nativeRestoreRotationAndFlip();
		if (mFilter != null)
			mFilter.ApplyGLSLFilter(mirror, true, true);

		return dstBitmap;
	}

	/**
	 * run reads mFilter again instead of using the filter passed in, so it clears whichever filter
	 * is current when it runs, even with several switches queued.
	 */
	public final class SwitchFilterTask implements Runnable {
		private BaseFilterTool oldFilter;
		private BaseFilterTool newFilter;
		private GLCameraPreview outer;

		SwitchFilterTask(BaseFilterTool oldFilter, BaseFilterTool newFilter) {
			outer=GLCameraPreview.this;
			this.oldFilter = oldFilter;
			this.newFilter = newFilter;
		}

		public void run() {
			oldFilter = mFilter;
			if (oldFilter != null)
				oldFilter.ClearGLSL();
			mFilter = newFilter;
			if (mFilter != null)
				mFilter.ApplyGLSLFilter(mirror, true, true);
		}
	}

	@Override
	public void setPhotoModuleRenderListener(
			PhotoModuleRenderListener listener) {
		this.renderListener = listener;
	}

	@Override
	public void filterBitmap(final Bitmap bitmap) {
		
		// Nothing is queued without a listener and a bitmap; with rotation 0 the result is the
		// same bitmap, overwritten with the filtered pixels.
		if (renderListener != null && bitmap != null) {
			Runnable runable = new Runnable() {
				@Override
				public void run() {
					Bitmap resultBitmap = renderRotatedBitmap(bitmap, 0);
					renderListener.onFilterBitmap(resultBitmap);
				}
			};

			queueEvent(runable);
		}
	}

	public void setFlip(int px, int py) {
	}

	@Override
	public Bitmap rotateBitmap(final Bitmap mImage, final int degree) {
		rotateLock.close();
		queueEvent(new Runnable() {
			@Override
			public void run() {
			}
		});
		rotateLock.block(4000);
		
		return null;
	}
}
