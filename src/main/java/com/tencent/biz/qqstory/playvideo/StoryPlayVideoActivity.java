package com.tencent.biz.qqstory.playvideo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.StoryManager;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_IProxyFactory;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;

/**
 * The story player. The memories screens start it by name with the videos to play: the user's
 * day (extra_vid_list, extra_play_index) or one troop story (extra_troop_story_vid). It lists the
 * videos, plays the current one through the video player SDK and goes on to the next when one
 * ends; a tap on a row plays that video.
 */
public class StoryPlayVideoActivity extends Activity
		implements TVK_IMediaPlayer.OnCompletionListener, TVK_IMediaPlayer.OnErrorListener, AdapterView.OnItemClickListener {
	public final ArrayList<String> vidList = new ArrayList<String>();
	public int playIndex;
	public TextView statusText;
	public ListView listView;
	public TVK_IMediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ArrayList<String> vids = getIntent().getStringArrayListExtra("extra_vid_list");
		String troopVid = getIntent().getStringExtra("extra_troop_story_vid");
		if (vids != null) {
			vidList.addAll(vids);
			playIndex = getIntent().getIntExtra("extra_play_index", 0);
		} else if (!TextUtils.isEmpty(troopVid)) {
			vidList.add(troopVid);
		}
		if (vidList.isEmpty()) {
			finish();
			return;
		}
		TVK_IProxyFactory factory = TVK_SDKMgr.getProxyFactory();
		IVideoViewBase videoView = factory.createVideoView(this);
		mediaPlayer = factory.createMediaPlayer(this, videoView);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView((View) videoView, new LinearLayout.LayoutParams(-1, 0, 1));
		statusText = new TextView(this);
		root.addView(statusText);
		listView = new ListView(this);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, vidList));
		listView.setOnItemClickListener(this);
		root.addView(listView, new LinearLayout.LayoutParams(-1, 0, 1));
		setContentView(root);
		play(Math.max(0, Math.min(playIndex, vidList.size() - 1)));
	}

	/** Plays the video at index; one whose address is not known yet shows as not found. */
	public void play(int index) {
		playIndex = index;
		listView.setItemChecked(index, true);
		mediaPlayer.stop();
		String vid = vidList.get(index);
		StoryVideoItem item = ((StoryManager) SuperManager.getManager(5)).getVideoItem(vid);
		if (item == null || TextUtils.isEmpty(item.mVideoUrl)) {
			statusText.setText("视频不存在 " + vid);
			return;
		}
		statusText.setText("正在播放 " + (index + 1) + "/" + vidList.size());
		mediaPlayer.openMediaPlayerByUrl(this, item.mVideoUrl, 0L, 0L, null);
	}

	@Override
	public void onCompletion(TVK_IMediaPlayer player) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (playIndex + 1 < vidList.size())
					play(playIndex + 1);
				else
					finish();
			}
		});
	}

	@Override
	public boolean onError(TVK_IMediaPlayer player, int model, final int what, int position, String detailInfo, Object info) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				statusText.setText("播放失败 (" + what + ")");
			}
		});
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		play(position);
	}

	@Override
	protected void onDestroy() {
		if (mediaPlayer != null)
			mediaPlayer.release();
		super.onDestroy();
	}
}
