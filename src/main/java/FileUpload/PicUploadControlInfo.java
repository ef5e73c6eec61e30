package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The control data of a picture upload: the album (type, id) and whether the server checks it.
 */
public final class PicUploadControlInfo extends JceStruct
{
	public int iAlbumTypeID = 0;
	public String sAlbumID = "";
	public int iNeedCheckAlbum = 0;

	public PicUploadControlInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iAlbumTypeID, 0);
		if (this.sAlbumID != null) {
			os.write(this.sAlbumID, 1);
		}
		os.write(this.iNeedCheckAlbum, 2);
	}


	public void readFrom(JceInputStream is)
	{
		this.iAlbumTypeID = is.read(this.iAlbumTypeID, 0, false);
		this.sAlbumID = is.readString(1, false);
		this.iNeedCheckAlbum = is.read(this.iNeedCheckAlbum, 2, false);
	}
}
