package cannon;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A certified account's post liked in the QZone feed: the account, its text and picture.
 */
public final class CertLikeFeed extends JceStruct
{
	public long uin = 0L;
	public String nickname = "";
	public String detail = "";
	public String image = "";

	public CertLikeFeed()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.uin, 0);
		if (this.nickname != null) {
			os.write(this.nickname, 1);
		}
		if (this.detail != null) {
			os.write(this.detail, 2);
		}
		if (this.image != null) {
			os.write(this.image, 3);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.uin = is.read(this.uin, 0, false);
		this.nickname = is.readString(1, false);
		this.detail = is.readString(2, false);
		this.image = is.readString(3, false);
	}
}
