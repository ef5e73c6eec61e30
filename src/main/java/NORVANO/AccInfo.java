package NORVANO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The account a request acts for: account type, account, login key, lc string and device id.
 * Built from the caller's account object and read back for the account and login key.
 */
public final class AccInfo extends JceStruct
{
	public int accType = 0;
	public String acc = "";
	public String loginKey = "";
	public String lc = "";
	public String imei = "";

	public AccInfo()
	{
	}

	public AccInfo(int accType, String acc, String loginKey, String lc, String imei)
	{
		this.accType = accType;
		this.acc = acc;
		this.loginKey = loginKey;
		this.lc = lc;
		this.imei = imei;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.accType, 0);
		if (this.acc != null) {
			os.write(this.acc, 1);
		}
		if (this.loginKey != null) {
			os.write(this.loginKey, 2);
		}
		if (this.lc != null) {
			os.write(this.lc, 3);
		}
		if (this.imei != null) {
			os.write(this.imei, 4);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.accType = is.read(this.accType, 0, true);
		this.acc = is.readString(1, true);
		this.loginKey = is.readString(2, true);
		this.lc = is.readString(3, false);
		this.imei = is.readString(4, false);
	}
}
