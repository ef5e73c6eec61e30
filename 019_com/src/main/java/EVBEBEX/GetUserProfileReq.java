/*
 * Profile request holding two strings, uid at JCE tag 0 and roomId at tag 1, each skipped on write
 * when null.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取用户信息请求
 */

public final class GetUserProfileReq extends JceStruct
{

	public GetUserProfileReq()
	{
	}

	public String uid = "";

	public String roomId = "";

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != uid)
		{
			_os.write(uid, 0);
		}
		if (null != roomId)
		{
			_os.write(roomId, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		// Both tags are read as optional, so a stream that lacks one is not an error.
		uid = _is.readString(0, false);
		roomId = _is.readString(1, false);
	}
}
