package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.HashMap;
import java.util.Map;

/**
 * Config bodies by main key and the cookie for the next ask.
 */
public final class mobile_get_config_rsp extends JceStruct
{
	static Map<String, byte[]> cache_config;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_config = new HashMap<String, byte[]>();
		cache_config.put("", new byte[] { 0 });
	}

	public Map<String, byte[]> config = null;
	public String cookies = "";

	public mobile_get_config_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.config != null) {
			os.write(this.config, 0);
		}
		if (this.cookies != null) {
			os.write(this.cookies, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.config = (Map<String, byte[]>) is.read(cache_config, 0, false);
		this.cookies = is.readString(1, false);
	}
}
