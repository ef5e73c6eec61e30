package com.tencent.mobileqq.activity;

public class ThemeDownloadAndSetActivity$ThemeInfo implements Comparable<ThemeDownloadAndSetActivity$ThemeInfo> {
	public String pkgMD5;
	public String pkgUrl;
	public long pkgSize;
	public String coverMD5;
	public String coverUrl;
	public long coverSize;
	public String themeName;
	public String version;
	public int resId;
	public int status;

	public boolean equals(Object o)
	{
		if ((o == null) || (!(o instanceof ThemeDownloadAndSetActivity$ThemeInfo))) {
			return false;
		}

		ThemeDownloadAndSetActivity$ThemeInfo themeInfo2 = (ThemeDownloadAndSetActivity$ThemeInfo)o;
		return ((this.pkgMD5 == themeInfo2.pkgMD5) || ((this.pkgMD5 != null) && (this.pkgMD5.equals(themeInfo2.pkgMD5))));
	}

	public int hashCode()
	{
		return ((this.pkgMD5 == null) ? 0 : this.pkgMD5.hashCode());
	}

	public String toString()
	{
		return ThemeDownloadAndSetActivity$ThemeInfo.class.getName() + "{pkgMD5=" + this.pkgMD5 + ",pkgUrl=" + this.pkgUrl + ",coverMD5=" + this.coverMD5 + ",coverUrl=" + this.coverUrl + ",status=" + ThemeDownloadAndSetActivity.convertStatusToStr(this.status) + "}";
	}

	public int compareTo(ThemeDownloadAndSetActivity$ThemeInfo themeInfo)
	{
		if (themeInfo != null) {
			if ((this.pkgMD5 == null) && (themeInfo.pkgMD5 == null))
				return 0;
			if ((this.pkgMD5 == null) && (themeInfo.pkgMD5 != null))
			{
				return -1;
			}
			if (themeInfo.pkgMD5 == null)
			{
				return 1;
			}

			return this.pkgMD5.compareToIgnoreCase(themeInfo.pkgMD5);
		}
		return 1;
	}
}
