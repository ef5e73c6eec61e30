/*
 * Holds a bitmap with position, scale, alpha and rotation, and draws it centred on its x and y.
 * Each draw call first advances the attached actions and copies whichever properties they changed
 * into the sprite. It then restarts repeating actions, drops finished ones and draws with the
 * resulting values.
 */
package com.tencent.mobileqq.surfaceviewaction;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

import com.tencent.mobileqq.surfaceviewaction.action.Action;

import java.util.ArrayList;
import java.util.List;

public class Sprite {

	public Bitmap bitmap;
	public int x;
	public int y;
	public float scale = 1;
	public int alpha = 255;
	public int rotation;
	protected List<Action> actions;
	protected Paint paint;
	protected Matrix matrix;

	public Sprite() {
		this.actions = new ArrayList<Action>();
		this.paint = new Paint();
		paint.setAntiAlias(true);
		matrix = new Matrix();
	}

	public Sprite(Bitmap bitmap) {
		this.actions = new ArrayList<Action>();
		this.paint = new Paint();
		paint.setAntiAlias(true);
		matrix = new Matrix();
		this.bitmap = bitmap;
	}

	/**
	 * Each action is started before it is added, so its first update happens on the next draw.
	 */
	public void addActions(Action...actions) {
		for (int i = 0; i < actions.length; i++) {
			Action a = actions[i];
			a.start();
			this.actions.add(a);
		}
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public Point getPosition() {
		return new Point(this.x, this.y);
	}

	public int getWidth() {
		return this.bitmap == null? 0 : this.bitmap.getWidth();
	}

	public int getHeight() {
		return this.bitmap == null? 0 : this.bitmap.getHeight();
	}

	public void draw(Canvas c) {
		if (this.bitmap != null) {
			int w = bitmap.getWidth();
			int h = bitmap.getHeight();
			for (int i = 0; i < actions.size(); i++) {
				Action action = actions.get(i);
				// Fields are copied only on frames where update returns true.
				if (action.update()) {
					// changeType bits: 1 position, 2 scale, 4 alpha, 8 rotation
					if ((action.changeType & 1) != 0) {
						this.x = action.x;
						this.y = action.y;
					}
					if ((action.changeType & 2) != 0) {
						this.scale = action.scale;
					}
					if ((action.changeType & 4) != 0) {
						this.alpha = action.alpha;
					}
					if ((action.changeType & 8) != 0) {
						this.rotation = action.rotation;
					}
				}
				if (action.finished) {
					if (action.repeat){
						action.start();
					} else {
						// Stepping i back keeps the element that shifts into this slot from being
						// skipped.
						this.actions.remove(i);
						i--;
					}
				}
			}
			int scaledWidth = (int) (w*this.scale);
			int scaledHeight = (int) (h*this.scale);
			// Actions have still advanced on this frame, but nothing is drawn.
			if (this.scale == 0 || this.alpha == 0)
				return;
			this.paint.setAlpha(this.alpha);
			matrix.reset();
			matrix.postScale(this.scale, this.scale);
			// Scale about the origin, rotate about the scaled centre, then translate so that
			// centre lands on x, y. With width 100, scale 0.5 and x 200, the left edge goes to
			// 175.
			matrix.postRotate(this.rotation, scaledWidth/2, scaledHeight/2);
			matrix.postTranslate(this.x - scaledWidth/2, this.y - scaledHeight/2);
			c.drawBitmap(this.bitmap, matrix, this.paint);
		}
	}

	public void recycle() {
		if (this.bitmap != null && !this.bitmap.isRecycled()) {
			this.bitmap.recycle();
		}
	}

}
