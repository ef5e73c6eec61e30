package unnamed;

import java.util.Comparator;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager$PortalInfo;

/** Orders the portals by their start moved by the city delay (realBeginTime), earliest first, as checkCurrentUI walks them. */
public class PortalSortComparator implements Comparator<Object>
{
	final QQSportRedPacketManager manager;

	public PortalSortComparator(QQSportRedPacketManager manager)
	{
		this.manager = manager;
	}

	@Override
	public int compare(Object a, Object b)
	{
		return Long.compare(((QQSportRedPacketManager$PortalInfo) a).realBeginTime, ((QQSportRedPacketManager$PortalInfo) b).realBeginTime);
	}
}
