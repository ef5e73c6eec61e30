/*
 * Holds one neighbourhood record of four strings and a member count, written under tags 0 to 4 and
 * read back by the same tags.
 */
package NearbyGroup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A neighbourhood near the user.
 */
public final class XiaoQuInfo extends JceStruct
{
	public String strName = "";
	public String strIntro = "";
	public int iMemberCnt = 0;
	public String strLocation = "";
	public String strURL = "";

	public XiaoQuInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		// Strings start empty, so they are written unless a caller has set one to null, and a
		// skipped tag then reads back as absent.
		if (this.strName != null) {
			os.write(this.strName, 0);
		}
		if (this.strIntro != null) {
			os.write(this.strIntro, 1);
		}
		os.write(this.iMemberCnt, 2);
		if (this.strLocation != null) {
			os.write(this.strLocation, 3);
		}
		if (this.strURL != null) {
			os.write(this.strURL, 4);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.strName = is.readString(0, false);
		this.strIntro = is.readString(1, false);
		this.iMemberCnt = is.read(this.iMemberCnt, 2, false);
		this.strLocation = is.readString(3, false);
		this.strURL = is.readString(4, false);
	}
}
