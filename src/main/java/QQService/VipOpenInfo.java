package QQService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Whether one VIP service is open for a user.
 */
public final class VipOpenInfo extends JceStruct
{
	public boolean bOpen = false;

	public VipOpenInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.bOpen, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.bOpen = is.read(this.bOpen, 0, false);
	}
}
