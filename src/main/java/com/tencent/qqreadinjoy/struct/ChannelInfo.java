package com.tencent.qqreadinjoy.struct;

import com.tencent.mobileqq.persistence.Entity;

/**
 * A read-in-joy channel: its id and name, its kind (0 local, 1 the server's, 2 video, 3 picture,
 * 4 subscription), whether the user shows it among his channels and in which place, and whether
 * its articles were not asked for yet. Kept in the plug-in's database.
 */
public class ChannelInfo extends Entity implements Cloneable {
	public static final String TABLE_NAME = ChannelInfo.class.getSimpleName();

	public int mChannelID;
	public String mChannelName;
	public int mChannelType;
	public boolean mShow;
	public int mSortOrder;
	public boolean mIsFirstReq = true;
	/** The colours its tip is drawn in on the search screen: frame and text (0: the tip's own). */
	public int mFrameColor;
	public int mFontColor;

	@Override
	public ChannelInfo clone() {
		try {
			return (ChannelInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
