/*
 * Builds and runs a chain of sub-steps that load recent stories, working on copies of the
 * repository's story list and union id list made at each run. A serial executor runs the optional
 * union-id fetch first and then the unwatched-story fetch. Each callback object is handed this
 * step so it can read and fill the public fields. pullVidsForStories starts a separate vid-list
 * puller for story authors. cancel stops both the executor chain and any puller.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.model.request;

import com.tencent.biz.qqstory.model.UidToVidListPuller;
import com.tencent.biz.qqstory.model.item.StoryItem;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.RecentStory;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.Repository;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.UnionIdList;

import java.util.ArrayList;
import java.util.List;

import unnamed.RecentStoryErrorCallBack;
import unnamed.RecentStoryFinishCallBack;
import unnamed.RecentStoryUnWatchListCallBack;
import unnamed.RecentStoryUnionIdListCallBack;
import unnamed.RecentStoryVidListCallBack;

public class GetRecentStoryStep implements Step {
	/**
	 * 0 queues the union id list fetch before the unwatched-story fetch; any other value skips it.
	 */
	public int fetchMode = 0;
	
	/**
	 * Set only by pullVidsForStories and stays null until then, which is why cancel checks it.
	 */
	public UidToVidListPuller puller;
	
	public Step.ErrorCallBack errorCallBack;
	public Step.FinishCallBack finishCallBack;
	
	protected Repository repository;
	protected SerialStepExecutor executor;
	
	/**
	 * Inputs given at construction; run copies them into recentStory and uidList below.
	 */
	public RecentStory repoRecentStory;
	public UnionIdList unionIdList;
	
	
	/**
	 * Working copies rebuilt at the start of every run; the sub-steps and callbacks see these.
	 */
	public UnionIdList uidList;
	public RecentStory recentStory;
	
	public GetRecentStoryStep(Repository repository, UnionIdList unionIdList, RecentStory repoRecentStory) {
		this.repository = repository;
		// Built once per step from the repository's executor context and reused by every later
		// run.
		this.executor = new SerialStepExecutor(repository.executorContext);
		this.unionIdList = unionIdList;
		this.repoRecentStory = repoRecentStory;
	}
	
	public GetRecentStoryStep setFetchMode(int mode) {
		this.fetchMode = mode;
		return this;
	}

	@Override
	public void run() {
		// run works on copies rather than the passed objects, so each run starts from the same
		// inputs.
		recentStory = this.repoRecentStory.copy();
		uidList = this.unionIdList.copy();
		
		// 模式0时先拉取关注列表
		if (fetchMode == 0) {
			executor.addStep(new GetUnionIdListStep(1)
				.setResultCallBack(new RecentStoryUnionIdListCallBack(this))
			);
		}
		
		// The unwatched-story step gets the copied uidList created above. The chained setters
		// return the executor, and run starts the queued steps at once.
		executor.addStep(new GetUnWatchStoryNoExpireListStep(uidList)
				.setResultCallBack(new RecentStoryUnWatchListCallBack(this))
			)
			.setErrorCallBack(new RecentStoryErrorCallBack(this))
			.setFinishCallBack(new RecentStoryFinishCallBack(this))
			.run();
	}
	
	@Override
	public Object getResult() {
		return null;
	}
	
	@Override
	public void setParams(Object obj) {
		
	}
	
	@Override
	public void reset() {

	}

	@Override
	public void cancel() {
		// The executor is stopped first; the puller is stopped only if pullVidsForStories created
		// one.
		executor.cancel();
		if (puller != null) {
			puller.cancel();
		}
	}
	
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
	
	/**
	 * Null or empty input starts nothing. Stories with a null user are skipped, so three stories
	 * with one missing user give a two-uid list.
	 */
	public void pullVidsForStories(List<StoryItem> stories) {
		// 为story的作者拉取vid列表
		if (stories != null && stories.size() > 0) {
			List<Long> uidList = new ArrayList<Long>(stories.size());
			for (StoryItem story: stories) {
				if (story.user != null) {
					uidList.add(story.user.uid);
				}
			}
			// List type 3 is passed to the puller. Each call replaces the field, so cancel reaches
			// only the latest puller.
			puller = new UidToVidListPuller(uidList, 3);
			puller.setCallback(new RecentStoryVidListCallBack(this));
			puller.start();
		}
	}
}
