package com.tencent.mobileqq.app;

/** Told, on the UI thread, that the numbered red points of a business (its app id) changed. */
public class NumRedPointObserver implements BusinessObserver
{
	/** The numbered red points of the app id in data changed. */
	public static final int TYPE_NUM_RED_CHANGED = 1;

	public void onUpdate(int type, boolean isSuccess, Object data)
	{
		if (type == TYPE_NUM_RED_CHANGED && data instanceof Integer) {
			onNumRedPointChanged(((Integer) data).intValue());
		}
	}

	protected void onNumRedPointChanged(int appId)
	{
	}
}
