/*
 * Sign-in request whose writeTo emits tags 0 to 7 in ascending order. It always writes uin and
 * seal_id, then writes content, lbsinfo, clientkey, seal_proxy, source and busi_param only when
 * non-null, and readFrom reads the same tags back in the same order. The lbsinfo and source models
 * are created in their field initializers, while the busi_param model is filled in the static
 * block, and every instance shares all of them.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a sign-in with a seal, its text, place and client key.
 */
public final class operation_publishsigninv4_req extends JceStruct
{
	static LbsInfo cache_lbsinfo = new LbsInfo();
	static Source cache_source = new Source();
	static Map<Integer, String> cache_busi_param;

	/** Models that tell the reader the element types of the lists. */
	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public long uin = 0L;
	public int seal_id = 0;
	public String content = "";
	public LbsInfo lbsinfo = null;
	public String clientkey = "";
	/**
	 * seal_proxy sits at tag 5, between clientkey and source. A fresh request writes tags 0, 1, 2,
	 * 4 and 5, since lbsinfo, source and busi_param start null while the three strings start empty
	 * but non-null.
	 */
	public String seal_proxy = "";
	public Source source = null;
	public Map<Integer, String> busi_param = null;

	public operation_publishsigninv4_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.seal_id, 1);
		if (this.content != null) {
			os.write(this.content, 2);
		}
		if (this.lbsinfo != null) {
			os.write(this.lbsinfo, 3);
		}
		if (this.clientkey != null) {
			os.write(this.clientkey, 4);
		}
		if (this.seal_proxy != null) {
			os.write(this.seal_proxy, 5);
		}
		if (this.source != null) {
			os.write(this.source, 6);
		}
		if (this.busi_param != null) {
			os.write(this.busi_param, 7);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.seal_id = is.read(this.seal_id, 1, false);
		this.content = is.readString(2, false);
		this.lbsinfo = (LbsInfo) is.read(cache_lbsinfo, 3, false);
		this.clientkey = is.readString(4, false);
		this.seal_proxy = is.readString(5, false);
		this.source = (Source) is.read(cache_source, 6, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 7, false);
	}
}
