/*
 * Encodes one offline message as a JCE struct under tags 0 to 6: sender, a time, type, sequence,
 * the body both as a string and as raw bytes, and a second time value. writeTo and readFrom use
 * the same tag order, and writeTo skips the two reference fields when they are null.
 */
package MessageSvcPack;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One offline message: sender, type, sequence, times and body.
 */
public final class SvcGetMsgInfo extends JceStruct
{
	static byte[] cache_vMsg;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_vMsg = new byte[] { 0 };
	}

	public long lFromUin = 0L;
	public int uMsgTime = 0;
	public short shMsgType = (short) 0;
	public short shMsgSeq = (short) 0;
	public String strMsg = "";
	public byte[] vMsg = null;
	public int uRealMsgTime = 0;

	public SvcGetMsgInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lFromUin, 0);
		os.write(this.uMsgTime, 1);
		os.write(this.shMsgType, 2);
		os.write(this.shMsgSeq, 3);
		if (this.strMsg != null) {
			os.write(this.strMsg, 4);
		}
		if (this.vMsg != null) {
			os.write(this.vMsg, 5);
		}
		os.write(this.uRealMsgTime, 6);
	}

	public void readFrom(JceInputStream is)
	{
		this.lFromUin = is.read(this.lFromUin, 0, false);
		this.uMsgTime = is.read(this.uMsgTime, 1, false);
		this.shMsgType = is.read(this.shMsgType, 2, false);
		this.shMsgSeq = is.read(this.shMsgSeq, 3, false);
		this.strMsg = is.readString(4, false);
		// The byte-array cache is passed only as a type model for the body bytes at tag 5.
		this.vMsg = is.read(cache_vMsg, 5, false);
		this.uRealMsgTime = is.read(this.uRealMsgTime, 6, false);
	}
}
