/*
 * Sends an AccInfo, an int configType and a raw byte array infoReport as JCE tags 0, 1 and 2, and
 * all three are required when reading.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetConfigReq extends com.qq.taf.jce.JceStruct
{

	public AccInfo userInfo = null;

	public int configType = 0;

	public byte[] infoReport = null;

	public GetConfigReq()
	{

	}

	public GetConfigReq(AccInfo userInfo, int configType, byte[] infoReport)
	{
		this.userInfo = userInfo;
		this.configType = configType;
		this.infoReport = infoReport;
	}

	public void readFrom(JceInputStream _is)
	{
		// The static AccInfo prototype is built once and shared by all instances for decoding tag
		// 0.
		if (null == cache_userInfo)
		{
			cache_userInfo = new AccInfo();
		}
		this.userInfo = (AccInfo) _is.read(cache_userInfo, 0, true);

		this.configType = _is.read(this.configType, 1, true);

		// The static one-byte array is built once and passed in so that the byte[] overload of
		// read decodes tag 2.
		if (null == cache_infoReport)
		{
			cache_infoReport = new byte[1];
			cache_infoReport[0] = 0;
		}
		this.infoReport = (byte[]) _is.read(cache_infoReport, 2, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.userInfo, 0);
		_os.write(this.configType, 1);
		_os.write(this.infoReport, 2);
	}

	static int cache_configType;

	static AccInfo cache_userInfo;

	static byte[] cache_infoReport;
}
