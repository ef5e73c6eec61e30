/*
 * Cycles an ImageView through one face icon per registered item id. addIcon and addText register
 * ids and start the slider while it is stopped. startSlider starts an endlessly repeating
 * animation when more than one id exists, then shows an icon. showNextIcon advances a wrapping
 * index and builds, caches and applies a scaled, rounded drawable for that id. setApp must be
 * called before any icon is shown, because showNextIcon reads resources and faces through app.
 */
package com.tencent.mobileqq.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.TimedSliderAnimationListener;

public class TimedSliderSwitch {
	private static final long DEFAULT_DURATION = 800L;
	private static final long DEFAULT_START_TIME = 0L;
	private static final int ICON_SIZE = 32;
	private static final String TAG = "TimedSliderSwitch";

	protected QQAppInterface app;
	public List itemIds = new ArrayList();
	HashMap texts = new HashMap();
	public HashMap iconIds = new HashMap();
	HashMap drawableCache = new HashMap();
	Animation animation;
	public ImageView imageView;
	long startTime;
	long duration;
	Animation.AnimationListener animationListener = new TimedSliderAnimationListener(this);
	public boolean stopped = true;
	int currentIndex = -1;

	private TimedSliderSwitch(ImageView view, Animation animation) {
		this(view, animation, 800L, 0L);
	}

	private TimedSliderSwitch(ImageView view, Animation animation, long duration) {
		this(view, animation, duration, 0L);
	}

	public TimedSliderSwitch(ImageView view, Animation animation, long duration, long startTime) {
		this.imageView = view;
		this.animation = animation;
		this.duration = duration;
		this.startTime = startTime;
	}

	public final void setApp(QQAppInterface app) {
		this.app = app;
	}

	/**
	 * A duplicate id keeps its original position in the cycle and only has its icon id replaced.
	 */
	public final void addIcon(Long itemId, short iconId) {
		if (!itemIds.contains(itemId)) {
			itemIds.add(itemId);
		}

		iconIds.put(itemId, Short.valueOf(iconId));

		if (stopped) {
			startSlider();
		}
	}

	/**
	 * Null or empty text still registers the id, but stores no text and does not start the slider.
	 */
	public final void addText(Long uin_, String text) {
		if (!itemIds.contains(uin_)) {
			itemIds.add(uin_);
		}

		if (text != null && !"".equals(text)) {
			this.texts.put(uin_, text);
		}
		if ((stopped) && (text != null) && (!"".equals(text)))
			startSlider();
	}

	public final boolean isStopped() {
		return stopped;
	}

	public final void startSlider() {
		// Returns early when there is no view, or when the slider is running and the view still
		// has an animation attached.
		if ((imageView == null) || ((true != stopped) && (imageView.getAnimation() != null))) {
			return;
		}

		// With no ids nothing is shown, yet stopped still becomes false, so later addIcon or
		// addText calls will not start the slider.
		if (itemIds.size() > 0) {
			// A single id is shown statically, without animation.
			if ((itemIds.size() > 1) && (animation != null)) {
				animation.setDuration(duration);
				animation.setStartTime(startTime);
				// It repeats without end; the listener is expected to call showNextIcon on each
				// repeat.
				animation.setRepeatCount(Animation.INFINITE);
				imageView.startAnimation(animation);
                animation.setAnimationListener(animationListener);
            }

            imageView.setVisibility(View.VISIBLE);
			// From the initial index of -1, the first call shows index 0, since (-1 + 1) % n = 0.
			showNextIcon();
        }

        stopped = false;
        if (currentIndex < 0)
			currentIndex = 0;
	}

	public final void showNextIcon() {
        // With 3 ids and index 2, (2 + 1) % 3 wraps to 0. An empty itemIds list throws
        // ArithmeticException here.
        currentIndex = ((currentIndex + 1) % itemIds.size());

		if ((currentIndex >= 0) && (currentIndex < itemIds.size())) {
            Long itemId = null;
            itemId = (Long)itemIds.get(currentIndex);

			Drawable drawable = (Drawable)drawableCache.get(itemId);
			float density = app.getApp().getResources().getDisplayMetrics().density;

			if (drawable == null) {
				// Ids registered only through addText have no entry here, so unboxing null throws
				// NullPointerException.
				int resId = ((Short)iconIds.get(itemId)).shortValue();
                Bitmap bitmap = ((BitmapDrawable)app.getFaceDrawable(resId, String.valueOf(itemId), false, false)).getBitmap();
				// At density 2.0 this gives 32 * 2.0 = 64 px square.
				int size = (int)(ICON_SIZE * density);
                bitmap = Bitmap.createScaledBitmap(bitmap, size, size, false);

                // For width 64 the integer division gives (64 + 2) / 2 = 33, times density 2.0 =
                // 66.0.
                Bitmap bitmap2 = ImageUtil.round(bitmap, density *
                        ((bitmap.getWidth() + 2) / 2), -1);
                // If rounding yields null, the other getFaceDrawable overload is scaled to the
                // same size and used unrounded.
                if (bitmap2 != null)
                    drawable = new BitmapDrawable(bitmap2);
                else if (null != this.app) {
                    Drawable d = this.app.getFaceDrawable(String.valueOf(itemId));
                    if (d != null && (d = d.getConstantState().newDrawable()) != null) {
                        Bitmap b = ((BitmapDrawable) d).getBitmap();

                        b = Bitmap.createScaledBitmap(b, size, size, false);
                        if (b != null)
                            drawable = new BitmapDrawable(b);
                    }
                }
                // Only successful drawables are cached, so a failed id is rebuilt on its next
                // turn.
                if (drawable != null)
                    drawableCache.put(itemId, drawable);
            }
            if ((drawable != null) && (imageView != null))
                imageView.setBackgroundDrawable(drawable);
            else
                QLog.d(TAG, new StringBuilder().append("draw of ").append(itemId).append(" is null").toString());
        }
    }

	public final void stopSlider() {
		// currentIndex is kept, so a later start continues after the last shown id.
		stopped = true;
		if (imageView != null)
			imageView.setVisibility(View.GONE);
	}
}
