/*
 * User-signature response with common info at JCE tag 0 and the signature string at tag 1; writeTo
 * omits whichever field is null.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取用户签名响应
 */

public final class GetUserSigRsp extends JceStruct
{
	static CommonInfo cache_commonInfo;
	static
	{
		cache_commonInfo = new CommonInfo();
	}

	public GetUserSigRsp()
	{
	}

	public CommonInfo commonInfo = null;

	public String userSig = "";

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != commonInfo)
		{
			_os.write(commonInfo, 0);
		}
		if (null != userSig)
		{
			_os.write(userSig, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// The static template only tells the stream which struct to build for tag 0.
		commonInfo = (CommonInfo) _is.read(cache_commonInfo, 0, false);
		userSig = _is.readString(1, false);
	}
}
