package QQService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where to fetch an offline file: code 0, server address and key.
 */
public final class FileDownloadResp extends JceStruct
{
	static byte[] cache_vDownloadURL;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_vDownloadURL = new byte[] { 0 };
	}

	public int nRetCode = 0;
	public long uDownloadIP = 0L;
	public short shDownloadPort = (short) 0;
	public byte[] vDownloadURL = null;

	public FileDownloadResp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.nRetCode, 0);
		os.write(this.uDownloadIP, 1);
		os.write(this.shDownloadPort, 2);
		if (this.vDownloadURL != null) {
			os.write(this.vDownloadURL, 3);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.nRetCode = is.read(this.nRetCode, 0, false);
		this.uDownloadIP = is.read(this.uDownloadIP, 1, false);
		this.shDownloadPort = is.read(this.shDownloadPort, 2, false);
		this.vDownloadURL = is.read(cache_vDownloadURL, 3, false);
	}
}
