/*
 * Shows two switches for one friend, whose uin comes from the RecommendUin extra. One switch hides
 * my feed from that friend and the other hides that friend's feed from me. onCreate reads the uin
 * first, then labels the switches by the friend's gender and sets their states from
 * ReadInJoyLogicEngine. It attaches listeners that receive this activity. On finish, the engine's
 * authorize-friend uin is reset to -1.
 */
package com.tencent.qqreadinjoy.authorize;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.tencent.mobileqq.pluginsdk.BasePluginActivity;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.qqreadinjoy.R;
import com.tencent.qqreadinjoy.ReadInJoyTitleBarActivity;
import com.tencent.qqreadinjoy.common.ApiCompatibilityUtils;
import com.tencent.qqreadinjoy.engine.ReadInJoyLogicEngine;

import unnamed.PrimaryAuthorizeCheckedListener;
import unnamed.SecondaryAuthorizeCheckedListener;

public class SetFriendAuthorizeActivity extends ReadInJoyTitleBarActivity
{
	/**
	 * Holds -1 once onCreate has run if the intent has no RecommendUin extra; it is 0 only before
	 * onCreate.
	 */
	private long recommendUin = 0; //好友QQ号

	/**
	 * 获取recommendUin
	 * @param activity
	 */
	public static long getRecommendUin(SetFriendAuthorizeActivity activity)
	{
		 // A static accessor lets the listeners built with this activity read the private uin.
		 return activity.recommendUin;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qqreadinjoy_authorize_setfriend);
		setTitle(getResources().getString(R.string.readinjoy_authorize_friend_setting_title)); // 设置标题
		// Must run before initSwitchTexts and initSwitchStates, because both read recommendUin.
		recommendUin = getIntent().getLongExtra("RecommendUin", -1);
		initSwitchTexts(); // 初始化switch文本
		initSwitchStates(); // 初始化switch状态(是否打开)
	}
	
	@Override
	protected void onConfig(BasePluginActivity.PluginConfig config)
	{
		// Turns night mode off for this screen through the plugin config.
		config.enableNight = false;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// A theme id of "1103" selects the dark background and any other theme the light one; the
		// check repeats on every resume, so a theme change shows when the user returns.
		boolean isBlueTheme = "1103".equals(ThemeUtil.getCurrentThemeInfo().getString("themeId"));
		View scrollview = findViewById(R.id.scroll_view);
		if(isBlueTheme)
			ApiCompatibilityUtils.setBackground(scrollview, new ColorDrawable(0xff0a182d));
		else
			ApiCompatibilityUtils.setBackground(scrollview, new ColorDrawable(0xffeeeeee));
	}
	
	@Override
	public void finish()
	{
		// The reset runs before super.finish, so the engine no longer holds this friend's uin once
		// the screen closes.
		ReadInJoyLogicEngine.getInstance().setAuthorizeFriendUin(-1);
		super.finish();
	}

	/**
	 *  初始化switch文本,根据发推荐人性别判断
	 */
	private void initSwitchTexts()
	{
		ReadInJoyFormSwitchItem fsi1 = (ReadInJoyFormSwitchItem) findViewById(R.id.dontshowmyfeedtoher);
		// Gender code 1 picks the "her" wording; any other code, or a uin of 0 or below, falls
		// back to "him". Example: a missing extra gives -1, so no gender lookup is made and the
		// "him" text is shown.
		if((recommendUin > 0) && (getAppInterface().getRemoteGender(Long.toString(recommendUin)) == 1)) fsi1.setText(getResources().getString(R.string.readinjoy_authorize_dont_show_my_feed_to_her));
		else fsi1.setText(getResources().getString(R.string.readinjoy_authorize_dont_show_my_feed_to_him));

		ReadInJoyFormSwitchItem fsi2 = (ReadInJoyFormSwitchItem) findViewById(R.id.ontshowhisfeed);
		if((recommendUin > 0) && (getAppInterface().getRemoteGender(Long.toString(recommendUin)) == 1)) fsi2.setText(getResources().getString(R.string.readinjoy_authorize_dont_show_her_feed));
		else fsi2.setText(getResources().getString(R.string.readinjoy_authorize_dont_show_his_feed));
	}
	
	/**
	 *  初始化switch状态(是否打开)
	 */
	private void initSwitchStates()
	{
		// 不让对方看我的动态，根据用户上次存储设置情况加载
		ReadInJoyFormSwitchItem fsi1 = (ReadInJoyFormSwitchItem) findViewById(R.id.dontshowmyfeedtoher);
		// The checked state comes from the engine's stored setting for this uin and is applied
		// before the listener is attached, so this initial setChecked never reaches that listener.
		fsi1.setChecked(ReadInJoyLogicEngine.getInstance().isMyFeedHiddenFrom(recommendUin));
        fsi1.setOnCheckedChangeListener(new PrimaryAuthorizeCheckedListener(this)); // 点击监听事件
        
		// 不看对方的动态，根据用户上次存储设置情况加载
		ReadInJoyFormSwitchItem fsi2 = (ReadInJoyFormSwitchItem) findViewById(R.id.ontshowhisfeed);
		// Same order as the first switch: the stored state first, then the listener.
		fsi2.setChecked(ReadInJoyLogicEngine.getInstance().isFriendFeedHidden(recommendUin));
		fsi2.setOnCheckedChangeListener(new SecondaryAuthorizeCheckedListener(this)); // 点击监听事件
	}
}
