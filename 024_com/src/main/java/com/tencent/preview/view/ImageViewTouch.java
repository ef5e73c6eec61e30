/*
 * Computes the matrix that places a picture or GIF frame in a zoomable view. It chooses scale and
 * offset from the view size, the bitmap size and an optional suggested display size set through
 * setSuggestWH. configureMatrixToFit overrides the base class hook. It records the largest
 * portrait view size seen in baseWidth/baseHeight and uses it to detect a view shorter than that
 * size. It then picks one of several placement cases or defers to the base class fit. setGifMatrix
 * applies its own centred fit for GIFs, and if the view has no width yet it stores a runnable that
 * onLayout runs once.
 */
package com.tencent.preview.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syteria.view.RotateBitmap;

import unnamed.PendingGifMatrix;

public class ImageViewTouch extends ImageViewTouchBase
{
	/** The viewer screen this page belongs to. */
	public Activity activity;
	private Bitmap bitmap;
	private boolean trackballScrollEnabled;
	private boolean fitToViewEnabled;
	/**
	 * Suggested display size in pixels. At the next fit, zero or a value smaller than the bitmap
	 * in either dimension is replaced by the bitmap size, and the replacement stays in these
	 * fields.
	 */
	private float suggestWidth = 0.0F;
	private float suggestHeight = 0.0F;
	/**
	 * Only read by the two fill-width cases that use the base class fit and raise maxScale to 4.
	 */
	private boolean suggestUseMatrix = false;
	/**
	 * Largest portrait view size recorded so far, kept across calls; both stay zero until a fit or
	 * GIF sizing records one.
	 */
	private float baseWidth = 0.0F;
	private float baseHeight = 0.0F;
	/**
	 * True when the view is shorter than baseHeight while not wider than baseWidth; the layout is
	 * then computed against baseHeight instead of the real height.
	 */
	public boolean isTallImage = false;
	/**
	 * True for portrait or tall views; selects which set of placement cases configureMatrixToFit
	 * uses.
	 */
	private boolean fillWidth = true;
	/**
	 * Reused for every GIF sizing and reset first, so earlier scales never accumulate.
	 */
	private Matrix gifMatrix = new Matrix();
	/**
	 * Holds at most one deferred GIF sizing; a newer request made before layout replaces the older
	 * one.
	 */
	private Runnable pendingGifMatrix = null; 

	public void setEnableTrackballScroll(boolean enabled)
	{
		this.trackballScrollEnabled = enabled;
	}

	public ImageViewTouch(Context context)
	{
		super(context);
	}

