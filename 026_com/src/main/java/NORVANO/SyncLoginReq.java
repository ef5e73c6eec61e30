/*
 * Holds the fields of a sync login request and converts them to and from the JCE tagged binary
 * format. writeTo emits each field under a fixed tag from 0 to 10, and readFrom reads the same
 * tags back, so a tag changed in one method must be changed in the other. Tags 0 to 7 are read as
 * required, while a2, vkey and language at tags 8 to 10 are read as optional.
 */
package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class SyncLoginReq extends JceStruct {

	public int accountType = 0;

	public String account = "";

	public String guid = "";

	public String lc = "";

	public String imei = "";

	public String md5pwd = "";

	public String sid = "";

	public String verifycode = "";

	public byte a2[] = null;

	public byte vkey[] = null;

	public short language = 0;

	public SyncLoginReq() {
	}

	/**
	 * Stores each argument as given; the two byte arrays are kept by reference, not copied.
	 */
	public SyncLoginReq(int accountType, String account, String guid,
			String lc, String imei, String md5pwd, String sid,
			String verifycode, byte[] a2, byte[] vkey, short language) {
		this.accountType = accountType;
		this.account = account;
		this.guid = guid;
		this.lc = lc;
		this.imei = imei;
		this.md5pwd = md5pwd;
		this.sid = sid;
		this.verifycode = verifycode;
		this.a2 = a2;
		this.vkey = vkey;
		this.language = language;
	}

	public void readFrom(JceInputStream _is) {
		this.accountType = _is.read(accountType, 0, true);
		this.account = _is.readString(1, true);
		this.guid = _is.readString(2, true);
		this.lc = _is.readString(3, true);
		this.imei = _is.readString(4, true);
		this.md5pwd = _is.readString(5, true);
		this.sid = _is.readString(6, true);
		this.verifycode = _is.readString(7, true);
		// The static one-byte array is passed to read as the template for a byte-array field; it
		// is created on first use and shared by all instances.
		if (cache_a2 == null) {
			cache_a2 = new byte[1];
			cache_a2[0] = 0;
		}
		this.a2 = _is.read(cache_a2, 8, false);
		if (cache_vkey == null) {
			cache_vkey = new byte[1];
			cache_vkey[0] = 0;
		}
		this.vkey = _is.read(cache_vkey, 9, false);
		this.language = _is.read(language, 10, false);
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(accountType, 0);
		_os.write(account, 1);
		_os.write(guid, 2);
		_os.write(lc, 3);
		_os.write(imei, 4);
		_os.write(md5pwd, 5);
		_os.write(sid, 6);
		_os.write(verifycode, 7);
		// Null arrays are skipped, so a request built with the default constructor is written
		// without tags 8 and 9.
		if (a2 != null) {
			_os.write(a2, 8);
		}
		if (vkey != null) {
			_os.write(vkey, 9);
		}
		_os.write(language, 10);
	}

	static int cache_accountType = 0;
	static byte cache_a2[];
	static byte cache_vkey[];
}
