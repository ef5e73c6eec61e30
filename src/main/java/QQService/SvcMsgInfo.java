package QQService;

import java.util.HashMap;
import java.util.Map;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One message pushed to the account: sender, time, kind and its named byte parts ("nickName",
 * "faceId", "msgByteInfo", "qzonepush").
 */
public final class SvcMsgInfo extends JceStruct
{
	static Map<String, byte[]> cache_msgByteInfos;

	static
	{
		cache_msgByteInfos = new HashMap<String, byte[]>();
		cache_msgByteInfos.put("", new byte[] { 0 });
	}

	public long lFromUin = 0L;
	public int tTimeStamp = 0;
	public int iMsgType = 0;
	public Map<String, byte[]> msgByteInfos = new HashMap<String, byte[]>();

	public SvcMsgInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lFromUin, 0);
		os.write(this.tTimeStamp, 1);
		os.write(this.iMsgType, 2);
		if (this.msgByteInfos != null) {
			os.write(this.msgByteInfos, 3);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.lFromUin = is.read(this.lFromUin, 0, false);
		this.tTimeStamp = is.read(this.tTimeStamp, 1, false);
		this.iMsgType = is.read(this.iMsgType, 2, false);
		this.msgByteInfos = (Map<String, byte[]>) is.read(cache_msgByteInfos, 3, false);
	}
}
