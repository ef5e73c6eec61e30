package com.tencent.mobileqq.activity.phone;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

import unnamed.MatchRunnerThread;
import unnamed.PhoneMatchViewBindObserver;
import unnamed.PhoneMatchViewThread;

/**
 * The page that matches the phone's contacts with accounts. Its button sends the address book up
 * (PhoneMatchViewThread) while bindObserver (PhoneMatchViewBindObserver) waits for the answer; the
 * answer opens the contact list page in the same frame. Shown again once the address book went up,
 * it gives the contacts their friends' names (MatchRunnerThread).
 */
public class PhoneMatchView extends BaseActivityView
{
	/** Waits for the answer to the contact update this page started; null when none runs. */
	public ContactBindObserver bindObserver;
	public Button matchButton;

	public PhoneMatchView(Context context, int mode)
	{
		super(context, mode);
		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		TextView text = new TextView(context);
		text.setText("看看手机通讯录里有谁在用QQ");
		page.addView(text);
		this.matchButton = new Button(context);
		this.matchButton.setText("开始匹配");
		this.matchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				startMatch();
			}
		});
		page.addView(this.matchButton);
		addView(page, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	@Override
	protected void onShow()
	{
		super.onShow();
		if (this.contactManager != null && !this.contactManager.isFirst) {
			new MatchRunnerThread(this, "phone_match").start();
		}
	}

	/** Sends the address book up; the observer hears how it went. */
	public void startMatch()
	{
		if (this.app == null || this.contactManager == null || this.bindObserver != null) {
			return;
		}
		this.bindObserver = new PhoneMatchViewBindObserver(this);
		this.app.registObserver(this.bindObserver);
		showProgressDialog(R.string.chat_option_waiting, false);
		new PhoneMatchViewThread(this, "phone_upload").start();
	}

	@Override
	protected void onLeave()
	{
		if (this.bindObserver != null) {
			this.app.unRegistObserver(this.bindObserver);
			this.bindObserver = null;
		}
		super.onLeave();
	}

	/** Closes the progress dialog (hideProgress is the same call). */
	public void dismissProgressDialog()
	{
		cancelProgress();
	}

	public void hideProgress()
	{
		cancelProgress();
	}

	/**
	 * Opens a page (such as ContactListView) in this frame, or a screen (openActivity is the same
	 * call).
	 */
	public void startActivity(Intent intent)
	{
		Class<?> page = null;
		try {
			page = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			page = null;
		}
		if (page != null && BaseActivityView.class.isAssignableFrom(page) && getParent() instanceof PhoneInnerFrame) {
			try {
				BaseActivityView view = (BaseActivityView) page.getConstructor(Context.class, int.class).newInstance(getContext(), this.mode);
				((PhoneInnerFrame) getParent()).showView(view, intent);
				return;
			} catch (Exception e) {
				// not a page this frame can show: started as a screen
			}
		}
		startInnerActivity(intent);
	}

	public void openActivity(Intent intent)
	{
		startActivity(intent);
	}
}
