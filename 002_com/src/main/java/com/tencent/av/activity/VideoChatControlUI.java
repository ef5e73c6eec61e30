/*
 * Base class for the screens hosted by VideoChatActivity. Subclasses inflate into and clear a
 * shared RelativeLayout container, and receive lifecycle, click, focus and call-state callbacks,
 * most of which do nothing here. It keeps the application context and the activity for subclasses.
 */
package com.tencent.av.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * UI 负责Activity中的UI的绘制和显示控制。
 */
public abstract class VideoChatControlUI {
	public Context appContext = null;

	/**
	 * Subclass-defined screen code returned by getState; StartVideoChatUI sets 41.
	 */
	public int state;
	public String label = null;
	public VideoChatActivity activity = null;
	public Map attributes;

	VideoChatControlUI(VideoChatActivity mActivity) 
	{
		WeakReference mWeakReference = new WeakReference(mActivity);
		// appContext comes from the application, not the activity.
		this.appContext = mActivity.getApplicationContext();
		this.activity = (VideoChatActivity) mWeakReference.get();
	}
	
	public abstract void inflateViews(LayoutInflater inflater, RelativeLayout container);
	
	/**
	 * Removes all child views and ignores a null container. StartVideoChatUI calls this after
	 * removing its own timeout.
	 */
	public void clearViews(RelativeLayout container) {
		if (container != null)
			container.removeAllViews();
	}
	
	public abstract String getTitle();

	public void onHide() 
	{
	}

	public void onShow() 
	{
	}

	public void onCallEvent(int event)
	{
	}

	public boolean isConnecting() 
	{
		return false;
	}

	public int getState() 
	{
		return state;
	}

	public int getMode() 
	{
		return 0;
	}

	public int getCount() 
	{
		return 0;
	}

	public void onProgress(int position) 
	{
	}
	
	public void onTick() 
	{
	}

	/**
	 * Finishes the hosting activity when one is set.
	 */
	public void finishActivity() 
	{
		if (activity != null)
		{
			activity.finish();
		}
	}

	public abstract void setPeerUin(String label);

	public void onClick(View view) {
	}

	public void setRequestState(int requestType) {
	}

	public void onStart() 
	{
	}

	public void onCleanup() {
	}

	public void onStop() 
	{
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void release() {
	}
	
	public void onFocusChanged(boolean gainedFocus) 
	{
	}
	
	public void onSpeakerChanged(boolean isOn) 
	{
	}
	
	public void onPowerKeyDown() 
	{
	}
}
