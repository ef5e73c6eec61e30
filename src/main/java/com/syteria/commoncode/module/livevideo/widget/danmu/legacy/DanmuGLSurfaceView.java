package com.syteria.commoncode.module.livevideo.widget.danmu.legacy;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The see-through surface over the live video that flying comments (danmu) are drawn on. The
 * float content view switches drawing off while the screen is recorded and clears it. Nothing in
 * this version hands it comments, so each frame it draws is empty (transparent).
 */
public class DanmuGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

	private volatile boolean mDrawAvailable = true;

	public DanmuGLSurfaceView(Context context) {
		this(context, null);
	}

	public DanmuGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		setZOrderMediaOverlay(true);
		setRenderer(this);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void setDrawAvailable(boolean available) {
		mDrawAvailable = available;
		requestRender();
	}

	public void clear() {
		requestRender();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(0f, 0f, 0f, 0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}
}
