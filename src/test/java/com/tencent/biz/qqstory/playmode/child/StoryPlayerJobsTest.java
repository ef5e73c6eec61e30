package com.tencent.biz.qqstory.playmode.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.biz.qqstory.database.CommentEntry;
import com.tencent.biz.qqstory.database.LikeEntry;
import com.tencent.biz.qqstory.model.LikeManager;
import com.tencent.biz.qqstory.model.NickNameManager;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.UserManager;
import com.tencent.biz.qqstory.model.item.QQUserUIItem;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.biz.qqstory.playvideo.viewpager.QQStoryVIPCommentLikeView;
import com.tencent.biz.qqstory.playvideo.viewpager.StoryPlayVideoDialog;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tencent.biz.qqstory.view.widget.barrage.BarrageView;
import com.tencent.mobileqq.R;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tribe.async.dispatch.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import mqq.app.MobileQQ;

/**
 * The story player's memories play mode, its detail dialog and comment panel, and the
 * receivers they register (the like change, the late nicknames, the watcher list).
 */
@RunWith(RobolectricTestRunner.class)
public class StoryPlayerJobsTest {

	private static void idle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(10);
		}
	}

	private static String latestToastText() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : textIn(toast.getView());
	}

	private static String textIn(View view) {
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			return ((TextView) view).getText().toString();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String t = textIn(((ViewGroup) view).getChildAt(i));
				if (t != null)
					return t;
			}
		return null;
	}

	/** Opens the player on one video as the memories screen does, and waits for its page. */
	private static StoryPlayVideoActivity openPlayer(String vid) {
		SimpleAccount account = new SimpleAccount("45101");
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		((StoryManager) SuperManager.getManager(5)).saveVideoItem(new StoryVideoItem(vid, "http://v/" + vid + ".mp4"));
		ArrayList<String> vids = new ArrayList<String>();
		vids.add(vid);
		Intent play = new Intent(RuntimeEnvironment.getApplication(), StoryPlayVideoActivity.class).putStringArrayListExtra("extra_vid_list", vids)
				.putExtra("extra_play_video_from", 1);
		StoryPlayVideoActivity player = Robolectric.buildActivity(StoryPlayVideoActivity.class, play).setup().get();
		for (int i = 0; i < 20 && player.player.adapter.holders.get(0) == null; i++)
			idle();
		assertNotNull(player.player.adapter.holders.get(0));
		return player;
	}

	@Test
	public void aLikeTapShowsAtOnceOnThePageAndGoesBackWhenTheServiceFailsIt() {
		StoryPlayVideoActivity player = openPlayer("vid_like");
		VideoPlayerPagerAdapter$VideoViewHolder page = player.player.adapter.holders.get(0);
		TextView likeText = (TextView) page.views.get(R.id.qqstory_player_like_text);

		page.views.get(R.id.qqstory_like_btn).performClick();
		// the play mode's interaction receiver redraws the page before the service answers
		assertEquals("\u53d6\u6d88", likeText.getText().toString());
		assertEquals(1, ((StoryVideoItem) player.player.adapter.items.get(0)).mHasLike);

		idle();
		assertEquals("\u8d5e", likeText.getText().toString());
		assertEquals(0, ((StoryVideoItem) player.player.adapter.items.get(0)).mHasLike);
		assertEquals("\u70b9\u8d5e\u5931\u8d25", latestToastText());
	}

	@Test
	public void theCommentEntryOpensTheCommentPanelWhoseNicknameReceiverRedrawsTheLikers() {
		LikeEntry like = new LikeEntry();
		like.vid = "vid_comment";
		like.uin = 45102L;
		((LikeManager) SuperManager.getManager(15)).addCacheLike(like);
		StoryPlayVideoActivity player = openPlayer("vid_comment");
		MemoryPlayMode mode = (MemoryPlayMode) player.playMode;

		player.player.adapter.holders.get(0).views.get(R.id.qqstory_player_comment_btn).performClick();
		idle();
		StoryPlayVideoDialog dialog = mode.storyDialog;
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertTrue(dialog.isOnlyCommentLikeTab);
		TextView likers = (TextView) dialog.mCommentLikeView.findViewById(R.id.qqstory_like_list_text);
		assertTrue(likers.getText().toString().contains("45102"));

		// the nickname arrives late: the panel's receiver shows it
		((NickNameManager) SuperManager.getManager(17)).nickCache.put("45102", "Bob");
		Dispatchers.get().dispatch(new NickNameManager.NickNameUpdateEvent(new HashMap()));
		assertTrue(likers.getText().toString().contains("Bob"));
	}

	@Test
	public void anUnsentCommentCachedPastTheEndOfTheServersListIsShownAtItsEnd() {
		StoryPlayVideoActivity player = openPlayer("vid_unsent");
		MemoryPlayMode mode = (MemoryPlayMode) player.playMode;
		player.player.adapter.holders.get(0).views.get(R.id.qqstory_player_comment_btn).performClick();
		idle();
		StoryPlayVideoDialog dialog = mode.storyDialog;
		CommentEntry sent = new CommentEntry();
		sent.content = "sent";
		CommentEntry unsent = new CommentEntry();
		unsent.content = "unsent";
		unsent.status = 1;
		dialog.mCommentLikeView.cacheCommentList = new ArrayList<CommentEntry>(Arrays.asList(sent, unsent));

		// the service's list is empty: the unsent comment still shows, last
		dialog.mCommentLikeView.renderCommentListWithCache(new ArrayList<CommentEntry>());
		assertEquals(1, dialog.mCommentLikeView.commentList.size());
		assertEquals("unsent", ((CommentEntry) dialog.mCommentLikeView.commentList.get(0)).content);
	}

	@Test
	public void aTapOnAShownCommentOpensTheDialogWhoseWatcherListFoldsWhenItsLoadFails() {
		StoryPlayVideoActivity player = openPlayer("vid_watch");
		MemoryPlayMode mode = (MemoryPlayMode) player.playMode;
		BarrageView barrage = (BarrageView) player.player.adapter.holders.get(0).views.get(R.id.qqstory_player_barrage);
		CommentEntry comment = new CommentEntry();
		comment.commentId = 7;
		comment.authorName = "Ann";
		comment.content = "Nice";
		barrage.addData(Collections.singletonList(comment));
		assertEquals("Ann: Nice", ((TextView) barrage.getChildAt(0)).getText().toString());

		barrage.getChildAt(0).performClick();
		StoryPlayVideoDialog dialog = mode.storyDialog;
		assertNotNull(dialog);
		assertNotNull(dialog.mWatcherListView);
		assertNotNull(mode.watcherListLoader);
		idle();
		// the service fails the watcher page: the play mode's receiver folds the list
		assertEquals(View.VISIBLE, dialog.mWatcherListView.findViewById(R.id.qqstory_watcher_collapsed).getVisibility());
		assertEquals(View.VISIBLE, dialog.mWatcherListView.findViewById(R.id.qqstory_retry_btn).getVisibility());
	}

	@Test
	public void aVipOwnersVideoGetsTheVipPanelWhoseFailedCommentIsNotAddedAndCanBeSentAgain() {
		QQUserUIItem owner = new QQUserUIItem();
		owner.uid = "union_45103";
		owner.qq = "45103";
		owner.isVip = true;
		((UserManager) SuperManager.getManager(2)).saveUserInfo(owner);
		StoryVideoItem video = new StoryVideoItem("vid_vip", "http://v/vid_vip.mp4");
		video.mOwnerUid = 45103L;
		((StoryManager) SuperManager.getManager(5)).saveVideoItem(video);
		StoryPlayVideoActivity player = openPlayer("vid_vip");
		((StoryVideoItem) player.player.adapter.items.get(0)).mOwnerUid = 45103L;

		player.player.adapter.holders.get(0).views.get(R.id.qqstory_player_comment_btn).performClick();
		idle();
		StoryPlayVideoDialog dialog = player.playMode.storyDialog;
		assertTrue(dialog.isVipMode);
		QQStoryVIPCommentLikeView panel = (QQStoryVIPCommentLikeView) dialog.mCommentLikeView;
		panel.addComment("Hello", 0L);
		assertTrue(panel.isSubmitting);
		idle();
		// the service fails it: nothing is added, the panel takes the next one
		assertFalse(panel.isSubmitting);
		assertEquals(0, panel.adapter.getCount());
		assertEquals("\u8bc4\u8bba\u5931\u8d25", latestToastText());
	}
}
