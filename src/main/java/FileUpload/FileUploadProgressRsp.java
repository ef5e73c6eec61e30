package FileUpload;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A progress report of an upload: bytes received of the total.
 */
public final class FileUploadProgressRsp extends JceStruct
{
	public long iTotalLen = 0L;
	public long iRecvDataLen = 0L;

	public FileUploadProgressRsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iTotalLen, 0);
		os.write(this.iRecvDataLen, 1);
	}


	public void readFrom(JceInputStream is)
	{
		this.iTotalLen = is.read(this.iTotalLen, 0, false);
		this.iRecvDataLen = is.read(this.iRecvDataLen, 1, false);
	}
}
