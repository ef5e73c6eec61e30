/*
 * Shows an image for a key by building a FeedSearchStrategy from the view's size and thumbnail
 * settings and submitting it to the shared ImageLoader with a per-view listener. If the loader
 * returns data right away, the bitmap is shown and any ImageHandler is told; otherwise the default
 * drawable stays in place. Setters for the default, bad-photo, priority and thumbnail settings
 * only affect the next load call.
 */
package com.syteria.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syteria.activities.UiElementFixedCache;
import com.syteria.business.image.ImageCacheManager$ImageType;
import com.syteria.business.image.ImageData;
import com.syteria.business.image.ImageLoadListener;
import com.syteria.business.image.ImageLoader;
import com.syteria.business.image.processor.ImageProcessor;
import com.syteria.business.image.strategy.FeedSearchStrategy;

import unnamed.AsyncImageLoadListener;

/**
 * 继承自用于加载图片的View控件，该控件可以使用异步方式来加载图片资源
 * 
 */
public class AsyncImageView extends ImageView {

	/**
	 * Last non-null key passed to loadImageFull; a null key shows the default image but leaves
	 * this value unchanged.
	 */
	public String url;
	/**
	 * -1 means no default drawable, so showDefaultImage does nothing.
	 */
	private int defaultResId = -1;
	private boolean maxPriority = true;
	private int badPhotoResId = -1;
	/**
	 * No setter exists here, so this stays true and is passed to setNotGif on every load.
	 */
	private boolean cacheEnabled = true;
	public AsyncImageView$ImageHandler imageHandler;
	/**
	 * Copied into the strategy's thumbWidth and thumbHeight on each load; both stay 0 unless their
	 * setters are called.
	 */
	private int secondMaxWidth;
	private int secondMaxHeight;

	/**
	 * One listener per view, built around this view and reused for every request it makes.
	 */
	private ImageLoadListener imageLoadListener = new AsyncImageLoadListener(this);;

	public AsyncImageView(Context context) {
		super(context);
	}

	public AsyncImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private boolean isMaxPriority() {
		return maxPriority;
	}

	public void setMaxPriority(boolean maxPriority) {
		this.maxPriority = maxPriority;
	}

	public final boolean loadImage(String key, ImageProcessor processor) {
		return loadImageFull(key, null, processor, null, 0, 0);
	}

	/**
	 * loadImage is this call with maxWidth and maxHeight both 0.
	 */
	public final boolean loadImageWithSize(String key, ImageProcessor processor, int maxWidth, int maxHeight) {
		return loadImageFull(key, null, processor, null, maxWidth, maxHeight);
	}

	/**
	 * Returns true for a null key or an immediate hit, and false when the loader returns empty
	 * data.
	 */
	public boolean loadImageFull(String url, String album, ImageProcessor processor, ImageProcessor thumbprocessor, int maxWidth, int maxHeight) {
		boolean loadSucess = false;
		if (url == null) {
			showDefaultImage();
			loadSucess = true;
		} else {

			this.url = url;
			FeedSearchStrategy strategy = new FeedSearchStrategy(url, album, processor, ImageCacheManager$ImageType.TYPE_IMAGE_M, thumbprocessor);
			strategy.setWidth(maxWidth);
			strategy.setHeight(maxHeight);
			strategy.thumbWidth = secondMaxWidth;
			strategy.thumbHeight = secondMaxHeight;
			strategy.disable();
			strategy.setNotGif(cacheEnabled);

			ImageLoader.ImageRequest imageRequest = new ImageLoader.ImageRequest(getContext(), strategy, imageLoadListener, maxPriority);
			ImageData imageData = ImageLoader.getInstance().requestImage(imageRequest);

			// An empty result still means the request was submitted with imageLoadListener; only
			// the return value and the default image reflect the miss.
			if (ImageData.isEmpty(imageData)) {
				showDefaultImage();
				loadSucess = false;
			} else {
				showBitmap(imageData.getBitmap());
				loadSucess = true;
				// The handler runs only on this immediate-hit path, after the bitmap is set.
				if (imageHandler != null) {
					imageHandler.onImageLoaded(this);
				}
			}
		}
		return loadSucess;
	}

	private boolean loadImageSimple(String key, ImageProcessor processor) {
		return loadImageFull(key, null, processor, null, 0, 0);
	}

	public void setImageHandler(AsyncImageView$ImageHandler handler) {
		this.imageHandler = handler;
	}

	/**
	 * 设置加载的默认Drawable的资源id。
	 * 
	 * @param resId
	 *            默认资源id
	 */
	public void setDefaultDrawable(int resId) {
		defaultResId = resId;
	}

	/**
	 * 显示当前的默认资源图片。
	 */
	protected void showDefaultImage() {

		// When no default is set, the previously shown drawable is left as it is.
		if (defaultResId != -1) {
			setImageDrawable(UiElementFixedCache.getInstance(getContext()).getDrawable(defaultResId));
		}
	}

	public void showBadPhoto() {
		// -1, the initial value, means no bad-photo drawable, so the current image is kept.
		if (badPhotoResId != -1) {
			setImageDrawable(UiElementFixedCache.getInstance(getContext()).getDrawable(badPhotoResId));
		}
	}

	public void showBitmap(Bitmap drawable) {
		setImageBitmap(drawable);
	}

	public void setBadPhotoResId(int resId) {
		badPhotoResId = resId;
	}

	public void setSecondMaxWidth(int secondMaxWidth) {
		this.secondMaxWidth = secondMaxWidth;
	}

	public void setSecondMaxHeight(int secondMaxHeight) {
		this.secondMaxHeight = secondMaxHeight;
	}
}
