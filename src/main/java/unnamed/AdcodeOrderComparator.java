package unnamed;

import java.util.Comparator;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager$AdcodeInfo;

/** Orders the city groups by their delay, earliest start first, so updataEveDelayTime can stop at the first group that has not started. */
public class AdcodeOrderComparator implements Comparator<Object>
{
	final QQSportRedPacketManager manager;

	public AdcodeOrderComparator(QQSportRedPacketManager manager)
	{
		this.manager = manager;
	}

	@Override
	public int compare(Object a, Object b)
	{
		return Long.compare(((QQSportRedPacketManager$AdcodeInfo) a).delayTime, ((QQSportRedPacketManager$AdcodeInfo) b).delayTime);
	}
}
