/*
 * Carries a binding-state answer as a JCE struct. writeTo puts each field under tags 0 to 3 and
 * readFrom takes them back by the same tags, so both methods must keep the same numbering.
 */
package SecurityAccountServer;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The mobile number an account is bound to, and since when.
 */
public final class RespondQueryQQBindingStat extends JceStruct
{
	public String nationCode = "";
	public String mobileNo = "";
	public long bindingTime = 0L;
	public long lastUsedFlag = 0L;

	public RespondQueryQQBindingStat()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		// A null string is left out of the stream, which is why readFrom reads tags 0 and 1 as not
		// required.
		if (this.nationCode != null) {
			os.write(this.nationCode, 0);
		}
		if (this.mobileNo != null) {
			os.write(this.mobileNo, 1);
		}
		os.write(this.bindingTime, 2);
		os.write(this.lastUsedFlag, 3);
	}

	public void readFrom(JceInputStream is)
	{
		this.nationCode = is.readString(0, false);
		this.mobileNo = is.readString(1, false);
		this.bindingTime = is.read(this.bindingTime, 2, false);
		this.lastUsedFlag = is.read(this.lastUsedFlag, 3, false);
	}
}
