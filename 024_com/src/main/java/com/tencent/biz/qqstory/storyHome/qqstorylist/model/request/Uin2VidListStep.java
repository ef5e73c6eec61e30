/*
 * Collects uids from one of three repository sources chosen by sourceType and starts a
 * UidToVidListPuller for them, with a list type tied to that source. The puller reports to a
 * callback that holds this step. getName returns a tag that appendTag can extend.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.model.request;

import com.tencent.biz.qqstory.model.UidToVidListPuller;
import com.tencent.biz.qqstory.model.item.RecommendBigVItem;
import com.tencent.biz.qqstory.model.item.RecommendItem;
import com.tencent.biz.qqstory.model.item.StoryItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.RecentStory;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.Repository;

import java.util.ArrayList;
import java.util.List;

import unnamed.Uin2VidListCallBack;

public class Uin2VidListStep implements Step
{
	public UidToVidListPuller puller;
	
	protected int sourceType;
	protected Repository repository;
	
	protected Step.ErrorCallBack errorCallBack;
	public Step.FinishCallBack finishCallBack;
	
	private String tag = "Uin2VidListStep";
	
	public Uin2VidListStep(Repository repository, int sourceType) {
		this.repository = repository;
		this.sourceType = sourceType;
	}
	
	@Override
	public String getName() {
		return tag;
	}
	
	public Uin2VidListStep appendTag(String info) {
		// Each call adds "_" and the info, so appendTag("a") gives "Uin2VidListStep_a".
		tag += ("_" + info);
		return this;
	}

	@Override
	public void run() {
		List<Long> uidList = new ArrayList<Long>();
		// Stays -1 when sourceType is not 0, 1 or 2; the puller then gets an empty list and type
		// -1.
		int listType = -1;
		// Source 0 reads the repository's recent stories with type 3, source 1 its union uid list
		// with type 7, and source 2 its recommend items with type 6.
		if (sourceType == 0) {
			RecentStory source = repository.recentStory;
			int count = source.size();
			for (int i = 0; i < count; i++) {
				StoryItem item = source.get(i);
				// Stories without a user are skipped, so the uid list can be shorter than the
				// source.
				if (item.user != null) {
					uidList.add(item.user.uid);
				}
			}
			listType = 3;
		} else if (sourceType == 1) {
			listType = 7;
			uidList.addAll(repository.unionUidList);
		} else if (sourceType == 2) {
			ArrayList<RecommendItem> list = repository.recommendItemList;
			for (RecommendItem recommend : list) {
				// Only items with mType 1 are read, and their mItem is cast to RecommendBigVItem.
				if (recommend.mType == 1) {
					uidList.add(((RecommendBigVItem)recommend.mItem).mUser.uid);
				}
			}
			listType = 6;
		}
		// A new puller replaces the field on every run.
		puller = new UidToVidListPuller(uidList, listType);
		puller.setCallback(new Uin2VidListCallBack(this));
		puller.start();
	}
	
	@Override
	public void reset() {}
	
	@Override
	public void cancel() {}
	
	@Override
	public boolean isReady() {
		return true;
	}
	
	@Override
	public void setFinishCallBack(Step.FinishCallBack callBack) {
		this.finishCallBack = callBack;
	}
	
	@Override
	public void setErrorCallBack(Step.ErrorCallBack callBack) {
		this.errorCallBack = callBack;
	}
	
	@Override
	public Object getResult() {
		return null;
	}
	
	@Override
	public void setParams(Object obj) {}	
}
