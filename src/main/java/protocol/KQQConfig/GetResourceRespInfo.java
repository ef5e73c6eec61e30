package protocol.KQQConfig;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One resource the config service offers: its newest version and the address of its file.
 */
public final class GetResourceRespInfo extends JceStruct
{
	public long uiNewVer = 0L;
	public String strResURL_big = "";

	public GetResourceRespInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uiNewVer, 0);
		if (this.strResURL_big != null) {
			os.write(this.strResURL_big, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uiNewVer = is.read(this.uiNewVer, 0, false);
		this.strResURL_big = is.readString(1, false);
	}
}
