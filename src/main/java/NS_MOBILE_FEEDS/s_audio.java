/*
 * Has no fields, so writeTo writes nothing and readFrom reads nothing; it serializes as an empty
 * struct.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One audio clip of a feed.
 */
public final class s_audio extends JceStruct
{

	public s_audio()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
