package com.tencent.biz.qqstory.settings;

import android.widget.LinearLayout;

/**
 * The signed-in user's own story settings: whether people who are not friends may see the user's
 * stories, and whether new share groups show in friends' story lists. Kept in the story settings
 * file.
 */
public class QQStoryFriendSettings extends QQStoryShieldActivity {
	public static final String KEY_ALLOW_STRANGER = "qqstory_allow_stranger_see_mine";

	@Override
	protected void addRows(LinearLayout rows) {
		rows.addView(row("允许陌生人查看我的日迹", KEY_ALLOW_STRANGER, false));
		rows.addView(row("在好友的日迹列表中展示", "key_show_in_friend_story_main_page", true));
	}
}
