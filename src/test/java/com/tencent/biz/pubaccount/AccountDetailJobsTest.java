package com.tencent.biz.pubaccount;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.PublicAccountInfo;
import com.tencent.mobileqq.persistence.EntityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailJobsTest {
	@Test
	public void aFollowedAccountShowsItsDetailsAndOpensItsChat() {
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		PublicAccountInfo info = new PublicAccountInfo();
		info.uin = "2062433139";
		info.name = "Weather";
		info.summary = "Forecasts every morning";
		EntityManager em = app.getEntityManagerFactory().createEntityManager();
		em.persist(info);
		em.close();

		// as the contacts tab and the near-people screen open it: by class name, with the uin
		Intent intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.tencent.biz.pubaccount.AccountDetailActivity").putExtra("uin", "2062433139");
		AccountDetailActivity screen = Robolectric.buildActivity(AccountDetailActivity.class, intent).setup().get();
		assertEquals("Weather", ((TextView) screen.findViewById(R.id.account_detail_name)).getText().toString());
		assertEquals("Forecasts every morning", ((TextView) screen.findViewById(R.id.account_detail_summary)).getText().toString());

		screen.findViewById(R.id.account_detail_send).performClick();
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("2062433139", chat.getStringExtra("uin"));
		assertEquals(1008, chat.getIntExtra("uintype", 0));
		assertEquals("Weather", chat.getStringExtra("uinname"));
	}
}
