package PushNotifyPack;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Another client of this user has read a group's messages up to lMemberSeq.
 */
public final class GroupMsgReadedNotify extends JceStruct
{

	public GroupMsgReadedNotify()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
