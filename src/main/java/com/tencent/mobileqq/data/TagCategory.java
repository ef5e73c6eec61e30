package com.tencent.mobileqq.data;

import QQService.TagInfo;

import java.util.ArrayList;

/**
 * One page of the profile tags that a user can pick from (EditTagActivity): its name, a line
 * about it, and its tags.
 */
public class TagCategory
{
	public String mTypeText;
	public String mInfo;
	public ArrayList<TagInfo> mTags = new ArrayList<TagInfo>();
}
