/*
 * Encodes one stored chat message as a JCE struct: sender, time, type and sequence at tags 0 to 3,
 * and the raw body bytes at tag 4.
 */
package MessageSvcPack;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One roamed chat message.
 */
public final class MsgRecord extends JceStruct
{
	static byte[] cache_vMsg;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_vMsg = new byte[] { 0 };
	}

	public long lFromUin = 0L;
	public int uMsgTime = 0;
	public short wMsgType = (short) 0;
	public short wMsgSeq = (short) 0;
	public byte[] vMsg = null;

	public MsgRecord()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lFromUin, 0);
		os.write(this.uMsgTime, 1);
		os.write(this.wMsgType, 2);
		os.write(this.wMsgSeq, 3);
		// The body is the only reference field, so it alone is skipped when null; the four numbers
		// are always written.
		if (this.vMsg != null) {
			os.write(this.vMsg, 4);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.lFromUin = is.read(this.lFromUin, 0, false);
		this.uMsgTime = is.read(this.uMsgTime, 1, false);
		this.wMsgType = is.read(this.wMsgType, 2, false);
		this.wMsgSeq = is.read(this.wMsgSeq, 3, false);
		this.vMsg = is.read(cache_vMsg, 4, false);
	}
}
