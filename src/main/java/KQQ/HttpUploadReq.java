package KQQ;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An upload over http (ReportLog's log upload): the encrypted UploadInfo and the file's data.
 */
public final class HttpUploadReq extends JceStruct
{
	public byte[] vEncryptUploadInfo = null;
	public byte[] vFileData = null;

	public HttpUploadReq()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.vEncryptUploadInfo != null) {
			os.write(this.vEncryptUploadInfo, 0);
		}
		if (this.vFileData != null) {
			os.write(this.vFileData, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.vEncryptUploadInfo = is.read(new byte[0], 0, false);
		this.vFileData = is.read(new byte[0], 1, false);
	}
}
