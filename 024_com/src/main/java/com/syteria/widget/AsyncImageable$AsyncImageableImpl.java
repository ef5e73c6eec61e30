package com.syteria.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syteria.business.image.ImageCacheManager$ImageType;
import com.syteria.business.image.ImageData;
import com.syteria.business.image.ImageLoadListener;
import com.syteria.business.image.ImageLoader;
import com.syteria.business.image.gif.GifDrawable;
import com.syteria.business.image.strategy.NormalSearchStrategy;
import com.syteria.component.widget.drawable.ImageDrawable;
import com.tencent.component.compound.image.ImageProcessor;

import java.util.List;

/**
 * Does an AsyncImageable's work for an ImageView: loads the url through ImageLoader, runs the
 * image through the processor, shows it, and tells the listeners; shows the default image while
 * loading and the failure image when every url failed.
 */
public class AsyncImageable$AsyncImageableImpl implements AsyncImageable, ImageLoadListener {
	private final ImageView view;
	private final AsyncImageable owner;
	private String url;
	private String[] fallbackUrls;
	private int fallbackIndex;
	private boolean loaded;
	private int defaultImage;
	private Drawable defaultDrawable;
	private int failImage;
	private int clipWidth;
	private int clipHeight;
	private boolean priority;
	private ImageProcessor processor;
	private boolean preferQuality;
	private boolean justCover;
	private boolean alwaysLoad;
	private boolean useBlobCache;
	private boolean needClip = true;
	private boolean applyDefaultImage = true;
	private AsyncImageable$AsyncImageListener listener;
	private AsyncImageable$AsyncImageListener internalListener;

	public AsyncImageable$AsyncImageableImpl(ImageView view, AsyncImageable owner) {
		this.view = view;
		this.owner = owner;
	}

	@Override
	public void setDefaultImage(int defaultImage) {
		this.defaultImage = defaultImage;
	}

	/** A default image given as a drawable; it goes before the resource one. */
	public void setDefaultImage(Drawable defaultImage) {
		this.defaultDrawable = defaultImage;
	}

	/** While false, the default image is not shown (a feed picture draws its loading ring instead). */
	public void setApplyDefaultImage(boolean apply) {
		this.applyDefaultImage = apply;
	}

	/** The url last asked for. */
	public String getAsyncImage() {
		return url;
	}

	@Override
	public void setFailImage(int failImage) {
		this.failImage = failImage;
	}

	@Override
	public void setAsyncImage(String url) {
		setAsyncImage(url, (String[]) null);
	}

	@Override
	public void setAsyncImage(String url, String... urls) {
		if (!alwaysLoad && loaded && url != null && url.equals(this.url)) {
			return;
		}
		this.url = url;
		this.fallbackUrls = urls;
		this.fallbackIndex = 0;
		this.loaded = false;
		if (TextUtils.isEmpty(url)) {
			showDefaultImage();
			return;
		}
		load(url);
	}

	private void load(String target) {
		if (internalListener != null) {
			internalListener.onImageStarted(owner);
		}
		if (listener != null) {
			listener.onImageStarted(owner);
		}
		boolean clip = needClip && !preferQuality;
		NormalSearchStrategy strategy = new NormalSearchStrategy(target, null,
				useBlobCache ? ImageCacheManager$ImageType.TYPE_IMAGE_S : ImageCacheManager$ImageType.TYPE_IMAGE_M,
				clip ? clipWidth : 0, clip ? clipHeight : 0);
		strategy.setNotGif(justCover);
		Context context = view.getContext();
		ImageData image = ImageLoader.getInstance().requestImage(new ImageLoader.ImageRequest(context, strategy, this, priority));
		if (ImageData.isEmpty(image)) {
			showDefaultImage();
		} else {
			apply(image);
		}
	}

	private boolean isCurrent(ImageLoader.ImageRequest request) {
		if (request == null || request.getStrategy() == null || url == null) {
			return false;
		}
		String requested = request.getStrategy().getUrl();
		String current = fallbackIndex == 0 ? url : fallbackUrls[fallbackIndex - 1];
		return current.equals(requested);
	}

	/** An animated image plays its frames; a still one goes through the processor. */
	private void apply(ImageData image) {
		Drawable drawable;
		if (image.getType() == ImageData.DataType.IMAGE_GIF && image.getData() instanceof List) {
			drawable = new GifDrawable((List) image.getData(), view);
		} else {
			drawable = new ImageDrawable(image.getBitmap(), -1, -1);
			if (processor != null) {
				drawable = processor.process(drawable);
			}
		}
		view.setImageDrawable(drawable);
		loaded = true;
		if (internalListener != null) {
			internalListener.onImageLoaded(owner);
		}
		if (listener != null) {
			listener.onImageLoaded(owner);
		}
	}

	private void showDefaultImage() {
		if (!applyDefaultImage) {
			return;
		}
		if (defaultDrawable != null) {
			view.setImageDrawable(defaultDrawable);
		} else {
			showImage(defaultImage);
		}
	}

	private void showImage(int resId) {
		if (resId != 0) {
			view.setImageResource(resId);
		} else {
			view.setImageDrawable(null);
		}
	}

	@Override
	public void onProgress(int totalSize, int completedSize, ImageLoader.ImageRequest request) {
		if (!isCurrent(request) || totalSize <= 0) {
			return;
		}
		float progress = (float) completedSize / totalSize;
		if (internalListener != null) {
			internalListener.onImageProgress(owner, progress);
		}
		if (listener != null) {
			listener.onImageProgress(owner, progress);
		}
	}

	@Override
	public void onSuccess(ImageData image, ImageLoader.ImageRequest request) {
		if (isCurrent(request) && image != null && image.getBitmap() != null) {
			apply(image);
		}
	}

	@Override
	public void onFailed(ImageLoader.ImageRequest request) {
		if (!isCurrent(request)) {
			return;
		}
		if (fallbackUrls != null && fallbackIndex < fallbackUrls.length) {
			String next = fallbackUrls[fallbackIndex++];
			if (!TextUtils.isEmpty(next)) {
				load(next);
				return;
			}
		}
		showImage(failImage != 0 ? failImage : defaultImage);
		if (internalListener != null) {
			internalListener.onImageFailed(owner);
		}
		if (listener != null) {
			listener.onImageFailed(owner);
		}
	}

	@Override
	public void setAsyncClipSize(int width, int height) {
		clipWidth = width;
		clipHeight = height;
	}

	@Override
	public void setAsyncPriority(boolean priority) {
		this.priority = priority;
	}

	@Override
	public void setAsyncImageProcessor(ImageProcessor processor) {
		this.processor = processor;
	}

	@Override
	public void setAsyncPreferQuality(boolean prefer) {
		preferQuality = prefer;
	}

	@Override
	public void setAsyncJustCover(boolean justCover) {
		this.justCover = justCover;
	}

	@Override
	public void setAsyncImageListener(AsyncImageable$AsyncImageListener listener) {
		this.listener = listener;
	}

	@Override
	public void setInternalAsyncImageListener(AsyncImageable$AsyncImageListener listener) {
		internalListener = listener;
	}

	@Override
	public void setAsyncAlwaysLoad(boolean always) {
		alwaysLoad = always;
	}

	@Override
	public void setUseBlobCache(boolean useBlobCache) {
		this.useBlobCache = useBlobCache;
	}

	@Override
	public void setNeedClipImage(boolean needClip) {
		this.needClip = needClip;
	}
}
