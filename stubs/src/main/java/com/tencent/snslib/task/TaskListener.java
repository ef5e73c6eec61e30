// Stands in for the task listener of the maker's shared SNS library (not part of this build).
package com.tencent.snslib.task;

/** Told how a task that gives a T goes: its start, progress and end. */
public interface TaskListener<T> {
	void onTaskStart();

	void onTaskProgressUpdated(int totalSize, int currentSize);

	void onTaskFinished(T result);

	void onTaskCancelled(T result);

	void onTaskFailed(T result, TaskException ex);
}
