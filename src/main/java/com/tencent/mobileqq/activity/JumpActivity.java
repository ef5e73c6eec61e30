package com.tencent.mobileqq.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.utils.JumpAction;
import com.tencent.mobileqq.utils.JumpParser;

/**
 * A bridge that forwards: it opens what the link in its intent's data names (an mqqapi:// link
 * or a web address, parsed by JumpParser) and closes; it shows no page of its own, only a short
 * note when nothing in the app takes the link. The "from" extra goes on with the link.
 */
public class JumpActivity extends BaseActivity
{
	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		Uri data = getIntent().getData();
		JumpAction action = JumpParser.parser(this.app, this, data == null ? null : data.toString());
		String from = getIntent().getStringExtra("from");
		if (from != null) {
			action.setSource(from);
		}
		if (!action.execute()) {
			Toast.makeText(getApplicationContext(), R.string.jump_not_supported, Toast.LENGTH_SHORT).show();
		}
		finish();
		return true;
	}
}
