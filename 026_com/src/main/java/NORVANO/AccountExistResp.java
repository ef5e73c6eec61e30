/*
 * Wraps one int result for the JCE wire format. It is written and read under tag 0, and that tag
 * must be present when decoding.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class AccountExistResp extends com.qq.taf.jce.JceStruct
{

	public int result = 0;

	public AccountExistResp()
	{

	}

	public AccountExistResp(int result)
	{
		this.result = result;
	}

	public void readFrom(JceInputStream _is)
	{
		this.result = _is.read(this.result, 0, true);
	}

	public void writeTo(JceOutputStream _os)
	{
		_os.write(this.result, 0);
	}

}
