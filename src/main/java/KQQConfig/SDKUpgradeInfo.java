package KQQConfig;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/** One upgrade that the config service offers: the app, its new version and where to get it. */
public final class SDKUpgradeInfo extends JceStruct
{
	public String name = "";
	public int appId = 0;
	public String description = "";
	public String url = "";
	public String version = "";
	public int upgradeType = 0;

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(this.name, 0);
		os.write(this.appId, 1);
		os.write(this.description, 2);
		os.write(this.url, 3);
		os.write(this.version, 4);
		os.write(this.upgradeType, 5);
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		this.name = is.readString(0, false);
		this.appId = is.read(this.appId, 1, false);
		this.description = is.readString(2, false);
		this.url = is.readString(3, false);
		this.version = is.readString(4, false);
		this.upgradeType = is.read(this.upgradeType, 5, false);
	}
}
