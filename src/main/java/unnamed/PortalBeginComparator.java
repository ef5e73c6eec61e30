package unnamed;

import java.util.Comparator;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager$PortalInfo;

/** Orders the parsed portals by their configured start, earliest first. */
public class PortalBeginComparator implements Comparator<Object>
{
	final QQSportRedPacketManager manager;

	public PortalBeginComparator(QQSportRedPacketManager manager)
	{
		this.manager = manager;
	}

	@Override
	public int compare(Object a, Object b)
	{
		return Long.compare(((QQSportRedPacketManager$PortalInfo) a).beginTime, ((QQSportRedPacketManager$PortalInfo) b).beginTime);
	}
}
