package NS_MOBILE_QUN;

import NS_MOBILE_FEEDS.s_picdata;
import NS_MOBILE_PHOTO.Album;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Photos around the asked one of a qun album, its index, whether either end is reached, and the
 * page size the server wants (imaxfetch).
 */
public final class qun_get_photo_list_ex_rsp extends JceStruct
{
	static ArrayList<s_picdata> cache_photolist;
	static Album cache_albuminfo;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_photolist = new ArrayList<s_picdata>();
		cache_photolist.add(new s_picdata());
		cache_albuminfo = new Album();
	}

	public ArrayList<s_picdata> photolist = null;
	public Album albuminfo = null;
	public int index = 0;
	public int left_finish = 0;
	public int right_finish = 0;
	public int imaxfetch = 0;

	public qun_get_photo_list_ex_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.photolist != null) {
			os.write(this.photolist, 0);
		}
		if (this.albuminfo != null) {
			os.write(this.albuminfo, 1);
		}
		os.write(this.index, 2);
		os.write(this.left_finish, 3);
		os.write(this.right_finish, 4);
		os.write(this.imaxfetch, 5);
	}

	public void readFrom(JceInputStream is)
	{
		this.photolist = (ArrayList<s_picdata>) is.read(cache_photolist, 0, false);
		this.albuminfo = (Album) is.read(cache_albuminfo, 1, false);
		this.index = is.read(this.index, 2, false);
		this.left_finish = is.read(this.left_finish, 3, false);
		this.right_finish = is.read(this.right_finish, 4, false);
		this.imaxfetch = is.read(this.imaxfetch, 5, false);
	}
}
