package com.tencent.mobileqq.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.RecentUser;
import com.tencent.mobileqq.widget.SlideDetectListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A conversation with a notice keeps its status icon on the message tab when its row slides closed. */
@RunWith(RobolectricTestRunner.class)
public class ConversationNoticeJobsTest {
	private static View rowWith(ListView list, String text) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		for (int i = 0; i < list.getChildCount(); i++)
			if (find(list.getChildAt(i), text))
				return list.getChildAt(i);
		return null;
	}

	private static boolean find(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text))
			return true;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (find(((ViewGroup) view).getChildAt(i), text))
					return true;
		return false;
	}

	private static int statusAfterSlide(ListView list, String name) {
		long end = System.currentTimeMillis() + 10000L;
		while (rowWith(list, name) == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		View row = rowWith(list, name);
		float y = row.getTop() + row.getHeight() / 2f;
		long t = android.os.SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] xs = { 400f, 100f, 20f };
		for (int i = 0; i < 3; i++)
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50L, actions[i], xs[i], y, 0));
		((SlideDetectListView) list).resetSlideState();
		shadowOf(Looper.getMainLooper()).idle();
		return row.findViewById(R.id.conversation_item_status).getVisibility();
	}

	@Test
	public void rowWithANoticeKeepsItsStatusIconWhenSlidClosed() {
		com.tencent.mobileqq.activity.SplashActivityTest.signInThroughTheRuntime();
		QQAppInterface app = (QQAppInterface) BaseApplicationImpl.getApplication().getRuntime();
		for (String[] u : new String[][] { { "30031", "Ann" }, { "30032", "Bob" } }) {
			RecentUser user = new RecentUser();
			user.uin = u[0];
			user.displayName = u[1];
			user.lastmsgtime = System.currentTimeMillis() / 1000L;
			app.getProxyManager().getRecentUserProxy().saveRecentUser(user);
		}
		app.getNoticeManager().setNotice("30031", 0, "notice");
		SplashActivity main = Robolectric.setupActivity(SplashActivity.class);
		ListView list = (ListView) main.findViewById(R.id.conversation_list);
		assertEquals(View.VISIBLE, statusAfterSlide(list, "Ann"));
		assertEquals(View.INVISIBLE, statusAfterSlide(list, "Bob"));
	}
}
