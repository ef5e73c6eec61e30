/*
 * Packs an AccInfo with platform, netType, imsi, operators and needExtIp into JCE tags 0 to 5, and
 * writeTo calls write for all six. On read, tags 0 through 4 are required, while needExtIp at tag
 * 5 is optional.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetAccServerConfigReq extends com.qq.taf.jce.JceStruct
{

	public AccInfo userInfo = null;

	public int platform = 0;

	public int netType = 0;

	public String imsi = "";

	public int operators = 0;

	public byte needExtIp = 0;

	public GetAccServerConfigReq()
	{

	}

	public GetAccServerConfigReq(AccInfo userInfo, int platform, int netType, String imsi, int operators, byte needExtIp)
	{
		this.userInfo = userInfo;
		this.platform = platform;
		this.netType = netType;
		this.imsi = imsi;
		this.operators = operators;
		this.needExtIp = needExtIp;
	}

	public void readFrom(JceInputStream _is)
	{
		// The nested AccInfo is decoded against a static prototype that is created on first use
		// and shared by every instance.
		if (null == cache_userInfo)
		{
			cache_userInfo = new AccInfo();
		}
		this.userInfo = (AccInfo) _is.read(cache_userInfo, 0, true);

		this.platform = _is.read(this.platform, 1, true);

		this.netType = _is.read(this.netType, 2, true);

		this.imsi = _is.readString(3, true);

		this.operators = _is.read(this.operators, 4, true);

		// If tag 5 is absent, needExtIp keeps the value passed in, which is 0 on a fresh object.
		this.needExtIp = _is.read(this.needExtIp, 5, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.userInfo, 0);
		_os.write(this.platform, 1);
		_os.write(this.netType, 2);
		_os.write(this.imsi, 3);
		_os.write(this.operators, 4);
		_os.write(this.needExtIp, 5);
	}

	static int cache_netType;

	static int cache_operators;

	static int cache_platform;

	static AccInfo cache_userInfo;
}
