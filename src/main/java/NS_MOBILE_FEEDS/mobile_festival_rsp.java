package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * A festival animation that a feed detail answer may carry: whether to play it, its urls, how long
 * and how often, and the window in which it is valid.
 */
public final class mobile_festival_rsp extends JceStruct
{
	static ArrayList<String> cache_play_url_list;

	static
	{
		cache_play_url_list = new ArrayList<String>();
		cache_play_url_list.add("");
	}

	public int play_flag = 0;
	public ArrayList<String> play_url_list = null;
	public long play_time = 0L;
	public long interval = 0L;
	public long start_time = 0L;
	public long end_time = 0L;
	public String attach_info = "";

	public mobile_festival_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.play_flag, 0);
		if (this.play_url_list != null) {
			os.write(this.play_url_list, 1);
		}
		os.write(this.play_time, 2);
		os.write(this.interval, 3);
		os.write(this.start_time, 4);
		os.write(this.end_time, 5);
		if (this.attach_info != null) {
			os.write(this.attach_info, 6);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.play_flag = is.read(this.play_flag, 0, false);
		this.play_url_list = (ArrayList<String>) is.read(cache_play_url_list, 1, false);
		this.play_time = is.read(this.play_time, 2, false);
		this.interval = is.read(this.interval, 3, false);
		this.start_time = is.read(this.start_time, 4, false);
		this.end_time = is.read(this.end_time, 5, false);
		this.attach_info = is.readString(6, false);
	}
}
