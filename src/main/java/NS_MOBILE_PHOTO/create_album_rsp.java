package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The new album's id; empty when it was not created.
 */
public final class create_album_rsp extends JceStruct
{
	public String albumid = "";

	public create_album_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.albumid != null) {
			os.write(this.albumid, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.albumid = is.readString(0, false);
	}
}
