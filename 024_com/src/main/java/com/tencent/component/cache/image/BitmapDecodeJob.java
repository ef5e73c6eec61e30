package com.tencent.component.cache.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import com.syteria.component.util.DecodeUtils;
import com.tencent.component.cache.common.BytesBufferPool$BytesBuffer;
import com.tencent.component.thread.ThreadPool$JobContext;

/**
 * Decodes a picture file, scaled down to the request's clip size. The decoded form is kept in the
 * blob cache (as PNG bytes), so a later decode of the same form reads it from there.
 */
public class BitmapDecodeJob extends ImageDecodeJob {
	public BitmapDecodeJob(ImageCacheService service, ImageRequest request) {
		super(service, request);
	}

	@Override
	public ImageResult run(ThreadPool$JobContext jc) {
		ImageResult result = new ImageResult();
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = request.preferQuality ? Bitmap.Config.ARGB_8888 : ImageCacheService.DEFAULT_DECODE_CONFIG;
			Bitmap bitmap = null;
			if (request.useBlobCache) {
				BytesBufferPool$BytesBuffer buffer = ImageCacheService.sCacheBufferPool.get();
				try {
					if (service.lookupBlob(request, buffer)) {
						bitmap = DecodeUtils.decode(jc, buffer.data, buffer.offset, buffer.length, options);
					}
				} finally {
					ImageCacheService.sCacheBufferPool.recycle(buffer);
				}
			}
			if (bitmap == null) {
				options.inSampleSize = service.calculateSampleSize(request.url, request.options);
				bitmap = DecodeUtils.decode(jc, request.url, options);
				if (bitmap != null && request.useBlobCache && options.inSampleSize > 1) {
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					service.storeBlob(request, out.toByteArray());
				}
			}
			if (jc.isCancelled()) {
				return null;
			}
			if (bitmap == null) {
				result.setError(new IllegalStateException("cannot decode " + request.url));
			} else {
				result.setImage(new Image$BitmapImage(bitmap));
			}
		} catch (OutOfMemoryError e) {
			result.setError(e);
		}
		return result;
	}
}
