package com.tencent.mobileqq.activity;

import com.tencent.mobileqq.msf.core.wtlogin.WtServiceBindListener;

/**
 * ForwardSelectionActivity's login service is bound: the ticket is refreshed if it asked for it.
 * (unnamed holds another class of this name, so this one stands beside its caller.)
 */
public class WtloginCallback implements WtServiceBindListener
{
	final ForwardSelectionActivity activity;

	public WtloginCallback(ForwardSelectionActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBindFinished()
	{
		activity.refreshLoginSig();
	}
}
