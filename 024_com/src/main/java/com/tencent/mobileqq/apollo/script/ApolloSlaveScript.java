/*
 * Drives slave-character animations in a chat scene by building JSON parameters, passing them to
 * the scene's JavaScript and reacting to status events it sends back. A play request first resets
 * the surface worker and sibling scripts through startSlaveTask, then getJsParam and
 * buildPlayerJson assemble master and slave player entries, and the result is sent to
 * playSlaveAction. Status events from the script update the shared ApolloActionManager singleton's
 * task state and, when a task ends, clear sprites and post a layout message to the chat handler.
 * The lastTaskId field links playback to clearSprites, which destroys only the slaves of the most
 * recent task.
 */
package com.tencent.mobileqq.apollo.script;

import android.text.TextUtils;

import com.tencent.mobileqq.activity.BaseChatPie;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.apollo.ApolloSurfaceView;
import com.tencent.mobileqq.apollo.task.ApolloActionHelper;
import com.tencent.mobileqq.apollo.task.ApolloActionManager;
import com.tencent.mobileqq.apollo.task.ApolloActionTask;
import com.tencent.mobileqq.apollo.task.ApolloTaskParam;
import com.tencent.mobileqq.apollo.view.ChatApolloViewListener;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.utils.DeviceInfoUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import mqq.os.MqqHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApolloSlaveScript extends ApolloAioScript
{
  /**
   * Id of the latest task started here or reported as started by the script; the initial -1 makes
   * clearSprites do nothing until a positive id is recorded.
   */
  private int lastTaskId = -1;
  
  public ApolloSlaveScript(String paramString, QQAppInterface paramQQAppInterface)
  {
    super(4, paramString, paramQQAppInterface);
  }
  
  public void playSlaveAction2(ApolloActionTask paramApolloActionTask, boolean paramBoolean)
  {
    // A task without a param has nothing to build, so it is ignored silently, while a script that
    // is not ready is logged as a warning.
    if ((paramApolloActionTask == null) || (paramApolloActionTask.param == null)) {
      return;
    }
    if (!isReady())
    {
      QLog.w("ApolloSlaveScript", 1, "[playSlaveAction], NOT ready.");
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ApolloSlaveScript", 2, new Object[] { "+++[playSlaveAction], actionId:", Integer.valueOf(paramApolloActionTask.param.actionId), ",isSameTask:", Boolean.valueOf(paramBoolean) });
    }
    setPlaying(true);
    ApolloTaskParam localApolloTaskParam = paramApolloActionTask.param;
    // Runs before getJsParam, so the manager stores the sender and receiver before getJsParam may
    // swap them on the shared param object.
    startSlaveTask(localApolloTaskParam.senderUin, localApolloTaskParam.receiverUin, paramBoolean);
    String str = getJsParam(paramApolloActionTask.param);
    StringBuilder localStringBuilder = new StringBuilder();
    // Recorded before evaluation so a later clearSprites targets this task even if no start event
    // arrives from the script.
    this.lastTaskId = localApolloTaskParam.taskId;
    // The JSON is put inside a single-quoted JS string literal, so it must be escaped; for example
    // a nickname containing ' becomes \' and does not end the literal.
    localStringBuilder.append("playSlaveAction('").append(escapeJsString(str)).append("')");
    evaluateScript(localStringBuilder.toString());
  }
  
  /**
   * Does nothing unless a surface view exists and both uins are non-empty; any exception is
   * swallowed without logging, so a failure here leaves the previous state in place.
   */
  public void startSlaveTask(String paramString1, String paramString2, boolean paramBoolean)
  {
    try
    {
      ApolloSurfaceView localApolloSurfaceView = getSurfaceView();
      if ((localApolloSurfaceView != null) && (!TextUtils.isEmpty(paramString1)) && (!TextUtils.isEmpty(paramString2)))
      {
        if (QLog.isColorLevel()) {
          QLog.d("ApolloSlaveScript", 2, new Object[] { "senderUin:", paramString1, ",revUin:", paramString2 });
        }
        ApolloActionManager localApolloActionManager = ApolloActionManager.getInstance();
        if (!TextUtils.isEmpty(paramString1))
        {
          localApolloActionManager.senderUin = paramString1;
          localApolloActionManager.receiverUin = paramString2;
        }
        // Resets the worker and marks the manager's current task as not running so the new action
        // does not overlap a previous one.
        localApolloSurfaceView.getWorker().reset();
        ApolloActionTask localApolloActionTask = localApolloActionManager.getCurrentTask();
        if ((localApolloActionTask != null) && (localApolloActionTask.param != null)) {
          localApolloActionTask.param.running = false;
        }
        setPlaying(true);
        // Unpauses the white-face and single-act scripts, if they exist, so they resume while this
        // script disposes of its scene.
        ApolloWhiteFaceScript localApolloWhiteFaceScript = ApolloScriptUtil.getWhiteFaceScript(getApp());
        if (localApolloWhiteFaceScript != null) {
          localApolloWhiteFaceScript.setPaused(false);
        }
        ApolloSingleActScript localApolloSingleActScript = ApolloScriptUtil.getSingleActScript(getApp());
        if (localApolloSingleActScript != null) {
          localApolloSingleActScript.setPaused(false);
        }
        evaluateScript("dispose();");
        // The flag chooses how the callback is closed: finish(4) when the caller reports the same
        // task, otherwise stop().
        if (paramBoolean)
        {
          this.actionCallback.finish(4);
          return;
        }
        this.actionCallback.stop();
        return;
      }
    }
    catch (Exception localException) {}
  }
  
  @Override
  public void onHandleGameEvent(String paramString1, String paramString2)
  {
    // Only this event name is handled; any other event is ignored.
    if ("cs.slave_action_status_notify.local".equals(paramString1)) {
      try
      {
        ApolloSurfaceView localApolloSurfaceView = getSurfaceView();
        if (localApolloSurfaceView == null) {
          return;
        }
        JSONObject localJSONObject = new JSONObject(paramString2);
        // optInt returns 0 for a missing key, so an event without a status matches no case and
        // changes nothing.
        int j = localJSONObject.optInt("taskId");
        int i = localJSONObject.optInt("status");
        int k = localJSONObject.optInt("endType");
        String str = localJSONObject.optString("aniName");
        if (QLog.isColorLevel()) {
          QLog.d("ApolloSlaveScript", 2, new Object[] { "[onHandleGameEvent], taskId:", Integer.valueOf(j), ",status:", Integer.valueOf(i), ",roleName:", str, ",endType:", Integer.valueOf(k) });
        }
        ApolloActionManager localApolloActionManager = ApolloActionManager.getInstance();
        ApolloActionTask localApolloActionTask;
        switch (i)
        {
        case 1: 
          setPlaying(true);
          this.lastTaskId = j;
          ApolloActionManager.getInstance().startTask(j, str);
          // Only task ids below 1000000 change the surface view and manager status; higher ids
          // just start the task.
          if (j < 1000000)
          {
            localApolloSurfaceView.setStatus(8);
            ApolloActionManager.getInstance().setStatus(0, 5);
          }
          break;
        case 2: 
          localApolloActionTask = localApolloActionManager.taskQueue.getTask(j);
          localApolloActionManager.updateTaskStatus(j, 0, str);
          // Stops the slave action early when the task is in mode 0 or the animation name is the
          // owner's.
          if (((localApolloActionTask != null) && (localApolloActionTask.param.mode == 0)) || ("slaveAction_owner".equals(str))) {
            stopSlaveAction();
          }
          break;
        case 3: 
          localApolloActionTask = localApolloActionManager.taskQueue.getTask(j);
          ApolloActionManager.getInstance().updateTaskStatus(j, 3, str);
          setPlaying(false);
          // Completion is handled only for end type 1, and only for the owner animation or a mode
          // 0 task; other end types just update the status and clear the playing flag.
          if ((k == 1) && (("slaveAction_owner".equals(str)) || ((localApolloActionTask != null) && (localApolloActionTask.param.mode == 0)))) {
            onTaskComplete();
          }
          break;
        }
        return;
      }
      catch (Throwable localThrowable)
      {
        QLog.e("ApolloSlaveScript", 1, new Object[] { "[onHandleGameEvent], errInfo->", localThrowable });
      }
    }
  }
  
  public void stopSlaveAction()
  {
    setPlaying(false);
    sendProgressMessage();
  }
  
  /**
   * Walks from the manager's listener reference to the chat pie and app, returning quietly if any
   * link is null, then clears sprites and may post message 47 to the chat handler.
   */
  private void sendProgressMessage()
  {
    Object localObject1 = ApolloActionManager.getInstance();
    if (((ApolloActionManager)localObject1).listenerRef == null) {
      return;
    }
    Object localObject2 = (ChatApolloViewListener)((ApolloActionManager)localObject1).listenerRef.get();
    if ((localObject2 == null) || (((ChatApolloViewListener)localObject2).pieRef == null)) {
      return;
    }
    localObject2 = (BaseChatPie)((ChatApolloViewListener)localObject2).pieRef.get();
    Object localObject3 = getApp();
    if ((localObject2 != null) && (localObject3 != null))
    {
      // The chat mode chooses the capacity check and the height sent with the message.
      int i = ((BaseChatPie)localObject2).getChatMode();
      localObject2 = ((QQAppInterface)localObject3).getHandler(ChatActivity.class);
      if (localObject2 != null)
      {
        clearSprites();
        if (i == 21)
        {
          // With a display height of 1920, this sends 1920 / 7 = 274.28, truncated to 274, plus
          // 40, giving 314; the message is sent only when checkCapacity returns 0.
          if (((ApolloActionManager)localObject1).checkCapacity(3, false) == 0) {
            ((MqqHandler)localObject2).obtainMessage(47, (int)(DeviceInfoUtil.getDisplayHeight() / 7.0F) + 40, 0).sendToTarget();
          }
        }
        else {
          // With the same 1920 height, 1920 / 7 / 2.84 is about 96.58, truncated to 96, plus 40,
          // giving 136.
          if (((ApolloActionManager)localObject1).checkCapacity(2, false) == 0) {
            ((MqqHandler)localObject2).obtainMessage(47, (int)(DeviceInfoUtil.getDisplayHeight() / 7.0F / 2.84D) + 40, 0).sendToTarget();
          }
        }
      }
    }
  }
  
  public void onTaskComplete()
  {
    ApolloActionManager localApolloActionManager = ApolloActionManager.getInstance();
    if (localApolloActionManager.listenerRef == null) {
      return;
    }
    // The progress message is sent only when the queue is missing or empty; otherwise the
    // remaining size is just logged.
    if ((localApolloActionManager.taskQueue == null) || (localApolloActionManager.taskQueue.size() <= 0))
    {
      sendProgressMessage();
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ApolloSlaveScript", 2, new Object[] { "[onTaskComplete], task size:", Integer.valueOf(localApolloActionManager.taskQueue.size()) });
    }
  }
  
  @Override
  public void clearSprites()
  {
    if (QLog.isColorLevel()) {
      QLog.d("ApolloSlaveScript", 2, new Object[] { "[clearSprites], mLastTaskId:", Integer.valueOf(this.lastTaskId) });
    }
    if ((isReady()) && (this.lastTaskId > 0))
    {
      StringBuilder localStringBuilder = new StringBuilder();
      // The generated script first tests whether destroySlaves is defined, so calling this before
      // that function loads does not raise a script error.
      localStringBuilder.append("if(destroySlaves){destroySlaves(").append(this.lastTaskId).append(");}");
      evaluateScript(localStringBuilder.toString());
    }
  }
  
  /**
   * Escapes backslash, single quote, CR, LF and the two line and paragraph separators so the text
   * can sit inside a single-quoted JS literal; for example a\b'c becomes a\\b\'c. A null input
   * returns null, which StringBuilder.append writes as the text null.
   */
  private static String escapeJsString(String paramString)
  {
    if (paramString == null) {
      return null;
    }
    // The extra 16 characters leave room for a few escapes before the builder has to grow.
    StringBuilder localStringBuilder = new StringBuilder(paramString.length() + 16);
    int j = paramString.length();
    int i = 0;
    while (i < j)
    {
      char c = paramString.charAt(i);
      switch (c)
      {
      case '\\': 
        localStringBuilder.append("\\\\");
        break;
      case '\'': 
        localStringBuilder.append("\\'");
        break;
      case '\n': 
        localStringBuilder.append("\\n");
        break;
      case '\r': 
        localStringBuilder.append("\\r");
        break;
      case '\u2028': 
        localStringBuilder.append("\\u2028");
        break;
      case '\u2029': 
        localStringBuilder.append("\\u2029");
        break;
      default: 
        localStringBuilder.append(c);
      }
      i += 1;
    }
    return localStringBuilder.toString();
  }
  
  /**
   * Returns an empty string for a null param and null if building fails; the result holds taskId,
   * slaveAction, a master array and, when there are slave uins, a slaveBasic array.
   */
  public String getJsParam(ApolloTaskParam paramApolloTaskParam)
  {
    if (paramApolloTaskParam == null) {
      return "";
    }
    try
    {
      JSONObject localJSONObject1 = new JSONObject();
      localJSONObject1.put("taskId", paramApolloTaskParam.taskId);
      localJSONObject1.put("slaveAction", paramApolloTaskParam.slaveActionId);
      JSONArray localJSONArray = new JSONArray();
      // This swap writes back to the param object, so later readers see the swapped uins, and a
      // second call with the same settings swaps them back.
      if ((paramApolloTaskParam.sessionType == 0) && (!paramApolloTaskParam.keepOrder))
      {
        String str = paramApolloTaskParam.senderUin;
        paramApolloTaskParam.senderUin = paramApolloTaskParam.receiverUin;
        paramApolloTaskParam.receiverUin = str;
      }
      // The sender entry is built with master set to true; if buildPlayerJson returns null, that
      // entry is left out of the array.
      JSONObject localJSONObject2 = buildPlayerJson(false, paramApolloTaskParam.senderUin, paramApolloTaskParam, true);
      if (localJSONObject2 != null) {
        localJSONArray.put(localJSONObject2);
      }
      // A receiver entry is added, as non-master, only for session type 0 or mode 1.
      if ((paramApolloTaskParam.sessionType == 0) || (paramApolloTaskParam.mode == 1))
      {
        JSONObject localJSONObject3 = buildPlayerJson(false, paramApolloTaskParam.receiverUin, paramApolloTaskParam, false);
        if (localJSONObject3 != null) {
          localJSONArray.put(localJSONObject3);
        }
      }
      localJSONObject1.put("master", localJSONArray);
      ArrayList localArrayList = new ArrayList();
      if (paramApolloTaskParam.uinList != null)
      {
        int i = 0;
        int j = paramApolloTaskParam.uinList.size();
        while (i < j)
        {
          localArrayList.add(paramApolloTaskParam.uinList.get(i));
          i += 1;
        }
      }
      // For each slave uin, the uin is turned into a string and built as a slave entry; entries
      // that fail to build are skipped.
      if ((localArrayList != null) && (localArrayList.size() > 0))
      {
        JSONArray localSlaveArray = new JSONArray();
        for (Long localLong : (ArrayList<Long>)localArrayList) {
          JSONObject localSlaveJson = buildPlayerJson(true, Long.toString(localLong.longValue()), paramApolloTaskParam, true);
          if (localSlaveJson != null) {
            localSlaveArray.put(localSlaveJson);
          }
        }
        String[] arrayOfString = ApolloActionHelper.getActionNames(1, paramApolloTaskParam.slaveActionId, 0, true);
        // The numeric slaveAction value is replaced by the first action name only when the helper
        // returns exactly two names; otherwise the id stays.
        if ((arrayOfString != null) && (arrayOfString.length == 2)) {
          localJSONObject1.put("slaveAction", arrayOfString[0]);
        }
        localJSONObject1.put("slaveBasic", localSlaveArray);
      }
      return localJSONObject1.toString();
    }
    catch (Throwable localThrowable)
    {
      QLog.e("ApolloSlaveScript", 1, new Object[] { "[getJsParam], errInfo->", localThrowable });
    }
    return null;
  }
  
  /**
   * The first flag marks a slave entry and the second flag a master entry; returns null when there
   * is no app, when the dress info is not exactly two elements or the dress id list is empty, or
   * when the action names cannot be found.
   */
  public JSONObject buildPlayerJson(boolean paramBoolean1, String paramString, ApolloTaskParam paramApolloTaskParam, boolean paramBoolean2)
  {
    if (paramApolloTaskParam == null) {
      return null;
    }
    try
    {
      QQAppInterface localQQAppInterface = getApp();
      if (localQQAppInterface == null) {
        return null;
      }
      JSONObject localJSONObject = new JSONObject();
      localJSONObject.put("uin", paramString);
      Object[] arrayOfObject = ApolloActionHelper.getDressInfo(paramString, getApp());
      if ((arrayOfObject == null) || (arrayOfObject.length != 2)) {
        return null;
      }
      int i = ((Integer)arrayOfObject[0]).intValue();
      int[] arrayOfInt = (int[])arrayOfObject[1];
      if ((arrayOfInt == null) || (arrayOfInt.length == 0)) {
        return null;
      }
      // The dress is applied before the JSON is filled, using the role id from the first element
      // and the dress ids from the second.
      applyDress(localQQAppInterface, paramString, i, arrayOfInt);
      JSONArray localJSONArray = new JSONArray();
      int j = arrayOfInt.length;
      int k = 0;
      while (k < j)
      {
        int m = arrayOfInt[k];
        localJSONArray.put(ApolloActionHelper.getResourceName(1, Integer.valueOf(m).intValue()));
        k += 1;
      }
      localJSONObject.put("dress", localJSONArray);
      localJSONObject.put("role", ApolloActionHelper.getResourceName(0, i));
      // Slave entries never get isMaster or action; a non-master entry gets an action only in mode
      // 1.
      if (!paramBoolean1)
      {
        int n = 0;
        if (paramBoolean2) {
          n = 1;
        }
        localJSONObject.put("isMaster", n);
        if ((paramApolloTaskParam.mode == 1) || (paramBoolean2))
        {
          String[] arrayOfString = ApolloActionHelper.getActionNames(1, paramApolloTaskParam.actionId, i, paramBoolean2);
          if ((arrayOfString == null) || (arrayOfString.length < 2)) {
            return null;
          }
          localJSONObject.put("action", arrayOfString[0]);
        }
      }
      // Text and bubble go only on a master entry whose text is visible and non-empty.
      if ((!paramBoolean1) && (paramBoolean2) && (!paramApolloTaskParam.textHidden) && (!TextUtils.isEmpty(paramApolloTaskParam.text)))
      {
        localJSONObject.put("text", paramApolloTaskParam.text);
        localJSONObject.put("bubble", ApolloScriptRscBuilder.buildBubble(paramString, paramApolloTaskParam.text, i));
      }
      // A nameplate and nickname are added for slaves and for session types 1 and 3000; the
      // current account gets a fixed literal instead of a lookup.
      if ((paramBoolean1) || (paramApolloTaskParam.sessionType == 1) || (paramApolloTaskParam.sessionType == 3000))
      {
        localJSONObject.put("nameplate", ApolloScriptRscBuilder.buildNameplate(localQQAppInterface, paramString, i));
        String str = localQQAppInterface.getCurrentAccountUin();
        if ((!TextUtils.isEmpty(str)) && (str.equals(paramString))) {
          localJSONObject.put("nickname", "我");
        } else {
          localJSONObject.put("nickname", ApolloActionTask.getNickname(localQQAppInterface, paramApolloTaskParam.sessionType, paramString));
        }
      }
      return localJSONObject;
    }
    catch (Throwable localThrowable)
    {
      QLog.e("ApolloSlaveScript", 1, new Object[] { "errInfo->", localThrowable });
    }
    return null;
  }
  
  /**
   * Only the uin and dress ids are used; the ids are mapped to resource names and sent to
   * updateDress, and nothing is sent until the script is both loaded and ready.
   */
  @Override
  public void notifyDressReady(long paramLong, QQAppInterface paramQQAppInterface, String paramString1, String paramString2, String paramString3, int paramInt1, int[] paramArrayOfInt, int paramInt2)
  {
    try
    {
      if ((isLoaded()) && (isReady()))
      {
        if (QLog.isColorLevel()) {
          QLog.d("ApolloSlaveScript", 2, new Object[] { "[notifyDressReady], uin:", paramString1 });
        }
        JSONObject localJSONObject = new JSONObject();
        JSONArray localJSONArray = new JSONArray();
        // A null dress array throws here, and the exception is caught and logged below.
        int j = paramArrayOfInt.length;
        int i = 0;
        while (i < j)
        {
          int k = paramArrayOfInt[i];
          localJSONArray.put(ApolloActionHelper.getResourceName(1, Integer.valueOf(k).intValue()));
          i += 1;
        }
        localJSONObject.put("uin", paramString1);
        localJSONObject.put("dress", localJSONArray);
        StringBuilder localStringBuilder = new StringBuilder();
        // The JSON is escaped for the same single-quoted literal form used by playSlaveAction.
        localStringBuilder.append("updateDress('").append(escapeJsString(localJSONObject.toString())).append("');");
        evaluateScript(localStringBuilder.toString());
        return;
      }
    }
    catch (Exception localException)
    {
      QLog.e("ApolloSlaveScript", 1, new Object[] { "[notifyDressReady] errInfo->", localException });
    }
  }
}
