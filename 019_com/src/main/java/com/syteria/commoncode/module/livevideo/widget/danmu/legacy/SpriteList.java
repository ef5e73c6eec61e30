/*
 * Pools two Sprite objects in static slots and runs them as one layer. obtain hands out a free
 * slot after clearing its sprite, and recycle frees it again. Each sprite reports its own
 * disappearance to this list, which recycles it. update first evens out speeds of overlapping
 * neighbours using last frame's rectangles, then advances each sprite in use and stores its new
 * rectangle. draw renders only slots in use. Sprite.clear deletes GL textures, so obtain, recycle
 * and clear belong on the GL thread.
 */
package com.syteria.commoncode.module.livevideo.widget.danmu.legacy;

import android.graphics.Rect;

import com.tencent.component.utils.Singleton;

public class SpriteList implements Sprite.OnDisappearListener {

	private static final String TAG = SpriteList.class.getSimpleName();
	
	private static final int SPRITE_NUM = 2;
	private static Sprite[] mSprites = new Sprite[SPRITE_NUM];
	private static boolean[] mSpriteUsed = new boolean[SPRITE_NUM];
	
	private static Rect[] mSpriteRect = new Rect[SPRITE_NUM]; 
	
	private static Singleton<SpriteList, Void> sInstance = new Singleton<SpriteList, Void>() {
		@Override
		protected SpriteList create(Void p) {
			return new SpriteList();
		}
	};
	
	public static SpriteList g() {
		return sInstance.get(null);
	}
	
	/**
	 * Returns null when both slots are busy. The slot's rectangle stays empty until its first
	 * update.
	 */
	public Sprite obtain() {
		for (int i = 0; i < SPRITE_NUM; i++) {
			if (mSpriteUsed[i] == false) {
				if (mSprites[i] == null) {
					mSprites[i] = new Sprite();
				}
				mSprites[i].clear();
				mSprites[i].setOnDisappearListener(this);
				
				mSpriteRect[i] = new Rect();
				mSpriteUsed[i] = true;
				
				return mSprites[i];
			}
		}
		return null;
	}
	
	/**
	 * Matches by identity; a sprite not in the pool is ignored.
	 */
	public void recycle(Sprite s) {
		for (int i = 0; i < SPRITE_NUM; i++) {
			if (mSprites[i] == s) {
				s.clear();
				mSpriteUsed[i] = false;
			}
		}
	}
	
	public boolean isAvailable() {
		for (int i = 0; i < SPRITE_NUM; i++) {
			if (mSpriteUsed[i] == false) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * overlapAdjust sees the rectangles from the previous update, so speed changes take effect on
	 * this frame's move.
	 */
	public void update() {
		overlapAdjust();
		
		for (int i = 0; i < SPRITE_NUM; i++) {
			if (mSpriteUsed[i]) {
				mSprites[i].update();

				// left is the sprite's x, its center coordinate, so the rectangle spans x to x
				// plus width.
				mSpriteRect[i].set(mSprites[i].getPositionX(), mSprites[i].getPositionY(), 
						mSprites[i].getPositionX() + mSprites[i].getWidth(), mSprites[i].getPositionY() + mSprites[i].getHeight());
			}
		}
	}
	
	/**
	 * Only neighbouring slots are compared, which with two slots is one pair. On overlap the
	 * sprite further right takes the left one's speed. Example: speeds 3 and 6, with slot 1 to the
	 * right, make slot 1 slow to 3.
	 */
	private void overlapAdjust() {
		boolean isOverlap = false;
		for (int i = 0; i < SPRITE_NUM; i++) {
			if (i + 1 < SPRITE_NUM) {
				if (mSpriteUsed[i] && mSpriteUsed[i+1]) {
					isOverlap = isOverlap(mSpriteRect[i], mSpriteRect[i+1], mSprites[i].getSpeed(), mSprites[i+1].getSpeed());
					
					if (isOverlap) {
						if(mSpriteRect[i].left < mSpriteRect[i+1].left) {
							mSprites[i+1].setSpeed(mSprites[i].getSpeed());	
						} else {
							mSprites[i].setSpeed(mSprites[i+1].getSpeed());
						}
					} 
				}
			}
		}
	}
	
	/**
	 * Each rectangle is moved left by five frames of its own speed before testing. Example: first
	 * [100, 500] at speed 4 becomes [80, 480], and a second starting at 470 overlaps.
	 */
	private boolean isOverlap(Rect first, Rect second, int firstSpeed, int secondSpeed) {
		int expandGap = 5;
		return ( (first.left - expandGap * firstSpeed) < second.right && second.left < (first.right - expandGap * firstSpeed) )
		|| ( (second.left - expandGap * secondSpeed) < first.right &&  first.left < (second.right - expandGap * secondSpeed) );
	}
	
	public void draw(float[] projectionMatrix) {
		for (int i = 0; i < SPRITE_NUM; i++) {
			if (mSpriteUsed[i]) {
				mSprites[i].draw(projectionMatrix);
			}
		}
	}

	@Override
	public void onDisapper(Sprite s) {
		recycle(s);
	}
	
	/**
	 * Drops both sprites, so the next obtain creates new ones.
	 */
	public void clear() {
		for (int i = 0; i < SPRITE_NUM; i++) {
			if (mSprites[i] != null) {
				mSprites[i].clear();
				mSprites[i] = null;
			}
			
			mSpriteUsed[i] = false;
		}
	}
}
