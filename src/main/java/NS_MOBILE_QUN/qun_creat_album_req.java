package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates an album in a qun.
 */
public final class qun_creat_album_req extends JceStruct
{
	static Album cache_album;
	static Map<Integer, String> cache_busi_param;

	static
	{
		cache_album = new Album();
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public String qunid = "";
	public Album album = null;
	public Map<Integer, String> busi_param = null;

	public qun_creat_album_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.qunid != null) {
			os.write(this.qunid, 0);
		}
		if (this.album != null) {
			os.write(this.album, 1);
		}
		if (this.busi_param != null) {
			os.write(this.busi_param, 2);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.qunid = is.readString(0, false);
		this.album = (Album) is.read(cache_album, 1, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 2, false);
	}
}
