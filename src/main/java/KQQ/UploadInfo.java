package KQQ;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Who sends an upload and what it is (ReportLog's log upload): the app, the sender's and the
 * receiver's account, the kind of upload and the sender's signature.
 */
public final class UploadInfo extends JceStruct
{
	public long lAppID = 0L;
	public long lFromMID = 0L;
	public long lToMID = 0L;
	public short shType = 0;
	public byte[] vSignature = null;

	public UploadInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lAppID, 0);
		os.write(this.lFromMID, 1);
		os.write(this.lToMID, 2);
		os.write(this.shType, 3);
		if (this.vSignature != null) {
			os.write(this.vSignature, 4);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.lAppID = is.read(this.lAppID, 0, false);
		this.lFromMID = is.read(this.lFromMID, 1, false);
		this.lToMID = is.read(this.lToMID, 2, false);
		this.shType = is.read(this.shType, 3, false);
		this.vSignature = is.read(new byte[0], 4, false);
	}
}
