package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One app of the recommendation service's top list (getSoftwaresOnTop): its id, name, logo, score out of 10 and package. The code gives no tag numbers: these follow the fields' order. */
public final class Software extends JceStruct
{
	public int nSoftId = 0;
	public String sSoftName = "";
	public String sLogoUrl = "";
	public int nScore = 0;
	public String sFileuid = "";

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(this.nSoftId, 0);
		if (this.sSoftName != null)
			os.write(this.sSoftName, 1);
		if (this.sLogoUrl != null)
			os.write(this.sLogoUrl, 2);
		os.write(this.nScore, 3);
		if (this.sFileuid != null)
			os.write(this.sFileuid, 4);
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		this.nSoftId = is.read(this.nSoftId, 0, false);
		this.sSoftName = is.read(this.sSoftName, 1, false);
		this.sLogoUrl = is.read(this.sLogoUrl, 2, false);
		this.nScore = is.read(this.nScore, 3, false);
		this.sFileuid = is.read(this.sFileuid, 4, false);
	}
}
