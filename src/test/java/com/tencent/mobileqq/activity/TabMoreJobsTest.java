package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import acs.CooperateCms;
import acs.ResGetCooperateCms;
import acs.ResHeader;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.qq.jce.wup.UniPacket;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.myapp.UtilsWUP;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import mqq.app.MobileQQ;

/** TabMoreActivity (the app recommendation tab): no built screen starts it, so it opens by class name. */
@RunWith(RobolectricTestRunner.class)
public class TabMoreJobsTest {
	@Before
	public void signIn() {
		SimpleAccount account = new SimpleAccount("44000");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
	}

	private static CooperateCms cms(String title, String url) {
		CooperateCms c = new CooperateCms();
		c.title = title;
		c.url = url;
		c.picUrl = "";
		c.androidPackage = "";
		return c;
	}

	@Test
	public void showsItsGroupsAndTheTopListTheServiceSends() {
		TabMoreActivity screen = Robolectric.buildActivity(TabMoreActivity.class,
				new Intent().setClassName(BaseApplicationImpl.getApplication(), TabMoreActivity.class.getName())).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(screen.getString(R.string.app_recommend), screen.centerView.getText().toString());
		assertEquals(2, screen.listAdapter.getGroupCount());
		assertEquals(0, screen.listAdapter.getChildrenCount(0));

		ArrayList top = new ArrayList();
		top.add(cms("游戏中心", "http://127.0.0.1/game?a=1"));
		top.add(cms("音乐", "http://127.0.0.1/music?a=1"));
		screen.onCooperateCmsResult(top, 28);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(1, screen.listAdapter.getChildrenCount(0));
		LinearLayout rows = (LinearLayout) screen.listAdapter.getChildView(0, 0, true, null, screen.expandableListView);
		assertEquals(2, rows.getChildCount());
		View first = ((LinearLayout) rows.getChildAt(0)).getChildAt(0);
		assertEquals("游戏中心", ((TextView) first.findViewById(R.id.list_title)).getText().toString());
	}

	@Test
	public void aTopListEntryWithASecureLinkOpensThatLink() {
		TabMoreActivity screen = Robolectric.buildActivity(TabMoreActivity.class,
				new Intent().setClassName(BaseApplicationImpl.getApplication(), TabMoreActivity.class.getName())).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList top = new ArrayList();
		top.add(cms("游戏中心", "https://127.0.0.1/game?a=1"));
		screen.onCooperateCmsResult(top, 28);
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout rows = (LinearLayout) screen.listAdapter.getChildView(0, 0, true, null, screen.expandableListView);
		((LinearLayout) rows.getChildAt(0)).getChildAt(0).findViewById(R.id.list_item_button).performClick();

		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals("https", page.getData().getScheme());
		assertEquals("/game", page.getData().getPath());
	}

	private static byte[] answer(ArrayList list) {
		UniPacket packet = new UniPacket();
		packet.setEncodeName("UTF-8");
		packet.setServantName("dloader");
		packet.setFuncName("getCooperateCms");
		packet.put("resHeader", new ResHeader());
		ResGetCooperateCms body = new ResGetCooperateCms();
		body.cooperateCms = list;
		body.dataVersion = 5L;
		packet.put("body", body);
		return packet.encode();
	}

	/** The service's list keeps only entries with a title, and a link and icon of 15 characters or more (14 is dropped). */
	@Test
	public void entriesWithAShortLinkOrIconAreDroppedFromTheServicesList() {
		CooperateCms good = cms("天气", "http://127.0.0.1/w");
		good.picUrl = "http://127.0.0.1/w.png";
		CooperateCms shortLink = cms("短", "http://1.0.0/a");
		shortLink.picUrl = "http://127.0.0.1/s.png";
		ArrayList list = new ArrayList();
		list.add(good);
		list.add(shortLink);
		UtilsWUP wup = new UtilsWUP();
		ArrayList kept = wup.decodeCooperateCms(answer(list));
		assertEquals(1, kept.size());
		assertEquals("天气", ((CooperateCms) kept.get(0)).title);
		assertEquals(5L, wup.parseDataVersion(answer(list)));

		ArrayList none = new ArrayList();
		none.add(shortLink);
		assertNull(wup.decodeCooperateCms(answer(none)));
	}
}
