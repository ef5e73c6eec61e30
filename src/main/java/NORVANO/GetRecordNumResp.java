package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The sync server's answer to GetRecordNumReq: its result code (0 is success), a support page and
 * the counts of each kind of data asked for.
 */
public final class GetRecordNumResp extends JceStruct
{
	public int result = 0;
	public String supportURL = "";
	public java.util.ArrayList serverStat = null;

	static java.util.ArrayList cache_serverStat;

	public GetRecordNumResp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.result, 0);
		if (this.supportURL != null)
			os.write(this.supportURL, 1);
		if (this.serverStat != null)
			os.write(this.serverStat, 2);
	}

	public void readFrom(JceInputStream is)
	{
		this.result = is.read(this.result, 0, true);
		this.supportURL = is.read(this.supportURL, 1, false);
		if (cache_serverStat == null)
		{
			cache_serverStat = new java.util.ArrayList();
			cache_serverStat.add(new DBStatus());
		}
		this.serverStat = (java.util.ArrayList) is.read(cache_serverStat, 2, false);
	}
}
