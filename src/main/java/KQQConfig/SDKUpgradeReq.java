package KQQConfig;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The config service's upgrade query: the accounts of this device and the app ids to check.
 */
public final class SDKUpgradeReq extends JceStruct
{
	static ArrayList<String> cache_uins;
	static ArrayList<Integer> cache_appIds;

	/** Models that tell the reader the element types of the lists below. */
	static
	{
		cache_uins = new ArrayList<String>();
		cache_uins.add("");
		cache_appIds = new ArrayList<Integer>();
		cache_appIds.add(Integer.valueOf(0));
	}

	public int type = 0;
	public ArrayList uins = null;
	public boolean flag = false;
	public ArrayList appIds = null;

	public SDKUpgradeReq()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.type, 0);
		if (this.uins != null) {
			os.write(this.uins, 1);
		}
		os.write(this.flag, 2);
		if (this.appIds != null) {
			os.write(this.appIds, 3);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.type = is.read(this.type, 0, false);
		this.uins = (ArrayList) is.read(cache_uins, 1, false);
		this.flag = is.read(this.flag, 2, false);
		this.appIds = (ArrayList) is.read(cache_appIds, 3, false);
	}
}
