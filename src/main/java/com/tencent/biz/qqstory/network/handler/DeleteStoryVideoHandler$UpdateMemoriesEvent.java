package com.tencent.biz.qqstory.network.handler;

import com.tribe.async.dispatch.Dispatcher;

import java.util.ArrayList;

/** The memories rows (DeleteStoryVideoHandler$StateVideoCollectionItem) that a video's deletion changed. */
public class DeleteStoryVideoHandler$UpdateMemoriesEvent implements Dispatcher.Dispatchable {
	public ArrayList dataList = new ArrayList();
}
