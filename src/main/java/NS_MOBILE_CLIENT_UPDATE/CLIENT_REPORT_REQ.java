package NS_MOBILE_CLIENT_UPDATE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * A client report (update.ClientReport): its kind, its rows, extra values, and further batches
 * each for its own table.
 */
public final class CLIENT_REPORT_REQ extends JceStruct
{
	static ArrayList<Map<String, String>> cache_info;
	static Map<String, String> cache_extra_info;
	static ArrayList<REPORT_INFO> cache_multi_info;

	/** Models that tell the reader the element types of the lists and the map. */
	static
	{
		cache_extra_info = new HashMap<String, String>();
		cache_extra_info.put("", "");
		cache_info = new ArrayList<Map<String, String>>();
		cache_info.add(cache_extra_info);
		cache_multi_info = new ArrayList<REPORT_INFO>();
		cache_multi_info.add(new REPORT_INFO());
	}

	public int type = 0;
	public ArrayList<Map<String, String>> info = null;
	public Map<String, String> extra_info = null;
	public ArrayList<REPORT_INFO> multi_info = null;

	public CLIENT_REPORT_REQ()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.type, 0);
		if (this.info != null) {
			os.write(this.info, 1);
		}
		if (this.extra_info != null) {
			os.write(this.extra_info, 2);
		}
		if (this.multi_info != null) {
			os.write(this.multi_info, 3);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.type = is.read(this.type, 0, false);
		this.info = (ArrayList<Map<String, String>>) is.read(cache_info, 1, false);
		this.extra_info = (Map<String, String>) is.read(cache_extra_info, 2, false);
		this.multi_info = (ArrayList<REPORT_INFO>) is.read(cache_multi_info, 3, false);
	}
}
