package com.tencent.biz.qqstory.network;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tribe.async.dispatch.Dispatcher;

/** One page a page loader delivers: its outcome and whether it is the last. */
public class BasePageLoaderEvent implements Dispatcher.Dispatchable {
	public ErrorMessage errorMessage;
	public boolean isEnd;

	public BasePageLoaderEvent(ErrorMessage errorMessage) {
		this.errorMessage = errorMessage;
	}
}
