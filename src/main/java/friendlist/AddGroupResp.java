package friendlist;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The friend-list service's answer to adding a friend group, carried in a GroupActionResp. The group
 * editor reads the new group's id; the code gives no tag numbers: these follow the fields' order.
 */
public final class AddGroupResp extends JceStruct
{
	/** The id of the group the server made. */
	public byte cGroupId;

	public AddGroupResp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.cGroupId, 0);
	}

	public void readFrom(JceInputStream is)
	{
		this.cGroupId = is.read(this.cGroupId, 0, false);
	}
}
