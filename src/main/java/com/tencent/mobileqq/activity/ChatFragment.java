package com.tencent.mobileqq.activity;

import android.support.v4.app.Fragment;

import com.tencent.widget.immersive.SystemBarCompact;

public class ChatFragment extends Fragment
{
	public SystemBarCompact systemBar;

	/**
	 * Told each time the chat's top layout has drawn itself.
	 */
	public interface MyDispatchDrawListener
	{
		void onDispatchDraw();
	}
}
