/*
 * Describes one picture of a mood by its album and picture ids, the sloc string, a type, and its
 * height and width, under JCE tags 0 to 5. Height comes before width in both the field order and
 * the tag order.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One uploaded picture of a mood.
 */
public final class PicInfo extends JceStruct
{
	public String albumid = "";
	public String pictureid = "";
	public String sloc = "";
	public int pictype = 0;
	public int picheight = 0;
	public int picwidth = 0;

	public PicInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.albumid != null) {
			os.write(this.albumid, 0);
		}
		if (this.pictureid != null) {
			os.write(this.pictureid, 1);
		}
		if (this.sloc != null) {
			os.write(this.sloc, 2);
		}
		// pictype, picheight and picwidth are always written, so a 0 is sent as a real value
		// rather than left out.
		os.write(this.pictype, 3);
		os.write(this.picheight, 4);
		os.write(this.picwidth, 5);
	}

	public void readFrom(JceInputStream is)
	{
		this.albumid = is.readString(0, false);
		this.pictureid = is.readString(1, false);
		this.sloc = is.readString(2, false);
		this.pictype = is.read(this.pictype, 3, false);
		this.picheight = is.read(this.picheight, 4, false);
		this.picwidth = is.read(this.picwidth, 5, false);
	}
}
