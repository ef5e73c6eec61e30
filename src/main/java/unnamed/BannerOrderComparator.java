package unnamed;

import java.util.Comparator;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager$BBannerInfo;

/** Orders the banners by start, earliest first. */
public class BannerOrderComparator implements Comparator<Object>
{
	final QQSportRedPacketManager manager;

	public BannerOrderComparator(QQSportRedPacketManager manager)
	{
		this.manager = manager;
	}

	@Override
	public int compare(Object a, Object b)
	{
		return Long.compare(((QQSportRedPacketManager$BBannerInfo) a).beginTime, ((QQSportRedPacketManager$BBannerInfo) b).beginTime);
	}
}
