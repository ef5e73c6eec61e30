package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Deletes a feed (UGC): the writer, the app, the owner and the item (id, sub ids).
 */
public final class operation_delugc_req extends JceStruct
{
	static Map<Integer, String> cache_busi_param;

	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public long uin = 0L;
	public int appid = 0;
	public long ownuin = 0L;
	public String srcId = "";
	public String srcSubid = "";
	public int isverified = 0;
	public Map<Integer, String> busi_param = null;

	public operation_delugc_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.appid, 1);
		os.write(this.ownuin, 2);
		if (this.srcId != null) {
			os.write(this.srcId, 3);
		}
		if (this.srcSubid != null) {
			os.write(this.srcSubid, 4);
		}
		os.write(this.isverified, 5);
		if (this.busi_param != null) {
			os.write(this.busi_param, 6);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.appid = is.read(this.appid, 1, false);
		this.ownuin = is.read(this.ownuin, 2, false);
		this.srcId = is.readString(3, false);
		this.srcSubid = is.readString(4, false);
		this.isverified = is.read(this.isverified, 5, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 6, false);
	}
}
