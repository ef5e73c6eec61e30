package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for one page (count) of a qun album's photos; attach_info is empty for the first page and
 * the previous reply's attach_info for the next.
 */
public final class qun_get_photo_list_req extends JceStruct
{
	public String qunid = "";
	public String albumid = "";
	public int count = 0;
	public String attach_info = "";

	public qun_get_photo_list_req()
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
		os.write(this.count, 2);
		if (this.attach_info != null) {
			os.write(this.attach_info, 3);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.qunid = is.readString(0, false);
		this.albumid = is.readString(1, false);
		this.count = is.read(this.count, 2, false);
		this.attach_info = is.readString(3, false);
	}
}
