/*
 * Wraps a single required list of AccountInfoItem entries under JCE tag 0.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountInfoList extends com.qq.taf.jce.JceStruct
{

	public java.util.ArrayList accountList = null;

	public AccountInfoList()
	{

	}

	public AccountInfoList(java.util.ArrayList accountList)
	{
		this.accountList = accountList;
	}

	public void readFrom(JceInputStream _is)
	{
		// A static one-element template list, built on the first read and reused afterwards, tells
		// the decoder to produce AccountInfoItem objects for each entry.
		if (null == cache_accountList)
		{
			cache_accountList = new java.util.ArrayList();
			AccountInfoItem item = new AccountInfoItem();
			cache_accountList.add(item);

		}
		this.accountList = (java.util.ArrayList) _is.read(cache_accountList, 0, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.accountList, 0);
	}

	static java.util.ArrayList cache_accountList;
}
