/*
 * Holds a config request of appid, version and a qua string under tags 0, 1 and 2, with a
 * full-field constructor for building it in one step.
 */
package QMF_PROTOCAL;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Asks for the config of one app at a version.
 */
public final class mobile_get_config_req extends JceStruct
{
	public int appid = 0;
	public int version = 0;
	public String qua = "";

	public mobile_get_config_req()
	{
	}

	public mobile_get_config_req(int appid, int version, String qua)
	{
		this.appid = appid;
		this.version = version;
		this.qua = qua;
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.appid, 0);
		os.write(this.version, 1);
		// A null qua is left out of the output, so the peer reads tag 2 as absent.
		if (this.qua != null) {
			os.write(this.qua, 2);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.appid = is.read(this.appid, 0, false);
		this.version = is.read(this.version, 1, false);
		this.qua = is.readString(2, false);
	}
}
