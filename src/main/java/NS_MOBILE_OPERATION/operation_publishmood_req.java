/*
 * Request that publishes a mood. writeTo emits twelve tagged fields, 0 to 11, in ascending order,
 * and readFrom reads them back in the same order. The primitive fields (uin, the two booleans,
 * mediatype and mediabittype) are always written, while the strings, the three nested structs and
 * busi_param are skipped when null. The static models are built once per class and shared by every
 * instance, and readFrom only hands them to the reader without changing them.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Publishes a mood with its media, place and source.
 */
public final class operation_publishmood_req extends JceStruct
{
	static MediaInfo cache_mediainfo;
	static LbsInfo cache_lbsinfo;
	static Source cache_source;
	static Map<Integer, String> cache_busi_param;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_mediainfo = new MediaInfo();
		cache_lbsinfo = new LbsInfo();
		cache_source = new Source();
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public long uin = 0L;
	public String content = "";
	public boolean isverified = false;
	public boolean issynctoweibo = false;
	public String weibourl = "";
	public int mediatype = 0;
	public MediaInfo mediainfo = null;
	public LbsInfo lbsinfo = null;
	public Source source = null;
	public String clientkey = "";
	public Map<Integer, String> busi_param = null;
	public int mediabittype = 0;

	public operation_publishmood_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.content != null) {
			os.write(this.content, 1);
		}
		os.write(this.isverified, 2);
		os.write(this.issynctoweibo, 3);
		if (this.weibourl != null) {
			os.write(this.weibourl, 4);
		}
		os.write(this.mediatype, 5);
		if (this.mediainfo != null) {
			os.write(this.mediainfo, 6);
		}
		if (this.lbsinfo != null) {
			os.write(this.lbsinfo, 7);
		}
		if (this.source != null) {
			os.write(this.source, 8);
		}
		if (this.clientkey != null) {
			os.write(this.clientkey, 9);
		}
		if (this.busi_param != null) {
			os.write(this.busi_param, 10);
		}
		// mediabittype comes last at tag 11, after the optional busi_param, so it is written even
		// when tag 10 is absent. A default request writes tags 0 to 5, 9 and 11, because
		// mediainfo, lbsinfo, source and busi_param start null.
		os.write(this.mediabittype, 11);
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.content = is.readString(1, false);
		this.isverified = is.read(this.isverified, 2, false);
		this.issynctoweibo = is.read(this.issynctoweibo, 3, false);
		this.weibourl = is.readString(4, false);
		this.mediatype = is.read(this.mediatype, 5, false);
		this.mediainfo = (MediaInfo) is.read(cache_mediainfo, 6, false);
		this.lbsinfo = (LbsInfo) is.read(cache_lbsinfo, 7, false);
		this.source = (Source) is.read(cache_source, 8, false);
		this.clientkey = is.readString(9, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 10, false);
		this.mediabittype = is.read(this.mediabittype, 11, false);
	}
}
