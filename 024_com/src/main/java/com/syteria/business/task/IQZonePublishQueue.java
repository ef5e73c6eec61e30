/*
 * Contract for a queue of publish tasks: add, update, remove, clear and look up QZoneQueueTaskInfo
 * entries, start or stop processing, and get the backing QZonePublishQueue.
 */
package com.syteria.business.task;

import java.util.List;

public abstract interface IQZonePublishQueue
{
  public abstract void addTask(QZoneQueueTaskInfo paramQZoneQueueTaskInfo);

  public abstract void clearTasks();

  public abstract QZonePublishQueue getQueue();

  public abstract List getTaskList();

  public abstract QZoneQueueTaskInfo getTaskInfo(int paramInt);

  public abstract int getTaskCount();

  public abstract void removeTask(QZoneQueueTaskInfo paramQZoneQueueTaskInfo);

  public abstract void startQueue();

  public abstract void stopQueue();

  public abstract void updateTask(QZoneQueueTaskInfo paramQZoneQueueTaskInfo);
}
