/*
 * Receives the task id when a requested move ends or is too small to run.
 */
package com.tencent.mobileqq.apollo.task;

public abstract interface ApolloPosMover$OnMoveStatusCallback
{
  public abstract void onMoveStatus(int paramInt);
}
