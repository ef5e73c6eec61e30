/*
 * Builds a square composite avatar from up to six bitmaps. createPuzzleAvatar drops null entries
 * and picks a slot layout from how many bitmaps remain. It then draws each bitmap into its slot on
 * a transparent canvas. A bitmap in a slot not marked unrotated first goes through
 * drawRotatedMaskedBitmap, which cuts it to a rotated, enlarged copy of the clip shape. Slot
 * positions and sizes are set on a 100-unit grid and scaled by avatarSize / 100.
 */
package com.tencent.mobileqq.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import unnamed.PuzzleSlot;

public class PuzzleAvatarUtil {

	public static Bitmap createPuzzleAvatar(final int avatarSize, Bitmap[] bitmaps, Bitmap clip, float ratio) {
		if(bitmaps != null && bitmaps.length > 0) {
			// Moves the non-null bitmaps to the front of bs, and count is how many there are. For
			// example, {a, null, b} gives bs = {a, b, null} and count 2, while an array of only
			// nulls returns null.
			Bitmap[] bs = new Bitmap[bitmaps.length];
			int count = 0;
			for(int i = 0; i < bitmaps.length; ++i) {
				if(bitmaps[i] != null) {
					bs[count] = bitmaps[i];
					count++;
				}
			}
			if(count < 1) return null;
			Paint p = new Paint();
			p.setAntiAlias(true);
			p.setDither(true);
			p.setFilterBitmap(true);
			// Layout numbers are on a 100-unit scale. With avatarSize 200, avatarRatio is 2, so
			// the two-bitmap width of 60 becomes (int)(120 + 0.5) = 120 pixels.
			final float avatarRatio = (avatarSize / 100f);
			// 1. prepare the slots for the bitmaps to draw
			int itemWidth = 0;
			RectF dst = new RectF();
			Rect src = new Rect();
			PuzzleSlot[] items = new PuzzleSlot[count];
			for(int i = 0; i < count; ++i) {
				items[i] = new PuzzleSlot(null);
			}
			Bitmap avatar = Bitmap.createBitmap(avatarSize, avatarSize, Bitmap.Config.ARGB_8888);
			Canvas cs = new Canvas(avatar);
			cs.drawARGB(0, 0, 0, 0);
			if(count == 1) {// 2. position, size and rotation of each slot depend on the bitmap count
				itemWidth = avatarSize;
				items[0].angle = 0;
				items[0].x = 0;
				items[0].y = 0;
				// A single bitmap skips masking and is stretched over the whole avatar.
				items[0].unrotated = true;	
			} else if(count == 2) {
				itemWidth = (int)(60f * avatarRatio + 0.5f);
				items[0].angle = 0;
				items[0].x = 0;
				items[0].y = 0;
				items[1].angle = 0;
				// The second slot sits in the bottom-right corner and overlaps the first slot in
				// the top-left. It is drawn later, so it lies on top, and it is not masked.
				items[1].x = avatarSize - itemWidth;
				items[1].y = avatarSize - itemWidth;
				items[1].unrotated = true;
			} else if(count == 3) {
				itemWidth = (int)(52f * avatarRatio + 0.5f);
				items[0].angle = 75;
				items[0].x = (avatarSize - itemWidth) / 2;
				items[0].y = (int)(2f * avatarRatio);
				items[1].angle = -165;
				items[1].x = avatarSize - itemWidth;
				items[1].y = avatarSize - itemWidth - (int)(2f * avatarRatio);
				items[2].angle = -45;
				items[2].x = 0;
				items[2].y = avatarSize - itemWidth - (int)(2f * avatarRatio);
			} else if(count == 4) {
				itemWidth = (int)(52f * avatarRatio + 0.5f);
				items[0].angle = 135;
				items[0].x = avatarSize - itemWidth;
				items[0].y = 0;
				items[1].angle = -135;
				items[1].x = avatarSize - itemWidth;
				items[1].y = avatarSize - itemWidth;
				items[2].angle = -45;
				items[2].x = 0;
				items[2].y = avatarSize - itemWidth;
				items[3].angle = 45;
				items[3].x = 0;
				items[3].y = 0;
			} else if(count == 5) {
				itemWidth = (int)(40f * avatarRatio + 0.5f);
				items[0].angle = 170;
				items[0].x = avatarSize - itemWidth;
				items[0].y = (int)(24f * avatarRatio + 0.5f);
				items[1].angle = -115;
				items[1].x = avatarSize - itemWidth - (int)(12f * avatarRatio + 0.5f);
				items[1].y = avatarSize - itemWidth - (int)(2f * avatarRatio + 0.5f);
				items[2].angle = -40;
				items[2].x = (int)(12f * avatarRatio + 0.5f);
				items[2].y = avatarSize - itemWidth - (int)(2f * avatarRatio + 0.5f);
				items[3].angle = 25;
				items[3].x = 0;
				items[3].y = (int)(24f * avatarRatio + 0.5f);
				items[4].angle = 100;
				items[4].x = (int)(30f * avatarRatio + 0.5f);
				items[4].y = (int)(2f * avatarRatio + 0.5f);
			} else if(count >= 6) {
				// Only six slots are laid out. Any further entries in items keep the values
				// PuzzleSlot gave them.
				itemWidth = (int)(36f * avatarRatio + 0.5f);
				items[0].angle = 135;
				items[0].y = (int)(2f * avatarRatio + 0.5f);
				items[0].x = avatarSize - itemWidth - (int)(15f * avatarRatio + 0.5f);
				items[1].angle = 200;
				items[1].y = (int)(32f * avatarRatio + 0.5f);
				items[1].x = avatarSize - itemWidth;
				items[2].angle = -110;
				items[2].y = avatarSize - itemWidth - (int)(2f * avatarRatio + 0.5f);
				items[2].x = avatarSize - itemWidth - (int)(15f * avatarRatio + 0.5f);
				items[3].angle = -45;
				items[3].y = avatarSize - itemWidth - (int)(2f * avatarRatio + 0.5f);
				items[3].x = (int)(15f * avatarRatio + 0.5f);
				items[4].angle = 20;
				items[4].y = (int)(32f * avatarRatio + 0.5f);
				items[4].x = 0;
				items[5].angle = 75;
				items[5].y = (int)(2f * avatarRatio + 0.5f);
				items[5].x = (int)(15f * avatarRatio + 0.5f);
			}
			
			// 3. mask each bitmap with the clip shape and draw it into its slot
			for(int i = 0; i < count && i < 6; ++i) {
				Bitmap bmp = bs[i];
				if(items[i].unrotated == false) {
					// The masked result is a larger square bitmap, and the drawBitmap below
					// shrinks it into the itemWidth slot.
					bmp = drawRotatedMaskedBitmap(bmp, clip, items[i].angle, ratio);
				}
				if(bmp != null) {
					dst.set(items[i].x, items[i].y, items[i].x + itemWidth, items[i].y + itemWidth);
					// src covers the whole bitmap, so a non-square bitmap is stretched to fit the
					// square slot.
					src.set(0, 0, bmp.getWidth(), bmp.getHeight());
					cs.drawBitmap(bmp, src, dst, p);
				}
				
			}
			
			return avatar;
		} else {
			return null;
		}
	}
	
