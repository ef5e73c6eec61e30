package QQService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The header of a service's answer: the version and sequence of the request it answers, the
 * account, the result (iReplyCode, 0 for success) and its text.
 */
public final class RespHeader extends JceStruct
{
	public short shVersion = 0;
	public int iSeq = 0;
	public long lUIN = 0L;
	public int iReplyCode = 0;
	public String strResult = "";

	public RespHeader()
	{
	}

	public RespHeader(short shVersion, int iSeq, long lUIN, int iReplyCode, String strResult)
	{
		this.shVersion = shVersion;
		this.iSeq = iSeq;
		this.lUIN = lUIN;
		this.iReplyCode = iReplyCode;
		this.strResult = strResult;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.shVersion, 0);
		os.write(this.iSeq, 1);
		os.write(this.lUIN, 2);
		os.write(this.iReplyCode, 3);
		if (this.strResult != null) {
			os.write(this.strResult, 4);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.shVersion = is.read(this.shVersion, 0, true);
		this.iSeq = is.read(this.iSeq, 1, true);
		this.lUIN = is.read(this.lUIN, 2, true);
		this.iReplyCode = is.read(this.iReplyCode, 3, true);
		this.strResult = is.readString(4, false);
	}
}
