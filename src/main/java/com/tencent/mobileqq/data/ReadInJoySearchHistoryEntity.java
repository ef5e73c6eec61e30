package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/** One keyword of the read-in-joy search history (table ReadInJoySearchHistoryEntity), newest first by timestamp. */
public class ReadInJoySearchHistoryEntity extends Entity {
	public String keyWord;
	public long timestamp;
}
