package PushNotifyPack;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Another client of this user has read a friend's messages up to lLastReadTime.
 */
public final class C2CMsgReadedNotify extends JceStruct
{

	public C2CMsgReadedNotify()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
