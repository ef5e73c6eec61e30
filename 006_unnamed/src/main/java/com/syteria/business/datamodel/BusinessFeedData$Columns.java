/*
 * Column names for one feed cache row, which BusinessFeedData.a fills with separate key, priority,
 * date and fake-type values plus the full serialized feed under FEED_DATA.
 */
package com.syteria.business.datamodel;

public final class BusinessFeedData$Columns {

	public static final String CLIENT_KEY = "client_key";
	public static final String FEED_DATA = "feed_data";
	public static final String FEED_FAKE_TYPE = "feed_fake_type";
	public static final String FEED_KEY = "feed_key";
	public static final String FEED_PRIORITY = "feed_priority";
	public static final String PUBLISH_DATE = "feed_publish_date";
	public static final String UGC_KEY = "ugc_key";
	
}
