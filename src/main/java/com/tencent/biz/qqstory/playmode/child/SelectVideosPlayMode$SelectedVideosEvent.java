package com.tencent.biz.qqstory.playmode.child;

import com.tencent.biz.qqstory.base.BaseEvent;

import java.util.ArrayList;

/** The vids that are now selected, sent when a selection changes in the player. */
public class SelectVideosPlayMode$SelectedVideosEvent extends BaseEvent {
	public ArrayList<String> vidList;

	public SelectVideosPlayMode$SelectedVideosEvent(ArrayList<String> vidList) {
		this.vidList = vidList;
	}
}
