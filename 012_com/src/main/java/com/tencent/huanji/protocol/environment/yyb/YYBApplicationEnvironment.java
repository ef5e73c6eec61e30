/*
 * Supplies ApplicationEnvironmentBase with fixed settings for this environment: the context comes
 * from MobileQQ, logging follows the debug-build flag, test mode is always off, and a reset is
 * passed on to Global.
 */
package com.tencent.huanji.protocol.environment.yyb;

import android.content.Context;

import com.tencent.huanji.Global;
import com.tencent.huanji.QHuanjiAppInterface;
import com.tencent.huanji.protocol.ProtocolUtil;
import com.tencent.huanji.protocol.environment.ApplicationEnvironmentBase;

import mqq.app.MobileQQ;

public class YYBApplicationEnvironment extends ApplicationEnvironmentBase {

	@Override
	public Context getContext() {
		QHuanjiAppInterface.getMobileQQ();
		return MobileQQ.getContext();
	}

	@Override
	public int getChannelId() {
		return ProtocolUtil.nextSerial();
	}

	@Override
	public boolean isLogEnabled() {
		return Global.isDebugVersion();
	}

	@Override
	public void onReset() {
		Global.onReset();
	}

	@Override
	public boolean isTestMode() {
		return false;
	}

	@Override
	public long getCacheTimeoutSeconds() {
		// 60 * 60 = 3600 seconds, one hour.
		return 60 * 60;
	}

	@Override
	public long getIntervalSeconds() {
		// A fixed 60-second interval.
		return 60;
	}

}
