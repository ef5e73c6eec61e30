package com.tencent.biz.qqstory.model.item;

import java.util.ArrayList;
import java.util.List;

/** Where a story video was spread: type 4 is to the listed troops (groupIds, as decimal strings). */
public class VideoSpreadGroupList {
	public int type;
	public List<String> groupIds = new ArrayList<String>();
}
