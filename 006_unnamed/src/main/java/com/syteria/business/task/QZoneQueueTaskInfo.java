/*
 * Plain holder of a queue task's display data, title, detail, state, sizes and progress, whose
 * toString prints every field with a label.
 */
package com.syteria.business.task;

public class QZoneQueueTaskInfo
{
  public String title;
  public String detail;
  public int state;
  public long receivedSize;
  public long totalSize;
  public int progress;

  @Override
  public String toString()
  {
    return "QZoneQueueTaskInfo [title=" + this.title + ", detail=" + this.detail + ", state=" + this.state + ", recvDataSize=" + this.receivedSize + ", totalSize=" + this.totalSize + ", progress=" + this.progress + "]";
  }
}
