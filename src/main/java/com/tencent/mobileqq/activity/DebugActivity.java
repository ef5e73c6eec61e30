package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.os.Debug;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * The debug switches screen. It shows what the intent's extras carry.
 */
public class DebugActivity extends BaseActivity
{
	/** The labels of the debug switches; callers rewrite an entry when they flip its switch. */
	public static final String[] ITEMS = new String[16];
	public static boolean mBStrictModeOpen;

	/** Bytes the runtime has allocated outside the Java heap (native heap). */
	public static long getRuntimeExternalBytesAllocated()
	{
		return Debug.getNativeHeapAllocatedSize();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		text.setText(sb);
		setContentView(text);
	}
}
