/*
 * A sprite that acts as a tap target: each touch is hit-tested against the sprite's on-screen box,
 * a down inside sets pressed and, when dimOnPress is set, drops alpha to half, and a later up
 * still inside that box fires the click listener. The press state is kept across calls, so the
 * down and up of one gesture must reach the same instance in order.
 */
package com.tencent.mobileqq.surfaceviewaction.gl;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import com.tencent.mobileqq.surfaceviewaction.IImageButton;
import com.tencent.mobileqq.surfaceviewaction.Point;

import unnamed.TouchHandler;

/**
 * 图片按钮Sprite。相比基础的Sprite，它可以响应点击并触发onClick回调。
 */
public class ImageButton extends Sprite implements TouchHandler,IImageButton {
	private ImageButton$OnClickListener clickListener;
	private boolean pressed;
	private boolean dimOnPress;
	private String label;
	/**
	 * 进行Touch的时候，我需要得到当前的绝对位置。
	 */
	private Point position2 = new Point(0, 0);

	public ImageButton(SpriteGLView view, Bitmap bitmap, boolean dimOnPress) {
		super(view, bitmap);
		this.dimOnPress = dimOnPress;
	}
	public ImageButton(SpriteGLView view,boolean dimOnPress,String label) {
		super(view);
		this.dimOnPress = dimOnPress;
		this.label = label;		
	}
	@Override
	public String getLabel() {
		return label;
	}

	public void setOnClickListener(ImageButton$OnClickListener listener) {
		clickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event, int width, int height) {
		// With no bitmap there is no size to test against, so the event is not consumed.
		if (texture == null || texture.bitmap == null) {
			return false;
		}
		int touchAction = event.getAction();
		float touchX = event.getX();
		float touchY = event.getY();
		float left;
		float right;
		float top;
		float bottom;

		computeAbsolutePosition(position2);

		float absoluteScale = getAbsoluteScale();
		// Each edge is the center plus or minus half the scaled bitmap size, times the absolute
		// scale; e.g. x 100, width 40, scaleX 1 and absolute scale 2 give left 160 and right 240.
		left = (position2.x - texture.bitmap.getWidth() * scaleX / 2) * absoluteScale;
		right = (position2.x + texture.bitmap.getWidth() * scaleX / 2) * absoluteScale;
		// When flipped, y is mirrored against the canvas height so the box lines up with screen
		// coordinates.
		if (((SpriteGLView)view).flipped ) {
			bottom = height - (position2.y + texture.bitmap.getHeight() * scaleX / 2) * absoluteScale;
			top = height - (position2.y - texture.bitmap.getHeight() * scaleX / 2) * absoluteScale;
		} else {
			bottom = (position2.y - texture.bitmap.getHeight() * scaleX / 2) * absoluteScale;
			top = (position2.y + texture.bitmap.getHeight() * scaleX / 2) * absoluteScale;
		}
		if (touchAction == MotionEvent.ACTION_DOWN) {
			if (touchX > left && touchX < right && touchY > bottom && touchY < top) {
				pressed = true;
				if (dimOnPress) {
					alpha = 0x80;
				}
			} else {
				pressed = false;
				if (dimOnPress) {
					alpha = 0xff;
				}
			}
			// A down is consumed only when it lands inside, so a parent layer can offer a miss to
			// other children.
			return pressed;
		} else if (touchAction == MotionEvent.ACTION_UP || touchAction == MotionEvent.ACTION_CANCEL) {
			// Up and cancel both clear the press and restore full alpha; only an up inside the box
			// that follows a press counts as a click.
			boolean wasPressed = pressed;
			pressed = false;
			if (dimOnPress) {
				alpha = 0xff;
			}
			if (wasPressed && touchAction == MotionEvent.ACTION_UP
					&& touchX > left && touchX < right && touchY > bottom && touchY < top) {
				if (clickListener != null) {
					clickListener.onClick(this);
					return true;
				}
				// Consumed whenever a valid press is released inside the box, with or without a listener.
				return true;
			}
		}
		// Move and other actions are never consumed.
		return false;
	}
}
