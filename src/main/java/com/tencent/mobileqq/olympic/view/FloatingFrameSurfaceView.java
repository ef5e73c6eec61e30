package com.tencent.mobileqq.olympic.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.util.Arrays;

/**
 * Plays a folder of frame pictures (the torch's flame) on a transparent surface over the screen,
 * in name order, about 15 frames a second, over and over when asked to loop.
 */
public class FloatingFrameSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable
{
	static final long FRAME_MS = 66L;

	File[] frames;
	boolean loop;
	float scale = 1f;
	volatile boolean running;
	volatile boolean surfaceReady;
	Thread thread;

	public FloatingFrameSurfaceView(Context context)
	{
		super(context);
	}

	public void init()
	{
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		getHolder().addCallback(this);
	}

	/** Plays the frames of dir at this scale. */
	public void start(String dir, boolean loop, float scale)
	{
		stop();
		File[] files = new File(dir).listFiles();
		if (files == null || files.length == 0) {
			return;
		}
		Arrays.sort(files);
		this.frames = files;
		this.loop = loop;
		this.scale = scale;
		running = true;
		thread = new Thread(this, "olympic_flame");
		thread.start();
	}

	public void stop()
	{
		running = false;
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
	}

	@Override
	public void run()
	{
		int i = 0;
		while (running) {
			if (i >= frames.length) {
				if (!loop) {
					break;
				}
				i = 0;
			}
			if (surfaceReady) {
				Bitmap frame = BitmapFactory.decodeFile(frames[i].getPath());
				Canvas canvas = getHolder().lockCanvas();
				if (canvas != null) {
					canvas.drawColor(0, PorterDuff.Mode.CLEAR);
					if (frame != null) {
						int w = (int) (frame.getWidth() * scale);
						int h = (int) (frame.getHeight() * scale);
						int left = (canvas.getWidth() - w) / 2;
						canvas.drawBitmap(frame, null, new Rect(left, canvas.getHeight() - h, left + w, canvas.getHeight()), null);
					}
					getHolder().unlockCanvasAndPost(canvas);
				}
				if (frame != null) {
					frame.recycle();
				}
			}
			i++;
			try {
				Thread.sleep(FRAME_MS);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		surfaceReady = true;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		surfaceReady = false;
	}
}
