package cannoninner;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A QZone notice pushed inside a message: its text and the nickname of whoever caused it.
 */
public final class Notification extends JceStruct
{
	static byte[] cache_message;

	static
	{
		cache_message = new byte[] { 0 };
	}

	public byte[] message = null;
	public String op_nick = "";

	public Notification()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.message != null) {
			os.write(this.message, 0);
		}
		if (this.op_nick != null) {
			os.write(this.op_nick, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.message = is.read(cache_message, 0, false);
		this.op_nick = is.readString(1, false);
	}
}
