package com.tencent.mobileqq.dating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.FriendProfileCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Dating viewer list, opened as a dating's detail page opens it. */
@RunWith(RobolectricTestRunner.class)
public class DatingJobsTest {
	private static DatingStranger stranger(long uin, String nick, int age) {
		DatingStranger s = new DatingStranger();
		s.uin = uin;
		s.nickname = nick;
		s.age = age;
		return s;
	}

	/** The handed-over viewers show with their ages; the footer asks for the next page, which the answer adds; a viewer's row opens the profile. */
	@Test
	public void theViewersShowAndTheFooterLoadsTheNextPage() {
		com.tencent.qphone.base.remote.SimpleAccount account = new com.tencent.qphone.base.remote.SimpleAccount("40041");
		account.setLogined(true);
		mqq.app.MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		List<DatingStranger> viewers = new ArrayList<DatingStranger>();
		viewers.add(stranger(30091L, "Ann", 22));
		viewers.add(stranger(30092L, "Bob", 0));
		DatingViewerListActivity.start(host, "d100", viewers, 3);
		Intent intent = Shadows.shadowOf(host).getNextStartedActivity();
		assertEquals("d100", intent.getStringExtra("appoint_id"));

		DatingViewerListActivity screen = Robolectric.buildActivity(DatingViewerListActivity.class, intent).setup().get();
		assertEquals(3, screen.adapter.getCount());
		View annRow = screen.adapter.getView(0, null, screen.listView);
		assertEquals("Ann", ((TextView) annRow.findViewById(R.id.dating_viewer_nick)).getText().toString());
		assertEquals("22岁", ((TextView) annRow.findViewById(R.id.dating_viewer_age)).getText().toString());
		View footer = screen.adapter.getView(2, null, screen.listView);
		assertEquals(screen.getString(R.string.dating_viewer_load_more), ((TextView) footer.findViewById(R.id.dating_viewer_more_tips)).getText().toString());

		screen.onItemClick(screen.listView, footer, 2, 2L);
		assertTrue(screen.adapter.loading);
		assertEquals(screen.getString(R.string.dating_viewer_loading), ((TextView) footer.findViewById(R.id.dating_viewer_more_tips)).getText().toString());
		List<DatingStranger> next = new ArrayList<DatingStranger>();
		next.add(stranger(30093L, "Cai", 30));
		screen.mObserver.onUpdate(DatingHandler.TYPE_DATING_LIST_PAGE, true, new Object[] { next, 3, 2, 50, 0 });
		assertFalse(screen.adapter.loading);
		assertEquals(4, screen.adapter.getCount());
		assertEquals(1, screen.allLoaded);
		footer = screen.adapter.getView(3, null, screen.listView);
		assertEquals(screen.getString(R.string.dating_viewer_all_loaded), ((TextView) footer.findViewById(R.id.dating_viewer_more_tips)).getText().toString());

		screen.onItemClick(screen.listView, annRow, 0, 0L);
		Intent profile = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(FriendProfileCardActivity.class.getName(), profile.getComponent().getClassName());
	}
}
