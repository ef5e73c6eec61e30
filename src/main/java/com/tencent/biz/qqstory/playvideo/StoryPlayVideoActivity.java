package com.tencent.biz.qqstory.playvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tencent.biz.qqstory.app.QQStoryContext;
import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.child.HasDialogPlayModeBase;
import com.tencent.biz.qqstory.playmode.child.MemoryPlayMode;
import com.tencent.biz.qqstory.playmode.child.MyStoryListPlayMode;
import com.tencent.biz.qqstory.playmode.child.SelectVideosPlayMode;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;

import java.util.ArrayList;

/**
 * The story player. Its play mode (extra_play_mode) says which videos it plays: 1 the signed-in
 * user's own stories (MyStoryListPlayMode, with share, save and delete); 37 the videos of the share
 * group create screen, each with a select button (SelectVideosPlayMode); else (21) the videos the
 * memories screens pass, the user's day (extra_vid_list, extra_play_index) or one troop story
 * (extra_troop_story_vid), through the memories play mode. It shows one page a video
 * (StoryVideoPlayer): the page shown plays through the video player SDK and the next one follows
 * when it ends; a page's like button likes the video, its comment entry opens the video's comments.
 */
public class StoryPlayVideoActivity extends Activity {
	public StoryVideoPlayer player;
	public HasDialogPlayModeBase playMode;

	/**
	 * Plays the stories of the user uin (nick) that the app knows: the signed-in user's own list,
	 * or another user's videos from vid on.
	 */
	public static void startForUser(Activity activity, long uin, String nick, String vid) {
		Intent play = new Intent(activity, StoryPlayVideoActivity.class);
		play.putExtra("extra_uin", uin);
		if (uin == QQStoryContext.getInstance().getSelfUin()) {
			play.putExtra("extra_play_mode", 1);
		} else {
			ArrayList<String> vids = new ArrayList<String>();
			for (StoryVideoItem item : ((StoryManager) SuperManager.getManager(5)).getStoryVideoItems())
				if (item.mOwnerUid == uin)
					vids.add(item.mVid);
			play.putStringArrayListExtra("extra_vid_list", vids);
			play.putExtra("extra_play_index", Math.max(0, vids.indexOf(vid)));
		}
		activity.startActivity(play);
	}

	/** Plays vids from index with a select button on each page (SelectVideosPlayMode); selectedVids start selected. */
	public static void startWithVideos(Activity activity, ArrayList<String> vids, ArrayList<String> selectedVids, int index) {
		Intent play = new Intent(activity, StoryPlayVideoActivity.class);
		play.putExtra("extra_play_mode", 37);
		play.putStringArrayListExtra("extra_vid_list", vids);
		play.putStringArrayListExtra("extra_selected_vids", selectedVids);
		play.putExtra("extra_play_index", index);
		activity.startActivity(play);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
		String troopVid = data.getString("extra_troop_story_vid");
		if (data.getStringArrayList("extra_vid_list") == null && !TextUtils.isEmpty(troopVid)) {
			ArrayList<String> vids = new ArrayList<String>();
			vids.add(troopVid);
			data.putStringArrayList("extra_vid_list", vids);
		}
		player = new StoryVideoPlayer(this);
		if (data.getInt("extra_play_mode", 21) == 1)
			playMode = new MyStoryListPlayMode(1, player, player.adapter, data);
		else if (data.getInt("extra_play_mode", 21) == 37)
			playMode = new SelectVideosPlayMode(37, player, player.adapter, data);
		else
			playMode = new MemoryPlayMode(21, player, player.adapter, data);
		setContentView(player);
		playMode.initPlayingList(data);
		if (player.viewPager.getAdapter() != null || isFinishing())
			return;
		if (player.adapter.items.isEmpty()) {
			finish();
			return;
		}
		player.indicator.setCount(player.adapter.items.size());
		player.start(playMode.currentIndex);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (playMode != null)
			playMode.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return playMode.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (playMode != null)
			playMode.onDestroy();
		for (int i = 0; player != null && i < player.adapter.holders.size(); i++)
			player.adapter.holders.valueAt(i).videoPlayer.release();
		super.onDestroy();
	}

	/**
	 * Plays the troop's story videos that a memories page lists (items of TroopStoryItemInfo),
	 * starting at position; view is the row tapped.
	 */
	public static void launch(Activity activity, android.view.View view, long troopId, java.util.List items, int position, int playVideoFrom) {
		Intent play = new Intent(activity, StoryPlayVideoActivity.class);
		play.putExtra("extra_troop_uin", troopId);
		play.putExtra("extra_troop_story_play_index", position);
		play.putExtra("extra_play_video_from", playVideoFrom);
		play.putExtra("extra_troop_story_vid", ((com.tencent.biz.qqstory.troop.memories.TroopStoryItemInfo) items.get(position)).storyId);
		activity.startActivity(play);
	}
}
