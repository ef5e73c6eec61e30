package com.tencent.biz.qqstory.model;

import com.tencent.biz.qqstory.base.BaseEvent;
import com.tencent.biz.qqstory.base.ErrorMessage;

/** How deleting the video videoId went (result); a silent deletion shows no failure. */
public class DeleteStoryVideoEvent extends BaseEvent {
	public ErrorMessage result = new ErrorMessage();
	public String videoId;
	public boolean silent;

	public String getMessage() {
		return result.toString();
	}
}
