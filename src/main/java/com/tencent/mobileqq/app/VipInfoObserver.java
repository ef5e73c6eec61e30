package com.tencent.mobileqq.app;

/** Told when the account's VIP information was fetched. */
public class VipInfoObserver implements BusinessObserver
{
	public static final int TYPE_GET_VIP_INFO = 1;

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data)
	{
		if (type == TYPE_GET_VIP_INFO)
			onGetVipInfo(isSuccess);
	}

	protected void onGetVipInfo(boolean isSuccess)
	{
	}
}
