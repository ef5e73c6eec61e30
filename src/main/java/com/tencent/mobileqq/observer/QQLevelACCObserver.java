package com.tencent.mobileqq.observer;

import android.os.Bundle;

import mqq.observer.BusinessObserver;

/** Registered with the runtime to hear QQLevelACCServlet's answer: the account's level speed-up. */
public class QQLevelACCObserver implements BusinessObserver
{
	public static final int TYPE_GET_LEVEL_ACC = 1;
	public static final String KEY_SPEED = "speed";

	@Override
	public void onReceive(int type, boolean isSuccess, Bundle bundle)
	{
		if (type == TYPE_GET_LEVEL_ACC)
			onGetQQLevelACC(isSuccess, bundle == null ? -1 : bundle.getInt(KEY_SPEED, -1));
	}

	/** speed is ten times the factor (15 is 1.5 times), -1 when none came. */
	protected void onGetQQLevelACC(boolean isSuccess, int speed)
	{
	}
}
