/*
 * One visit record of five fields under tags 0 to 4; mobile_visit_report_req sends a list of
 * these.
 */
package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One visit of an app feed.
 */
public final class s_visit_record extends JceStruct
{
	public int appid = 0;
	public long fuin = 0L;
	public String srcId = "";
	public int subid = 0;
	public long gameId = 0L;

	public s_visit_record()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.appid, 0);
		os.write(this.fuin, 1);
		// srcId is the only field that can be left out, when it is null; the four numeric fields
		// are always written, even as zero.
		if (this.srcId != null) {
			os.write(this.srcId, 2);
		}
		os.write(this.subid, 3);
		os.write(this.gameId, 4);
	}

	public void readFrom(JceInputStream is)
	{
		this.appid = is.read(this.appid, 0, false);
		this.fuin = is.read(this.fuin, 1, false);
		this.srcId = is.readString(2, false);
		this.subid = is.read(this.subid, 3, false);
		this.gameId = is.read(this.gameId, 4, false);
	}
}
