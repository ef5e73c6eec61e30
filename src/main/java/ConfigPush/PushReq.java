package ConfigPush;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A config push from the server: its type and, as a second JCE payload, its body
 * (QZonePushServlet decodes type 2 bodies as a FileStoragePushFSSvcList).
 */
public final class PushReq extends JceStruct
{
	static byte[] cache_jcebuf = new byte[] { 0 };

	public int type = 0;
	public byte[] jcebuf = null;

	public PushReq()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.type, 0);
		if (this.jcebuf != null) {
			os.write(this.jcebuf, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.type = is.read(this.type, 0, true);
		this.jcebuf = is.read(cache_jcebuf, 1, false);
	}
}
