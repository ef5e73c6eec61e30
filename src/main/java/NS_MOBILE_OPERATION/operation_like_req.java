/*
 * Like request. writeTo always emits uin, action and appid under tags 0 to 2, then the two key
 * strings and busi_param under tags 3 to 5 only when they are non-null, and readFrom reads the
 * same tags back in the same ascending order. A freshly built request therefore carries tags 0 to
 * 4 but not tag 5, because busi_param starts out null while both strings start as non-null empty
 * strings.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Likes or unlikes a feed.
 */
public final class operation_like_req extends JceStruct
{
	static Map<Integer, String> cache_busi_param;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public long uin = 0L;
	public int action = 0;
	public int appid = 0;
	public String curkey = "";
	public String unikey = "";
	public Map<Integer, String> busi_param = null;

	public operation_like_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.action, 1);
		os.write(this.appid, 2);
		if (this.curkey != null) {
			os.write(this.curkey, 3);
		}
		if (this.unikey != null) {
			os.write(this.unikey, 4);
		}
		if (this.busi_param != null) {
			os.write(this.busi_param, 5);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.action = is.read(this.action, 1, false);
		this.appid = is.read(this.appid, 2, false);
		this.curkey = is.readString(3, false);
		this.unikey = is.readString(4, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 5, false);
	}
}
