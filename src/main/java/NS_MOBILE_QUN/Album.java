package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A qun album: the qun it belongs to, its id (given by the server once it is created), name,
 * description, photo count, cover, type, privacy and creation time (seconds).
 */
public final class Album extends JceStruct
{
	public String qunid = "";
	public String albumid = "";
	public String name = "";
	public String desc = "";
	public int photocnt = 0;
	public String coverurl = "";
	public int type = 0;
	public int priv = 0;
	public long createtime = 0;

	public Album()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.qunid != null) {
			os.write(this.qunid, 0);
		}
		if (this.albumid != null) {
			os.write(this.albumid, 1);
		}
		if (this.name != null) {
			os.write(this.name, 2);
		}
		if (this.desc != null) {
			os.write(this.desc, 3);
		}
		os.write(this.photocnt, 4);
		if (this.coverurl != null) {
			os.write(this.coverurl, 5);
		}
		os.write(this.type, 6);
		os.write(this.priv, 7);
		os.write(this.createtime, 8);
	}

	public void readFrom(JceInputStream is)
	{
		this.qunid = is.readString(0, false);
		this.albumid = is.readString(1, false);
		this.name = is.readString(2, false);
		this.desc = is.readString(3, false);
		this.photocnt = is.read(this.photocnt, 4, false);
		this.coverurl = is.readString(5, false);
		this.type = is.read(this.type, 6, false);
		this.priv = is.read(this.priv, 7, false);
		this.createtime = is.read(this.createtime, 8, false);
	}
}
