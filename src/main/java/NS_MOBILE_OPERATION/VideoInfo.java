/*
 * Encodes a video entry of a mood as a JCE struct with no fields: writeTo writes nothing and
 * readFrom reads nothing.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A video of a mood.
 */
public final class VideoInfo extends JceStruct
{

	public VideoInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
