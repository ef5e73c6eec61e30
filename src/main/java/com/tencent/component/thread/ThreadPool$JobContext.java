package com.tencent.component.thread;

/**
 * What a job of the component ThreadPool sees of its run; it is also the context that the shared
 * decode helpers (com.syteria.component.util.DecodeUtils) take.
 */
public interface ThreadPool$JobContext extends com.syteria.component.thread.ThreadPool$JobContext {
	boolean isCancelled();
}
