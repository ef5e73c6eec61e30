package com.tencent.biz.qqstory.model;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tribe.async.dispatch.Dispatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos a puller found for a list: from the local cache (isLocal) or from the server, with
 * the outcome (result), the asker's tag and whether the list ends here.
 */
public class DefaultPlayerVideoListSynchronizer$PlayerVideoListEvent implements Dispatcher.Dispatchable {
	public ErrorMessage result = new ErrorMessage();
	public String tag;
	public boolean isLocal;
	public boolean isEnd;
	public List<StoryVideoItem> items = new ArrayList<StoryVideoItem>();
}
