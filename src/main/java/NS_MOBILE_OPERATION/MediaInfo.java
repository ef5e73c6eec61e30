/*
 * Groups the media of a mood: a list of PicInfo, one VideoInfo and a list of AudioInfo, under JCE
 * tags 0, 1 and 2. Each part is optional: writeTo leaves out a null part and readFrom asks for
 * each tag as not required. A mood with only pictures therefore encodes just tag 0.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Pictures, video and audio of a mood.
 */
public final class MediaInfo extends JceStruct
{
	static ArrayList<PicInfo> cache_picinfolist;
	static VideoInfo cache_vedioinfo;
	static ArrayList<AudioInfo> cache_audioinfo;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_picinfolist = new ArrayList<PicInfo>();
		cache_picinfolist.add(new PicInfo());
		cache_vedioinfo = new VideoInfo();
		cache_audioinfo = new ArrayList<AudioInfo>();
		cache_audioinfo.add(new AudioInfo());
	}

	public ArrayList<PicInfo> picinfolist = null;
	public VideoInfo vedioinfo = null;
	public ArrayList<AudioInfo> audioinfo = null;

	public MediaInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.picinfolist != null) {
			os.write(this.picinfolist, 0);
		}
		if (this.vedioinfo != null) {
			os.write(this.vedioinfo, 1);
		}
		if (this.audioinfo != null) {
			os.write(this.audioinfo, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		// The static templates are shared by all instances and only tell the reader which element
		// or struct type to build for each tag.
		this.picinfolist = (ArrayList<PicInfo>) is.read(cache_picinfolist, 0, false);
		this.vedioinfo = (VideoInfo) is.read(cache_vedioinfo, 1, false);
		this.audioinfo = (ArrayList<AudioInfo>) is.read(cache_audioinfo, 2, false);
	}
}
