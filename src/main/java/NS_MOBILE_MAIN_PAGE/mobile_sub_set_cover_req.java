package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Sets the cover of a space: the owner's uin, the cover (an uploaded picture's URL) and its type.
 */
public final class mobile_sub_set_cover_req extends JceStruct
{
	public long uin = 0L;
	public String cover = "";
	public String type = "";

	public mobile_sub_set_cover_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.cover != null) {
			os.write(this.cover, 1);
		}
		if (this.type != null) {
			os.write(this.type, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.cover = is.readString(1, false);
		this.type = is.readString(2, false);
	}
}
