package NS_MOBILE_CLIENT_UPDATE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * One batch of a client report: the table it goes to and its rows.
 */
public final class REPORT_INFO extends JceStruct
{
	static ArrayList<Map<String, String>> cache_info;

	/** A model that tells the reader the element types of info. */
	static
	{
		cache_info = new ArrayList<Map<String, String>>();
		Map<String, String> row = new HashMap<String, String>();
		row.put("", "");
		cache_info.add(row);
	}

	public int type = 0;
	public ArrayList<Map<String, String>> info = null;

	public REPORT_INFO()
	{
	}

	public REPORT_INFO(int type, ArrayList<Map<String, String>> info)
	{
		this.type = type;
		this.info = info;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.type, 0);
		if (this.info != null) {
			os.write(this.info, 1);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.type = is.read(this.type, 0, false);
		this.info = (ArrayList<Map<String, String>>) is.read(cache_info, 1, false);
	}
}
