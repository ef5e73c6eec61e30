/*
 * Mutable state for one role's move: fromPos is the current position, which moves toward toPos
 * each frame, velocity sets the step size, and needCallback decides whether this role reports
 * completion.
 */
package com.tencent.mobileqq.apollo.task;

public class ApolloPosMover$MoveParam
{
  public ApolloPosMover$OnMoveStatusCallback callback;
  public float distance;
  public float fromPos;
  public boolean needCallback;
  public int roleType;
  public int taskId;
  public float toPos;
  public float velocity;
  
  @Override
  public String toString()
  {
    return new StringBuilder(200).append(" taskId:").append(taskId).append(" roleType:").append(roleType).append(",fromPos:").append(fromPos).append(",distance:").append(distance).append(",v:").append(velocity).toString();
  }
}
