package com.syteria.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.syteria.business.datamodel.BusinessFeedData;
import com.syteria.business.datamodel.Comment;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.RecentPhotoCacheData;
import com.syteria.business.datamodel.Reply;
import com.syteria.business.datamodel.User;
import com.syteria.business.result.QZoneResult;
import com.syteria.component.textwidget.CellTextView;
import com.syteria.util.JumpDetailUtil;
import com.syteria.view.feeddetail.component.FeedDetailComment;
import com.tencent.common.app.BaseApplicationImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A recent photo opens the feed detail, which asks the detail service for the feed; a loaded feed
 * shows its comments as rows.
 */
@RunWith(RobolectricTestRunner.class)
public class QzoneDetailJobsTest {

	@Test
	public void recentPhotoOpensDetail_unansweredLoadShowsFailureTip() throws Exception {
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		Activity photos = Robolectric.buildActivity(Activity.class).setup().get();
		RecentPhotoCacheData photo = new RecentPhotoCacheData();
		photo.uin = 10001L;
		photo.appId = 4;
		photo.cellId = "cell-1";
		photo.subId = "sub-1";
		JumpDetailUtil.jumpRecentPhotoListDetail(photos, photo, 0L);
		Intent open = shadowOf(photos).getNextStartedActivity();
		assertEquals(QzoneDetailActivity.class.getName(), open.getComponent().getClassName());

		QzoneDetailActivity detail = Robolectric.buildActivity(QzoneDetailActivity.class, open).setup().get();
		detail.onNetStateChanged(true);
		// A tap on the empty view loads the feed again.
		((View) detail.statusTextView.getParent()).performClick();
		String failed = detail.getString(com.syteria.R.string.qzone_detail_load_failed);
		for (int i = 0; i < 100 && !failed.equals(detail.statusTextView.getText().toString()); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}

		assertEquals(failed, detail.statusTextView.getText().toString());
		assertFalse(detail.detailService.detailLoading);
	}

