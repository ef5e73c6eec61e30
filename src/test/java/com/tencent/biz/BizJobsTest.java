package com.tencent.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyAccountDetailActivity;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs of 024's com.tencent.biz (public accounts, stories, troop organisation, coupons). */
@RunWith(RobolectricTestRunner.class)
public class BizJobsTest {

	@Test
	public void readInJoyAccountPageFollowsAndStoresItsSettings() {
		ReadInJoyAccountDetailActivity screen = Robolectric.buildActivity(ReadInJoyAccountDetailActivity.class).setup().get();
		String uin = screen.appInterface.getCurrentAccountUin();
		SettingCloneUtil.writeValue(RuntimeEnvironment.getApplication(), uin, null, "qqsetting_kandian_key", false);
		screen = Robolectric.buildActivity(ReadInJoyAccountDetailActivity.class).setup().get();
		Button follow = (Button) screen.findViewById(R.id.readinjoy_account_follow);
		assertEquals("加关注", follow.getText().toString());
		assertEquals(View.GONE, screen.findViewById(R.id.readinjoy_account_menu).getVisibility());

		follow.performClick();
		assertEquals("进入QQ看点", follow.getText().toString());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.readinjoy_account_menu).getVisibility());
		assertTrue(SettingCloneUtil.readValue(screen, uin, null, "qqsetting_kandian_key", false));

		((CompoundButton) screen.findViewById(R.id.readinjoy_account_download_pic)).setChecked(true);
		assertTrue(SettingCloneUtil.readValue(screen, uin, null, "qqsetting_kandian_download_pic_flag", false));
		follow.performClick();
		assertTrue(screen.isFinishing());
	}
}
