package ConfigPush;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The file storage server list that a type 2 PushReq carries. Its callers only decode it and hand
 * it to ServerListProvider.updateServerList, so it holds no fields of its own.
 */
public final class FileStoragePushFSSvcList extends JceStruct
{
	public FileStoragePushFSSvcList()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
