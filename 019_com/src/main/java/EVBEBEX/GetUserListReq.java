/*
 * User-list request in JCE tags 0 to 3 (user id, room id, list type and common info), with every
 * tag read back as optional.
 */
package EVBEBEX;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * 获取用户列表请求
 */

public final class GetUserListReq extends JceStruct
{
	static int cache_list_type;
	static CommonInfo cache_commonInfo;
	static
	{
		cache_commonInfo = new CommonInfo();
	}

	public GetUserListReq()
	{
	}

	public String userId = "";

	public String roomId = "";

	public int list_type = 0;

	public CommonInfo commonInfo = null;

	@Override
	public void writeTo(JceOutputStream _os)
	{
		if (null != userId)
		{
			_os.write(userId, 0);
		}
		if (null != roomId)
		{
			_os.write(roomId, 1);
		}
		// list_type is written unconditionally, while the string and struct fields are skipped
		// when null.
		_os.write(list_type, 2);
		if (null != commonInfo)
		{
			_os.write(commonInfo, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is)
	{
		userId = _is.readString(0, false);
		roomId = _is.readString(1, false);
		list_type = _is.read(list_type, 2, false);
		// cache_commonInfo only selects the struct type decoded at tag 3.
		commonInfo = (CommonInfo) _is.read(cache_commonInfo, 3, false);
	}
}
