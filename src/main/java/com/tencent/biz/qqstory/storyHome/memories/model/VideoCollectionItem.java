package com.tencent.biz.qqstory.storyHome.memories.model;

import android.text.TextUtils;

import com.tencent.biz.qqstory.storyHome.memories.model.VideoCollectionItem$FakeVideoUIItem;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One row of the memories list: a year (collectionType 0) or a day (collectionType 1) with its
 * videos. Two items are the same row when their keys are equal. A row the screen adds itself
 * before the service has one has collectionId -1.
 */
public class VideoCollectionItem {
	public int collectionId;
	public int collectionType = 1;
	public long collectionTime;
	public int collectionCount;
	public int viewCount;
	public String key;
	public String address = "";
	public String label = "";
	public boolean isEmptyFakeItem;
	public ArrayList<VideoCollectionItem$FakeVideoUIItem> collectionVideoUIItemList = new ArrayList<VideoCollectionItem$FakeVideoUIItem>();
	public ArrayList<String> videoVidList = new ArrayList<String>();

	/** This year's row, empty, shown on the user's own memories before it has a video this year. */
	public static VideoCollectionItem getCurrentYearFakeItem() {
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR), Calendar.JANUARY, 1, 0, 0, 0);
		VideoCollectionItem item = new VideoCollectionItem();
		item.collectionId = -1;
		item.collectionType = 0;
		item.collectionTime = c.getTimeInMillis();
		item.key = "local_year_item";
		return item;
	}

	/** Today's row, empty, shown on the user's own memories before a video is shot today. */
	public static VideoCollectionItem getTodayFakeItem() {
		VideoCollectionItem item = new VideoCollectionItem();
		item.collectionId = -1;
		item.collectionTime = System.currentTimeMillis();
		item.key = "local_today_item";
		return item;
	}

	/** Takes every field of other; the video lists are copied, not shared. */
	public void copy(VideoCollectionItem other) {
		collectionId = other.collectionId;
		collectionType = other.collectionType;
		collectionTime = other.collectionTime;
		collectionCount = other.collectionCount;
		viewCount = other.viewCount;
		key = other.key;
		address = other.address;
		label = other.label;
		isEmptyFakeItem = other.isEmptyFakeItem;
		collectionVideoUIItemList = new ArrayList<VideoCollectionItem$FakeVideoUIItem>(other.collectionVideoUIItemList);
		videoVidList = new ArrayList<String>(other.videoVidList);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof VideoCollectionItem && TextUtils.equals(key, ((VideoCollectionItem) o).key);
	}

	@Override
	public int hashCode() {
		return key == null ? 0 : key.hashCode();
	}

	@Override
	public String toString() {
		return "VideoCollectionItem{type=" + collectionType + ", id=" + collectionId + ", time=" + collectionTime
				+ ", count=" + collectionCount + ", key=" + key + "}";
	}
}
