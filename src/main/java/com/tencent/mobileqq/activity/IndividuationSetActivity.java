package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;

/**
 * The personalisation settings screen: rows to the themes (ThemeDownloadAndSetActivity, told it
 * was opened from here), the chat background for all chats and the chat bubbles. The theme row
 * shows its "new" mark while a new theme is offered (the theme screen's flag, and the config
 * answers ThemeConfigObserver hears).
 */
public class IndividuationSetActivity extends BaseActivity implements View.OnClickListener
{
	/** A new theme is offered for download; the theme row then shows its "new" mark. */
	private boolean hasNewTheme;
	private ThemeConfigObserver configObserver;

	public static boolean _access$002(IndividuationSetActivity activity, boolean hasNewTheme)
	{
		activity.hasNewTheme = hasNewTheme;
		return hasNewTheme;
	}

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.individuation_set);
		setTitle(R.string.individuation_title);
		findViewById(R.id.individuation_theme).setOnClickListener(this);
		findViewById(R.id.individuation_chat_background).setOnClickListener(this);
		findViewById(R.id.individuation_chat_bubble).setOnClickListener(this);
		if (this.app != null) {
			this.configObserver = new ThemeConfigObserver(this);
			this.app.addObserver(this.configObserver);
		}
		return true;
	}

	@Override
	protected void doOnResume()
	{
		super.doOnResume();
		this.hasNewTheme = ThemeDownloadAndSetActivity.isShowThemeNew(this);
		findViewById(R.id.theme_download_new).setVisibility(this.hasNewTheme ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.individuation_theme) {
			startActivity(new Intent(this, ThemeDownloadAndSetActivity.class).putExtra("FromWhere",
					ThemeDownloadAndSetActivity.FROM_INDIVIDUATION_SET));
		} else if (id == R.id.individuation_chat_background) {
			startActivity(new Intent(this, ChatBackgroundSettingActivity.class));
		} else if (id == R.id.individuation_chat_bubble) {
			startActivity(new Intent(this, ChatBubbleSettingActivity.class));
		}
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.app != null && this.configObserver != null) {
			this.app.removeObserver(this.configObserver);
		}
		super.doOnDestroy();
	}
}
