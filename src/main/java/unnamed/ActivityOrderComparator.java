package unnamed;

import java.util.Comparator;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager$ActivityInfo;

/** Orders the activities by start, earliest first. */
public class ActivityOrderComparator implements Comparator<Object>
{
	final QQSportRedPacketManager manager;

	public ActivityOrderComparator(QQSportRedPacketManager manager)
	{
		this.manager = manager;
	}

	@Override
	public int compare(Object a, Object b)
	{
		return Long.compare(((QQSportRedPacketManager$ActivityInfo) a).beginTime, ((QQSportRedPacketManager$ActivityInfo) b).beginTime);
	}
}
