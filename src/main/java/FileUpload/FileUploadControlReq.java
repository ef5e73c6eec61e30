package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The control request that opens an upload: the upload type's own control data.
 */
public final class FileUploadControlReq extends JceStruct
{
	static byte[] cache_sData;

	static
	{
		cache_sData = new byte[1];
		cache_sData[0] = 0;
	}

	public byte[] sData = null;

	public FileUploadControlReq()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.sData != null) {
			os.write(this.sData, 0);
		}
	}


	public void readFrom(JceInputStream is)
	{
		this.sData = is.read(cache_sData, 0, false);
	}
}
