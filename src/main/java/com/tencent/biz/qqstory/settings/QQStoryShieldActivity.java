package com.tencent.biz.qqstory.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.tencent.biz.qqstory.model.StoryConfigManager;
import com.tencent.biz.qqstory.storyHome.QQStoryBaseActivity;

/**
 * Story settings for one other user (extra "uin"): whether the signed-in user skips that user's
 * stories, and whether that user may see the signed-in user's. Each is kept in the story settings
 * file under a key of its own and that uin.
 */
public class QQStoryShieldActivity extends QQStoryBaseActivity {
	public static final String KEY_NOT_SEE_HIS = "qqstory_shield_not_see_his_";
	public static final String KEY_NOT_LET_HIM_SEE = "qqstory_shield_not_let_him_see_";

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);
		LinearLayout rows = new LinearLayout(this);
		rows.setOrientation(LinearLayout.VERTICAL);
		addRows(rows);
		super.setContentView(rows);
		setTitle("日迹设置");
		return true;
	}

	protected void addRows(LinearLayout rows) {
		String uin = getIntent().getStringExtra("uin");
		rows.addView(row("不看他的日迹", KEY_NOT_SEE_HIS + uin, false));
		rows.addView(row("不让他看我的日迹", KEY_NOT_LET_HIM_SEE + uin, false));
	}

	/** A switch that shows and stores the setting key (unset, it reads as defValue). */
	Switch row(String text, final String key, boolean defValue) {
		final SharedPreferences prefs = getSharedPreferences(StoryConfigManager.SP_NAME, Context.MODE_PRIVATE);
		Switch row = new Switch(this);
		row.setText(text);
		row.setPadding(30, 30, 30, 30);
		row.setChecked(prefs.getBoolean(key, defValue));
		row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				prefs.edit().putBoolean(key, checked).commit();
			}
		});
		return row;
	}
}
