/*
 * Shows an image whose drawable bounds come from an ImageParam instead of the bitmap when a param
 * is set. setImageParam stores the param, resizes any existing drawable and sets the default and
 * failure images. setImageBitmap then records a new bitmap on the param, asks the nearest
 * PhotoLayout ancestor to relayout, and shows one reused PhotoDrawable sized to the param's width
 * and height. With no param, the bitmap is shown at its intrinsic size.
 */
package com.syteria.view.component.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.syteria.view.FeedImageView$ImageType;
import com.syteria.widget.AsyncImageView;

public class PhotoView extends AsyncImageView{

	ImageParam imageParam;
	private PhotoDrawable photoDrawable;

	public PhotoView(Context context){
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs){
		super(context, attrs);
	}


	/**
	 * A drawable that already exists is resized at once, so a new param takes effect before the
	 * next bitmap arrives.
	 */
	public void setImageParam(ImageParam imageParam) {
		this.imageParam = imageParam;
		if(photoDrawable != null){
			photoDrawable.setBounds(0, 0, imageParam.width, imageParam.height);
		}
		setDefaultImage(R.drawable.pic_first_viewer_bg);
		setFailImage(R.drawable.qz_pic_first_viewer_fail);
	}

	public final ImageParam getImageParam()
	{
		return imageParam;
	}

	/**
	 * Walks up the parent chain and returns the first PhotoLayout found, or null once a view has
	 * no parent.
	 */
	private static PhotoLayout getPhotoLayoutInParent(View view){
		PhotoLayout result = null;
		while(view != null && view.getParent() != null){
			if(view.getParent() instanceof PhotoLayout){
				result = (PhotoLayout) view.getParent();
				break;
			}
			view = (View) view.getParent();
		}
		return result;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		if (imageParam != null) {
			// A new bitmap is stored on the param; inside a PhotoLayout the layout is also asked to
			// relayout before the drawable is set.
			if(bm != null && imageParam.bitmap != bm){
				imageParam.bitmap = bm;
				PhotoLayout layout = getPhotoLayoutInParent(this);
				if (layout != null) {
					LayoutModeManager.get();
					layout.requestLayout();
				}
			}
			// Created lazily once and then reused, so later bitmaps only update its param and
			// bounds.
			if(photoDrawable == null){
				photoDrawable = new PhotoDrawable();
			}
			if(photoDrawable.imageParam != imageParam){
				photoDrawable.imageParam = imageParam;
			}
			// Bounds are reset only when the size differs from the param's width and height.
			if (photoDrawable.getBounds().width() != imageParam.width
					|| photoDrawable.getBounds().height() != imageParam.height) {
				photoDrawable.setBounds(0, 0, imageParam.width, imageParam.height);
			}
			super.setImageDrawable(photoDrawable);
		}else{
			BitmapDrawable bmd = new BitmapDrawable(bm);
			bmd.setBounds(0,0,bmd.getIntrinsicWidth(),bmd.getIntrinsicHeight());
			super.setImageDrawable(bmd);
		}
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	private ImageParam$CutValue getCutValue() {
		// NONE when no param is set.
		return imageParam == null ? ImageParam$CutValue.NONE : imageParam.cutValue;
	}

	private Rect getCenteredRect() {
		Rect result;
		if (imageParam == null)
			result = new Rect(0, 0, getWidth(), getHeight());
		else {
			result = new Rect();
			// The param's box is centred in the full size, e.g. fullWidth 100 and width 60 give
			// left 20 and right 80. With no param, the view's own size is used.
			int left = (imageParam.fullWidth - imageParam.width) / 2;
			int top = (imageParam.fullHeight - imageParam.height) / 2;
			result.set(left, top, imageParam.width + left, imageParam.height + top);
		}
		return result;
	}

	private boolean isChangtuImage() {
		return (imageParam != null && imageParam.imageType == FeedImageView$ImageType.IMAGE_CHANGTU);
	}

}
