package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.tencent.biz.qqstory.storyHome.QQStoryBaseFragment;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;

/**
 * The host's screen for a page written as a fragment: the fragment class named by the intent is
 * created with the intent's extras as its arguments and added as the whole content, tagged with
 * its class name.
 */
public class PublicFragmentActivity extends BaseActivity {
	public static final String KEY_FRAGMENT_CLASS = "public_fragment_class";

	public static void start(Activity activity, Intent intent, Class fragmentClass) {
		activity.startActivity(wrap(activity, intent, fragmentClass));
	}

	public static void startForResult(Activity activity, Intent intent, Class fragmentClass, int requestCode) {
		activity.startActivityForResult(wrap(activity, intent, fragmentClass), requestCode);
	}

	private static Intent wrap(Activity activity, Intent intent, Class fragmentClass) {
		intent.setClass(activity, PublicFragmentActivity.class);
		intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
		return intent;
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		FrameLayout content = new FrameLayout(this);
		content.setId(R.id.public_fragment_container);
		setContentView(content);
		if (savedInstanceState != null)
			return true;
		String fragmentClass = getIntent().getStringExtra(KEY_FRAGMENT_CLASS);
		Fragment fragment;
		try {
			fragment = (Fragment) Class.forName(fragmentClass).newInstance();
		} catch (Exception e) {
			finish();
			return false;
		}
		fragment.setArguments(getIntent().getExtras());
		if (fragment instanceof QQStoryBaseFragment)
			((QQStoryBaseFragment) fragment).setupActivity(this);
		getSupportFragmentManager().beginTransaction().add(content.getId(), fragment, fragmentClass).commit();
		return true;
	}
}
