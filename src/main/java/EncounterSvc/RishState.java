package EncounterSvc;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A user's rich status and when it was set.
 */
public final class RishState extends JceStruct
{
	static byte[] cache_vState;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_vState = new byte[] { 0 };
	}

	public byte[] vState = null;
	public long uModifyTime = 0L;

	public RishState()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.vState != null) {
			os.write(this.vState, 0);
		}
		os.write(this.uModifyTime, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.vState = is.read(cache_vState, 0, false);
		this.uModifyTime = is.read(this.uModifyTime, 1, false);
	}
}
