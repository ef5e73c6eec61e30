/*
 * Holds two strings and converts them to and from the JCE wire format: accountName goes under tag
 * 0 and accountType under tag 1.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountConfigItem extends com.qq.taf.jce.JceStruct
{

	public String accountName = "";

	public String accountType = "";

	public AccountConfigItem()
	{

	}

	public AccountConfigItem(String accountName, String accountType)
	{
		this.accountName = accountName;
		this.accountType = accountType;
	}

	public void readFrom(JceInputStream _is)
	{
		// Both reads are marked required, so a stream that lacks tag 0 or tag 1 fails to decode;
		// the tags must stay in step with writeTo.
		this.accountName = _is.readString(0, true);
		this.accountType = _is.readString(1, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.accountName, 0);
		_os.write(this.accountType, 1);
	}

}
