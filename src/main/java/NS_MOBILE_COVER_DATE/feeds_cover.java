package NS_MOBILE_COVER_DATE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * The cover of a zone home that comes with its feeds: the cover type ("default", "CustomCover" ...), its picture urls by resolution ("HigeResolutionCover", "LowResolutionCover") and its package.
 */
public final class feeds_cover extends JceStruct
{
	static Map<String, String> cache_MulRelsotionUrl;
	static CoverPackageInfo cache_packageInfo;

	static
	{
		cache_MulRelsotionUrl = new HashMap<String, String>();
		cache_MulRelsotionUrl.put("", "");
		cache_packageInfo = new CoverPackageInfo();
	}

	public String type = "";
	public Map<String, String> MulRelsotionUrl = null;
	public CoverPackageInfo packageInfo = null;

	public feeds_cover()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.type != null) {
			os.write(this.type, 0);
		}
		if (this.MulRelsotionUrl != null) {
			os.write(this.MulRelsotionUrl, 1);
		}
		if (this.packageInfo != null) {
			os.write(this.packageInfo, 2);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.type = is.readString(0, false);
		this.MulRelsotionUrl = (Map<String, String>) is.read(cache_MulRelsotionUrl, 1, false);
		this.packageInfo = (CoverPackageInfo) is.read(cache_packageInfo, 2, false);
	}
}
