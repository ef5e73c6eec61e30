/*
 * Response with one always-written int under tag 0. readFrom passes the current retry_timeout as
 * the fallback, so a missing tag leaves 0 on a fresh object.
 */
package NS_MOBILE_PHOTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Seconds to wait before asking again; 0 when done.
 */
public final class upload_finish_rsp extends JceStruct
{
	public int retry_timeout = 0;

	public upload_finish_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.retry_timeout, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.retry_timeout = is.read(this.retry_timeout, 0, false);
	}
}
