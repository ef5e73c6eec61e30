package PushNotifyPack;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Host and path of one group picture.
 */
public final class GPicInfo extends JceStruct
{
	static byte[] cache_vHost;
	static byte[] cache_vPath;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_vHost = new byte[] { 0 };
		cache_vPath = new byte[] { 0 };
	}

	public byte[] vHost = null;
	public byte[] vPath = null;

	public GPicInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.vHost != null) {
			os.write(this.vHost, 0);
		}
		if (this.vPath != null) {
			os.write(this.vPath, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.vHost = is.read(cache_vHost, 0, false);
		this.vPath = is.read(cache_vPath, 1, false);
	}
}
