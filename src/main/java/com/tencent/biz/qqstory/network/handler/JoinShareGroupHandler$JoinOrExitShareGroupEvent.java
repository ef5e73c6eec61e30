package com.tencent.biz.qqstory.network.handler;

import android.content.Context;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tencent.biz.qqstory.network.BasePageLoaderEvent;
import com.tribe.async.dispatch.Dispatcher;

/**
 * Told on the event bus when a join (action 3) or leave of a share group has an answer: its
 * outcome, and the page event the lists showing the group take it as.
 */
public class JoinShareGroupHandler$JoinOrExitShareGroupEvent implements Dispatcher.Dispatchable {
	public ErrorMessage errorInfo;
	public String shareGroupId;
	public int action;
	public BasePageLoaderEvent loaderEvent;
	/** The screen the outcome is shown on, when a receiver gives one. */
	public Context context;

	public void setContext(Context context) {
		this.context = context;
	}
}
