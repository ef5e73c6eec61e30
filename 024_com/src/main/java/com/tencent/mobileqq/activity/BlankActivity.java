/*
 * Startup screen that installs a SkinFactory on its inflater, calls ChatActivity.inflateView, then
 * finishes and opens SplashActivity; the launch extras are passed on only when the "selfuin" extra
 * is non-empty.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.skin.SkinFactory;

public class BlankActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		mSkinFactory =new SkinFactory();
		// The factory must be set before super.onCreate inflates anything, because an inflater
		// accepts only one factory.
		getLayoutInflater().setFactory(mSkinFactory);
		super.onCreate(savedInstanceState);
		ChatActivity.inflateView(this);
		Intent intent=new Intent(this, SplashActivity.class);
		if (!TextUtils.isEmpty(getIntent().getStringExtra("selfuin")))
		{
			intent.putExtras(getIntent());
		}
		finish();
		startActivity(intent);
	}
	
	SkinFactory mSkinFactory;
	protected final SkinFactory getSkinFactory()
	{
		return mSkinFactory;
	}

}
