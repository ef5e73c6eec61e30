package NS_MOBILE_QUN;

import NS_MOBILE_FEEDS.single_detail;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A qun album photo's detail and one page of its comments.
 */
public final class qun_get_detail_rsp extends JceStruct
{
	static single_detail cache_detail_data;

	static
	{
		cache_detail_data = new single_detail();
	}

	public single_detail detail_data = null;
	public String attach_info = "";
	public int hasmore = 0;

	public qun_get_detail_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.detail_data != null) {
			os.write(this.detail_data, 0);
		}
		if (this.attach_info != null) {
			os.write(this.attach_info, 1);
		}
		os.write(this.hasmore, 2);
	}

	public void readFrom(JceInputStream is)
	{
		this.detail_data = (single_detail) is.read(cache_detail_data, 0, false);
		this.attach_info = is.readString(1, false);
		this.hasmore = is.read(this.hasmore, 2, false);
	}
}
