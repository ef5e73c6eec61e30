/*
 * Encodes a banner query as a JCE struct under tags 0 to 4: account number, board id, app source
 * id, a phone description string and detail_info. Every tag is optional when read.
 */
package NS_MOBILE_AD_BANNER;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for the banners of one board.
 */
public final class QueryADBannerReq extends JceStruct
{
	public long iUin = 0L;
	public int eBoardID = 0;
	public long iAppSourceID = 0L;
	public String strPhoneQua = "";
	public int detail_info = 0;

	public QueryADBannerReq()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iUin, 0);
		os.write(this.eBoardID, 1);
		os.write(this.iAppSourceID, 2);
		// Only the string can be null, so it is the one field skipped on write.
		if (this.strPhoneQua != null) {
			os.write(this.strPhoneQua, 3);
		}
		os.write(this.detail_info, 4);
	}

	public void readFrom(JceInputStream is)
	{
		this.iUin = is.read(this.iUin, 0, false);
		this.eBoardID = is.read(this.eBoardID, 1, false);
		this.iAppSourceID = is.read(this.iAppSourceID, 2, false);
		this.strPhoneQua = is.readString(3, false);
		this.detail_info = is.read(this.detail_info, 4, false);
	}
}
