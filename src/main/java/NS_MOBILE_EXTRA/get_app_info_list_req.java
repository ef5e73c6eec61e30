package NS_MOBILE_EXTRA;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks the zone's server for its list of partner apps.
 */
public final class get_app_info_list_req extends JceStruct
{
	public int mode = 0;

	public get_app_info_list_req()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.mode, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.mode = is.read(this.mode, 0, false);
	}
}
