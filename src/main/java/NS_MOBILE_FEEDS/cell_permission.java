package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Permission block of a feed (cell 24). The protocol's fields are not known here; the struct decodes empty.
 */
public final class cell_permission extends JceStruct
{

	public cell_permission()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