	@Test
	public void loadedFeed_showsItsCommentRow() throws Exception {
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), QzoneDetailActivity.class)
				.putExtra("uin", 10001L).putExtra("appid", 311).putExtra("cellid", "cell-2").putExtra("subid", "sub-2");
		QzoneDetailActivity detail = Robolectric.buildActivity(QzoneDetailActivity.class, open).setup().get();

		BusinessFeedData feed = new BusinessFeedData();
		feed.setUser(new User(10001L, "Host"));
		feed.getFeedCommInfo().appId = 311;
		feed.summary = "hello";
		Comment comment = new Comment();
		comment.user = new User(20002L, "Ann");
		comment.content = "nice";
		comment.time = "1700000000";
		feed.getCommentInfo().comments = new ArrayList<Comment>(Collections.singletonList(comment));
		detail.detailService.updateFeedData(feed, null);
		QZoneResult answer = new QZoneResult(999900);
		answer.setSuccess(true);
		Bundle data = new Bundle();
		data.putParcelable(BusinessFeedData.STORE_KEY, feed);
		answer.setData(data);
		answer.sendToHandler(detail.getHandler());
		shadowOf(Looper.getMainLooper()).idle();

		ListView list = detail.pullToRefreshListView.getRefreshableView();
		FeedDetailComment row = null;
		for (int i = 0; i < list.getAdapter().getCount() && row == null; i++) {
			View view = list.getAdapter().getView(i, null, list);
			if (view instanceof FeedDetailComment) {
				row = (FeedDetailComment) view;
			}
		}
		assertEquals("nice", ((TextView) row.findViewById(com.syteria.R.id.feed_detail_comment_content_view)).getText().toString());
	}

	@Test
	public void loadedFeed_namesTenLikersAndTheTotal() throws Exception {
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), QzoneDetailActivity.class)
				.putExtra("uin", 10001L).putExtra("appid", 311).putExtra("cellid", "cell-5").putExtra("subid", "sub-5");
		QzoneDetailActivity detail = Robolectric.buildActivity(QzoneDetailActivity.class, open).setup().get();

		BusinessFeedData feed = new BusinessFeedData();
		feed.setUser(new User(10001L, "Host"));
		feed.getFeedCommInfo().appId = 311;
		feed.getLikeInfo().likeUsers = new ArrayList<User>();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < 12; i++) {
			feed.getLikeInfo().likeUsers.add(new User(30000L + i, "U" + i));
			if (i < 10) {
				names.append(i == 0 ? "" : "、").append("U").append(i);
			}
		}
		feed.getLikeInfo().likeNum = 12;
		detail.detailService.updateFeedData(feed, null);
		QZoneResult answer = new QZoneResult(999900);
		answer.setSuccess(true);
		Bundle data = new Bundle();
		data.putParcelable(BusinessFeedData.STORE_KEY, feed);
		answer.setData(data);
		answer.sendToHandler(detail.getHandler());
		shadowOf(Looper.getMainLooper()).idle();

		CellTextView likes = (CellTextView) detail.likeInfo.findViewById(com.syteria.R.id.feeddetail_like_text_cell);
		assertEquals(names + "等12人觉得很赞", likes.getDisplayText());
	}

	@Test
	public void ownComment_sheetDeleteRemovesIt() throws Exception {
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), QzoneDetailActivity.class)
				.putExtra("uin", 10001L).putExtra("appid", 311).putExtra("cellid", "cell-3").putExtra("subid", "sub-3");
		QzoneDetailActivity detail = Robolectric.buildActivity(QzoneDetailActivity.class, open).setup().get();
		detail.onNetStateChanged(true);

		BusinessFeedData feed = new BusinessFeedData();
		feed.setUser(new User(10001L, "Host"));
		feed.getFeedCommInfo().appId = 311;
		feed.getFeedCommInfo().feedsKey = "feed-3";
		feed.getFeedCommInfo().encryptedUgcKey = "feed-3";
		Comment comment = new Comment();
		comment.user = new User(LoginData.getInstance().getUin(), "Me");
		comment.content = "mine";
		comment.isLocal = true;
		comment.commentKey = "local-1";
		feed.getCommentInfo().comments = new ArrayList<Comment>(Collections.singletonList(comment));
		detail.detailService.updateFeedData(feed, null);

		// A long press on one's own comment opens the delete sheet; its delete button removes it.
		detail.getHandler().obtainMessage(153, 0, 0).sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();
		Button delete = findButton(detail.replyActionSheet.getWindow().getDecorView(), detail.getString(2131493655));
		delete.performClick();
		// The write service's event is handled on the service thread.
		for (int i = 0; i < 100 && !detail.detailService.getFeedData().getCommentInfo().comments.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}

		assertFalse(detail.replyActionSheet.isShowing());
		assertEquals(0, detail.detailService.getFeedData().getCommentInfo().comments.size());
	}

	@Test
	public void replyWithoutAuthor_tapOpensNothing() throws Exception {
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), QzoneDetailActivity.class)
				.putExtra("uin", 10001L).putExtra("appid", 311).putExtra("cellid", "cell-4").putExtra("subid", "sub-4");
		QzoneDetailActivity detail = Robolectric.buildActivity(QzoneDetailActivity.class, open).setup().get();

		BusinessFeedData feed = new BusinessFeedData();
		feed.setUser(new User(10001L, "Host"));
		feed.getFeedCommInfo().appId = 311;
		Comment comment = new Comment();
		comment.user = new User(10002L, "Friend");
		comment.content = "hi";
		comment.replies = new ArrayList<Reply>(Collections.singletonList(new Reply()));
		feed.getCommentInfo().comments = new ArrayList<Comment>(Collections.singletonList(comment));
		detail.detailService.updateFeedData(feed, null);

		// A tap on the comment's first reply (arg2 1, REPLY_POS 0) whose author is unknown.
		Message tap = detail.getHandler().obtainMessage(152, 0, 1);
		tap.getData().putInt("REPLY_POS", 0);
		tap.sendToTarget();
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(detail.replyActionSheet);
	}

	@Test
	public void openedWithoutExtras_savesItsState() throws Exception {
		BaseApplicationImpl.getApplication().getRuntime().getAppRuntime("qzone_plugin.apk");
		Bundle saved = new Bundle();
		Robolectric.buildActivity(QzoneDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), QzoneDetailActivity.class)).setup().saveInstanceState(saved);

		assertTrue(saved.containsKey("android:viewHierarchyState"));
	}

	private static Button findButton(View view, String text) {
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
