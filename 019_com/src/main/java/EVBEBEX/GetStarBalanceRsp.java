/*
 * Star-balance query response carrying a common-info block at JCE tag 0 and an int balance at tag
 * 1.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GetStarBalanceRsp extends JceStruct
{
	static CommonInfo cache_commonInfo;
	static
	{
		cache_commonInfo = new CommonInfo();
	}

	public GetStarBalanceRsp()
	{
	}

	public CommonInfo commonInfo = null;

	public int balance = 0;

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != commonInfo)
		{
			_os.write(commonInfo, 0);
		}
		// balance is written even when left at its default 0, unlike the null-guarded commonInfo.
		_os.write(balance, 1);
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		commonInfo = (CommonInfo) _is.read(cache_commonInfo, 0, false);
		balance = _is.read(balance, 1, false);
	}
}
