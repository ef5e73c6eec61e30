package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.adp.AdpUtils;
import com.tencent.mobileqq.adp.AuthActivity;
import com.tencent.mobileqq.adp.InstallQqssoReceiver;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.Groups;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.qphone.base.remote.FromServiceMsg;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.plugin.config.GetResourceRespInfoV2;
import com.tencent.qphone.plugin.config.GetResourceRespV2;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mqq.app.MobileQQ;

/** ContactActivity (the other version's tab screen): no built screen starts it, so it opens by class name. */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("43700");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		ContactActivity.haveSetAccount = false;
	}

	@Test
	public void opensOnItsTabsAndListsTheStoredFriendsByGroup() throws Exception {
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		Groups g = new Groups();
		g.group_id = 0;
		g.group_name = "我的好友";
		g.group_friend_count = 1;
		g.seqid = 0;
		em.persistOrReplace(g);
		Friends f = new Friends();
		f.uin = "43701";
		f.name = "Ann";
		f.groupid = 0;
		f.status = 20;
		em.persistOrReplace(f);
		em.close();

		ContactActivity screen = Robolectric.buildActivity(ContactActivity.class,
				new Intent(BaseApplicationImpl.getApplication(), ContactActivity.class)).setup().get();
		for (int i = 0; i < 100 && screen.friendListView.getExpandableListAdapter() == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(4, screen.tabWidget.getChildCount());
		assertEquals(screen.getString(R.string.contact_tab_recent),
				((TextView) screen.findViewById(R.id.contact_tab_recent_text)).getText().toString());
		assertEquals(14, screen.lebaListView.getAdapter().getCount());

		ExpandableListAdapter friends = screen.friendListView.getExpandableListAdapter();
		assertNotNull(friends);
		assertEquals(1, friends.getGroupCount());
		for (int i = 0; i < 100 && friends.getChildrenCount(0) == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, friends.getChildrenCount(0));
		Cursor child = (Cursor) friends.getChild(0, 0);
		assertEquals("Ann", child.getString(child.getColumnIndex("name")));
		assertTrue(ContactActivity.haveSetAccount);
	}

	/** InstallQqssoReceiver: an ad click opens the ad's page; the app plaza's install closes the prompt through ContactActivity. */
	@Test
	public void installReceiverOpensTheAdPageAndEndsThePromptOnceThePlazaIsInstalled() {
		ContactActivity screen = Robolectric.buildActivity(ContactActivity.class,
				new Intent(BaseApplicationImpl.getApplication(), ContactActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		android.app.Application context = BaseApplicationImpl.getApplication();

		context.sendBroadcast(new Intent(AdpUtils.INSTALL_ACTION).putExtra("packname", "com.example.game")
				.putExtra("adWapUrl", "http://127.0.0.1/ad"));
		shadowOf(Looper.getMainLooper()).idle();
		Intent page = shadowOf(context).getNextStartedActivity();
		assertNotNull(page);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://127.0.0.1/ad", page.getDataString());

		AdpUtils.bInstalling = true;
		// the system's broadcast, delivered as the system does
		new InstallQqssoReceiver().onReceive(context,
				new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + AdpUtils.QQSSO_PACKNAME)));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(AdpUtils.bInstalling);
		Intent done = shadowOf(screen).getNextStartedActivity();
		while (done != null && !AuthActivity.class.getName().equals(done.getComponent().getClassName()))
			done = shadowOf(screen).getNextStartedActivity();
		assertNotNull(done);
		assertEquals(R.layout.adp_auth_done, done.getIntExtra(AuthActivity.LAYOUT_AUTH_STR, 0));
	}

	/** The config service's plug-ins are kept as the leba_config setting and become rows of the plug-in tab, a first-priority one on top. */
	@Test
	public void theConfigServicesPluginsBecomeRowsOfThePluginTab() {
		ContactActivity screen = Robolectric.buildActivity(ContactActivity.class,
				new Intent(BaseApplicationImpl.getApplication(), ContactActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		int before = screen.lebaListView.getAdapter().getCount();

		GetResourceRespInfoV2 plugin = new GetResourceRespInfoV2();
		plugin.strPkgName = "com.example.weather";
		plugin.strResName = "天气|晴";
		plugin.strResURL = "http://127.0.0.1/weather?a=1,b=2";
		plugin.strIconURL = "http://127.0.0.1/weather.png";
		plugin.sPriority = 1;
		GetResourceRespV2 resp = new GetResourceRespV2();
		resp.vecResRespInfo = new ArrayList();
		resp.vecResRespInfo.add(plugin);
		UniPacket packet = new UniPacket(true);
		packet.setEncodeName("utf-8");
		packet.setServantName("KQQ.ConfigService.ConfigServantObj");
		packet.setFuncName("ClientReq");
		packet.put("GetResourceRespV2", resp);
		FromServiceMsg reply = new FromServiceMsg("43700", "ConfigService.ClientReq");
		reply.putWupBuffer(packet.encode());
		reply.setMsgSuccess();
		screen.businessListener.onActionResult(reply);
		shadowOf(Looper.getMainLooper()).idle();

		// a gap, then the plug-in, come first
		assertEquals(before + 2, screen.lebaListView.getAdapter().getCount());
		Map row = (Map) screen.lebaListView.getAdapter().getItem(1);
		assertEquals("天气|晴", row.get("name"));
		assertEquals("http://127.0.0.1/weather?a=1,b=2", row.get("tag"));
		assertEquals("com.example.weather", row.get("pkgname"));
	}

	/** A tap on a recent conversation below the push banner (shown on a first start) opens that conversation's chat. */
	@Test
	public void aTappedRecentConversationBelowTheBannerOpensItsOwnChat() {
		EntityManager em = app().getEntityManagerFactory().createEntityManager();
		for (String uin : new String[] { "43711", "43712" }) {
			com.tencent.mobileqq.data.RecentUser user = new com.tencent.mobileqq.data.RecentUser();
			user.uin = uin;
			user.type = 0;
			user.lastmsgtime = System.currentTimeMillis() / 1000L;
			em.persistOrReplace(user);
		}
		em.close();
		ContactActivity screen = Robolectric.buildActivity(ContactActivity.class,
				new Intent(BaseApplicationImpl.getApplication(), ContactActivity.class)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		android.widget.ListView list = screen.recentListView;
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(3, list.getAdapter().getCount());

		Cursor first = (Cursor) list.getAdapter().getItem(1);
		String uin = first.getString(first.getColumnIndex("uin"));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, list.getAdapter().getItemId(1));
		Intent chat = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(uin, chat.getStringExtra("uin"));
	}
}
