package com.tencent.biz.qqstory.storyHome;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tribe.async.dispatch.Dispatchers;
import com.tribe.async.dispatch.IEventReceiver;
import com.tribe.async.dispatch.Subscriber;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Base of the story pages that PublicFragmentActivity hosts: a title bar over the page's layout
 * (getLayoutId), initView with the start arguments, and the page's event receivers registered
 * while its view lives.
 */
public abstract class QQStoryBaseFragment extends Fragment implements IEventReceiver {
	private View rootView;
	private final Map<Subscriber, String> eventReceivers = new HashMap<Subscriber, String>();

	protected abstract int getLayoutId();

	protected void initView(Bundle arguments) {
	}

	/** Puts each receiver to register (and the dispatcher group, "" for the default one) in map. */
	protected void registerEventReceivers(Map map) {
	}

	/** Called by the host before the page is added. */
	public void setupActivity(Activity activity) {
	}

	public boolean isFeatureEnabled() {
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.qqstory_base_fragment, container, false);
		inflater.inflate(getLayoutId(), (ViewGroup) rootView.findViewById(R.id.qqstory_fragment_content), true);
		rootView.findViewById(R.id.ivTitleBtnRightText).setVisibility(View.GONE);
		initView(getArguments() == null ? new Bundle() : getArguments());
		registerEventReceivers(eventReceivers);
		for (Map.Entry<Subscriber, String> receiver : eventReceivers.entrySet())
			Dispatchers.get().registerSubscriber(receiver.getValue(), receiver.getKey());
		return rootView;
	}

	@Override
	public void onDestroyView() {
		Iterator<Subscriber> it = eventReceivers.keySet().iterator();
		while (it.hasNext())
			Dispatchers.get().unRegisterSubscriber(it.next());
		eventReceivers.clear();
		rootView = null;
		super.onDestroyView();
	}

	@Override
	public boolean isValidate() {
		return rootView != null;
	}

	protected View findView(int id) {
		return rootView.findViewById(id);
	}

	protected void setTitle(String title) {
		((TextView) findView(R.id.ivTitleName)).setText(title);
	}

	/** The left button reads text and closes the page's screen. */
	protected void setLeftButton(int text) {
		TextView left = (TextView) findView(R.id.ivTitleBtnLeft);
		left.setText(text);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
	}

	protected void setRightButton(int text, View.OnClickListener listener) {
		TextView right = (TextView) findView(R.id.ivTitleBtnRightText);
		right.setText(text);
		right.setOnClickListener(listener);
		right.setVisibility(View.VISIBLE);
	}

	protected void setRightButtonEnabled(boolean enabled) {
		findView(R.id.ivTitleBtnRightText).setEnabled(enabled);
	}

	/** As a flag: 0 disables the title's right button, any other value enables it. */
	protected void setRightButtonEnabled(int enabled) {
		setRightButtonEnabled(enabled != 0);
	}
}
