package com.tencent.mobileqq.troop.homework.model;

import java.util.List;

/** One member's feedback on a homework (targetUin, uin): the comments on it and the replies. */
public class HWFeedbackItem
{
	public long hwId = -1L;
	public long targetUin = -1L;
	public long uin;
	public long detailId = -1L;
	public List<HWCommentItem> commentList;
	public List<HWCommentItem> replyList;
}
