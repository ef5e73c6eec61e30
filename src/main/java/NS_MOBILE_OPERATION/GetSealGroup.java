/*
 * Describes one seal group by its id, its name, three image strings and the VIP level it needs,
 * under JCE tags 0 to 5. getIcon is the only accessor; the other fields are used directly.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A group of sign-in seals with its name, cover and icons, and the VIP level it needs.
 */
public final class GetSealGroup extends JceStruct
{
	public int group_id = 0;
	public String group_name = "";
	public String thumbnail = "";
	public String icon = "";
	public String icon_gray = "";
	public int qzone_vip_limit = 0;

	public GetSealGroup()
	{
	}

	public String getIcon()
	{
		return this.icon;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.group_id, 0);
		if (this.group_name != null) {
			os.write(this.group_name, 1);
		}
		if (this.thumbnail != null) {
			os.write(this.thumbnail, 2);
		}
		if (this.icon != null) {
			os.write(this.icon, 3);
		}
		if (this.icon_gray != null) {
			os.write(this.icon_gray, 4);
		}
		// qzone_vip_limit is written last, at tag 5, after the four strings that may be skipped.
		os.write(this.qzone_vip_limit, 5);
	}

	/**
	 * Reads tags 0 to 5 in the same order writeTo writes them; every tag is optional.
	 */
	public void readFrom(JceInputStream is)
	{
		this.group_id = is.read(this.group_id, 0, false);
		this.group_name = is.readString(1, false);
		this.thumbnail = is.readString(2, false);
		this.icon = is.readString(3, false);
		this.icon_gray = is.readString(4, false);
		this.qzone_vip_limit = is.read(this.qzone_vip_limit, 5, false);
	}
}
