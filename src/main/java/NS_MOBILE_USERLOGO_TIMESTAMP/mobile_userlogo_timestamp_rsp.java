/*
 * An empty message: writeTo emits no tags and readFrom reads none, so no value a peer sends
 * reaches this object.
 */
package NS_MOBILE_USERLOGO_TIMESTAMP;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * When the user's avatar last changed.
 */
public final class mobile_userlogo_timestamp_rsp extends JceStruct
{

	public mobile_userlogo_timestamp_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
