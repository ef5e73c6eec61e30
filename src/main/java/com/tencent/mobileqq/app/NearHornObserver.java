package com.tencent.mobileqq.app;

import java.util.List;

/** Told the answers of NearHornHandler. */
public class NearHornObserver implements BusinessObserver
{
	public static final int TYPE_GET_LIST = 1;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data)
	{
		if (type == TYPE_GET_LIST)
		{
			Object[] args = data instanceof Object[] ? (Object[]) data : new Object[0];
			Object list = args.length > 1 ? args[1] : null;
			onGetHornList(isSuccess, list instanceof List ? (List) list : null);
		}
	}

	/** A horn list answer; list is null when the request failed. */
	protected void onGetHornList(boolean isSuccess, List list)
	{
	}
}
