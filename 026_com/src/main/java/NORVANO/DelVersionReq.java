/*
 * Bundles an AccInfo struct with an int verID for JCE transport, under tags 0 and 1, and both tags
 * are required on read.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class DelVersionReq extends com.qq.taf.jce.JceStruct
{

	public AccInfo accInfo = null;

	public int verID = 0;

	public DelVersionReq()
	{

	}

	public DelVersionReq(AccInfo accInfo, int verID)
	{
		this.accInfo = accInfo;
		this.verID = verID;
	}

	public void readFrom(JceInputStream _is)
	{
		// The static AccInfo is created on first use and shared by all instances. It serves as the
		// prototype the decoder needs for the nested struct at tag 0.
		if (null == cache_accInfo)
		{
			cache_accInfo = new AccInfo();
		}
		this.accInfo = (AccInfo) _is.read(cache_accInfo, 0, true);

		this.verID = _is.read(this.verID, 1, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.accInfo, 0);
		_os.write(this.verID, 1);
	}

	static AccInfo cache_accInfo;
}
