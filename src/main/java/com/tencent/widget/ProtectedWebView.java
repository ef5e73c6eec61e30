package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/** The web view of the troop seed pages (TroopSeedActivity's layout holds one). */
public class ProtectedWebView extends WebView
{
	public ProtectedWebView(Context context)
	{
		super(context);
	}

	public ProtectedWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
