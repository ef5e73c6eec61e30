package com.tencent.mobileqq.troop.homework.model;

import java.util.List;

/** A homework of a troop (groupCode): its content and, for a member, that member's feedback. */
public class HWDetailItem
{
	public long hwId = -1L;
	public long groupCode;
	public List<HWMultiMediaItem> mediaList;
	public HWFeedbackItem feedback;
}
