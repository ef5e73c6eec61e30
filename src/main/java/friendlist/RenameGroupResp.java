package friendlist;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The friend-list service's answer to renaming a friend group, carried in a GroupActionResp. No caller reads a
 * field of it, so it holds none; readFrom skips whatever the answer carries.
 */
public final class RenameGroupResp extends JceStruct
{
	public RenameGroupResp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
