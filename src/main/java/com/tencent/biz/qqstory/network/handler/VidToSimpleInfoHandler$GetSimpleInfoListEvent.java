package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tribe.async.dispatch.Dispatcher;

import java.util.List;

/**
 * The videos of one day row (collectionId) were fetched as
 * simpleInfoList, or could not be (errorInfo).
 */
public class VidToSimpleInfoHandler$GetSimpleInfoListEvent implements Dispatcher.Dispatchable {
	public ErrorMessage errorInfo;
	public int collectionId;
	public List simpleInfoList;
}
