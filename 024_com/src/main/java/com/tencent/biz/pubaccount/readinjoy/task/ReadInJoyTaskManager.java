/*
 * Static helpers for reading tasks. They keep first-task flags and last-finish times in default
 * shared preferences, keyed by account and task type, and send three OIDB requests: task list, do
 * task and claim coins. Responses go to callback objects wrapping the caller's TaskCallback.
 * requestDoTask skips sending when the saved finish time falls on today's date, and within this
 * class only markLastFinishTaskTime writes that time. showTaskProgress picks how a
 * TaskProgressView presents a TaskData and reports the choice.
 */
package com.tencent.biz.pubaccount.readinjoy.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.tencent.biz.pubaccount.readinjoy.task.widget.TaskProgressView;
import com.tencent.common.app.AppInterface;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.util.QLog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import tencent.im.oidb.oidb_0xc0b;
import tencent.im.oidb.oidb_0xc0c;
import tencent.im.oidb.oidb_0xc0d;

import unnamed.ClaimRequestManager;
import unnamed.ClaimNewCoinsCallback;
import unnamed.ClaimResultCallback;
import unnamed.DoTaskCallback;
import unnamed.FinishAnimationCallback;
import unnamed.OidbSender;
import unnamed.PublicAccountReporter;
import unnamed.TaskCallback;
import unnamed.TaskListCallback;

public class ReadInJoyTaskManager
{
  /**
   * The public methods only forward to the private preference helpers.
   */
  public static long getLastFinishTaskTime(Context context, String account, int taskType)
  {
    return readLastFinishTaskTime(context, account, taskType);
  }
  
  public static void markFirstTaskDone(Context context, String account, int taskType)
  {
    saveFirstTaskDone(context, account, taskType);
  }
  
  public static boolean hasDoneFirstTask(Context context, String account, int taskType)
  {
    return readFirstTaskDone(context, account, taskType);
  }
  
  public static void markLastFinishTaskTime(Context context, String account, int taskType)
  {
    saveLastFinishTaskTime(context, account, taskType);
  }
  
  private static boolean readFirstTaskDone(Context context, String account, int taskType)
  {
    // The key joins account, name and type. For example, account "12345" with type 1 gives
    // "12345_ReadInJoyHasDoneFirstTask_1". A missing key reads as false.
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(account + "_" + "ReadInJoyHasDoneFirstTask" + "_" + taskType, false);
  }
  
  private static long readLastFinishTaskTime(Context context, String account, int taskType)
  {
    // A missing key reads as 0, the epoch.
    return PreferenceManager.getDefaultSharedPreferences(context).getLong(account + "_" + "ReadInJoyLastFinishTaskTime" + "_" + taskType, 0L);
  }
  
  private static void requestClaimNewCoinsInMainProcess(AppInterface appInterface, int taskType, int taskPoint, TaskCallback callback)
  {
    if (QLog.isColorLevel()) {
      // Logs only when colour-level logging is on.
      QLog.d("ReadInJoyTaskManager", 2, "requestClaimNewCoinsInMainProcess, uin = " + BaseApplicationImpl.getApplication().getRuntime().getLongAccountUin() + ", taskType = " + taskType + ", taskPoint  = " + taskPoint);
    }
    oidb_0xc0d.ReqBody reqBody = new oidb_0xc0d.ReqBody();
    reqBody.uint64_uin.set(BaseApplicationImpl.getApplication().getRuntime().getLongAccountUin());
    reqBody.uint32_task_type.set(taskType);
    reqBody.uint32_task_point.set(taskPoint);
    // The uin comes from the current runtime, not from appInterface, although appInterface is what
    // sends the packet.
    OidbSender.send(appInterface, new ClaimNewCoinsCallback(taskPoint, callback), reqBody.toByteArray(), "OidbSvc.0xc0d", 3085, 1, null, 0L);
  }
  
  private static void saveFirstTaskDone(Context context, String account, int taskType)
  {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    editor.putBoolean(account + "_" + "ReadInJoyHasDoneFirstTask" + "_" + taskType, true);
    // apply writes asynchronously, so a read soon after may still run before the write reaches
    // disk.
    editor.apply();
  }
  
  private static void saveLastFinishTaskTime(Context context, String account, int taskType)
  {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    // Stores the current wall-clock time in milliseconds, which requestDoTask later compares by
    // calendar date.
    editor.putLong(account + "_" + "ReadInJoyLastFinishTaskTime" + "_" + taskType, System.currentTimeMillis());
    editor.apply();
  }
  
  public static void showTaskProgress(TaskProgressView progressView, TaskData taskData, int value, int extra)
  {
    // Finish takes precedence over first, and first over plain progress, matching the tips values
    // in buildTaskDataJson.
    if (taskData.isFinish) {
      progressView.showFinishAnimation(taskData, value, extra, new FinishAnimationCallback(value), null);
    } else if (taskData.isFirst) {
      progressView.showFirstWording(taskData.firstWording, taskData.currentProgress, taskData.maxProgress, null);
    } else {
      progressView.showProgress(taskData.originalProgress, taskData.currentProgress, taskData.maxProgress, null);
    }
    PublicAccountReporter.report(null, "", "0X8009726", "0X8009726", 0, 0, "", "", "", buildTaskDataJson(taskData), false);
  }
  
