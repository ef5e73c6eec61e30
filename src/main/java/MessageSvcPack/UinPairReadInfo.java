package MessageSvcPack;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One "read up to" mark of a one-to-one conversation: the other person and the time of the last
 * message the account has read (MessageHandler.sendMsgReadedReport sends a list of them).
 */
public final class UinPairReadInfo extends JceStruct
{
	public long peerUin = 0L;
	public long lastReadTime = 0L;

	public UinPairReadInfo()
	{
	}

	public UinPairReadInfo(long peerUin, long lastReadTime)
	{
		this.peerUin = peerUin;
		this.lastReadTime = lastReadTime;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.peerUin, 0);
		os.write(this.lastReadTime, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.peerUin = is.read(this.peerUin, 0, true);
		this.lastReadTime = is.read(this.lastReadTime, 1, true);
	}
}
