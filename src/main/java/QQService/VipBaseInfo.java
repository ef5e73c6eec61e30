package QQService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * A user's VIP services by service number.
 */
public final class VipBaseInfo extends JceStruct
{
	static Map<Integer, VipOpenInfo> cache_mOpenInfo;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_mOpenInfo = new HashMap<Integer, VipOpenInfo>();
		cache_mOpenInfo.put(Integer.valueOf(0), new VipOpenInfo());
	}

	public Map<Integer, VipOpenInfo> mOpenInfo = null;

	public VipBaseInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.mOpenInfo != null) {
			os.write(this.mOpenInfo, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.mOpenInfo = (Map<Integer, VipOpenInfo>) is.read(cache_mOpenInfo, 0, false);
	}
}
