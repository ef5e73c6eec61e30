package com.tencent.widget;

/** Told when an ActionSheet closes, whatever closed it (a button, the cancel row, a tap outside). */
public interface ActionSheet$WatchDismissActions
{
	void onDismiss();
}
