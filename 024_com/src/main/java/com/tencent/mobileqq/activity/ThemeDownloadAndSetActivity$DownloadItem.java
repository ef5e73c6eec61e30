package com.tencent.mobileqq.activity;

/**
 * Queue entry for one package download.
 */
public class ThemeDownloadAndSetActivity$DownloadItem
{
	/** 下载的URL */
	public String pkgUrl;
	/** 主题压缩包存放路径 */
	public String filePath;
	/** 已下载主题压缩包字节数 */
	long downloadedSize;
	/** 主题压缩包总字节数 */
	public long pkgSize;
	/** 主题封面图url */
	public String coverUrl;
	/** 主题压缩包MD5码 */
	public String pkgMD5;
	/** 主题版本号 */
	public String version;
	/** 主题名字 */
	public String themeName;
	/** 主题封面图MD5码 */
	public String coverMD5;

	/**
	 * Equality and hash use only pkgUrl, compared case-sensitively, unlike the case-insensitive
	 * URL lookups in the activity.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(o == null || !(o instanceof ThemeDownloadAndSetActivity$DownloadItem))
		{
			return false;
		}
		ThemeDownloadAndSetActivity$DownloadItem another = (ThemeDownloadAndSetActivity$DownloadItem) o;
		return pkgUrl == another.pkgUrl || pkgUrl != null && pkgUrl.equals(another.pkgUrl);
			
	}
	@Override
	public int hashCode()
	{
		return pkgUrl == null?0:pkgUrl.hashCode();
	}
	@Override
	public String toString()
	{
		return ThemeDownloadAndSetActivity$DownloadItem.class.getName() + "{url=" + pkgUrl + ",filePath=" + filePath + ",pkgSize=" + pkgSize + ",pkgMD5=" + pkgMD5 + ",version=" + version + "}";
	}
	
}
