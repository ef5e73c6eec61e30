/*
 * Holds an int result, an int configType and a byte array configInfo as JCE tags 0, 1 and 2, and
 * all three are required on read. The bytes are carried as they are, with no structure decoded
 * here.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetConfigResp extends com.qq.taf.jce.JceStruct
{

	public int result = 0;

	public int configType = 0;

	public byte[] configInfo = null;

	public GetConfigResp()
	{

	}

	public GetConfigResp(int result, int configType, byte[] configInfo)
	{
		this.result = result;
		this.configType = configType;
		this.configInfo = configInfo;
	}

	public void readFrom(JceInputStream _is)
	{
		this.result = _is.read(this.result, 0, true);

		this.configType = _is.read(this.configType, 1, true);

		// The one-byte static array is created on the first read and passed in so that the byte[]
		// overload of read handles tag 2.
		if (null == cache_configInfo)
		{
			cache_configInfo = new byte[1];
			cache_configInfo[0] = 0;
		}
		this.configInfo = (byte[]) _is.read(cache_configInfo, 2, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.result, 0);
		_os.write(this.configType, 1);
		_os.write(this.configInfo, 2);
	}

	static byte[] cache_configInfo;

	static int cache_configType;

	static int cache_result;
}
