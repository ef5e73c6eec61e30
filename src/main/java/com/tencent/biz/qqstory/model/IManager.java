package com.tencent.biz.qqstory.model;

/** A story manager that starts and stops with the story runtime. */
public interface IManager {
	void init();

	void destroy();
}
