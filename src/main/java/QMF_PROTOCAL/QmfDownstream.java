package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A response of the wireless service: its code, body and extra attributes.
 */
public final class QmfDownstream extends JceStruct
{
	static byte[] cache_BusiBuff;
	static byte[] cache_Extra;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_BusiBuff = new byte[] { 0 };
		cache_Extra = new byte[] { 0 };
	}

	public int WnsCode = 0;
	public byte[] BusiBuff = null;
	public byte[] Extra = null;

	public QmfDownstream()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.WnsCode, 0);
		if (this.BusiBuff != null) {
			os.write(this.BusiBuff, 1);
		}
		if (this.Extra != null) {
			os.write(this.Extra, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.WnsCode = is.read(this.WnsCode, 0, false);
		this.BusiBuff = is.read(cache_BusiBuff, 1, false);
		this.Extra = is.read(cache_Extra, 2, false);
	}
}
