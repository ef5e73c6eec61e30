package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the SearchHistory table (see Entity); its fields are the columns that callers read and write.
 */
public class SearchHistory extends Entity {
	public String displayName;
	public String extralInfo;
	public int type;
	public String uin;
}
