package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tribe.async.dispatch.Dispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a troop's story rows (TroopStoryItemInfo) for groupId, or the failure to get it
 * (errorInfo). loadType 0 is a first page, 1 a next page.
 */
public class GetTroopStoryListHandler$GetTroopStoryListEvent implements Dispatcher.Dispatchable {
	public String groupId;
	public ErrorMessage errorInfo;
	public int loadType;
	public int playIndex;
	public boolean isEnd;
	public boolean isStart;
	public List troopStoryItemInfoList = new ArrayList();
}
