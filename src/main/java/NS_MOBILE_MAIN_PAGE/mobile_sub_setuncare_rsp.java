package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Result of adding or removing friends whose feeds a space does not follow, and the care status now.
 */
public final class mobile_sub_setuncare_rsp extends JceStruct
{
	public int ret = 0;
	public int carestatus = 0;
	public mobile_sub_setuncare_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.ret, 0);
		os.write(this.carestatus, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.ret = is.read(this.ret, 0, false);
		this.carestatus = is.read(this.carestatus, 1, false);
	}
}
