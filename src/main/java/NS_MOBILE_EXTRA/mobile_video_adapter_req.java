/*
 * Request holding a video URL string, an iFlash int and a user-agent string, encoded under JCE
 * tags 0 to 2.
 */
package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks how a video page can be played on this phone.
 */
public final class mobile_video_adapter_req extends JceStruct
{
	public String strVideoUrl = "";
	public int iFlash = 0;
	public String strUserAgent = "";

	public mobile_video_adapter_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		// The two strings are written only when non-null, while iFlash is always written, so tag 1
		// is present even in a default request.
		if (this.strVideoUrl != null) {
			os.write(this.strVideoUrl, 0);
		}
		os.write(this.iFlash, 1);
		if (this.strUserAgent != null) {
			os.write(this.strUserAgent, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.strVideoUrl = is.readString(0, false);
		this.iFlash = is.read(this.iFlash, 1, false);
		this.strUserAgent = is.readString(2, false);
	}
}
