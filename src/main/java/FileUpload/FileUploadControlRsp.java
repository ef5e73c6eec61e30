package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The answer to the control request: the offset where the file resumes, the album the picture goes to and the upload type's own data.
 */
public final class FileUploadControlRsp extends JceStruct
{
	static byte[] cache_vDescdata;

	static
	{
		cache_vDescdata = new byte[1];
		cache_vDescdata[0] = 0;
	}

	public long iOffset = 0L;
	public String sAlbumID = "";
	public String sAlbumName = "";
	public byte[] vDescdata = null;

	public FileUploadControlRsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iOffset, 0);
		if (this.sAlbumID != null) {
			os.write(this.sAlbumID, 1);
		}
		if (this.sAlbumName != null) {
			os.write(this.sAlbumName, 2);
		}
		if (this.vDescdata != null) {
			os.write(this.vDescdata, 3);
		}
	}


	public void readFrom(JceInputStream is)
	{
		this.iOffset = is.read(this.iOffset, 0, false);
		this.sAlbumID = is.readString(1, false);
		this.sAlbumName = is.readString(2, false);
		this.vDescdata = is.read(cache_vDescdata, 3, false);
	}
}
