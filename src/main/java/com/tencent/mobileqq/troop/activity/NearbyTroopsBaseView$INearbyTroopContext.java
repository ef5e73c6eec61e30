package com.tencent.mobileqq.troop.activity;

import com.tencent.common.app.AppInterface;
import com.tencent.util.WeakReferenceHandler;

/** What NearbyTroopsActivity hands its tabs: its title bar's left text, its runtime and its handler. */
public interface NearbyTroopsBaseView$INearbyTroopContext
{
	void setLeftViewText(String text);

	AppInterface getAppInterface();

	WeakReferenceHandler getHandler();
}
