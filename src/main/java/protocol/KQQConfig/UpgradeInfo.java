package protocol.KQQConfig;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * An offered upgrade of the app: title, description and download address, its type, and
 * iIncrementUpgrade (non-zero while an incremental patch is offered).
 */
public final class UpgradeInfo extends JceStruct
{
	public int iUpgradeType = 0;
	public String strTitle = "";
	public String strUpgradeDesc = "";
	public String strUrl = "";
	public int iIncrementUpgrade = 0;

	public UpgradeInfo()
	{
	}

	public void writeTo(JceOutputStream os)
	{
		os.write(this.iUpgradeType, 0);
		if (this.strTitle != null) {
			os.write(this.strTitle, 1);
		}
		if (this.strUpgradeDesc != null) {
			os.write(this.strUpgradeDesc, 2);
		}
		if (this.strUrl != null) {
			os.write(this.strUrl, 3);
		}
		os.write(this.iIncrementUpgrade, 4);
	}

	public void readFrom(JceInputStream is)
	{
		this.iUpgradeType = is.read(this.iUpgradeType, 0, false);
		this.strTitle = is.readString(1, false);
		this.strUpgradeDesc = is.readString(2, false);
		this.strUrl = is.readString(3, false);
		this.iIncrementUpgrade = is.read(this.iIncrementUpgrade, 4, false);
	}
}
