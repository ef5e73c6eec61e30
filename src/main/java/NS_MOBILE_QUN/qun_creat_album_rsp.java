package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Result of creating a qun album: the new album's id.
 */
public final class qun_creat_album_rsp extends JceStruct
{
	public String albumid = "";

	public qun_creat_album_rsp()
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
