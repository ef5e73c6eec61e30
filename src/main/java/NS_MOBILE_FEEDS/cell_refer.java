/*
 * Has no fields: writeTo writes nothing and readFrom reads nothing, so the struct encodes as
 * empty.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Where a feed comes from.
 */
public final class cell_refer extends JceStruct
{

	public cell_refer()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
