/*
 * Star-balance query request in the JCE tagged format: writeTo puts each field under tags 0 to 4,
 * and readFrom reads the same tags back, with every tag optional.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetStarBalanceReq extends JceStruct
{
	/**
	 * Shared templates that tell the input stream which struct type to decode at tags 0 and 2.
	 */
	static CommonInfo cache_commonInfo;
	static PayParam cache_payData;
	static
	{
		cache_commonInfo = new CommonInfo();
		cache_payData = new PayParam();
	}

	public GetStarBalanceReq()
	{
	}

	public CommonInfo commonInfo = null;

	public String uid = "";

	public PayParam payData = null;

	public int isGetStar = 0;

	public String anchorId = "";

	@Override
	public void writeTo(JceOutputStream _os)
	{
		// Null object and string fields are left out of the stream, but the int isGetStar is
		// always written.
		if (null != commonInfo)
		{
			_os.write(commonInfo, 0);
		}
		if (null != uid)
		{
			_os.write(uid, 1);
		}
		if (null != payData)
		{
			_os.write(payData, 2);
		}
		_os.write(isGetStar, 3);
		if (null != anchorId)
		{
			_os.write(anchorId, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		commonInfo = (CommonInfo) _is.read(cache_commonInfo, 0, false);
		uid = _is.readString(1, false);
		payData = (PayParam) _is.read(cache_payData, 2, false);
		isGetStar = _is.read(isGetStar, 3, false);
		anchorId = _is.readString(4, false);
	}
}
