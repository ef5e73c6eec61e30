package friendlist;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The friend-list service's answer to adding a friend group, carried in a GroupActionResp. The group
 * editor reads the new group's id; the code gives no field numbers, so readFrom skips whatever the
 * answer carries.
 */
public final class AddGroupResp extends JceStruct
{
	/** The id of the group the server made (the field number is not given, so it is not read). */
	public byte cGroupId;

	public AddGroupResp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
	}

	public void readFrom(JceInputStream is)
	{
	}
}
