/*
 * Composes components onto one offscreen ARGB_8888 bitmap of fixed size and writes it to storage.
 * The bitmap is created on the first drawComponent and filled then with the background color, so
 * setBgColor must come before it. Components are drawn in call order, each after adjusting to the
 * bitmap size. release recycles the bitmap, and the next draw starts a fresh one.
 */
package com.tencent.qqpicshow.model;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.tencent.qqpicshow.util.BitmapUtil;
import com.tencent.qqpicshow.util.SDCardUtil;
import com.tencent.snslib.statistics.TSLog;

import java.io.File;

public class SaveModel {
	Bitmap mBitmap;
	Canvas mCanvas;

	int width = 0;
	int height = 0;
	float scale = 1;

	private int adjustW;
	private int adjustH;
	/**
	 * 0 means no fill, leaving the bitmap as created.
	 */
	int color = 0;

	/**
	 * Right and bottom edges of the last drawn component, after adjusting: x 10 with width 50
	 * gives nextX 60.
	 */
	public int nextX;
	public int nextY;

	public SaveModel(int w, int h) {
		width = w;
		height = h;
		if (w <= 0) {
			throw new RuntimeException("w must > 0");
		}
		if (h <= 0) {
			throw new RuntimeException("h must > 0");
		}
	}

	public SaveModel(int w, int h, float scale) {
		width = w;
		height = h;
		this.scale = scale;
		if (w <= 0) {
			throw new RuntimeException("w must > 0");
		}
		if (h <= 0) {
			throw new RuntimeException("h must > 0");
		}
	}

	public void setBgColor(int color) {
		this.color = color;
	}

	public void release() {
		if (mBitmap != null && !mBitmap.isRecycled()) {
			mBitmap.recycle();
		}
		mBitmap = null;
	}

	public boolean drawComponent(Component component) {
		boolean ret = false;

		if (mCanvas == null) {
			mCanvas = new Canvas();
		}
		if (mBitmap == null) {
			adjustW = width;

			adjustH = height;

			mBitmap = BitmapUtil.createBitmap(adjustW, adjustH,
					Bitmap.Config.ARGB_8888);
			// Drawing fails with false when no usable bitmap could be made.
			if (mBitmap == null || mBitmap.isRecycled()) {
				return false;
			}
			mCanvas.setBitmap(mBitmap);
			if (color != 0) {
				mCanvas.drawColor(color);
			}
		}

		// Adjusting first means nextX and nextY reflect the adjusted position and size.
		component.adjust(adjustW, adjustH);
		nextX = component.x + component.getWidth();
		nextY = component.y + component.getHeight();
		if (!component.draw(mCanvas)) {
			TSLog.e("draw element failed, element index:"
					+ component.getClass().toString());
			ret = false;
		} else {
			ret = true;
		}
		return ret;
	}

	public String savePicToStore(String filepath) {
		
		// SDCARD卸载
		if (!SDCardUtil.hasSDCard()) {
			// Returns this marker in place of BitmapUtil's result when there is no SD card.
			return "sdcard_out";
		} else {
			return BitmapUtil.savePicToStore(mBitmap, filepath);
		}
	}

	public boolean save(String imagePath) {
		File localFile = new File(imagePath);

		// The parent directory must already exist; it is not created here.
		if (!localFile.getParentFile().exists()) {
			return false;
		} else {

			return BitmapUtil.saveBitmap(getBitmap(), localFile);
		}
	}

	public Bitmap getBitmap() {
		return mBitmap;
	}
}
