package com.tencent.mobileqq.transfile;

import com.tencent.image.DownloadParams;
import com.tencent.image.URLDrawableHandler;
import com.tencent.mobileqq.utils.HttpDownloadUtil;

import java.io.File;
import java.net.URL;

/**
 * Fetches the pictures of the nearby and dating lists into URLDrawable's disk cache, where a
 * picture already fetched is taken as it is.
 */
public class NearbyImgDownloader extends AbsDownloader
{
	/** The file of the picture at params' link, fetched first when needed; null when it can't be had. */
	public File loadImageFile(DownloadParams params, URLDrawableHandler handler) throws Exception
	{
		URL url = params.url;
		String urlStr = params.urlStr != null ? params.urlStr : String.valueOf(url);
		File file = getFile(urlStr);
		if (file == null)
		{
			return null;
		}
		if (!hasFile(urlStr))
		{
			if (url == null)
			{
				url = new URL(urlStr);
			}
			if (!HttpDownloadUtil.download(null, url, file))
			{
				return null;
			}
		}
		if (handler != null)
		{
			handler.publishProgress(100);
		}
		return file;
	}
}
