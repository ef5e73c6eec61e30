/*
 * A step whose name is null and whose run, reset and cancel do nothing, so scheduling it performs
 * no work.
 */
package com.tencent.biz.qqstory.storyHome.qqstorylist.model.request;

public class GetRecentStoryDesStep extends SimpleStep
{
	@Override
	public String getName() {
		return null;
	}

	@Override
	public void run() {
	}
	
	@Override
	public void reset() {}

	@Override
	public void cancel() {}
}
