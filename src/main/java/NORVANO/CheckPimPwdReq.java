/*
 * Encodes a sync password check as a JCE struct: account, lc and device id strings at tags 0 to 2,
 * and the password's MD5 bytes at tag 3.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks the sync server to check an account's sync password, sent as its MD5 bytes.
 */
public final class CheckPimPwdReq extends JceStruct
{
	static byte[] cache_bytes = new byte[] { 0 };

	public String account = "";
	public String lc = "";
	public String imei = "";
	public byte[] md5pimpwd = null;

	public CheckPimPwdReq()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.account != null) {
			os.write(this.account, 0);
		}
		if (this.lc != null) {
			os.write(this.lc, 1);
		}
		if (this.imei != null) {
			os.write(this.imei, 2);
		}
		if (this.md5pimpwd != null) {
			os.write(this.md5pimpwd, 3);
		}
	}

	public void readFrom(JceInputStream is)
	{
		// All four tags are read as required, yet writeTo omits null fields, so a request needs
		// every field set before it can be read back here.
		this.account = is.readString(0, true);
		this.lc = is.readString(1, true);
		this.imei = is.readString(2, true);
		this.md5pimpwd = is.read(cache_bytes, 3, true);
	}
}
