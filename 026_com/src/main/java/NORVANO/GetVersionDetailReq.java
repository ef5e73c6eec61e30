/*
 * Carries an AccInfo and three ints, maxCount, index and verID, as JCE tags 0 to 3. Every tag is
 * required, so decoding fails if any one is missing.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetVersionDetailReq extends com.qq.taf.jce.JceStruct
{

	public AccInfo accInfo = null;

	public int maxCount = 0;

	public int index = 0;

	public int verID = 0;

	public GetVersionDetailReq()
	{

	}

	public GetVersionDetailReq(AccInfo accInfo, int maxCount, int index, int verID)
	{
		this.accInfo = accInfo;
		this.maxCount = maxCount;
		this.index = index;
		this.verID = verID;
	}

	public void readFrom(JceInputStream _is)
	{
		// The AccInfo prototype is created on the first call and kept in a static field that every
		// instance reuses for tag 0.
		if (null == cache_accInfo)
		{
			cache_accInfo = new AccInfo();
		}
		this.accInfo = (AccInfo) _is.read(cache_accInfo, 0, true);

		this.maxCount = _is.read(this.maxCount, 1, true);

		this.index = _is.read(this.index, 2, true);

		this.verID = _is.read(this.verID, 3, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.accInfo, 0);
		_os.write(this.maxCount, 1);
		_os.write(this.index, 2);
		_os.write(this.verID, 3);
	}

	static AccInfo cache_accInfo;
}
