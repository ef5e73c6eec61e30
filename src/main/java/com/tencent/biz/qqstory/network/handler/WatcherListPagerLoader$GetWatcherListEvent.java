package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tribe.async.dispatch.Dispatcher;

import java.util.List;

/**
 * One page of a video's watchers: its outcome (response), the watchers (QQUserUIItem; null when it
 * failed), whether it is the first page (isRefresh) and whether it is the last.
 */
public class WatcherListPagerLoader$GetWatcherListEvent implements Dispatcher.Dispatchable {
	public ErrorMessage response;
	public String vid;
	public List watcherList;
	public boolean isRefresh;
	public boolean isEnd;
}
