/*
 * A progress dialog that shows a single message line and cannot be cancelled by the user. Both
 * constructors run init, which sets a full-width layout, finds the text view and installs a key
 * filter.
 */
package com.gardatec.android.qqplugin.control;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.gardatec.android.qqplugin.util.ResourceUtil;

public class CircleProgressDialog extends Dialog
{
	protected TextView mLoadingText;

	public CircleProgressDialog(Context context)
	{
		super(context);
		init(context);
	}

	public CircleProgressDialog(Context context, int theme)
	{
		super(context, theme);
		init(context);
	}

	protected void init(Context context)
	{
		// tenpay_dialog_circle_progess
		setContentView(ResourceUtil.getLayoutId(context, "tenpay_dialog_circle_progess"));
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		mLoadingText = (TextView) findViewById(ResourceUtil.getViewId(context, "tenpay_progress_txt"));
		// With cancelable off, back presses and outside touches do not close the dialog, so it has
		// to be dismissed in code.
		setCancelable(false);
		setOnKeyListener(new OnKeyListener()
		{
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event)
			{
				// Consumes the search key so it does nothing while the dialog is up; every other
				// key falls through to default handling.
				if (keyCode == KeyEvent.KEYCODE_SEARCH)
				{
					return true;
				}
				else
				{
					return false; // 默认返回 false
				}
			}
		});
	}

	public void setMessage(String message)
	{
		// Works after either constructor, because init has already looked up the text view.
		mLoadingText.setText(message);
	}

	@Override
	public void show()
	{
		super.show();
	}
}
