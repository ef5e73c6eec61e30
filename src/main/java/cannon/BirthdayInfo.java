package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A friend whose birthday is near, as the QZone birthday list gives it: the friend and the
 * day as the list shows it.
 */
public final class BirthdayInfo extends JceStruct
{
	public long uin = 0L;
	public String nick = "";
	public String birthday = "";

	public BirthdayInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.nick != null) {
			os.write(this.nick, 1);
		}
		if (this.birthday != null) {
			os.write(this.birthday, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.nick = is.readString(1, false);
		this.birthday = is.readString(2, false);
	}
}
