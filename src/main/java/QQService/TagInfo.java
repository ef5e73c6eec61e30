package QQService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One profile tag of a user's card: its id (tags are matched by id) and its text.
 */
public final class TagInfo extends JceStruct
{
	public long iTagId = 0L;
	public String strContent = "";

	public TagInfo()
	{
	}

	public TagInfo(long iTagId, String strContent)
	{
		this.iTagId = iTagId;
		this.strContent = strContent;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iTagId, 0);
		if (this.strContent != null) {
			os.write(this.strContent, 1);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.iTagId = is.read(this.iTagId, 0, true);
		this.strContent = is.read(this.strContent, 1, false);
	}
}
