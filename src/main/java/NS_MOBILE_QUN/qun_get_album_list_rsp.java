package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * One page of a qun's albums, the attach_info that asks for the next page, and whether there is one.
 */
public final class qun_get_album_list_rsp extends JceStruct
{
	static ArrayList<Album> cache_album_list;

	static
	{
		cache_album_list = new ArrayList<Album>();
		cache_album_list.add(new Album());
	}

	public ArrayList<Album> album_list = null;
	public String attach_info = "";
	public int hasmore = 0;

	public qun_get_album_list_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.album_list != null) {
			os.write(this.album_list, 0);
		}
		if (this.attach_info != null) {
			os.write(this.attach_info, 1);
		}
		os.write(this.hasmore, 2);
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.album_list = (ArrayList<Album>) is.read(cache_album_list, 0, false);
		this.attach_info = is.readString(1, false);
		this.hasmore = is.read(this.hasmore, 2, false);
	}
}
