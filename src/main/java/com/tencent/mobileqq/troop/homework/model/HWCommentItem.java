package com.tencent.mobileqq.troop.homework.model;

import java.util.List;

/** A comment on a member's homework feedback: its id, the homework and member it is about, and its content (HWMultiMediaItem). */
public class HWCommentItem
{
	public String commentId;
	public long hwId = -1L;
	public long targetUin = -1L;
	public long troopCode;
	public List<HWMultiMediaItem> mediaList;
}
