package com.tencent.biz.qqstory.storyHome;

import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tribe.async.dispatch.Dispatchers;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.Subscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of the story screens: a screen with the app's title bar, whose right button may carry
 * a text of its own (not only a string resource). The event receivers a screen names in
 * registerReceivers take the story events from its creation to its end.
 */
public class QQStoryBaseActivity extends IphoneTitleBarActivity implements IEventReceiver {
	private final Map<Subscriber, String> receivers = new HashMap<Subscriber, String>();
	private boolean destroyed;
	/** The screen's runtime (the same as app), under the name the story screens use. */
	protected com.tencent.mobileqq.app.QQAppInterface appInterface;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		boolean result = super.doOnCreate(savedInstanceState);
		appInterface = app;
		registerReceivers(receivers);
		for (Map.Entry<Subscriber, String> e : receivers.entrySet())
			Dispatchers.get().registerSubscriber(e.getValue(), e.getKey());
		return result;
	}

	/** Puts the screen's event receivers (with their groups) into receivers. */
	protected void registerReceivers(Map receivers) {
	}

	@Override
	protected void doOnDestroy() {
		destroyed = true;
		for (Subscriber s : receivers.keySet())
			Dispatchers.get().unRegisterSubscriber(s);
		receivers.clear();
		super.doOnDestroy();
	}

	@Override
	public boolean isValidate() {
		return !destroyed;
	}

	/** Shows the right button with the given text and action (the icon resource is not shown). */
	public void setRightButton(int iconRes, String text, View.OnClickListener listener) {
		setRightButton(text, listener);
	}

	/** Shows the right text button with the given text and action. */
	public void setRightButton(String text, View.OnClickListener listener) {
		if (this.rightViewText != null) {
			this.rightViewText.setText(text);
			this.rightViewText.setVisibility(View.VISIBLE);
			this.rightViewText.setEnabled(true);
			if (listener != null) {
				this.rightViewText.setOnClickListener(listener);
			}
		}
	}
}
