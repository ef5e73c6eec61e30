package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The header of a request to the recommendation service: the client's QUA, the account's uin (guid) and sid, and the header version. */
public final class ReqHeader extends JceStruct
{
	public String qua = "";
	public int guid = 0;
	public int version = 0;
	public String sid = "";

	public void setQua(String qua)
	{
		this.qua = qua;
	}

	public void setGuid(int guid)
	{
		this.guid = guid;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}

	public void setSid(String sid)
	{
		this.sid = sid;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		if (this.qua != null)
			os.write(this.qua, 0);
		os.write(this.guid, 1);
		os.write(this.version, 2);
		if (this.sid != null)
			os.write(this.sid, 3);
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		this.qua = is.read(this.qua, 0, false);
		this.guid = is.read(this.guid, 1, false);
		this.version = is.read(this.version, 2, false);
		this.sid = is.read(this.sid, 3, false);
	}
}
