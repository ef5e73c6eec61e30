package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;
import NS_MOBILE_FEEDS.s_picdata;

/**
 * One more page of an album's photos, the album, and whether the list is finished (finish 0: more pages remain).
 */
public final class get_photo_list_2_rsp extends JceStruct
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
	public long finish = 0L;

	public get_photo_list_2_rsp()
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
		os.write(this.finish, 2);
	}

	public void readFrom(JceInputStream is)
	{
		this.photolist = (ArrayList<s_picdata>) is.read(cache_photolist, 0, false);
		this.albuminfo = (Album) is.read(cache_albuminfo, 1, false);
		this.finish = is.read(this.finish, 2, false);
	}
}
