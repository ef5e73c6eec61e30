package com.tencent.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.activity.ReadInJoyDraftboxActivity;
import com.tencent.mobileqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import unnamed.ReadInJoyUgcManager;

/** the com.tencent.biz jobs brought in then. */
@RunWith(RobolectricTestRunner.class)
public class ReadInJoyDraftboxJobsTest {

	@Test
	public void draftboxListsTheAccountsDraftsNewestFirstAndMarksThemRead() {
		// with no drafts kept the box says it is empty
		ReadInJoyDraftboxActivity screen = Robolectric.buildActivity(ReadInJoyDraftboxActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals("草稿箱", screen.centerView.getText().toString());
		assertEquals("返回", screen.leftView.getText().toString());
		TextView empty = (TextView) screen.findViewById(R.id.readinjoy_draftbox_empty);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertTrue(empty.getText().length() > 0);

		String uin = screen.app.getCurrentAccountUin();
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(ReadInJoyUgcManager.PREFS_NAME, 0);
		prefs.edit().putBoolean(ReadInJoyUgcManager.KEY_UNREAD + uin, true)
				.putString(ReadInJoyUgcManager.KEY_DRAFTS + uin, "[{\"content\":\"older\",\"time\":1000},{\"content\":\"newer\",\"time\":2000}]")
				.commit();
		screen = Robolectric.buildActivity(ReadInJoyDraftboxActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		assertFalse(prefs.getBoolean(ReadInJoyUgcManager.KEY_UNREAD + uin, true));
		ListView list = (ListView) screen.findViewById(R.id.readinjoy_draftbox_list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("newer", ((Map<?, ?>) list.getAdapter().getItem(0)).get("content"));
		assertEquals(View.GONE, screen.findViewById(R.id.readinjoy_draftbox_empty).getVisibility());
	}
}
