/*
 * Response carrying at most one PersonSeal under tag 0. writeTo leaves the tag out when seal is
 * null, and readFrom passes the shared cache_seal instance to the reader as the type to decode.
 */
package NS_MOBILE_OPERATION;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One seal.
 */
public final class operation_getsealinfo_rsp extends JceStruct
{
	static PersonSeal cache_seal = new PersonSeal();

	public PersonSeal seal = null;

	public operation_getsealinfo_rsp()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.seal != null) {
			os.write(this.seal, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.seal = (PersonSeal) is.read(cache_seal, 0, false);
	}
}
