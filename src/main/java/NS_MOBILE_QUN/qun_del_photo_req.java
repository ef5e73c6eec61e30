package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Deletes photos of a qun album: one photo (del_type 1, photoid) or a list (del_type 2, photoid_list).
 */
public final class qun_del_photo_req extends JceStruct
{
	static ArrayList<String> cache_photoid_list;

	static
	{
		cache_photoid_list = new ArrayList<String>();
		cache_photoid_list.add("");
	}

	public String qunid = "";
	public String albumid = "";
	public int del_type = 0;
	public String photoid = "";
	public ArrayList<String> photoid_list = null;

	public qun_del_photo_req()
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
		os.write(this.del_type, 2);
		if (this.photoid != null) {
			os.write(this.photoid, 3);
		}
		if (this.photoid_list != null) {
			os.write(this.photoid_list, 4);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.qunid = is.readString(0, false);
		this.albumid = is.readString(1, false);
		this.del_type = is.read(this.del_type, 2, false);
		this.photoid = is.readString(3, false);
		this.photoid_list = (ArrayList<String>) is.read(cache_photoid_list, 4, false);
	}
}
