package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Left thumbnail block of a feed (cell 23). The protocol's fields are not known here; the struct decodes empty.
 */
public final class cell_left_thumb extends JceStruct
{

	public cell_left_thumb()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
