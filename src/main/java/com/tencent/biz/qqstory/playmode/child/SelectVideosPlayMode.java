package com.tencent.biz.qqstory.playmode.child;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.videoplayer.StoryVideoPlayer;
import com.tencent.biz.qqstory.videoplayer.VideoPlayerPagerAdapter;
import com.tribe.async.dispatch.Dispatchers;

import java.util.ArrayList;

/**
 * Plays the videos picked on the share group create screen (extra_vid_list), with a select button
 * over each page: a tap picks or drops the video shown, and the selected vids (extra_selected_vids,
 * in list order) are sent as a SelectedVideosEvent.
 */
public class SelectVideosPlayMode extends MemoryPlayMode implements View.OnClickListener {
	final ArrayList<String> selectedVids = new ArrayList<String>();
	final TextView selectButton;

	public SelectVideosPlayMode(int playMode, StoryVideoPlayer storyPlayer, VideoPlayerPagerAdapter pagerAdapter, Bundle data) {
		super(playMode, storyPlayer, pagerAdapter, data);
		ArrayList<String> selected = data.getStringArrayList("extra_selected_vids");
		if (selected != null)
			selectedVids.addAll(selected);
		selectButton = new TextView(storyPlayer.getContext());
		selectButton.setTextColor(0xFFFFFFFF);
		selectButton.setBackgroundColor(0x8012B7F5);
		selectButton.setPadding(24, 12, 24, 12);
		selectButton.setOnClickListener(this);
		storyPlayer.addView(selectButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	@Override
	public boolean onItemSelected(int index) {
		boolean handled = super.onItemSelected(index);
		refreshSelectButton();
		return handled;
	}

	@Override
	public void onClick(View v) {
		if (v != selectButton) {
			super.onClick(v);
			return;
		}
		if (currentIndex >= pagerAdapter.items.size())
			return;
		String vid = ((StoryVideoItem) pagerAdapter.items.get(currentIndex)).mVid;
		if (!selectedVids.remove(vid))
			selectedVids.add(vid);
		ArrayList<String> inOrder = new ArrayList<String>();
		for (Object item : pagerAdapter.items)
			if (selectedVids.contains(((StoryVideoItem) item).mVid))
				inOrder.add(((StoryVideoItem) item).mVid);
		refreshSelectButton();
		Dispatchers.get().dispatch(new SelectVideosPlayMode$SelectedVideosEvent(inOrder));
	}

	void refreshSelectButton() {
		boolean selected = currentIndex < pagerAdapter.items.size()
				&& selectedVids.contains(((StoryVideoItem) pagerAdapter.items.get(currentIndex)).mVid);
		selectButton.setText(selected ? "已选择" : "选择");
	}
}
