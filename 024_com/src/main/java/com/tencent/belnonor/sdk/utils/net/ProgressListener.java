package com.tencent.belnonor.sdk.utils.net;

public interface ProgressListener
{

	/**
	 * isUpload is false in every call made by BelnoNorHttpUtil, for sends as well as reads.
	 */
	public void onProgress(boolean isUpload, int progress, int max);
}
