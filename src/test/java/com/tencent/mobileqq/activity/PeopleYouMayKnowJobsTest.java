package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cannon.Visitor;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.LBSHandler;
import com.tencent.mobileqq.app.LBSObserver;
import com.tencent.mobileqq.app.QQAppInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Screens of com.tencent.mobileqq.activity (A to M) . */
@RunWith(RobolectricTestRunner.class)
public class PeopleYouMayKnowJobsTest {
	private static QQAppInterface app() {
		return (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
	}

	@Test
	public void peopleYouMayKnowArePagedInAndARowOpensTheirCard() {
		MayKnowManActivity screen = Robolectric.buildActivity(MayKnowManActivity.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The stand-in server refuses the first page: the dialog goes and the hint says so.
		assertNull(screen.progressDialog);
		assertEquals(View.VISIBLE, screen.loadingContainer.getVisibility());
		assertEquals(screen.getString(R.string.may_know_load_failed), screen.hintText.getText().toString());

		LBSHandler lbs = app().getLBSHandler();
		lbs.notifyUI(LBSObserver.TYPE_GET_MAY_KNOW, true, new Object[] { Arrays.asList(new Visitor(41001L, "Ada"), new Visitor(41002L, "")), Boolean.TRUE });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, screen.loadingContainer.getVisibility());
		assertEquals(2, screen.adapter.getCount());
		screen.onItemClick(screen.listView, screen.footerView, 2, 2);
		assertEquals(2, screen.pageIndex);
		assertEquals(screen.getString(R.string.may_know_more_loading), screen.footerText.getText().toString());

		// The last page: its person is appended and the footer goes.
		lbs.notifyUI(LBSObserver.TYPE_GET_MAY_KNOW, true, new Object[] { Arrays.asList(new Visitor(41003L, "Cy")), Boolean.FALSE });
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(3, screen.adapter.getCount());
		assertEquals(0, screen.listView.getFooterViewsCount());

		View row = screen.adapter.getView(1, null, screen.listView);
		assertEquals("41002", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());
		screen.onItemClick(screen.listView, row, 1, 1);
		Intent card = shadowOf(screen).getNextStartedActivity();
		assertEquals(FriendProfileCardActivity.class.getName(), card.getComponent().getClassName());
		ProfileActivity.AllInOne who = card.getParcelableExtra(ProfileActivity.KEY_ALL_IN_ONE);
		assertEquals("41002", who.uin);
		assertEquals(47, who.type);
	}

	@Test
	public void aLoadMoreTappedOfflineAsksForTheSamePageOnceTheNetworkIsBack() {
		MayKnowManActivity screen = Robolectric.buildActivity(MayKnowManActivity.class, new Intent()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		app().getLBSHandler().notifyUI(LBSObserver.TYPE_GET_MAY_KNOW, true, new Object[] { Arrays.asList(new Visitor(41001L, "Ada")), Boolean.TRUE });
		shadowOf(Looper.getMainLooper()).idle();

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		screen.onItemClick(screen.listView, screen.footerView, 1, 1);
		assertEquals(screen.getString(R.string.may_know_more), screen.footerText.getText().toString());
		shadowOf(connectivity).setActiveNetworkInfo(network);
		screen.onItemClick(screen.listView, screen.footerView, 1, 1);
		// Page 2 is the one asked for, not page 3.
		assertEquals(2, screen.pageIndex);
		assertEquals(screen.getString(R.string.may_know_more_loading), screen.footerText.getText().toString());
	}
}
