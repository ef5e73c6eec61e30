package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A photo of a qun album: its id (lloc), description, upload time (seconds) and the urls of its
 * thumbnail and big picture.
 */
public final class Photo extends JceStruct
{
	public String lloc = "";
	public String desc = "";
	public long uploadtime = 0;
	public String smallurl = "";
	public String bigurl = "";

	public Photo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.lloc != null) {
			os.write(this.lloc, 0);
		}
		if (this.desc != null) {
			os.write(this.desc, 1);
		}
		os.write(this.uploadtime, 2);
		if (this.smallurl != null) {
			os.write(this.smallurl, 3);
		}
		if (this.bigurl != null) {
			os.write(this.bigurl, 4);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.lloc = is.readString(0, false);
		this.desc = is.readString(1, false);
		this.uploadtime = is.read(this.uploadtime, 2, false);
		this.smallurl = is.readString(3, false);
		this.bigurl = is.readString(4, false);
	}
}