	public static Bitmap drawRotatedMaskedBitmap(final Bitmap input, final Bitmap mask, final float angle, final float ratio) {
		// The output side w is the largest side of input or mask times a ratio of at least 1.5.
		// For example, a 100x80 input, a 120x120 mask and ratio 1 give w = (int)(120 * 1.5) = 180.
		float ratio2 = ratio < 1.5f ? 1.5f : ratio;
		int w1 = Math.max(input.getWidth(), input.getHeight());
		int w2 = Math.max(mask.getWidth(), mask.getHeight());
		int w = (int)(Math.max(w1, w2) * ratio2);
		
		Bitmap output = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		// draw the rotated, scaled mask first; SRC_IN then keeps the input only where the mask is opaque
		final float wratio = (float)w / (float)w2;
		Matrix matrix = new Matrix();

		if(angle != 0f) {
			// The rotation is about the mask's own centre. postScale then scales the rotated mask
			// from the canvas origin, so rotation happens before scaling.
			matrix.setRotate(angle, (float)(mask.getWidth() / 2.0f), (float)(mask.getHeight() / 2.0f));
		}
		matrix.postScale(wratio, wratio);
		c.drawBitmap(mask, matrix, paint);
		int w3 = input.getWidth();
		int h3 = input.getHeight();
		Rect src = new Rect(0, 0, w3, h3);
		// The input is stretched over the full w-by-w canvas whatever its aspect ratio, so it
		// lines up with the enlarged mask.
		RectF dst = new RectF(0, 0, w, w);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		c.drawBitmap(input, src, dst, paint);
		return output;
	}
	
}
