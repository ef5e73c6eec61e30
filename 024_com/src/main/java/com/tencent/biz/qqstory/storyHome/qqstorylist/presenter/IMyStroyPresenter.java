/*
 * Contract for the story list presenter. It joins the list's user-event callbacks and async event
 * receiving with view binding, start/stop/destroy lifecycle calls, refresh and load-more state
 * queries, and hooks for repository updates and user-guide responses.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.presenter;

import com.tencent.biz.qqstory.storyHome.qqstorylist.model.Repository.RepositoryUpdateEvent;
import com.tencent.biz.qqstory.storyHome.qqstorylist.model.request.GetUserGuideInfoStep;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.IMyStoryListView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.view.MyStoryListEventListener;
import com.tribe.async.dispatch.IEventReceiver;

import java.util.ArrayList;

public interface IMyStroyPresenter extends MyStoryListEventListener, IEventReceiver
{

	void setView(IMyStoryListView view);

	void updateStoryList(ArrayList arraylist);

	void setRefreshing(boolean refreshing);

	void onGetUserGuideInfo(GetUserGuideInfoStep.Rsponse response);

	boolean isRefreshing();

	boolean isLoadingMore();
	
	void start();

	void stop();
	
	boolean hasMoreData();

	void onRepositoryUpdated(RepositoryUpdateEvent event);
	
	void destroy();
	
	void setMainUin(long mainuin);

}
