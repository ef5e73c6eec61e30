package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One album.
 */
public final class get_album_rsp extends JceStruct
{
	static Album cache_album;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_album = new Album();
	}

	public Album album = null;

	public get_album_rsp()
	{
	}

	public Album getAlbum()
	{
		return album;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.album != null) {
			os.write(this.album, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.album = (Album) is.read(cache_album, 0, false);
	}
}
