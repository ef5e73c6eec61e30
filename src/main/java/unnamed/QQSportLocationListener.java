package unnamed;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.soso.SosoInterface;
import com.tencent.mobileqq.apollo.redPacket.QQSportRedPacketManager;
import com.tencent.qphone.base.util.QLog;

import mqq.app.AppRuntime;

/**
 * The red packet handler's location request (QQSportRedPacketHandler.requestLbsInfo). When a
 * location comes in, the manager takes the city it now finds in the location cache and moves the
 * eve start by that city's delay. The request's level, flags and cache age are kept as asked.
 */
public class QQSportLocationListener implements SosoInterface.OnLocationListener
{
	final int level;
	final boolean reqRawData;
	final boolean reqLocation;
	final long maxCacheInterval;
	final boolean goonListen;
	final boolean askGps;
	final String tag;
	final AppRuntime runtime;

	public QQSportLocationListener(int level, boolean reqRawData, boolean reqLocation, long maxCacheInterval, boolean goonListen, boolean askGps, String tag, AppRuntime runtime)
	{
		this.level = level;
		this.reqRawData = reqRawData;
		this.reqLocation = reqLocation;
		this.maxCacheInterval = maxCacheInterval;
		this.goonListen = goonListen;
		this.askGps = askGps;
		this.tag = tag;
		this.runtime = runtime;
	}

	@Override
	public void onLocationFinish(int result, SosoInterface.SosoLbsInfo info, byte[] raw, SosoInterface source)
	{
		QLog.d(this.tag, 1, new Object[] { "[onLocationFinish] result=", result });
		if (result != 0 || !(this.runtime instanceof QQAppInterface)) {
			return;
		}
		QQSportRedPacketManager manager = (QQSportRedPacketManager) ((QQAppInterface) this.runtime).getManager(263);
		if (manager != null) {
			manager.cityInfo = manager.getCityInfo();
			manager.updateEveDelayTime();
		}
	}
}
