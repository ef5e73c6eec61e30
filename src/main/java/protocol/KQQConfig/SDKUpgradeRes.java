package protocol.KQQConfig;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import java.util.ArrayList;

/**
 * The config service's answer to an upgrade check: the upgrades on offer, first one first.
 */
public final class SDKUpgradeRes extends JceStruct
{
	static ArrayList<UpgradeInfo> cache_vUpgradeInfo;

	/** Model that tells the reader the element type of vUpgradeInfo. */
	static
	{
		cache_vUpgradeInfo = new ArrayList<UpgradeInfo>();
		cache_vUpgradeInfo.add(new UpgradeInfo());
	}

	public ArrayList<UpgradeInfo> vUpgradeInfo = null;

	public SDKUpgradeRes()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		if (this.vUpgradeInfo != null) {
			os.write(this.vUpgradeInfo, 0);
		}
	}

	public void readFrom(JceInputStream is)
	{
		this.vUpgradeInfo = (ArrayList<UpgradeInfo>) is.read(cache_vUpgradeInfo, 0, false);
	}
}
