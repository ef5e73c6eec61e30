package KQQConfig;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/** The config service's answer to an SDKUpgradeReq: the upgrades on offer. */
public final class SDKUpgradeRes extends JceStruct
{
	static ArrayList<SDKUpgradeInfo> cache_infoList;

	/** Model that tells the reader the element type of infoList. */
	static
	{
		cache_infoList = new ArrayList<SDKUpgradeInfo>();
		cache_infoList.add(new SDKUpgradeInfo());
	}

	public ArrayList<SDKUpgradeInfo> infoList = new ArrayList<SDKUpgradeInfo>();

	public ArrayList<SDKUpgradeInfo> getInfoList()
	{
		return this.infoList;
	}

	@Override
	public void writeTo(JceOutputStream os)
	{
		os.write(this.infoList, 0);
	}

	@Override
	public void readFrom(JceInputStream is)
	{
		this.infoList = (ArrayList<SDKUpgradeInfo>) is.read(cache_infoList, 0, false);
	}
}
