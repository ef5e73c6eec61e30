package com.tencent.mobileqq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.util.BaseApplication;

/**
 * The emoticon mall page. It shows what the intent's extras carry.
 */
public class EmojiMallHomePageActivity extends BaseActivity
{
	public static final String MALL_URL = "url";

	public static Context getAppContext(Object app)
	{
		return BaseApplication.getContext();
	}

	/** Opens the mall's home page for account; from says which screen opened it. */
	public static void openEmojiHomePage(Activity activity, String account, int from)
	{
		Intent intent = new Intent(activity, EmojiMallHomePageActivity.class);
		intent.putExtra("uin", account);
		intent.putExtra("emojimall_src", from);
		activity.startActivity(intent);
	}

	/** Opens the mall's page of the emoticon pack epId. */
	public static void openEmojiDetailPage(Activity activity, String account, int from, String epId, String sid)
	{
		Intent intent = new Intent(activity, EmojiMallHomePageActivity.class);
		intent.putExtra("uin", account);
		intent.putExtra("emojimall_src", from);
		intent.putExtra("id", epId);
		intent.putExtra("sid", sid);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		text.setText(sb);
		setContentView(text);
	}
}