	public ImageViewTouch(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	public final void panBy(float dx, float dy) {
		super.postTranslate(dx, dy);
		centerImage();
	}
	
	/**
	 * Only stores the values; they take effect at the next configureMatrixToFit, which may
	 * overwrite them with the bitmap size.
	 */
	public void setSuggestWH(float width, float height, boolean asUseMatrix){
		suggestWidth = width;
		suggestHeight = height;
		suggestUseMatrix = asUseMatrix;
	}
	
	/**
	 * Fits the GIF inside the view with a scale capped at 2 and centres it. Example: in a
	 * 1080x1920 view, a 300x200 GIF has ratios 3.6 and 9.6, both capped to 2, so it draws 600x400
	 * at offset (240, 760). Non-positive GIF sizes are ignored.
	 */
	public void setGifMatrix(float realWidth, float realHeight) {
		if(realWidth > 0 && realHeight > 0){
			float currentWidth = getWidth();
			float currentHeight = getHeight();
			if (currentWidth <= 0) {
				// not laid out yet, apply the matrix on the next layout
				pendingGifMatrix = new PendingGifMatrix(this, realWidth, realHeight);
			}else{
				// Same portrait bookkeeping as configureMatrixToFit, but without its landscape
				// case, so a GIF sized first in landscape leaves the base size at zero and
				// isTallImage false.
				if(currentHeight > currentWidth && currentHeight > baseHeight){
					baseHeight = currentHeight;
					baseWidth = currentWidth;
				}
				
				if(currentHeight < baseHeight && currentWidth <= baseWidth){
					// Only the local height is replaced, so the vertical offset below is computed
					// against baseHeight.
					currentHeight = baseHeight;
					isTallImage = true;
				}else{
					isTallImage = false;
				}
				
				gifMatrix.reset();
				float adjusts = Math.min(Math.min(currentWidth/realWidth, 2.0F), Math.min(currentHeight/realHeight, 2.0F));
				
				gifMatrix.postScale(adjusts, adjusts);
				float postTranslateX = (currentWidth - realWidth*adjusts)/2.0f;
				float postTranslateY = (currentHeight - realHeight*adjusts)/2.0f;
				gifMatrix.postTranslate(postTranslateX, postTranslateY);
				// With MATRIX scale type the view draws through gifMatrix instead of its own
				// scaling.
				setScaleType(ImageView.ScaleType.MATRIX);
				setImageMatrix(gifMatrix);
			}
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom){
		// The field is cleared before the runnable runs, so each deferred request runs once.
		super.onLayout(changed, left, top, right, bottom);
		Runnable runnable = this.pendingGifMatrix;
		if(runnable != null){
			this.pendingGifMatrix = null;
			runnable.run();
		}
	}
	
	/**
	 * Each custom case concatenates the bitmap's rotate matrix first, then scales, then
	 * translates, so offsets are in view pixels after scaling; other cases use the base class fit.
	 * A null bitmap leaves the matrix untouched.
	 */
	@Override
	protected final void configureMatrixToFit(RotateBitmap bitmap, Matrix matrix) {
		if (bitmap != null) {
			float currentWidth = getWidth();
			float currentHeight = getHeight();
			// A landscape view seen while nothing is recorded is stored with width and height
			// swapped. Example: a first fit at 1920x1080 records base 1080x1920.
			if (currentHeight > currentWidth && currentHeight > baseHeight) {
				baseHeight = currentHeight;
				baseWidth = currentWidth;
			} else if (currentHeight < currentWidth && baseHeight == 0
					&& baseWidth == 0) {
				baseHeight = currentWidth;
				baseWidth = currentHeight;
			}
			// Example: with base 1080x1920, a 1080x1500 view is tall and uses a local height of
			// 1920; a 1920x1080 view is wider than baseWidth, so it is not.
			if (currentHeight < baseHeight && currentWidth <= baseWidth) {
				currentHeight = baseHeight;
				isTallImage = true;
			} else {
				isTallImage = false;
			}
			if (isTallImage || currentHeight >= currentWidth) {
				fillWidth = true;
			} else {
				fillWidth = false;
			}
			float imageWidth = bitmap.getWidth();
			float imageHeight = bitmap.getHeight();
			matrix.reset();
			// After this the suggested size is at least the bitmap size in both dimensions, so
			// suggestWidth / imageWidth below is never under 1.
			if (suggestWidth <= 0 || suggestHeight <= 0
					|| suggestWidth < imageWidth || suggestHeight < imageHeight) {
				suggestWidth = imageWidth;
				suggestHeight = imageHeight;
			}
			// Fit ratios of the bitmap and of the suggested size against the view, each capped at
			// 3.
			float adjusts_w = Math.min(currentWidth / imageWidth,
					3.0F);
			float adjusts_h = Math.min(currentHeight / imageHeight,
					3.0F);
			float adjusts = Math.min(adjusts_w, adjusts_h);
			float suggestAdjustW = Math.min( currentWidth / suggestWidth, 3.0F);
			float suggestAdjustH = Math.min(currentHeight / suggestHeight, 3.0F);
			// shortedge need fill full screen
			float shortEdgeAdjusts = suggestAdjustW < suggestAdjustH ? suggestAdjustW
					: suggestAdjustH;
			if(baseHeight > currentHeight && isTallImage){
				// longtext
				shortEdgeAdjusts = Math.min(baseHeight / suggestHeight,
						3.0F);
				shortEdgeAdjusts = suggestAdjustW < shortEdgeAdjusts ? suggestAdjustW
						: shortEdgeAdjusts; 	
			}
			// Landscape cases. Example: in a 1920x1080 view, a 100x50 bitmap with suggested size
			// 200x100 has both suggested ratios capped at 3, which is above 2. The first case
			// therefore scales by 2 and offsets by (860, 490).
			if (!fillWidth) {
				if (suggestWidth < currentWidth
						&& suggestHeight < currentHeight
						&& shortEdgeAdjusts > 2.0F) {
					// zoomin small pictures
					float adjust = suggestWidth / imageWidth;
					float postTranslateX = (currentWidth - imageWidth * adjust) / 2.0f;
					float postTranslateY = (currentHeight - imageHeight
							* adjust) / 2.0f;
					matrix.postConcat(bitmap.getRotateMatrix());
					matrix.postScale(adjust, adjust);
					matrix.postTranslate(postTranslateX, postTranslateY);
				} else if (suggestWidth < currentWidth
						&& suggestHeight < currentHeight
						&& shortEdgeAdjusts <= 2.0F) {
					// zoomin big photos to fill full screen
					float adjust = adjusts_w < adjusts_h ? adjusts_w : adjusts_h;
					// Example: a 1000x600 bitmap in a 1920x1080 view has ratios 1.92 and 1.8. The
					// smaller ratio, 1.8, draws it 1800x1080 at offset (60, 0).
					matrix.postConcat(bitmap.getRotateMatrix());
					matrix.postScale(adjust, adjust);
					float postTranslateX = (currentWidth - imageWidth * adjust) / 2.0f;
					float postTranslateY = (currentHeight - imageHeight
							* adjust) / 2.0f;
					matrix.postTranslate(postTranslateX, postTranslateY);
				} else if ((suggestHeight > currentHeight && suggestHeight < baseHeight)
						|| (suggestHeight > currentHeight
								&& suggestWidth > currentHeight && baseWidth
									/ suggestWidth <= baseHeight / suggestHeight)) {
					// longtext
					super.configureMatrixToFit(bitmap, matrix);
					
				}else if (suggestWidth > currentWidth
						&& suggestAdjustW > suggestAdjustH) {
					// Suggested size wider than the view with a width ratio above the height
					// ratio: scale to the view width, pinned to the top-left corner.
					float adjust = adjusts_w;
					matrix.postConcat(bitmap.getRotateMatrix());
					matrix.postScale(adjust, adjust);
					float postTranslateX = 0.0f;
					float postTranslateY = 0.0f;
					matrix.postTranslate(postTranslateX, postTranslateY);
				} else if (suggestWidth < currentWidth
						&& suggestHeight > currentHeight) {
					// light pixel longtext
					float adjust = suggestWidth / imageWidth;
					matrix.postConcat(bitmap.getRotateMatrix());
					matrix.postScale(adjust, adjust);
					// Centred horizontally only; the picture's top edge stays at the view's top.
					float postTranslateX = (currentWidth - imageWidth * adjust) / 2.0f;
					float postTranslateY = 0.0f;
					matrix.postTranslate(postTranslateX, postTranslateY);
				} else {
					super.configureMatrixToFit(bitmap, matrix);
				}
			} else {
				// The first two cases need the view shorter than baseHeight, which happens only
				// when it is also wider than baseWidth, since otherwise the height was replaced by
				// baseHeight above.
				if (baseHeight > currentHeight
						&& suggestWidth < currentWidth
						&& suggestHeight < baseHeight
						&& shortEdgeAdjusts <= 2.0F) {
					// Scaled to the recorded portrait height, capped at 3 and at the width ratio,
					// so the scaled width never exceeds the view. It is centred vertically only
					// when its scaled height is below the view height.
					float adjust = Math.min(baseHeight / imageHeight,
							3.0F);
					if (adjusts_w < adjust) {
						adjust = adjusts_w;
					}
					matrix.postConcat(bitmap.getRotateMatrix());
					matrix.postScale(adjust, adjust);
					float postTranslateX = (currentWidth - imageWidth * adjust) / 2.0f;
					float postTranslateY = imageHeight * adjust >= currentHeight ? 0.0f
							: (currentHeight - imageHeight * adjust) / 2.0f;
					matrix.postTranslate(postTranslateX, postTranslateY);
				} else if (baseHeight > currentHeight
						&& suggestWidth < currentWidth
						&& suggestHeight < baseHeight
						&& shortEdgeAdjusts > 2.0F) {
					float adjust = suggestWidth / imageWidth;
					matrix.postConcat(bitmap.getRotateMatrix());
					matrix.postScale(adjust, adjust);
					float postTranslateX = (currentWidth - imageWidth * adjust) / 2.0f;
					float postTranslateY = (currentHeight - imageHeight
							* adjust) / 2.0f;
					matrix.postTranslate(postTranslateX, postTranslateY);
				} else if (suggestWidth < currentWidth
						&& suggestHeight < currentHeight
						&& shortEdgeAdjusts > 2.0F) {
					float adjust = suggestWidth / imageWidth;
					matrix.postConcat(bitmap.getRotateMatrix());
					matrix.postScale(adjust, adjust);
					float postTranslateX = (currentWidth - imageWidth * adjust) / 2.0f;
					float postTranslateY = (currentHeight - imageHeight
							* adjust) / 2.0f;
					matrix.postTranslate(postTranslateX, postTranslateY);
				} else if (suggestWidth < currentWidth
						&& suggestHeight < currentHeight
						&& shortEdgeAdjusts <= 2.0F) {
					float adjust = adjusts_w < adjusts_h ? adjusts_w : adjusts_h;
					matrix.postConcat(bitmap.getRotateMatrix());
					matrix.postScale(adjust, adjust);
					float postTranslateX = (currentWidth - imageWidth * adjust) / 2.0f;
					float postTranslateY = (currentHeight - imageHeight
							* adjust) / 2.0f;
					matrix.postTranslate(postTranslateX, postTranslateY);
				} else if (suggestWidth > currentWidth
						&& suggestAdjustW > suggestAdjustH) {
					float adjust = adjusts_w;
					matrix.postConcat(bitmap.getRotateMatrix());
					matrix.postScale(adjust, adjust);
					float postTranslateX = 0.0f;
					float postTranslateY = 0.0f;
					matrix.postTranslate(postTranslateX, postTranslateY);
				} else if (suggestWidth < currentWidth
						&& suggestHeight > currentHeight) {
					float adjust = suggestWidth / imageWidth;
					matrix.postConcat(bitmap.getRotateMatrix());
					matrix.postScale(adjust, adjust);
					float postTranslateX = (currentWidth - imageWidth * adjust) / 2.0f;
					float postTranslateY = 0.0f;
					matrix.postTranslate(postTranslateX, postTranslateY);
				} else if(suggestWidth >= 2.0F * currentWidth && suggestHeight < currentHeight && suggestUseMatrix){
					super.configureMatrixToFit(bitmap, matrix);
					maxScale = 4.0F;
				} else if(suggestAdjustH >= suggestAdjustW * 2.0F && suggestHeight > currentHeight && suggestUseMatrix){
					super.configureMatrixToFit(bitmap, matrix);
					maxScale = 4.0F;
				} else if(isTallImage){
					// Tall view: scale by the suggested size's fit ratio, with height measured as
					// baseHeight, centred against that height.
					float adjust = shortEdgeAdjusts;
					matrix.postConcat(bitmap.getRotateMatrix());
					matrix.postScale(adjust, adjust);
					float postTranslateX = (currentWidth - imageWidth * adjust) / 2.0f;
					float postTranslateY = (currentHeight - imageHeight
							* adjust) / 2.0f;
					matrix.postTranslate(postTranslateX, postTranslateY);
				} else {
					super.configureMatrixToFit(bitmap, matrix);
				}
			}
		} else {
			if (bitmap != null && bitmap.bitmap != null) {
				super.configureMatrixToFit(bitmap, matrix);
			}
		}
	}
}
