package QQService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The answer to a request for a discussion's info; DiscussionObserver hands it to
 * onDiscussInfoResult. No caller reads a field of it, so it carries none.
 */
public final class RespGetDiscussInfo extends JceStruct
{
	public RespGetDiscussInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
