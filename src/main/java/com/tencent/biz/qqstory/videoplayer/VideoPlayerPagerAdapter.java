package com.tencent.biz.qqstory.videoplayer;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.playmode.VideoPlayModeBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's pages: one a video of items. A new page is built and bound by the play mode, plays
 * through its own video player, and hands taps on its views to the play mode.
 */
public class VideoPlayerPagerAdapter extends PagerAdapter implements View.OnClickListener {
	public final Context context;
	public final List items = new ArrayList();
	/** The pages built, by position. */
	public final SparseArray<VideoPlayerPagerAdapter$VideoViewHolder> holders = new SparseArray<VideoPlayerPagerAdapter$VideoViewHolder>();
	public VideoPlayModeBase playMode;

	public VideoPlayerPagerAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LayoutInflater inflater = LayoutInflater.from(context);
		VideoPlayerPagerAdapter$VideoViewHolder holder = new VideoPlayerPagerAdapter$VideoViewHolder(inflater, container, position);
		playMode.onCreatePanel(inflater, this, holder);
		playMode.onBindHolder(holder, (StoryVideoItem) items.get(position));
		container.addView(holder.rootView);
		holders.put(position, holder);
		return holder;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		VideoPlayerPagerAdapter$VideoViewHolder holder = (VideoPlayerPagerAdapter$VideoViewHolder) object;
		playMode.stopBarrage(holder);
		holder.videoPlayer.release();
		container.removeView(holder.rootView);
		if (holders.get(position) == holder)
			holders.remove(position);
	}

	/** While the play mode rebuilds its list, every page is made anew. */
	@Override
	public int getItemPosition(Object object) {
		return playMode != null && playMode.isRefreshing() ? POSITION_NONE : POSITION_UNCHANGED;
	}

	/** Drops the video vid from the pages; true when no video is left. */
	public boolean removeVideo(String vid) {
		for (int i = items.size() - 1; i >= 0; i--)
			if (vid != null && vid.equals(((StoryVideoItem) items.get(i)).mVid))
				items.remove(i);
		return items.isEmpty();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return ((VideoPlayerPagerAdapter$VideoViewHolder) object).rootView == view;
	}

	@Override
	public void onClick(View v) {
		playMode.onClick(v);
	}
}
