package NS_MOBILE_WIDGET;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The zone server's widget request (getWidget): the widget asked for, the page it goes on from,
 * the client's time (seconds) and its time zone (whole hours). The code gives no tag numbers:
 * these follow the fields' order.
 */
public final class GetWidgetReq extends JceStruct
{
	public int widgetid = 0;
	public String attach_info = "";
	public int time = 0;
	public int zone = 0;

	public void writeTo(JceOutputStream os)
	{
		os.write(this.widgetid, 0);
		if (this.attach_info != null) {
			os.write(this.attach_info, 1);
		}
		os.write(this.time, 2);
		os.write(this.zone, 3);
	}

	public void readFrom(JceInputStream is)
	{
		this.widgetid = is.read(this.widgetid, 0, false);
		this.attach_info = is.readString(1, false);
		this.time = is.read(this.time, 2, false);
		this.zone = is.read(this.zone, 3, false);
	}
}
