package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Audio clips of a feed.
 */
public final class cell_audio extends JceStruct
{
	static ArrayList<s_audio> cache_audio;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_audio = new ArrayList<s_audio>();
		cache_audio.add(new s_audio());
	}

	public ArrayList<s_audio> audio = null;

	public cell_audio()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.audio != null) {
			os.write(this.audio, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.audio = (ArrayList<s_audio>) is.read(cache_audio, 0, false);
	}
}
