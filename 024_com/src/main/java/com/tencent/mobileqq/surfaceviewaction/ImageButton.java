/*
 * A Sprite that acts as a tappable button. On a touch down it tests whether the point lies inside
 * the bitmap's scaled bounds, which are centred on the sprite's x and y, and records the result in
 * the pressed flag. On the matching up it fires the listener only if that down was inside and the
 * up also lands inside. The pressed flag links the two events, so the down must be delivered
 * before the up.
 */
package com.tencent.mobileqq.surfaceviewaction;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import unnamed.TouchListener;

public class ImageButton extends Sprite implements TouchListener {

    private ImageButton$OnClickListener clickListener;
    private boolean dimOnPress;
    private boolean pressed;

    /**
     * The second argument sets dimOnPress, not pressed; pressed starts false.
     */
    public ImageButton(Bitmap bitmap, boolean pressed) {
        super(bitmap);
        this.dimOnPress = pressed;
    }

    public void setClickListener(ImageButton$OnClickListener l) {
        this.clickListener = l;
    }

	@Override
	public boolean onTouch(MotionEvent event) {
	    boolean ret = false;
	    if (bitmap != null) {
	        int action = event.getAction();
	        float x = event.getX();
	        float y = event.getY();
	        if (action == MotionEvent.ACTION_DOWN) {
	            // The test is strict, so with x at 100, a width of 40 and a scale of 1, only
	            // points from 81 to 119 hit and the edges miss.
	            if (x > this.x - bitmap.getWidth()*this.scale/2 &&
	                x < this.x + bitmap.getWidth()*this.scale/2 &&
	                y > this.y - bitmap.getHeight()*this.scale/2 &&
	                y < this.y + bitmap.getHeight()*this.scale/2) {
	                this.pressed = true;
	                if (dimOnPress)
	                    this.alpha = 128;
	            } else {
	                this.pressed = false;
	                if (dimOnPress)
	                    this.alpha = 255;
	            }
	            // Only a hit on down reports the event as consumed; an up always returns false.
	            ret = this.pressed;
	        } else if (action == MotionEvent.ACTION_UP) {
	            // A click fires when the finger lifts inside the bounds and the down started
	            // inside.
	            if (this.pressed &&
	                x > this.x - bitmap.getWidth()*this.scale/2 &&
	                x < this.x + bitmap.getWidth()*this.scale/2 &&
	                y > this.y - bitmap.getHeight()*this.scale/2 &&
	                y < this.y + bitmap.getHeight()*this.scale/2) {
	                if (this.clickListener != null) {
	                    this.clickListener.onClick(this);
	                }
	            }
	            // Pressed is cleared on every up, inside or outside, so the next click needs a
	            // fresh down.
	            this.pressed = false;
	            if (dimOnPress)
	                this.alpha = 255;
	        }
        }
	    return ret;
	}

}
