package com.tencent.biz.qqstory.storyHome.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The feed ids of a list (allIds) and the page taken from them: its ids, whether it is the first
 * and whether no ids follow it.
 */
public class FeedListPageLoaderBase$FeedIdListCache {
	public final List allIds = new ArrayList();
	public List pageIds = new ArrayList();
	public boolean isFirstPage;
	public boolean isEnd;
}
