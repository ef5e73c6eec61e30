package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A QZone user's profile as the QZone service sends it: the nickname and the age.
 */
public final class Profile extends JceStruct
{
	public String nickname = "";
	public byte age = 0;

	public Profile()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.nickname != null) {
			os.write(this.nickname, 0);
		}
		os.write(this.age, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.nickname = is.read(this.nickname, 0, false);
		this.age = is.read(this.age, 1, false);
	}
}
