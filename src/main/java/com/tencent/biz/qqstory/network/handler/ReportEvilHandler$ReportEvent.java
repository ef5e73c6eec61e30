package com.tencent.biz.qqstory.network.handler;

import com.tencent.biz.qqstory.base.ErrorMessage;
import com.tribe.async.dispatch.Dispatcher;

/** The outcome (response, also errorInfo) of reporting a video (videoId) as abusive for reportReason. */
public class ReportEvilHandler$ReportEvent implements Dispatcher.Dispatchable {
	public ErrorMessage response;
	public ErrorMessage errorInfo;
	public String videoId;
	public int reportReason;
}
