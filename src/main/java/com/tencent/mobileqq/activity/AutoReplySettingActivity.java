package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;

/**
 * The auto-reply setting screen, opened for its result (the account screen's request for the
 * auto-reply content): it shows the account's auto-reply text (kept in the account's settings
 * under KEY_CONTENT), stores the edited text, and hands it back under KEY_CONTENT with RESULT_OK.
 */
public class AutoReplySettingActivity extends BaseActivity implements View.OnClickListener
{
	/** The settings key, and the result's extra, of the auto-reply text. */
	public static final String KEY_CONTENT = "auto_reply_content";

	public EditText contentInput;

	/** The account's auto-reply text; the default one until it is changed. */
	public static String getAutoReplyContent(BaseActivity activity)
	{
		String dflt = activity.getString(R.string.auto_reply_default);
		return activity.app == null ? dflt : activity.app.getPreferences().getString(KEY_CONTENT, dflt);
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.auto_reply_setting);
		setTitle(R.string.auto_reply_title);
		this.contentInput = (EditText) findViewById(R.id.auto_reply_content);
		this.contentInput.setText(getAutoReplyContent(this));
		findViewById(R.id.auto_reply_save).setOnClickListener(this);
		return true;
	}

	@Override
	public void onClick(View v)
	{
		String content = this.contentInput.getText().toString().trim();
		if (content.length() == 0) {
			content = getString(R.string.auto_reply_default);
		}
		if (this.app != null) {
			this.app.getPreferences().edit().putString(KEY_CONTENT, content).commit();
		}
		setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT, content));
		finish();
	}
}
