package PushNotifyPack;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Another client of this user has read a friend's messages up to lLastReadTime.
 */
public final class C2CMsgReadedNotify extends JceStruct
{
	/** The friend whose messages were read. */
	public long lPeerUin = 0L;
	public long lLastReadTime = 0L;

	public C2CMsgReadedNotify()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lPeerUin, 0);
		os.write(this.lLastReadTime, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.lPeerUin = is.read(this.lPeerUin, 0, false);
		this.lLastReadTime = is.read(this.lLastReadTime, 1, false);
	}
}
