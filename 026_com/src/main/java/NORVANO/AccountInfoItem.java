/*
 * Describes one account by name, type and contactNum, encoded as JCE tags 0, 1 and 2. All three
 * tags are required when reading, so a stream missing any of them fails to decode.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountInfoItem extends com.qq.taf.jce.JceStruct
{

	public String accountName = "";

	public String accountType = "";

	public int contactNum = 0;

	public AccountInfoItem()
	{

	}

	public AccountInfoItem(String accountName, String accountType, int contactNum)
	{
		this.accountName = accountName;
		this.accountType = accountType;
		this.contactNum = contactNum;
	}

	public void readFrom(JceInputStream _is)
	{
		this.accountName = _is.readString(0, true);
		this.accountType = _is.readString(1, true);
		// Passing this.contactNum picks the int overload of read. The value is then taken from the
		// stream, because the tag is required.
		this.contactNum = _is.read(this.contactNum, 2, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.accountName, 0);
		_os.write(this.accountType, 1);
		_os.write(this.contactNum, 2);
	}

}
