package com.tencent.mobileqq.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import unnamed.ProgressDialogKeyListener;
import unnamed.ProgressDialogShowTask;

/**
 * A "please wait" box: a spinner (or an icon) and a message, with an optional tip line below.
 * Built in code; with a title bar height it sits below the title bar, otherwise centred. The back
 * key closes it unless setBackEnabled(false). While it shows, its animation thread turns the icon
 * (when one is shown in place of the spinner); ProgressDialogShowTask starts that thread once the
 * window is up.
 */
public class QQProgressDialog extends Dialog
{
	public TextView messageView;
	private final ProgressBar spinner;
	private final ImageView icon;
	private final TextView tipView;
	private Thread thread;
	private volatile boolean animating;

	public QQProgressDialog(Context context)
	{
		this(context, 0);
	}

	public QQProgressDialog(Context context, int offsetY)
	{
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		float d = context.getResources().getDisplayMetrics().density;
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(LinearLayout.VERTICAL);
		box.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = (int) (16 * d);
		box.setPadding(pad, pad, pad, pad);
		GradientDrawable bg = new GradientDrawable();
		bg.setColor(0xCC000000);
		bg.setCornerRadius(8 * d);
		box.setBackgroundDrawable(bg);
		spinner = new ProgressBar(context);
		box.addView(spinner, new LinearLayout.LayoutParams((int) (32 * d), (int) (32 * d)));
		icon = new ImageView(context);
		icon.setVisibility(View.GONE);
		box.addView(icon, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		messageView = new TextView(context);
		messageView.setTextColor(0xFFFFFFFF);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, (int) (8 * d), 0, 0);
		box.addView(messageView);
		tipView = new TextView(context);
		tipView.setTextColor(0xFFCCCCCC);
		tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		tipView.setGravity(Gravity.CENTER);
		tipView.setVisibility(View.GONE);
		box.addView(tipView);
		setContentView(box);
		setCanceledOnTouchOutside(false);
		Window w = getWindow();
		if (w != null) {
			w.setBackgroundDrawable(new ColorDrawable(0));
			w.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		setOffsetY(offsetY);
	}

	/** Shows the box offsetY pixels (a title bar's height) below the top, or centred when 0. */
	public void setOffsetY(int offsetY)
	{
		Window w = getWindow();
		if (w != null) {
			float d = getContext().getResources().getDisplayMetrics().density;
			WindowManager.LayoutParams lp = w.getAttributes();
			if (offsetY > 0) {
				lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				lp.y = offsetY + (int) (80 * d);
			} else {
				lp.gravity = Gravity.CENTER;
			}
			w.setAttributes(lp);
		}
	}

	public void setMessage(String message)
	{
		messageView.setText(message);
		messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
	}

	public void setMessage(int resId)
	{
		setMessage(getContext().getString(resId));
	}

	public void setMessageRes(int resId)
	{
		setMessage(resId);
	}

	public void setProgressVisible(boolean visible)
	{
		spinner.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setIconResource(int resId)
	{
		icon.setImageResource(resId);
	}

	public void setIconRes(int resId)
	{
		setIconResource(resId);
	}

	/** Shows the icon in place of the spinner, or the spinner again. */
	public void setIconVisible(boolean visible)
	{
		icon.setVisibility(visible ? View.VISIBLE : View.GONE);
		spinner.setVisibility(visible ? View.GONE : View.VISIBLE);
	}

	public void setTipText(String tip)
	{
		tipView.setText(tip);
		setShowTips(tip != null && tip.length() > 0);
	}

	public void setTipText(int resId)
	{
		setTipText(getContext().getString(resId));
	}

	public void setTipIcon(int resId)
	{
		tipView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
	}

	public void setShowTips(boolean show)
	{
		tipView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	/** Whether the back key closes the dialog: when not, the back and search keys are taken by ProgressDialogKeyListener. */
	public void setBackEnabled(boolean enabled)
	{
		setOnKeyListener(new ProgressDialogKeyListener(this, !enabled));
	}

	public void setBackCancelable(boolean cancelable)
	{
		setBackEnabled(cancelable);
	}

	public void setCancelableFlag(boolean cancelable)
	{
		setBackEnabled(cancelable);
	}

	/** The animation thread of the showing dialog (a new one for each show). */
	public static Thread getThread(QQProgressDialog dialog)
	{
		return dialog.thread;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		animating = true;
		thread = new Thread(new Runnable() {
			private float angle;

			@Override
			public void run()
			{
				while (animating) {
					// the spinner turns by itself: the thread only turns an icon shown in its place
					if (icon.getVisibility() != View.VISIBLE)
						return;
					angle = (angle + 30f) % 360f;
					final float step = angle;
					icon.post(new Runnable() {
						@Override
						public void run()
						{
							icon.setRotation(step);
						}
					});
					try {
						Thread.sleep(80L);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}, "QQProgressDialog");
		thread.setDaemon(true);
		getWindow().getDecorView().post(new ProgressDialogShowTask(this));
	}

	@Override
	protected void onStop()
	{
		animating = false;
		super.onStop();
	}

	@Override
	public void dismiss()
	{
		try {
			super.dismiss();
		} catch (RuntimeException e) {
			// the window went away with its activity
		}
	}
}
