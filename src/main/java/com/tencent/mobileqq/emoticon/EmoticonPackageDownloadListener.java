package com.tencent.mobileqq.emoticon;

import com.tencent.mobileqq.data.EmoticonPackage;

/**
 * Hears of the download of an emoticon package. The EmoticonController tells onPackageStart,
 * onPackageProgress, onPackageStatus, onPackageFileEnd, onPackageEnd and onDownloadStopped; the
 * other names lead to these, so a listener overrides only the ones it uses. Counts are given as
 * (total, loaded); a result is 0 when the step went well.
 */
public interface EmoticonPackageDownloadListener
{
	/** State told with a result when a package's download has ended. */
	int STATE_END = 2;

	default void onPackageStart(EmoticonPackage ep)
	{
		onDownloadStart(ep);
	}

	default void onDownloadStart(EmoticonPackage ep)
	{
	}

	default void onPackageProgress(EmoticonPackage ep, int total, int loaded)
	{
		onDownloadProgress(ep, total, loaded);
	}

	default void onDownloadProgress(EmoticonPackage ep, int total, int loaded)
	{
		onItemProgress(ep, total, loaded);
	}

	default void onItemProgress(EmoticonPackage ep, int total, int loaded)
	{
	}

	/** The package's download state changed, without a result yet. */
	default void onPackageStatus(EmoticonPackage ep, int state)
	{
		onDownloadStateChanged(ep, state);
	}

	default void onDownloadStateChanged(EmoticonPackage ep, int state)
	{
	}

	/** The package's download ended with result. */
	default void onPackageEnd(EmoticonPackage ep, int result)
	{
		onDownloadEnd(ep, STATE_END, result);
	}

	default void onDownloadEnd(EmoticonPackage ep, int state, int result)
	{
		if (result != 0) {
			onDownloadFail(ep, result);
		}
		onDownloadStateChanged(ep, state, result);
	}

	default void onDownloadStateChanged(EmoticonPackage ep, int state, int result)
	{
		onDownloadStateChanged(ep, state);
	}

	default void onDownloadFail(EmoticonPackage ep, int errCode)
	{
	}

	/** The package's download was stopped before its end, with code. */
	default void onDownloadStopped(EmoticonPackage ep, int code)
	{
		onDownloadCancel(ep, code);
	}

	default void onDownloadCancel(EmoticonPackage ep, int code)
	{
	}

	/** The package's description (its list of emoticons) was read, with result. */
	default void onPackageInfoEnd(EmoticonPackage ep, int result)
	{
	}

	/** One file of the package (of fileType: cover, emoticon picture) ended with result. */
	default void onPackageFileEnd(EmoticonPackage ep, int fileType, int result)
	{
		onResourceComplete(ep, fileType, result);
	}

	default void onResourceComplete(EmoticonPackage ep, int fileType, int result)
	{
		onItemEnd(ep, result);
	}

	default void onItemEnd(EmoticonPackage ep, int result)
	{
	}
}