  public static String buildTaskDataJson(TaskData taskData)
  {
    JSONObject json = new JSONObject();
    // Maps the state to a code: finished gives 2, first gives 0, otherwise 1. For example,
    // isFinish=false and isFirst=true gives 0.
    int tips = taskData.isFinish ? 2 : taskData.isFirst ? 0 : 1;
    try
    {
      json.put("tips", tips);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return json.toString();
  }
  
  public static String buildResultJson(int type, boolean success)
  {
    // get ends up 1 only when type is 2. Type 1 or any other value gives 0. result is 0 on success
    // and -1 on failure.
    int get = 1;
    JSONObject json = new JSONObject();
    if (type == 1) {
      get = 0;
    } else if (type != 2) {
      get = 0;
    }
    try
    {
      json.put("get", get);
      json.put("result", success ? 0 : -1);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    return json.toString();
  }
  
  public static void requestClaimNewCoins(int taskType, int taskPoint, TaskCallback callback)
  {
    // When the runtime is an AppInterface, the packet is sent directly. Otherwise the claim is
    // handed to ClaimRequestManager.
    if ((BaseApplicationImpl.getApplication().getRuntime() instanceof AppInterface))
    {
      requestClaimNewCoinsInMainProcess((AppInterface)BaseApplicationImpl.getApplication().getRuntime(), taskType, taskPoint, callback);
      return;
    }
    ClaimRequestManager.getInstance().sendClaim(taskType, taskPoint, new ClaimResultCallback(callback));
  }
  
  public static boolean requestDoTask(int taskType, String rowKey, long feedsId, oidb_0xc0c.VideoSrcType videoSrcType, TaskCallback callback)
  {
    long lastFinishTime = readLastFinishTaskTime(BaseApplicationImpl.getApplication(), BaseApplicationImpl.getApplication().getRuntime().getAccount(), taskType);
    long currentTime = System.currentTimeMillis();
    // Dates are compared as yyyy-MM-dd strings in the default time zone. A finish at 23:59
    // yesterday and a request at 00:01 today differ, so the request is sent. A missing time (0)
    // maps to the epoch date, which never matches today.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    if (dateFormat.format(new Date(lastFinishTime)).equals(dateFormat.format(new Date(currentTime))))
    {
      if (QLog.isColorLevel()) {
        QLog.d("ReadInJoyTaskManager", 2, "requestDoTask current day has finish");
      }
      return false;
    }
    oidb_0xc0c.ReqBody reqBody = new oidb_0xc0c.ReqBody();
    reqBody.uint64_uin.set(BaseApplicationImpl.getApplication().getRuntime().getLongAccountUin());
    reqBody.uint32_task_type.set(taskType);
    // Optional fields are set only when present. An empty rowKey, a zero feedsId or a null source
    // type is left out of the request.
    if (!TextUtils.isEmpty(rowKey)) {
      reqBody.bytes_rowkey.set(ByteStringMicro.copyFromUtf8(rowKey));
    }
    if (feedsId != 0L) {
      reqBody.uint64_feeds_id.set(feedsId);
    }
    if (videoSrcType != null) {
      reqBody.msg_video_from_type.set(videoSrcType);
    }
    OidbSender.send((AppInterface)BaseApplicationImpl.getApplication().getRuntime(), new DoTaskCallback(taskType, rowKey, feedsId, callback), reqBody.toByteArray(), "OidbSvc.0xc0c", 3084, 1, null, 0L);
    // true means the request was sent, not that the task succeeded. The outcome reaches
    // DoTaskCallback.
    return true;
  }
  
  public static void requestTaskList(TaskCallback callback)
  {
    oidb_0xc0b.ReqBody reqBody = new oidb_0xc0b.ReqBody();
    reqBody.uint64_uin.set(BaseApplicationImpl.getApplication().getRuntime().getLongAccountUin());
    OidbSender.send((AppInterface)BaseApplicationImpl.getApplication().getRuntime(), new TaskListCallback(callback), reqBody.toByteArray(), "OidbSvc.0xc0b", 3083, 1, null, 0L);
  }
  
  /**
   * A serializable holder for one task's display state. All fields are public and set once by the
   * constructor.
   */
  public static class TaskData
    implements Serializable
  {
    public int currentProgress;
    public String firstWording;
    public boolean isFinish;
    public boolean isFirst;
    public int maxProgress;
    public boolean needExecTask;
    /**
     * originalProgress and currentProgress are the start and end values shown by showProgress,
     * with maxProgress as the upper bound.
     */
    public boolean needShowTaskProgressView;
    public int originalProgress;
    public int taskPoint;
    
    public TaskData(boolean needShowTaskProgressView, boolean isFinish, boolean isFirst, boolean needExecTask, String firstWording, int originalProgress, int currentProgress, int maxProgress, int taskPoint)
    {
      this.needShowTaskProgressView = needShowTaskProgressView;
      this.isFinish = isFinish;
      this.isFirst = isFirst;
      this.needExecTask = needExecTask;
      this.firstWording = firstWording;
      this.originalProgress = originalProgress;
      this.currentProgress = currentProgress;
      this.maxProgress = maxProgress;
      this.taskPoint = taskPoint;
    }
    
    public String toString()
    {
      return "TaskData{needShowTaskProgressView=" + this.needShowTaskProgressView + ", isFinish=" + this.isFinish + ", isFirst=" + this.isFirst + ", needExecTask=" + this.needExecTask + ", firstWording='" + this.firstWording + '\'' + ", originalProgress=" + this.originalProgress + ", currentProgress=" + this.currentProgress + ", maxProgress=" + this.maxProgress + ", taskPoint=" + this.taskPoint + '}';
    }
  }
}
