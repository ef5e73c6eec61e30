/*
 * Resolves a share group id to the list of member uids (the item's headerUnionIdList) by checking
 * an LRU cache, then the share group manager, then the server, stopping at the first source that
 * answers. The first two lookups finish the segment at once with notifyResult. A server request
 * instead finishes it later, through onGetShareGroupInfo. Each time the manager or the server
 * returns an item, its list is written to the cache before the result is sent, so the next lookup
 * for that id can hit the cache.
 */
package com.tencent.biz.qqstory.shareGroup.icon;

import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.model.SuperManager;
import com.tencent.biz.qqstory.network.handler.GetShareGroupInfoHandler;
import com.tencent.biz.qqstory.network.handler.GetShareGroupInfoHandler$GetShareGroupInfoEvent;
import com.tencent.biz.qqstory.network.handler.GetShareGroupInfoHandler$OnGetShareGroupInfoCallback;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupItem;
import com.tencent.biz.qqstory.shareGroup.model.ShareGroupManager;
import com.tribe.async.async.JobContext;
import com.tribe.async.async.JobSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Takes a group id String and emits a List. It implements the handler callback so it can finish
 * after a network reply instead of inside runSegment.
 */
public class GroupIdToUidListSegment extends JobSegment<String, List>
		implements GetShareGroupInfoHandler$OnGetShareGroupInfoCallback
{
	/**
	 * Keyed by share group id. Every read and write first checks it for null, so the segment still
	 * works, only slower, when no cache is set.
	 */
	private LruCache<String, List> cache;

	@Override
	protected void runSegment(JobContext jobContext, String param)
	{
		// This may return before the segment has a result when loadUidList falls back to a server
		// request.
		loadUidList(jobContext, param);
	}

	protected void loadUidList(JobContext jobContext, String shareGroupId)
	{
		// A null id fails at once with code -1, before any cache, manager or network access.
		if (shareGroupId == null)
		{
			notifyError(new ErrorMessage(-1, "shareGroupId is null"));
			return;
		}

		List uidList = null;

		// get uid list from cache
		if (cache != null)
		{
			// A cache hit hands back the stored list itself, not an unmodifiable wrapper as the
			// other two paths do.
			uidList = cache.get(shareGroupId);
		}

		// get uid list from ShareGroupManager
		if (uidList == null)
		{
			// The manager is asked only when the cache is absent or misses.
			uidList = fetchUidListFromManager(shareGroupId);
		}

		// get new info
		if (uidList == null)
		{
			// Nothing is sent to the segment here; notifyResult or notifyError comes later from
			// onGetShareGroupInfo.
			requestShareGroupInfo(shareGroupId);
		}
		else
		{
			notifyResult(uidList);
		}
	}

	/**
	 * get uid list from ShareGroupManager
	 */
	private List fetchUidListFromManager(@NonNull String shareGroupId)
	{
		List uidListFromManager = null;
		// The manager is cast to ShareGroupManager. A null item from it leaves the result null,
		// which sends the caller on to the server request.
		ShareGroupManager shareGroupManager = (ShareGroupManager) SuperManager.getManager(7);
		ShareGroupItem groupItem = shareGroupManager.getShareGroupItem(shareGroupId);
		if (groupItem != null)
		{
			// The cache holds the item's own list, while the caller gets an unmodifiable view of
			// that same list.
			putUidListInCache(groupItem.shareGroupId, groupItem.headerUnionIdList);
			uidListFromManager = Collections.unmodifiableList(groupItem.headerUnionIdList);
		}

		return uidListFromManager;
	}

	/**
	 * request new share group info from server
	 */
	private void requestShareGroupInfo(@NonNull String shareGroupId)
	{
		ArrayList<String> shareGroupIdList = new ArrayList<>();
		shareGroupIdList.add(shareGroupId);

		// The request carries a single-element id list and the current time in milliseconds as a
		// string. setCallback(this) sends the reply back to onGetShareGroupInfo.
		new GetShareGroupInfoHandler(shareGroupIdList,
				String.valueOf(System.currentTimeMillis())).setCallback(this).sendRequest();
	}

	@Override
	public void onGetShareGroupInfo(
			GetShareGroupInfoHandler$GetShareGroupInfoEvent event)
	{
		// check if event is success
		if (event == null || event.errorInfo.isFail() || event.shareGroupItem == null)
		{
			// This is a failure when the event is null, its errorInfo reports a failure, or it
			// carries no item. A null event becomes code -1; otherwise the event's own error is
			// passed on.
			IconLog.warn("story.icon.GroupIdToUidListSegment", "get share group info fail");
			notifyError(event == null ? new ErrorMessage(-1, "event is null") : event.errorInfo);
		}
		else {
			IconLog.info("story.icon.GroupIdToUidListSegment", "get share group info success, let's return the new info");

			ShareGroupItem groupItem = event.shareGroupItem;
			// The cache is written before the result is sent, so a later segment asking for the
			// same id is served from the cache.
			putUidListInCache(groupItem.shareGroupId, groupItem.headerUnionIdList);
			notifyResult(Collections.unmodifiableList(groupItem.headerUnionIdList));
		}
	}

	private void putUidListInCache(@NonNull String shareGroupId, @NonNull List uidList)
	{
		// Without a cache this does nothing.
		if (cache != null)
		{
			cache.put(shareGroupId, uidList);
		}
	}
}
