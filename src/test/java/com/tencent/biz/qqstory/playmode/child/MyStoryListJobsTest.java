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
import com.tencent.biz.qqstory.model.DeleteStoryVideoEvent;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playvideo.StoryPlayVideoActivity;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter$VideoViewHolder;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tribe.async.dispatch.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mqq.app.MobileQQ;

/**
 * The player opened on the signed-in user's own stories (play mode 1) runs
 * MyStoryListPlayMode, whose receivers show how deleting and saving a video went.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStoryListJobsTest {
	private static final long SELF = 45201L;

	private static void idle() {
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			SystemClock.sleep(10);
		}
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

	private static String latestToastText() {
		Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : textIn(toast.getView());
	}

	private static void saveVideo(String vid, long owner, long createTime) {
		StoryVideoItem video = new StoryVideoItem(vid, "file:///nonexistent/" + vid + ".mp4");
		video.mOwnerUid = owner;
		video.mCreateTime = createTime;
		((StoryManager) SuperManager.getManager(5)).saveVideoItem(video);
	}

	/** Signs in, keeps two own videos and a friend's, and opens the player on play mode 1. */
	private static StoryPlayVideoActivity openMyStories() {
		SimpleAccount account = new SimpleAccount(String.valueOf(SELF));
		account.setLogined(true);
		MobileQQ.sMobileQQ.waitAppRuntime(null).login(account);
		saveVideo("my_b", SELF, 2000L);
		saveVideo("friend_a", 45202L, 1500L);
		saveVideo("my_a", SELF, 1000L);
		Intent play = new Intent(RuntimeEnvironment.getApplication(), StoryPlayVideoActivity.class)
				.putExtra("extra_play_mode", 1).putExtra("extra_uin", SELF);
		StoryPlayVideoActivity player = Robolectric.buildActivity(StoryPlayVideoActivity.class, play).setup().get();
		for (int i = 0; i < 20 && player.player.adapter.holders.get(0) == null; i++)
			idle();
		assertNotNull(player.player.adapter.holders.get(0));
		return player;
	}

	@Test
	public void playModeOneShowsTheUsersOwnStoriesAndItsDeleteReceiverShowsTheFailedDeletion() {
		StoryPlayVideoActivity player = openMyStories();
		assertTrue(player.playMode instanceof MyStoryListPlayMode);
		assertEquals(2, player.player.adapter.items.size());
		assertEquals("my_a", ((StoryVideoItem) player.player.adapter.items.get(0)).mVid);

		player.player.adapter.holders.get(0).views.get(R.id.gsh).performClick();
		QQCustomDialog confirm = (QQCustomDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		confirm.findViewById(2131297014).performClick();
		idle();
		// the service stand-in fails the deletion: the play mode's receiver says so, the page stays
		assertEquals("\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", latestToastText());
		assertEquals(2, player.player.adapter.items.size());
		assertFalse(player.isFinishing());
	}

	@Test
	public void aDeletedVideoLeavesThePagesAndDeletingTheLastClosesThePlayer() {
		StoryPlayVideoActivity player = openMyStories();
		DeleteStoryVideoEvent deleted = new DeleteStoryVideoEvent();
		deleted.videoId = "my_a";
		Dispatchers.get().dispatch(deleted);
		idle();
		assertEquals(1, player.player.adapter.items.size());
		assertEquals("my_b", ((StoryVideoItem) player.player.adapter.items.get(0)).mVid);
		assertFalse(player.isFinishing());

		deleted = new DeleteStoryVideoEvent();
		deleted.videoId = "my_b";
		Dispatchers.get().dispatch(deleted);
		assertTrue(player.isFinishing());
	}

	@Test
	public void aCommentAddedToAnotherCopyOfTheVideoShowsOnItsPage() {
		StoryPlayVideoActivity player = openMyStories();
		StoryVideoItem changed = new StoryVideoItem("my_a", null);
		changed.mCommentCount = 3;
		HasDialogPlayModeBase$InteractionInfoChangeEvent event = new HasDialogPlayModeBase$InteractionInfoChangeEvent();
		event.item = changed;
		event.changeType = 1;
		event.commentEntry = new CommentEntry();
		Dispatchers.get().dispatch(event);
		TextView comments = (TextView) player.player.adapter.holders.get(0).views.get(R.id.qqstory_player_comment_text);
		assertEquals("3", comments.getText().toString());
		assertEquals(3, ((StoryVideoItem) player.player.adapter.items.get(0)).mCommentCount);
	}

	@Test
	public void aFailedSaveIsShownOnTheSaveButtonByTheDownloadReceiver() {
		StoryPlayVideoActivity player = openMyStories();
		VideoPlayerPagerAdapter$VideoViewHolder page = player.player.adapter.holders.get(0);
		TextView save = (TextView) page.views.get(R.id.gsd);
		assertEquals("\u4fdd\u5b58", save.getText().toString());

		save.performClick();
		for (int i = 0; i < 200 && !"\u4fdd\u5b58\u5931\u8d25".equals(save.getText().toString()); i++)
			idle();
		assertEquals("\u4fdd\u5b58\u5931\u8d25", save.getText().toString());
		assertEquals("\u4fdd\u5b58\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5", latestToastText());
	}
}
