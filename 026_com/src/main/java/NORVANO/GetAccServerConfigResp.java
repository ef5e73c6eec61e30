/*
 * Holds an int result, two lists of IpAndPort entries and three connect-time ints, over JCE tags 0
 * to 5. Each list decodes against its own static one-element template holding an IpAndPort.
 * accServerList at tag 1 is required, while pushAccServerList at tag 5 is the only optional field.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GetAccServerConfigResp extends com.qq.taf.jce.JceStruct
{

	public int result = 0;

	public java.util.ArrayList accServerList = null;

	public int connectTime2G = 0;

	public int connectTime3G = 0;

	public int connectTimeWifi = 0;

	public java.util.ArrayList pushAccServerList = null;

	public GetAccServerConfigResp()
	{

	}

	public GetAccServerConfigResp(int result, java.util.ArrayList accServerList, int connectTime2G, int connectTime3G, int connectTimeWifi, java.util.ArrayList pushAccServerList)
	{
		this.result = result;
		this.accServerList = accServerList;
		this.connectTime2G = connectTime2G;
		this.connectTime3G = connectTime3G;
		this.connectTimeWifi = connectTimeWifi;
		this.pushAccServerList = pushAccServerList;
	}

	public void readFrom(JceInputStream _is)
	{
		this.result = _is.read(this.result, 0, true);

		// The template is built on the first call and reused afterwards. Its IpAndPort element
		// tells the decoder which type to create for each entry at tag 1.
		if (null == cache_accServerList)
		{
			cache_accServerList = new java.util.ArrayList();
			IpAndPort item = new IpAndPort();
			cache_accServerList.add(item);

		}
		this.accServerList = (java.util.ArrayList) _is.read(cache_accServerList, 1, true);

		this.connectTime2G = _is.read(this.connectTime2G, 2, true);

		this.connectTime3G = _is.read(this.connectTime3G, 3, true);

		this.connectTimeWifi = _is.read(this.connectTimeWifi, 4, true);

		// This is a separate template for the tag 5 list, built the same way, so that the two
		// lists never share a cache field.
		if (null == cache_pushAccServerList)
		{
			cache_pushAccServerList = new java.util.ArrayList();
			IpAndPort item = new IpAndPort();
			cache_pushAccServerList.add(item);

		}
		this.pushAccServerList = (java.util.ArrayList) _is.read(cache_pushAccServerList, 5, false);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.result, 0);
		_os.write(this.accServerList, 1);
		_os.write(this.connectTime2G, 2);
		_os.write(this.connectTime3G, 3);
		_os.write(this.connectTimeWifi, 4);
		// Skipping the write when the list is null leaves tag 5 out of the stream, and the
		// optional read at tag 5 in readFrom accepts that.
		if (null != this.pushAccServerList)
		{
			_os.write(this.pushAccServerList, 5);
		}
	}

	static java.util.ArrayList cache_accServerList;

	static java.util.ArrayList cache_pushAccServerList;

	static int cache_result;
}
