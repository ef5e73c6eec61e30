/*
 * Encodes an audio entry of a mood as a JCE struct with no fields: writeTo writes nothing and
 * readFrom reads nothing.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An audio clip of a mood.
 */
public final class AudioInfo extends JceStruct
{

	public AudioInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
