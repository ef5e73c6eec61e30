package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Result of copying zone photos into a group album; the code reads no field of it.
 */
public final class qun_quote_photo_from_qzone_rsp extends JceStruct
{
	public qun_quote_photo_from_qzone_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
