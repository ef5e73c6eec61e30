package unnamed;

import java.util.Comparator;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager$RefreshBan;

/** Orders an activity's refresh bans by start, earliest first, so checkCurrentUI can stop at the first that has not started. */
public class RefreshBanOrderComparator implements Comparator<Object>
{
	final QQSportRedPacketManager manager;

	public RefreshBanOrderComparator(QQSportRedPacketManager manager)
	{
		this.manager = manager;
	}

	@Override
	public int compare(Object a, Object b)
	{
		return Long.compare(((QQSportRedPacketManager$RefreshBan) a).beginTime, ((QQSportRedPacketManager$RefreshBan) b).beginTime);
	}
}
