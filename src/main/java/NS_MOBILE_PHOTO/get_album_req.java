package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for one album by id; type 1 asks without an id.
 */
public final class get_album_req extends JceStruct
{
	public String albumid = "";
	public int type = 0;

	public get_album_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.albumid != null) {
			os.write(this.albumid, 0);
		}
		os.write(this.type, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.albumid = is.readString(0, false);
		this.type = is.read(this.type, 1, false);
	}
}
