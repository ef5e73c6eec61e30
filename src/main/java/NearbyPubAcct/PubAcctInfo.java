/*
 * Holds one public-account record of a long account number, name, intro, distance and cert_level,
 * under tags 0 to 4 in field order.
 */
package NearbyPubAcct;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * A public account near the user.
 */
public final class PubAcctInfo extends JceStruct
{
	public long lUin = 0L;
	public String strName = "";
	public String strIntro = "";
	public int iDistance = 0;
	public int cert_level = 0;

	public PubAcctInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.lUin, 0);
		if (this.strName != null) {
			os.write(this.strName, 1);
		}
		if (this.strIntro != null) {
			os.write(this.strIntro, 2);
		}
		os.write(this.iDistance, 3);
		os.write(this.cert_level, 4);
	}

	public void readFrom(JceInputStream is)
	{
		// All five reads are optional, so a record from a peer that sends fewer tags still
		// decodes, and missing numbers keep their current values.
		this.lUin = is.read(this.lUin, 0, false);
		this.strName = is.readString(1, false);
		this.strIntro = is.readString(2, false);
		this.iDistance = is.read(this.iDistance, 3, false);
		this.cert_level = is.read(this.cert_level, 4, false);
	}
}
