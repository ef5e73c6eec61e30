/*
 * Sends the uin under JCE tag 0 and visituin under tag 1. Both longs are always written, and
 * readFrom reads the same two tags back.
 */
package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for a user's home page.
 */
public final class mobile_main_page_req extends JceStruct
{
	public long uin = 0L;
	public long visituin = 0L;

	public mobile_main_page_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		os.write(this.visituin, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.visituin = is.read(this.visituin, 1, false);
	}
}
