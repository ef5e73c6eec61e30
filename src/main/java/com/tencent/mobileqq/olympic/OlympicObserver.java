package com.tencent.mobileqq.olympic;

import com.tencent.mobileqq.app.BusinessObserver;

/** Observer of the olympic torch business; a screen adds its own to the app while it shows. */
public class OlympicObserver implements BusinessObserver
{
	@Override
	public void onUpdate(int type, boolean isSuccess, Object data)
	{
	}
}
