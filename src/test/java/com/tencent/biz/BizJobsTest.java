/*
 * Exercises two read-in-joy screens. The account detail screen's follow button and
 * download-picture switch write per-account settings through SettingCloneUtil, keyed by the
 * current account's uin. The base screen wraps any layout given to setContentView under its title
 * bar and takes its left-side text from the "leftViewText" extra.
 */
package com.tencent.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyAccountDetailActivity;
import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyBaseActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 16: the jobs of 024's com.tencent.biz (public accounts, stories, troop organisation, coupons). */
@RunWith(RobolectricTestRunner.class)
public class BizJobsTest {

	@Test
	public void readInJoyAccountPageFollowsAndStoresItsSettings() {
		// This first screen is built only to learn the current account's uin, which the settings
		// are keyed by.
		ReadInJoyAccountDetailActivity screen = Robolectric.buildActivity(ReadInJoyAccountDetailActivity.class).setup().get();
		String uin = screen.appInterface.getCurrentAccountUin();
		SettingCloneUtil.writeValue(RuntimeEnvironment.getApplication(), uin, null, "qqsetting_kandian_key", false);
		// The screen is rebuilt after the follow setting is written as false, so that it reads the
		// unfollowed state while being set up.
		screen = Robolectric.buildActivity(ReadInJoyAccountDetailActivity.class).setup().get();
		Button follow = (Button) screen.findViewById(R.id.readinjoy_account_follow);
		assertEquals("加关注", follow.getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.readinjoy_account_menu).getVisibility());

		// Following writes "qqsetting_kandian_key" as true at once and reveals the menu.
		follow.performClick();
		assertEquals("进入QQ看点", follow.getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.readinjoy_account_menu).getVisibility());
		assertTrue(SettingCloneUtil.readValue(screen, uin, null, "qqsetting_kandian_key", false));

		((CompoundButton) screen.findViewById(R.id.readinjoy_account_download_pic)).setChecked(true);
		assertTrue(SettingCloneUtil.readValue(screen, uin, null, "qqsetting_kandian_download_pic_flag", false));
		// Once followed, the same button no longer toggles the setting but finishes the screen.
		follow.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void readInJoyBaseScreenPutsItsLayoutUnderTheTitleBarAndGoesBackFromTheLeftText() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadInJoyBaseActivity.class).putExtra("leftViewText", "消息");
		ReadInJoyBaseActivity screen = Robolectric.buildActivity(ReadInJoyBaseActivity.class, intent).setup().get();
		// setContentView is called after setup(), and the base screen puts the given layout under
		// its title bar, which is why the title container's parent is rootLayout.
		screen.setContentView(R.layout.qqreadinjoy_listview_blank_view);
		screen.setTitle("看点");
		assertEquals("看点", screen.titleView.getText().toString());
		assertEquals("消息", screen.leftView.getText().toString());
		assertEquals(screen.rootLayout, screen.findViewById(R.id.readinjoy_base_title_container).getParent());
		screen.leftView.performClick();
		assertTrue(screen.isFinishing());

		// a personalisation page's own name is not shown as the way back
		intent.putExtra("leftViewText", "个性装扮").putExtra("individuation_url_type", 40305);
		screen = Robolectric.buildActivity(ReadInJoyBaseActivity.class, intent).setup().get();
		screen.setContentView(R.layout.qqreadinjoy_listview_blank_view);
		assertEquals("返回", screen.leftView.getText().toString());
	}
}
