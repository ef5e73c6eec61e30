package NS_MOBILE_QBOSS_PROTO;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * A batch of feedback entries on operation positions, sent under "mobileqboss.report".
 */
public final class MobileQbossReportReq extends JceStruct
{
	static ArrayList<tMobileQbossFeedBackInfo> cache_vecMobileQbossFeedBackInfo;

	/** Model that tells the reader the element type of the list below. */
	static
	{
		cache_vecMobileQbossFeedBackInfo = new ArrayList<tMobileQbossFeedBackInfo>();
		cache_vecMobileQbossFeedBackInfo.add(new tMobileQbossFeedBackInfo());
	}

	public ArrayList<tMobileQbossFeedBackInfo> vecMobileQbossFeedBackInfo = null;

	public void writeTo(JceOutputStream os)
	{
		if (this.vecMobileQbossFeedBackInfo != null) {
			os.write(this.vecMobileQbossFeedBackInfo, 0);
		}
	}

	@SuppressWarnings("unchecked")
	public void readFrom(JceInputStream is)
	{
		this.vecMobileQbossFeedBackInfo = (ArrayList<tMobileQbossFeedBackInfo>) is.read(cache_vecMobileQbossFeedBackInfo, 0, false);
	}
}
