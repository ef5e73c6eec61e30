package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;
import com.tencent.mobileqq.richstatus.RichStatus;
import com.tencent.mobileqq.persistence.unique;

/**
 * Stored in the ExtensionInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class ExtensionInfo extends Entity {
	public long chatAnimStartTime;
	public String feedContent;
	public boolean feedHasPhoto;
	public String feedPhotoUrl;
	public int feedTime;
	public int feedType;
	public long frdshipAnimStartTime;
	public boolean hasRemindChat;
	public boolean hasRemindFrdship;
	public boolean hasRemindLoverChat;
	public boolean hasRemindPraise;
	public boolean hasRemindQzoneVisit;
	public long lastChatTime;
	public long lastFriendshipTime;
	public long lastQzoneVisitTime;
	public long lastpraiseTime;
	public long loverLastChatTime;
	public int loverTransFlag;
	public long praiseAnimStartTime;
	public long qzoneVisitAnimStartTime;
	/** The friend's rich status as RichStatus.encode writes it. */
	public byte[] richBuffer;
	public int richTime;
	@unique
	public String uin;

	private RichStatus richStatus;
	private byte[] parsedBuffer;

	/** The friend's rich status; the shared empty status when there is none or it cannot be read. */
	public RichStatus getRichStatus() {
		return getRichStatus(false);
	}

	/** As getRichStatus(), with the status's summary cached when the list asks for it. */
	public synchronized RichStatus getRichStatus(boolean enableSummaryCached) {
		if (richStatus == null || parsedBuffer != richBuffer) {
			RichStatus parsed = RichStatus.parseStatus(richBuffer);
			richStatus = parsed == null ? RichStatus.getEmptyStatus() : parsed;
			parsedBuffer = richBuffer;
		}
		if (richStatus != RichStatus.getEmptyStatus()) {
			richStatus.enableSummaryCached = enableSummaryCached;
		}
		return richStatus;
	}
}
