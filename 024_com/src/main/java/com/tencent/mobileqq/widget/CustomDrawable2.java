/*
 * Animated drawable of three dots in a row, whose four frames of 800 ms each are rendered into
 * bitmaps on the first draw. In mode 0 it plays once: the highlight moves from dot 1 to dot 3,
 * then all dots turn grey. In mode 1 it loops through dot 3 lit, none lit, dot 1 lit, dot 2 lit.
 * Sizes come from dotRadius, which is scaled by screen density in the constructor, plus a fixed
 * gap.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;

public class CustomDrawable2 extends AnimationDrawable {
	/**
	 * Starts at 4 and is replaced in the constructor by 4 times the density, truncated; e.g.
	 * density 1.5 gives 6.
	 */
	int dotRadius = 4;
	/**
	 * Space between dots in pixels, not scaled by density.
	 */
	private final static int gap = 5;
	private Rect bounds = new Rect();
	
	int mode = 0;//0 播放一次 1 循环播放
	
	
	/**
	 * Only modes 0 and 1 set the one-shot flag; any other mode leaves it as it was, and draw then
	 * adds no frames.
	 */
	private CustomDrawable2(Context context, int mode) {
		super();
		this.mode = mode;
		if(this.mode==0){
			setOneShot(true);
		}else if(this.mode==1){
			setOneShot(false);
		}
		setVisible(true, true);  
		
		float desity = context.getResources().getDisplayMetrics().density;
		this.dotRadius = (int)(this.dotRadius*desity);
		
	}

	@Override
	public void draw(Canvas canvas) {
		// Frames are built only while the animation has none, so this runs on the first draw; both
		// mode branches build the same way, and drawFrame makes their pictures differ.
		if(this.getNumberOfFrames()==0){
			Paint paint = new Paint();
			if(mode==0){
				for(int i=1;i<=4;i++){
					// Each frame matches the intrinsic size, e.g. a radius of 8 gives 58 by 16
					// pixels.
					Bitmap bitmap = Bitmap.createBitmap(getIntrinsicWidth(), getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(bitmap);
					drawFrame(i, c, paint);
					// The first frame is also painted directly so the first draw is not empty.
					if(i==1){
						canvas.drawBitmap(bitmap, 0, 0, paint);
					}
					BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
					addFrame(bitmapDrawable, 800);
				}
			}else if(mode==1){
				for(int i=1;i<=4;i++){
					Bitmap bitmap = Bitmap.createBitmap(getIntrinsicWidth(), getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(bitmap);
					drawFrame(i, c, paint);
					if(i==1){
						canvas.drawBitmap(bitmap, 0, 0, paint);
					}
					BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
					addFrame(bitmapDrawable, 800);
				}
			}
		}
		// start() runs on every draw, so the animation begins as soon as frames exist, without a
		// separate call by the user.
		super.draw(canvas);
		
		start();
	}
	
	private void drawFrame(int frameNo,Canvas canvas,Paint paint){
		if(mode==0){
			if(frameNo==1){
				// setColor with a six-digit value leaves alpha at zero, so every color change is
				// followed by setAlpha(255) to make the dot opaque.
				paint.setColor(0x50aceb);
				paint.setAlpha(255);
				// The centre y equals the radius, which is half the intrinsic height, so dots sit
				// centred vertically.
				canvas.drawCircle(getDotX(1, frameNo), dotRadius, dotRadius, paint);
				
			}else if(frameNo==2){
				paint.setColor(0x666666);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(1, frameNo), dotRadius, dotRadius, paint);
				paint.setColor(0x50aceb);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(2, frameNo), dotRadius, dotRadius, paint);
			}else if(frameNo==3){
				paint.setColor(0x666666);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(1, frameNo), dotRadius, dotRadius, paint);
				canvas.drawCircle(getDotX(2, frameNo), dotRadius, dotRadius, paint);
				paint.setColor(0x50aceb);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(3, frameNo), dotRadius, dotRadius, paint);
			}else if(frameNo==4){
				paint.setColor(0x666666);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(1, frameNo), dotRadius, dotRadius, paint);
				canvas.drawCircle(getDotX(2, frameNo), dotRadius, dotRadius, paint);
				canvas.drawCircle(getDotX(3, frameNo), dotRadius, dotRadius, paint);
			}
		}else if(mode==1){
			if(frameNo==1){
				paint.setColor(0x666666);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(1, frameNo), dotRadius, dotRadius, paint);
				canvas.drawCircle(getDotX(2, frameNo), dotRadius, dotRadius, paint);
				paint.setColor(0x50aceb);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(3, frameNo), dotRadius, dotRadius, paint);
				
			}else if(frameNo==2){
				paint.setColor(0x666666);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(1, frameNo), dotRadius, dotRadius, paint);
				canvas.drawCircle(getDotX(2, frameNo), dotRadius, dotRadius, paint);
				canvas.drawCircle(getDotX(3, frameNo), dotRadius, dotRadius, paint);
			}else if(frameNo==3){
				paint.setColor(0x50aceb);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(1, frameNo), dotRadius, dotRadius, paint);
				paint.setColor(0x666666);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(2, frameNo), dotRadius, dotRadius, paint);
				canvas.drawCircle(getDotX(3, frameNo), dotRadius, dotRadius, paint);
			}else if(frameNo==4){
				paint.setColor(0x666666);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(1, frameNo), dotRadius, dotRadius, paint);
				paint.setColor(0x50aceb);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(2, frameNo), dotRadius, dotRadius, paint);
				paint.setColor(0x666666);
				paint.setAlpha(255);
				canvas.drawCircle(getDotX(3, frameNo), dotRadius, dotRadius, paint);
			}
		}

	}
	
	/**
	 * Dot centres step by one diameter plus the gap: sequence 1 gives r, 2 gives 3r + gap, and 3
	 * gives 5r + 2 gap. With r = 8 these are 8, 29 and 50.
	 */
	private float getDotX(int sequence,int frameNo){
		if(sequence>1){
			return getDotX(sequence-1,frameNo)+dotRadius*2+gap;
		}else{
			return dotRadius;
		}
	}
	@Override
	public int getIntrinsicWidth() {
		// Three diameters plus two gaps: with r = 8, 48 + 10 = 58, which is exactly the right edge
		// of the third dot (50 + 8).
		return dotRadius*2*3+gap*2;
	}

	@Override
	public int getIntrinsicHeight() {
		return dotRadius*2;
	}
	
}
