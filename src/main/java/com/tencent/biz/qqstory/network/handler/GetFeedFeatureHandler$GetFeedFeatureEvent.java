package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tribe.async.dispatch.Dispatcher;

import java.util.List;

/** The likes and comments of some feeds (feedFeatures, FeedFeatureItem), or the failure (response). */
public class GetFeedFeatureHandler$GetFeedFeatureEvent implements Dispatcher.Dispatchable {
	public ErrorMessage response;
	public List feedFeatures;
}
