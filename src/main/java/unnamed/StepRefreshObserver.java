package unnamed;

import android.os.Bundle;

import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager$GetLocalStepCountListener;
import com.tencent.mobileqq.vashealth.SSOHttpUtils;
import com.tencent.mobileqq.vashealth.StepCounterServlert;

import mqq.observer.BusinessObserver;

/**
 * The manager's step refresh: keeps the higher of the cached count and the fresh one (or the last
 * reading kept today when the refresh failed) under the day's key, and gives it to the listener.
 */
public class StepRefreshObserver implements BusinessObserver
{
	final QQSportRedPacketManager manager;
	final long dayKey;
	final QQSportRedPacketManager$GetLocalStepCountListener listener;

	public StepRefreshObserver(QQSportRedPacketManager manager, long dayKey, QQSportRedPacketManager$GetLocalStepCountListener listener)
	{
		this.manager = manager;
		this.dayKey = dayKey;
		this.listener = listener;
	}

	@Override
	public void onReceive(int type, boolean isSuccess, Bundle bundle)
	{
		int steps = isSuccess && bundle != null ? bundle.getInt(StepCounterServlert.KEY_STEPS, 0) : SSOHttpUtils.getLocalStepCount();
		if (QQSportRedPacketManager.readStepKey(this.manager) != this.dayKey) {
			QQSportRedPacketManager.writeLocalStepCount(this.manager, 0);
		}
		if (QQSportRedPacketManager.readLocalStepCount(this.manager) < steps) {
			QQSportRedPacketManager.writeLocalStepCount(this.manager, steps);
		}
		QQSportRedPacketManager.writeStepKey(this.manager, this.dayKey);
		this.listener.onLocalStepCount(QQSportRedPacketManager.readLocalStepCount(this.manager));
	}
}
