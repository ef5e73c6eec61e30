package com.tencent.mobileqq.data;

import com.tencent.mobileqq.persistence.Entity;

/**
 * Stored in the DiscussionMemberInfo table (see Entity); its fields are the columns that callers read and write.
 */
public class DiscussionMemberInfo extends Entity {
	public String discussionUin;
	public String displayedNamePinyinFirst;
	public String inteRemark;
	public long inteRemarkSource;
	public String memberName;
	public String memberUin;

	/** The name to show for the member: the remark set in the discussion, else the member's name, else the uin. */
	public String getDiscussionMemberName() {
		if (inteRemark != null && inteRemark.trim().length() > 0) {
			return inteRemark;
		}
		if (memberName != null && memberName.trim().length() > 0) {
			return memberName;
		}
		return memberUin;
	}
}
