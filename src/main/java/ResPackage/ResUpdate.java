package ResPackage;

import java.util.HashMap;
import java.util.Map;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One changed resource: its id (Path), what to do with it (OpType: 1 add, 2 remove, 3 update),
 * where to fetch it (ResURL) and its attributes by name (AttrMap, e.g. "power", "expire").
 */
public final class ResUpdate extends JceStruct
{
	private static final Map<String, String> cache_AttrMap = new HashMap<String, String>();

	static {
		cache_AttrMap.put("", "");
	}

	public String Path = "";
	public int OpType = 0;
	public String ResURL = "";
	public Map<String, String> AttrMap = null;

	public ResUpdate()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.Path, 0);
		os.write(this.OpType, 1);
		if (this.ResURL != null) {
			os.write(this.ResURL, 2);
		}
		if (this.AttrMap != null) {
			os.write(this.AttrMap, 3);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.Path = is.readString(0, true);
		this.OpType = is.read(this.OpType, 1, true);
		this.ResURL = is.readString(2, false);
		// the model map comes back when the answer has no attributes
		Map<String, String> attrs = is.readMap(cache_AttrMap, 3, false);
		this.AttrMap = attrs == null || attrs == cache_AttrMap ? new HashMap<String, String>() : attrs;
	}
}
