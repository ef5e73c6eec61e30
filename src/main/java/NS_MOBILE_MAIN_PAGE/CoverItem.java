package NS_MOBILE_MAIN_PAGE;

import NS_MOBILE_COVER_DATE.CoverPackageInfo;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One cover of a category: its key, type, thumbnail, pictures, packages and whether it needs the
 * vip.
 */
public final class CoverItem extends JceStruct
{
	static ArrayList<String> cache_urls;
	static ArrayList<CoverPackageInfo> cache_Packages;

	static
	{
		cache_urls = new ArrayList<String>();
		cache_urls.add("");
		cache_Packages = new ArrayList<CoverPackageInfo>();
		cache_Packages.add(new CoverPackageInfo());
	}

	public String coverkey = "";
	public int initIndex = 0;
	public int isVip = 0;
	public String type = "";
	public String url = "";
	public String desc = "";
	public ArrayList<String> urls = null;
	public ArrayList<CoverPackageInfo> Packages = null;

	public void writeTo(JceOutputStream os)
	{
		if (this.coverkey != null) {
			os.write(this.coverkey, 0);
		}
		os.write(this.initIndex, 1);
		os.write(this.isVip, 2);
		if (this.type != null) {
			os.write(this.type, 3);
		}
		if (this.url != null) {
			os.write(this.url, 4);
		}
		if (this.desc != null) {
			os.write(this.desc, 5);
		}
		if (this.urls != null) {
			os.write(this.urls, 6);
		}
		if (this.Packages != null) {
			os.write(this.Packages, 7);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.coverkey = is.readString(0, false);
		this.initIndex = is.read(this.initIndex, 1, false);
		this.isVip = is.read(this.isVip, 2, false);
		this.type = is.readString(3, false);
		this.url = is.readString(4, false);
		this.desc = is.readString(5, false);
		this.urls = (ArrayList<String>) is.read(cache_urls, 6, false);
		this.Packages = (ArrayList<CoverPackageInfo>) is.read(cache_Packages, 7, false);
	}
}
