package com.tencent.biz.qqstory.storyHome.memories.model;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tribe.async.dispatch.Dispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of one user's (uin) memories rows for the screen of sessionId: the first page when
 * isRefresh, the last when isEnd; errorInfo tells a failure.
 */
public class MemoryDataPuller$GetCollectionListEvent implements Dispatcher.Dispatchable {
	public ErrorMessage errorInfo;
	public long uin;
	public String sessionId;
	public boolean isRefresh;
	public boolean isEnd;
	public List<VideoCollectionItem> collectionList = new ArrayList<VideoCollectionItem>();
}
