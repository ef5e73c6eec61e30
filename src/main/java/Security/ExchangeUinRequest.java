package Security;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The request to exchange the signed-in account's uin: a version and an opaque body.
 */
public final class ExchangeUinRequest extends JceStruct
{
	static byte[] cache_body;

	/** Model that tells the reader the type of the body below. */
	static
	{
		cache_body = new byte[] { 0 };
	}

	public int version = 0;
	public byte[] body = null;

	public ExchangeUinRequest()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.version, 0);
		if (this.body != null) {
			os.write(this.body, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.version = is.read(this.version, 0, false);
		this.body = is.read(cache_body, 1, false);
	}
}
