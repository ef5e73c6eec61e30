package acs;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One entry of the app recommendation service's lists (the dloader server's getCooperateCms): what it is called, its page, its icon and the app that opens it. The code gives no tag numbers: these follow the fields' order. */
public final class CooperateCms extends JceStruct
{
	public String title = "";
	public String url = "";
	public String picUrl = "";
	public String androidPackage = "";

	@Override
	public void writeTo(JceOutputStream os)
	{
		if (this.title != null)
			os.write(this.title, 0);
		if (this.url != null)
			os.write(this.url, 1);
		if (this.picUrl != null)
			os.write(this.picUrl, 2);
		if (this.androidPackage != null)
			os.write(this.androidPackage, 3);
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		this.title = is.read(this.title, 0, false);
		this.url = is.read(this.url, 1, false);
		this.picUrl = is.read(this.picUrl, 2, false);
		this.androidPackage = is.read(this.androidPackage, 3, false);
	}
}
