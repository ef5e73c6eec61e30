package NearbyPubAcct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * Public accounts near the user, and the coupon red-dot flag.
 */
public final class RspGetNearbyPubAcctInfo extends JceStruct
{
	static ArrayList<PubAcctInfo> cache_vGroupInfo;

	/** Models that tell the reader the element and struct types of the fields below. */
	static
	{
		cache_vGroupInfo = new ArrayList<PubAcctInfo>();
		cache_vGroupInfo.add(new PubAcctInfo());
	}

	public int eReplyCode = 0;
	public ArrayList<PubAcctInfo> vGroupInfo = null;
	public int iRedFlag = 0;
	public int iFlagStamp = 0;

	public RspGetNearbyPubAcctInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.eReplyCode, 0);
		if (this.vGroupInfo != null) {
			os.write(this.vGroupInfo, 1);
		}
		os.write(this.iRedFlag, 2);
		os.write(this.iFlagStamp, 3);
	}

	public void readFrom(JceInputStream is)
	{
		this.eReplyCode = is.read(this.eReplyCode, 0, false);
		this.vGroupInfo = (ArrayList<PubAcctInfo>) is.read(cache_vGroupInfo, 1, false);
		this.iRedFlag = is.read(this.iRedFlag, 2, false);
		this.iFlagStamp = is.read(this.iFlagStamp, 3, false);
	}
}
