package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** Asks the recommendation service for one list (cmsType) newer than preTime (0 for any). */
public final class ReqGetCooperateCms extends JceStruct
{
	public int cmsType = 0;
	public long preTime = 0L;

	public void setCmsType(int cmsType)
	{
		this.cmsType = cmsType;
	}

	public void setPreTime(long preTime)
	{
		this.preTime = preTime;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(this.cmsType, 0);
		os.write(this.preTime, 1);
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		this.cmsType = is.read(this.cmsType, 0, false);
		this.preTime = is.read(this.preTime, 1, false);
	}
}
