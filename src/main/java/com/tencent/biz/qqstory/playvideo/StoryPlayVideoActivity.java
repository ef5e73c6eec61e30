package com.tencent.biz.qqstory.playvideo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.tencent.biz.qqstory.playmode.child.MemoryPlayMode;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;

import java.util.ArrayList;

/**
 * The story player. The memories screens start it by name with the videos to play: the user's
 * day (extra_vid_list, extra_play_index) or one troop story (extra_troop_story_vid). It shows one
 * page a video (StoryVideoPlayer) through the memories play mode (type 21): the page shown plays
 * through the video player SDK and the next one follows when it ends; a page's like button likes
 * the video, its comment entry opens the video's comments.
 */
public class StoryPlayVideoActivity extends Activity {
	public StoryVideoPlayer player;
	public MemoryPlayMode playMode;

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
		playMode = new MemoryPlayMode(21, player, player.adapter, data);
		if (player.adapter.items.isEmpty()) {
			finish();
			return;
		}
		setContentView(player);
		player.start(playMode.currentIndex);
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
}
