/*
 * Response holding an iType code, a data string and a URL string under tags 0 to 2, with readFrom
 * mirroring writeTo tag for tag.
 */
package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * How to play a video: its type, data and original url.
 */
public final class mobile_video_adapter_rsp extends JceStruct
{
	public int iType = 0;
	public String strData = "";
	public String strOrgUrl = "";

	public mobile_video_adapter_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iType, 0);
		// Null strings are skipped on write, so their tags are absent from the encoded output.
		if (this.strData != null) {
			os.write(this.strData, 1);
		}
		if (this.strOrgUrl != null) {
			os.write(this.strOrgUrl, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.iType = is.read(this.iType, 0, false);
		this.strData = is.readString(1, false);
		this.strOrgUrl = is.readString(2, false);
	}
}
