/*
 * Callbacks a Request calls from finish when loading succeeds or fails.
 */
package com.tencent.huanji.thumbnailCache;

import com.tencent.huanji.thumbnailCache.ThumbnailRequest.Request;

public interface ThumbnailRequestListener {
	public void onSuccess(Request request);
	public void onFailure(Request request);
}
