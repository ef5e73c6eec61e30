package NS_MOBILE_MAIN_PAGE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for the covers that can be set: the owner's uin, the page's attach info and the category
 * type (empty for every category).
 */
public final class mobile_sub_get_setcover_list_req extends JceStruct
{
	public long uin = 0L;
	public String attachInfo = "";
	public String coverCateType = "";

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.attachInfo != null) {
			os.write(this.attachInfo, 1);
		}
		if (this.coverCateType != null) {
			os.write(this.coverCateType, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.attachInfo = is.readString(1, false);
		this.coverCateType = is.readString(2, false);
	}
}
