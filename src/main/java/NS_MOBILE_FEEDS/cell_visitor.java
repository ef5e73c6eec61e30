/*
 * Has no fields: writeTo writes nothing and readFrom reads nothing, so the struct encodes as
 * empty.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Visitors of a feed.
 */
public final class cell_visitor extends JceStruct
{

	public cell_visitor()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
