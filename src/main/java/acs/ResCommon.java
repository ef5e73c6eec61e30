package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** A plain answer of the recommendation service: one number. */
public final class ResCommon extends JceStruct
{
	public int cInt = 0;

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(this.cInt, 0);
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		this.cInt = is.read(this.cInt, 0, false);
	}
}
