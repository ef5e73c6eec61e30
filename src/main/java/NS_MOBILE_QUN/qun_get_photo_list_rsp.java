package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One page of a qun album's photos, newest first, with the album's photo total, the attach_info
 * that asks for the next page, and whether there is one.
 */
public final class qun_get_photo_list_rsp extends JceStruct
{
	static ArrayList<Photo> cache_photolist;

	static
	{
		cache_photolist = new ArrayList<Photo>();
		cache_photolist.add(new Photo());
	}

	public ArrayList<Photo> photolist = null;
	public int total = 0;
	public String attach_info = "";
	public int hasmore = 0;

	public qun_get_photo_list_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.photolist != null) {
			os.write(this.photolist, 0);
		}
		os.write(this.total, 1);
		if (this.attach_info != null) {
			os.write(this.attach_info, 2);
		}
		os.write(this.hasmore, 3);
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.photolist = (ArrayList<Photo>) is.read(cache_photolist, 0, false);
		this.total = is.read(this.total, 1, false);
		this.attach_info = is.readString(2, false);
		this.hasmore = is.read(this.hasmore, 3, false);
	}
}
