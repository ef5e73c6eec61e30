package QQService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The answer to a request for a picture sent in a temporary chat; MessageObserver hands it to
 * onTmpPicDownloaded. No caller reads a field of it, so it carries none.
 */
public final class RespTmpChatPicDownload extends JceStruct
{
	public RespTmpChatPicDownload()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
