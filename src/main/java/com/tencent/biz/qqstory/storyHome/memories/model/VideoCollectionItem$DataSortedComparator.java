package com.tencent.biz.qqstory.storyHome.memories.model;

import java.util.Calendar;
import java.util.Comparator;

/**
 * The memories list's order: newest year first, each year's row before its days, newer days
 * first. Two rows of one type on the same day (or, for years, in the same year) compare equal.
 */
public class VideoCollectionItem$DataSortedComparator implements Comparator<VideoCollectionItem> {

	private static long day(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR);
	}

	@Override
	public int compare(VideoCollectionItem a, VideoCollectionItem b) {
		long yearA = day(a.collectionTime) / 1000, yearB = day(b.collectionTime) / 1000;
		if (yearA != yearB)
			return yearA > yearB ? -1 : 1;
		if (a.collectionType != b.collectionType)
			return a.collectionType == 0 ? -1 : 1;
		if (a.collectionType == 0)
			return 0;
		long dayA = day(a.collectionTime), dayB = day(b.collectionTime);
		return dayA == dayB ? 0 : dayA > dayB ? -1 : 1;
	}
}
