/*
 * Describes a user as JCE tags 0 to 5. uin and timestamp are always written, and each string field
 * writes its tag only when it is not null.
 */
package NS_MOBILE_FEEDS;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A feed's author or a user named in a feed cell.
 */
public final class s_user extends JceStruct
{
	/**
	 * uin is a long under tag 0; readFrom reads it with the long overload and keeps the current
	 * value if the tag is absent.
	 */
	public long uin = 0L;
	public String nickname = "";
	public int timestamp = 0;
	public String from = "";
	public String uinkey = "";
	public String logo = "";

	public s_user()
	{
	}

	public long getUin()
	{
		return uin;
	}

	public String getNickname()
	{
		return nickname;
	}

	public int getTimestamp()
	{
		return timestamp;
	}

	public String getFrom()
	{
		return from;
	}

	public String getUinkey()
	{
		return uinkey;
	}

	public String getLogo()
	{
		return logo;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.nickname != null) {
			os.write(this.nickname, 1);
		}
		os.write(this.timestamp, 2);
		if (this.from != null) {
			os.write(this.from, 3);
		}
		if (this.uinkey != null) {
			os.write(this.uinkey, 4);
		}
		if (this.logo != null) {
			os.write(this.logo, 5);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.nickname = is.readString(1, false);
		this.timestamp = is.read(this.timestamp, 2, false);
		// from, uinkey and logo are read in tag order 3, 4, 5, matching writeTo.
		this.from = is.readString(3, false);
		this.uinkey = is.readString(4, false);
		this.logo = is.readString(5, false);
	}
}
