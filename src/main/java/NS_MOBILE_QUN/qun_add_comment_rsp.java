package NS_MOBILE_QUN;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Result of commenting a group album photo, with the new comment's id.
 */
public final class qun_add_comment_rsp extends JceStruct
{
	public String commentid = "";

	public qun_add_comment_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.commentid != null) {
			os.write(this.commentid, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.commentid = is.readString(0, false);
	}
}
