package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** The header of a request to the recommendation service: the client's QUA. */
public final class ReqHeader extends JceStruct
{
	public String qua = "";

	@Override
	public void writeTo(JceOutputStream os)
	{
		if (this.qua != null)
			os.write(this.qua, 0);
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		this.qua = is.read(this.qua, 0, false);
	}
}
