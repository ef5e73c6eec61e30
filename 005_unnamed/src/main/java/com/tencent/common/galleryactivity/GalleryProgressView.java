/*
 * Drives a download progress ring, drawn by a PhotoProgressDrawable inside the scene's existing
 * futureProgressView image. The view becomes visible only once show has been requested and a
 * progress value has arrived, in either order; hide and reset make it invisible again. The
 * drawable's bounds are taken from the view's size on first display, because the view may not be
 * laid out yet when attach runs.
 */
package com.tencent.common.galleryactivity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.widget.PhotoProgressDrawable;

public class GalleryProgressView implements AbstractProgressView {

	ImageView imageView;
	PhotoProgressDrawable progressDrawable;
	Rect bounds;
	
	/**
	 * Records whether show was requested, separately from the view's actual visibility.
	 */
	boolean shown = false;
	boolean hasProgress = false;
	
	/** 初始进度为0 */
	int progress = 0;
	
	@Override
	public void attach(Activity activity, AbstractGalleryScene scene) {
		RelativeLayout rootLayout = (RelativeLayout)scene.getRootView();
		imageView  = (ImageView) rootLayout.findViewById(R.id.futureProgressView);
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.photo_frame);
		// Falls back to a blank 4x4 bitmap if the frame resource cannot be decoded.
		if(bitmap == null){
			bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		}
		
		float dimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, activity.getResources().getDisplayMetrics());
		progressDrawable = new PhotoProgressDrawable(bitmap, (int)dimension);
		progressDrawable.setLevel(0);
		bounds = new Rect(0, 0, 0, 0);
	}
	
	@Override
	public void setProgressLevel(int level) {
		if(level >= 0 && level <= 100){
			// Scales 0-100 to the drawable level range, so 42 becomes 4200; values outside 0-100
			// are ignored.
			progressDrawable.setLevel(level * 100);
			progressDrawable.invalidateSelf();
		}
	}

	@Override
	public void show() {
		shown = true;
		if(hasProgress){
			if(imageView.getVisibility() == View.INVISIBLE){
				// The bounds are set only while they are still empty, so this sizing happens once.
				if(bounds.width() == 0 || bounds.height() == 0){
					bounds.set(0, 0, imageView.getWidth(), imageView.getHeight());
					progressDrawable.setBounds(bounds);
					imageView.setImageDrawable(progressDrawable);
				}
				imageView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void hide() {
		shown = false;
		if(imageView.getVisibility() == View.VISIBLE){
			imageView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean isShown() {
		return shown;
	}

	@Override
	public void setProgress(int progress) {
		this.progress = progress;
		hasProgress = true;
		if(shown){
			if(bounds.width() == 0 || bounds.height() == 0){
				bounds.set(0, 0, imageView.getWidth(), imageView.getHeight());
				progressDrawable.setBounds(bounds);
				imageView.setImageDrawable(progressDrawable);
			}
			imageView.setVisibility(View.VISIBLE);
		}
		// Values of 100 or more still mark progress as ready but leave the drawn level unchanged.
		if(progress >= 0 && progress < 100){
			progressDrawable.setLevel(progress * 100);
			progressDrawable.invalidateSelf();
		}
	}

	@Override
	public void reset() {
		// shown is left as it is, so a later setProgress shows the view again if show is still in
		// effect.
		progress = 0;
		hasProgress = false;
		if(imageView.getVisibility() == View.VISIBLE){
			imageView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean isProgressReady() {
		return hasProgress;
	}

}
