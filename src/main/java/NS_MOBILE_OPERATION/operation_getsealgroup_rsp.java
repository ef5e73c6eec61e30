package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The seal groups with their seals, the digests to send next time, and the user's VIP type.
 */
public final class operation_getsealgroup_rsp extends JceStruct
{
	static ArrayList<GetSealGroupItem> cache_items;
	static Map<Integer, String> cache_md5_info;
	static SealUserInfo cache_user_info = new SealUserInfo();

	/** Models that tell the reader the element types of the lists. */
	static
	{
		cache_items = new ArrayList<GetSealGroupItem>();
		cache_items.add(new GetSealGroupItem());
		cache_md5_info = new HashMap<Integer, String>();
		cache_md5_info.put(Integer.valueOf(0), "");
	}

	public ArrayList<GetSealGroupItem> items = null;
	public Map<Integer, String> md5_info = null;
	public SealUserInfo user_info = null;

	public operation_getsealgroup_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.items != null) {
			os.write(this.items, 0);
		}
		if (this.md5_info != null) {
			os.write(this.md5_info, 1);
		}
		if (this.user_info != null) {
			os.write(this.user_info, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.items = (ArrayList<GetSealGroupItem>) is.read(cache_items, 0, false);
		this.md5_info = (Map<Integer, String>) is.read(cache_md5_info, 1, false);
		this.user_info = (SealUserInfo) is.read(cache_user_info, 2, false);
	}
}
