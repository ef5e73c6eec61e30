package com.tencent.component.cache.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syteria.component.util.DecodeUtils;
import com.tencent.component.thread.ThreadPool$JobContext;

/**
 * Decodes a GIF file as an animated image. The platform decoder gives the first frame, which
 * becomes the image's one frame; files over 10 MB are not read.
 */
public class GifDecodeJob extends ImageDecodeJob {
	static final long MAX_GIF_FILE_LENGTH = 10485760L;
	static final int FRAME_DELAY = 100;

	public GifDecodeJob(ImageCacheService service, ImageRequest request) {
		super(service, request);
	}

	@Override
	public ImageResult run(ThreadPool$JobContext jc) {
		ImageResult result = new ImageResult();
		if (new java.io.File(request.url).length() > MAX_GIF_FILE_LENGTH) {
			result.setError(new IllegalStateException("gif too large: " + request.url));
			return result;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = service.calculateSampleSize(request.url, request.options);
		Bitmap frame = DecodeUtils.decode(jc, request.url, options);
		if (jc.isCancelled()) {
			return null;
		}
		if (frame == null) {
			result.setError(new IllegalStateException("cannot decode " + request.url));
		} else {
			Image$GifImage gif = new Image$GifImage();
			gif.addFrame(new Image$GifImage$Frame(frame, FRAME_DELAY));
			result.setImage(gif);
		}
		return result;
	}
}
