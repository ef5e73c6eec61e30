package QQService;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The answer to deleting a photo from the account's photo album; its header's iReplyCode tells
 * the result: 0 when the photo is deleted; on 1 and 2 the caller fetches the album again, on 2
 * telling the user the delete failed.
 */
public final class RespDelFace extends JceStruct
{
	static RespHeader cache_stHeader;

	/** Model that tells the reader the type of stHeader. */
	static
	{
		cache_stHeader = new RespHeader();
	}

	public RespHeader stHeader = null;

	public RespDelFace()
	{
	}

	public RespDelFace(RespHeader stHeader)
	{
		this.stHeader = stHeader;
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.stHeader != null) {
			os.write(this.stHeader, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.stHeader = (RespHeader) is.read(cache_stHeader, 0, true);
	}
}
