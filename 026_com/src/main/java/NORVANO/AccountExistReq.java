/*
 * Pairs an account string with a loginkey string as a JCE struct. writeTo puts them under tags 0
 * and 1, and readFrom requires both tags.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountExistReq extends com.qq.taf.jce.JceStruct
{

	public String account = "";

	public String loginkey = "";

	public AccountExistReq()
	{

	}

	public AccountExistReq(String account, String loginkey)
	{
		this.account = account;
		this.loginkey = loginkey;
	}

	public void readFrom(JceInputStream _is)
	{
		this.account = _is.readString(0, true);
		this.loginkey = _is.readString(1, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.account, 0);
		_os.write(this.loginkey, 1);
	}

}
