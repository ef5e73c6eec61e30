package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks the sync server how many records of the listed kinds of data (needGetNumList, data type
 * numbers) it holds for the account.
 */
public final class GetRecordNumReq extends JceStruct
{
	public AccInfo userInfo = null;
	public String imei = "";
	public int platform = 0;
	public java.util.ArrayList needGetNumList = null;

	static AccInfo cache_userInfo;
	static java.util.ArrayList cache_needGetNumList;

	public GetRecordNumReq()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.userInfo, 0);
		if (this.imei != null)
			os.write(this.imei, 1);
		os.write(this.platform, 2);
		if (this.needGetNumList != null)
			os.write(this.needGetNumList, 3);
	}

	public void readFrom(JceInputStream is)
	{
		if (cache_userInfo == null)
			cache_userInfo = new AccInfo();
		this.userInfo = (AccInfo) is.read(cache_userInfo, 0, true);
		this.imei = is.read(this.imei, 1, false);
		this.platform = is.read(this.platform, 2, false);
		if (cache_needGetNumList == null)
		{
			cache_needGetNumList = new java.util.ArrayList();
			cache_needGetNumList.add(Integer.valueOf(0));
		}
		this.needGetNumList = (java.util.ArrayList) is.read(cache_needGetNumList, 3, false);
	}
}
