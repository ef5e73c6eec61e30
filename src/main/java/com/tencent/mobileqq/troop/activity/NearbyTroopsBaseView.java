package com.tencent.mobileqq.troop.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.FrameLayout;

/**
 * One tab of NearbyTroopsActivity. The screen builds each tab once, calls init with its intent
 * and its context, and passes the screen's life on to the tab that shows; the empty hooks are
 * for the tabs to fill.
 */
public abstract class NearbyTroopsBaseView extends FrameLayout
{
	protected final NearbyTroopsActivity activity;
	protected NearbyTroopsBaseView$INearbyTroopContext troopContext;
	protected Intent intent;

	public NearbyTroopsBaseView(NearbyTroopsActivity activity)
	{
		super(activity);
		this.activity = activity;
	}

	public void init(Intent intent, NearbyTroopsBaseView$INearbyTroopContext troopContext)
	{
		this.intent = intent;
		this.troopContext = troopContext;
		onInit();
	}

	/** Builds the tab's views and starts its loading. */
	protected abstract void onInit();

	public void onNewIntent(Intent intent)
	{
		this.intent = intent;
	}

	public void onShow()
	{
	}

	public void onResume()
	{
	}

	public void onPause()
	{
	}

	public void onStop()
	{
	}

	public void onRestart()
	{
	}

	public void onDestroy()
	{
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	/** A message of the screen's handler that the screen does not take itself. */
	public void handleMessage(Message msg)
	{
	}
}
