package com.tencent.qqreadinjoy.struct;

import com.tencent.mobileqq.persistence.Entity;

/** An article the user read, and when (ms). Kept in the plug-in's database. */
public class ArticleReadInfo extends Entity {
	public static final String TABLE_NAME = ArticleReadInfo.class.getSimpleName();

	public long mArticleID;
	public long mReadTime;
}
