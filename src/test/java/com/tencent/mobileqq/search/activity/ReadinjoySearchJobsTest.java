package com.tencent.mobileqq.search.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.biz.pubaccount.PublicAccountBrowser;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.ReadInJoySearchHistoryEntity;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.widget.XListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The read-in-joy search (ReadinjoySearchActivity), opened as its startSearch() opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReadinjoySearchJobsTest {
	private static void store(String keyWord, long timestamp) {
		ReadInJoySearchHistoryEntity entity = new ReadInJoySearchHistoryEntity();
		entity.keyWord = keyWord;
		entity.timestamp = timestamp;
		EntityManager em = ((QQAppInterface) BaseApplicationImpl.getApplication().getRuntime())
				.getEntityManagerFactory().createEntityManager();
		em.persist(entity);
		em.close();
	}

	private static ReadinjoySearchActivity open() {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ReadinjoySearchActivity.startSearch(host, "", 1);
		Intent intent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(ReadinjoySearchActivity.class, intent).setup().get();
	}

	/** Waits for the history tasks (worker threads) to hand their list to the screen. */
	private static ListAdapter historyWith(ReadinjoySearchActivity screen, int count, String first) throws InterruptedException {
		XListView list = (XListView) screen.footerView.findViewById(R.id.search_history_list);
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			ListAdapter adapter = list.getAdapter();
			if (adapter != null && adapter.getCount() == count && (first == null || first.equals(keyword(adapter, 0)))) {
				return list.getAdapter();
			}
			Thread.sleep(10);
		}
		throw new AssertionError("history never had " + count + " rows from " + first);
	}

	private static String keyword(ListAdapter adapter, int position) {
		return ((ReadInJoySearchHistoryEntity) adapter.getItem(position)).keyWord;
	}

	private static String searchedUrl(Activity screen) {
		Intent started = shadowOf(screen).getNextStartedActivity();
		assertEquals(PublicAccountBrowser.class.getName(), started.getComponent().getClassName());
		return started.getStringExtra("url");
	}

	@Test
	public void theStoredHistoryShowsAndASearchOpensThePageAndGoesFirstInTheHistory() throws Exception {
		store("kandian", 1000L);
		ReadinjoySearchActivity screen = open();
		ListAdapter history = historyWith(screen, 2, "kandian");
		assertEquals("kandian", keyword(history, 0));
		assertEquals(View.VISIBLE, screen.footerView.findViewById(R.id.search_history_title).getVisibility());
		EditText input = (EditText) screen.findViewById(R.id.group_search_input);
		input.setText("news today");
		screen.onEditorAction(input, EditorInfo.IME_ACTION_SEARCH, null);
		assertTrue(searchedUrl(screen).contains("key=news+today"));
		history = historyWith(screen, 3, "news today");
		assertEquals("kandian", keyword(history, 1));
		history.getView(1, null, null).performClick();
		assertEquals("kandian", input.getText().toString());
		assertTrue(searchedUrl(screen).contains("key=kandian"));
	}

	@Test
	public void aKeywordSearchedAgainIsKeptOnceAndTheClearDialogEmptiesTheHistory() throws Exception {
		store("old", 1000L);
		store("again", 2000L);
		ReadinjoySearchActivity screen = open();
		historyWith(screen, 3, "again");
		screen.saveHistory("old");
		ListAdapter history = historyWith(screen, 3, "old");
		assertEquals("again", keyword(history, 1));
		history.getView(2, null, null).performClick();
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		TextView confirm = (TextView) dialog.findViewById(2131297014);
		assertEquals(screen.getString(R.string.readinjoy_search_clear_confirm), confirm.getText().toString());
		confirm.performClick();
		historyWith(screen, 0, null);
		assertEquals(View.GONE, screen.footerView.findViewById(R.id.search_history_title).getVisibility());
	}
}
