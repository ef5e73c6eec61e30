/*
 * Carries two user numbers as JCE long tags, iHostUin under tag 0 and iInviteUin under tag 1. Both
 * are always written, and a missing tag on read keeps the current value.
 */
package NS_MOBILE_INVTRSTQZONE;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Invites a friend to open a space.
 */
public final class InviteRegistQzoneReq extends JceStruct
{
	public long iHostUin = 0L;
	public long iInviteUin = 0L;

	public InviteRegistQzoneReq()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iHostUin, 0);
		os.write(this.iInviteUin, 1);
	}

	public void readFrom(JceInputStream is)
	{
		this.iHostUin = is.read(this.iHostUin, 0, false);
		this.iInviteUin = is.read(this.iInviteUin, 1, false);
	}
}
