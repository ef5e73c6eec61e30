package NearbyGroup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Groups near the user; iCompletedFlag 0 means more follow.
 */
public final class RspGetNearbyGroup extends JceStruct
{
	static ArrayList<GroupInfo> cache_vGroupInfo;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_vGroupInfo = new ArrayList<GroupInfo>();
		cache_vGroupInfo.add(new GroupInfo());
	}

	public int eReplyCode = 0;
	public ArrayList<GroupInfo> vGroupInfo = null;
	public int iCompletedFlag = 0;
	/** The radius, in metres, that the groups were searched in. */
	public int iRadius = 0;

	public RspGetNearbyGroup()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.eReplyCode, 0);
		if (this.vGroupInfo != null) {
			os.write(this.vGroupInfo, 1);
		}
		os.write(this.iCompletedFlag, 2);
		os.write(this.iRadius, 3);
	}

	public void readFrom(JceInputStream is)
	{
		this.eReplyCode = is.read(this.eReplyCode, 0, false);
		this.vGroupInfo = (ArrayList<GroupInfo>) is.read(cache_vGroupInfo, 1, false);
		this.iCompletedFlag = is.read(this.iCompletedFlag, 2, false);
		this.iRadius = is.read(this.iRadius, 3, false);
	}
}
