/*
 * Moves two script-side roles, "friend" and "me", along the x axis to offsets from their starting
 * points. setDistances turns the requested offsets into targets and drops any below DISTANCE_MIN.
 * It gives the longer move full speed and the shorter a proportional speed so both arrive
 * together, then raises the moving flag. Each onFrameDraw call after that steps both MoveParams
 * and writes their positions into the engine as script. The lock guards the two MoveParams, which
 * reset replaces; the callback fires with the task id when nothing needs to move, or when the move
 * holding needCallback arrives.
 */
package com.tencent.mobileqq.apollo.task;

import com.tencent.mobileqq.apollo.ApolloEngine;
import com.tencent.mobileqq.app.FontSettingManager;
import com.tencent.qphone.base.util.QLog;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public class ApolloPosMover implements IFrameDrawNotify
{

  private float friendOriginX;
  private float meOriginX;

  /**
   * Checked twice: against each scaled input offset and against each role's remaining distance, so
   * a move shorter than 18 units never starts.
   */
  private final float DISTANCE_MIN = 18f;//最小距离，位移偏移小于此值时不启动
  /**
   * Multiplies both raw offsets in setDistances before the threshold check; for example, an offset
   * of 10 with scale 2 becomes 20 and is kept.
   */
  private float moveScale;
  private ApolloPosMover$MoveParam friendParam;
  private ApolloPosMover$MoveParam meParam;

  private ApolloPosMover$OnMoveStatusCallback statusCallback;
  private AtomicBoolean moving = new AtomicBoolean(false);

  /**
   * Guards both MoveParam objects, which setDistances, computeVelocities, reset and the per-frame
   * stepping all read or write.
   */
  private Object lock = new Object();
  
  public ApolloPosMover(float friendX, float meX, float ms ,ApolloPosMover$OnMoveStatusCallback msCbk){
    float scale = FontSettingManager.getFontLevel()/16f;
    friendOriginX = friendX;
    meOriginX = meX;
    moveScale = ms;
    statusCallback = msCbk;
    reset();
  }

  /**
   * Builds new MoveParams at their origins with zero distance and clears the moving flag, so any
   * move in progress stops and isAtOrigin becomes true; the new params have taskId 0 and
   * needCallback false.
   */
  public void reset(){
    synchronized (lock) {
      this.friendParam = new ApolloPosMover$MoveParam();
      this.friendParam.roleType = 2;
      this.friendParam.fromPos = friendOriginX;
      this.friendParam.distance = 0.0f;
      this.friendParam.callback = statusCallback;
      this.meParam = new ApolloPosMover$MoveParam();
      this.meParam.roleType = 1;
      this.meParam.fromPos = meOriginX;
      this.meParam.distance = 0.0f;
      this.meParam.callback = statusCallback;
    }
    setMoving(false);
  }

  public void setMoving(boolean paramBoolean)
  {
    moving.set(paramBoolean);
  }

  /**
   * Asks for a move back to both origins under the current task id: offsets of 0 make each target
   * the origin, so a role more than 18 units away walks back.
   */
  public void clearDistance(){
    if((friendParam != null) && (meParam != null)){
      setDistances(meParam.taskId,0.0f,0.0f);
    }
  }

  /**
   * Compares the current positions with the origins using exact float equality, which holds after
   * reset or once a move has snapped onto an origin target; a null param counts as being at its
   * origin.
   */
  public boolean isAtOrigin(){
    synchronized (lock) {
      return (((friendParam == null) || (friendParam.fromPos == friendOriginX)) && (meParam == null || meParam.fromPos == meOriginX));
    }
  }

  /**
   * paramFloat1 moves the friend and is subtracted from its origin; paramFloat2 moves me and is
   * added to its origin. Targets are always measured from the origins, but distance is measured
   * from the current position, so a call made mid-move retargets from where each role stands.
   */
  public void setDistances(int paramInt, float paramFloat1, float paramFloat2)
  {
    if (QLog.isColorLevel()) {
      QLog.d("ApolloPosMover", 2, new Object[] { "[setRightDistance], rightMoveDis", Float.valueOf(paramFloat2), ",leftMoveDis:", Float.valueOf(paramFloat1) });
    }
    if ((this.meParam == null) || (this.friendParam == null)) {
    }
    else
    {
      paramFloat1 *= moveScale;
      paramFloat2 *= moveScale;
      if (Math.abs(paramFloat1) < DISTANCE_MIN) {
        paramFloat1 = 0.0f;
      }
      if (Math.abs(paramFloat2) < DISTANCE_MIN) {
        paramFloat2 = 0.0f;
      }
      synchronized (lock) {
        meParam.taskId = paramInt;
        meParam.toPos = (meOriginX + paramFloat2);
        meParam.distance = Math.abs(meParam.toPos - meParam.fromPos);
        if (Math.abs(meParam.distance) < DISTANCE_MIN) {
          meParam.distance = 0.0f;
        }
        if (meParam.distance > 0.0f) {
          meParam.needCallback = true;
        }
        friendParam.taskId = paramInt;
        friendParam.toPos = (friendOriginX - paramFloat1);
        friendParam.distance = Math.abs(friendParam.toPos - friendParam.fromPos);
        if (Math.abs(friendParam.distance) < DISTANCE_MIN) {
          friendParam.distance = 0.0f;
        }
        if (friendParam.distance > 0.0f) {
          friendParam.needCallback = true;
        }
        // Nothing to animate: report completion at once and return without setting the moving flag
        // or notifying ApolloActionManager.
        if ((friendParam.distance == 0.0f) && (meParam.distance == 0.0f)) {
          if (statusCallback != null) {
            statusCallback.onMoveStatus(paramInt);
          }
          return;
        }
        ApolloActionManager.getInstance().onMoveStart();
        // When both roles move, only the longer move keeps needCallback, so the task is reported
        // once; on a tie the friend keeps it.
        if (meParam.needCallback && friendParam.needCallback) {
          if (meParam.distance > friendParam.distance) {
            friendParam.needCallback = false;
          }
          else {
            meParam.needCallback = false;
          }
        }
        computeVelocities(Math.abs(friendParam.distance), Math.abs(meParam.distance));
      }
      setMoving(true);
    }
  }

  /**
   * paramFloat1 is the friend's distance and paramFloat2 is mine. The longer move gets 0.36 and
   * the shorter gets 0.36 times the ratio, so both finish in the same number of frames. For
   * example, friend 100 and me 50 give 0.36 and 0.18, which are steps of 18 and 9 per frame, six
   * frames each. Equal distances, or a zero on either side, give both 0.36.
   */
  private void computeVelocities(float paramFloat1, float paramFloat2)
  {
    if ((this.meParam == null) || (this.friendParam == null)) {
      return;
    }

    float f3;
    float f1;
    if (paramFloat1 > 0.0f && paramFloat2 > 0.0f && paramFloat1 != paramFloat2) {
      if (paramFloat1 > paramFloat2) {
        f3 = 0.36f * paramFloat2 / paramFloat1;
        f1 = 0.36f;
      }
      else
      {
        f1 = 0.36f * paramFloat1 / paramFloat2;
        f3 = 0.36f;
      }
    }
    else {
      f3 = 0.36f;
      f1 = 0.36f;
    }
    synchronized (lock) {
      meParam.velocity = f3;
      friendParam.velocity = f1;
    }
  }

  @Override
  public void onFrameDraw(ApolloEngine jsEngine)
  {
    // Does nothing until setMoving(true) is called; the flag stays set after arrival, and a
    // finished role is skipped once moveStep has zeroed its distance.
    if ((!moving.get()) || (this.friendParam == null) || (this.meParam == null) || (jsEngine == null)) {
      return;
    }
    moveStep(this.friendParam, jsEngine);
    moveStep(this.meParam, jsEngine);
  }
  
  private void moveStep(ApolloPosMover$MoveParam paramMoveParam, ApolloEngine jsEngine)
  {
    if ((paramMoveParam == null) || (paramMoveParam.distance == 0.0f)) {
    }
    else
    {
      synchronized (lock) {
        // The per-frame step is velocity times 50, so 0.36 gives 18 units; a remaining gap no
        // larger than one step snaps straight onto the target so that the arrival check below can
        // be true.
        float f = paramMoveParam.velocity * 50.0f;
        if (Math.abs(paramMoveParam.toPos - paramMoveParam.fromPos) <= f) {
          paramMoveParam.fromPos = paramMoveParam.toPos;
        }
        else if (paramMoveParam.toPos > paramMoveParam.fromPos) {
          paramMoveParam.fromPos += f;
        }
        else if (paramMoveParam.toPos < paramMoveParam.fromPos) {
          paramMoveParam.fromPos -= f;
        }

        float p = paramMoveParam.fromPos;

        // A position of exactly 0 is never sent to the script.
        if (0.0f != p) {
          String script = "";
          // roleType 2 drives the friend object and roleType 1 the me object, matching the values
          // reset assigns.
          if (2 == paramMoveParam.roleType) {
            script = "if(friend) friend.position = {x:%f, y:0};";
          } else if (1 == paramMoveParam.roleType) {
            script = "if(me) me.position = {x:%f, y:0};";
          }
          // JS number literal needs a dot as decimal separator
          String cmd = String.format(Locale.US, script, p);
          jsEngine.execScript(cmd);
        }

        // Zeroing distance makes later frames skip this role; only the role chosen in setDistances
        // fires the callback.
        if ((paramMoveParam.toPos == paramMoveParam.fromPos) && (paramMoveParam.callback != null)) {
          paramMoveParam.distance = 0.0f;
          if (paramMoveParam.needCallback) {
            paramMoveParam.callback.onMoveStatus(paramMoveParam.taskId);
          }
        }
      }
    }
  }


}
