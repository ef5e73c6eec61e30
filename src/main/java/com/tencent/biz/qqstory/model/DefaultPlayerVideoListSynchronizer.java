package com.tencent.biz.qqstory.model;

/**
 * Fills a story player's list: start() looks the videos up and hands them on as
 * PlayerVideoListEvents, which the play mode that started it receives.
 */
public abstract class DefaultPlayerVideoListSynchronizer {
	public abstract void start();
}
