package unnamed;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketHandler;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager$GetLocalStepCountListener;
import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearContainer;

/**
 * Given today's steps, the new-year screen asks for its qualification with them and drops the
 * timeout (message 1001) that would otherwise ask with the last kept count.
 */
public class NewYearQualificationCallback implements QQSportRedPacketManager$GetLocalStepCountListener
{
	final NewYearContainer container;

	public NewYearQualificationCallback(NewYearContainer container)
	{
		this.container = container;
	}

	@Override
	public void onLocalStepCount(int steps)
	{
		NewYearContainer.getSubThreadHandler(this.container).removeMessages(1001);
		this.container.stepCount = steps;
		if (this.container.activity != null && this.container.activity.app != null) {
			((QQSportRedPacketHandler) this.container.activity.app.getBusinessHandler(122)).queryNewYearQualification(steps);
		}
	}
}
