package MessageSvcPack;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One message to delete from the server's message box: its sender, time and sequence.
 */
public final class SvcDelMsgInfo extends JceStruct
{
	public long lFromUin = 0L;
	public int uMsgTime = 0;
	public short shMsgSeq = 0;

	public SvcDelMsgInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lFromUin, 0);
		os.write(this.uMsgTime, 1);
		os.write(this.shMsgSeq, 2);
	}

	public void readFrom(JceInputStream is)
	{
		this.lFromUin = is.read(this.lFromUin, 0, true);
		this.uMsgTime = is.read(this.uMsgTime, 1, true);
		this.shMsgSeq = is.read(this.shMsgSeq, 2, true);
	}
}
