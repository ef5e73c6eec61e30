package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Leaves a message on a host's message board: the host, the writer and the text.
 */
public final class operation_publishmessage_req extends JceStruct
{
	static Map<Integer, String> cache_busi_param;

	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public long ownuin = 0L;
	public long uin = 0L;
	public String content = "";
	public boolean isPublic = false;
	public int isverified = 0;
	public Map<Integer, String> busi_param = null;
	public String refer = "";

	public operation_publishmessage_req()
	{
	}

	public operation_publishmessage_req(long ownuin, long uin, String content, boolean isPublic, int isverified, Map<Integer, String> busi_param, String refer)
	{
		this.ownuin = ownuin;
		this.uin = uin;
		this.content = content;
		this.isPublic = isPublic;
		this.isverified = isverified;
		this.busi_param = busi_param;
		this.refer = refer;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.ownuin, 0);
		os.write(this.uin, 1);
		if (this.content != null) {
			os.write(this.content, 2);
		}
		os.write(this.isPublic, 3);
		os.write(this.isverified, 4);
		if (this.busi_param != null) {
			os.write(this.busi_param, 5);
		}
		if (this.refer != null) {
			os.write(this.refer, 6);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.ownuin = is.read(this.ownuin, 0, false);
		this.uin = is.read(this.uin, 1, false);
		this.content = is.readString(2, false);
		this.isPublic = is.read(this.isPublic, 3, false);
		this.isverified = is.read(this.isverified, 4, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 5, false);
		this.refer = is.readString(6, false);
	}
}
