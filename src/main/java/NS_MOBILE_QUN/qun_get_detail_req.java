package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks for the detail of a qun album photo and one page (count) of its comments.
 */
public final class qun_get_detail_req extends JceStruct
{
	static Map<Integer, String> cache_busi_param;

	static
	{
		cache_busi_param = new HashMap<Integer, String>();
		cache_busi_param.put(Integer.valueOf(0), "");
	}

	public String qunid = "";
	public String albumid = "";
	public Map<Integer, String> busi_param = null;
	public int refresh_type = 0;
	public int count = 0;
	public String attach_info = "";

	public qun_get_detail_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.qunid != null) {
			os.write(this.qunid, 0);
		}
		if (this.albumid != null) {
			os.write(this.albumid, 1);
		}
		if (this.busi_param != null) {
			os.write(this.busi_param, 2);
		}
		os.write(this.refresh_type, 3);
		os.write(this.count, 4);
		if (this.attach_info != null) {
			os.write(this.attach_info, 5);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.qunid = is.readString(0, false);
		this.albumid = is.readString(1, false);
		this.busi_param = (Map<Integer, String>) is.read(cache_busi_param, 2, false);
		this.refresh_type = is.read(this.refresh_type, 3, false);
		this.count = is.read(this.count, 4, false);
		this.attach_info = is.readString(5, false);
	}
}
