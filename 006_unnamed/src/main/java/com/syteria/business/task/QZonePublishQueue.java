/*
 * Keeps an ordered list of queue tasks and moves each through integer states: dispatchTasks turns
 * 0 into 1 and hands the task to the business looper, and completeTask sets 3 on success or 2 on
 * failure, as do cancelTask and the 30-minute timeout, while retryTask turns 2 back into 0. Every
 * mutating method ends in dispatchTasks, which starts at most one waiting task while fewer than
 * five run and posts a delayed DispatchRetryRunnable. Changes go out through
 * IPublishQueueListener. persistTasks and restoreTasks save and reload the list through a Parcel
 * in a per-uin outbox file, dropping tasks that have a marker file.
 */
package com.syteria.business.task;

import android.content.Context;
import android.os.Parcel;
import android.text.TextUtils;

import com.syteria.business.CommonTaskThread;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.cache.CacheManager;
import com.syteria.component.util.QZLog;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.DispatchRetryRunnable;

public class QZonePublishQueue<E>
{
  private static final int MAX_RUN_TASK_COUNT = 5;
  public static final String FILE_CACHE_DIR = "outbox";
  /**
   * May be null; every notify method checks it before calling.
   */
  private IPublishQueueListener listener;
  /**
   * List order decides which waiting task dispatchTasks starts first; addTask itself does not
   * reject duplicates.
   */
  private List<QZoneQueueTask> tasks = new ArrayList();
  /**
   * Zero means no delayed check has been posted yet, so the first dispatch always posts one.
   */
  private long lastScheduleTime = 0L;
  private boolean hasRunningTask = false;

  public QZonePublishQueue(IPublishQueueListener queueListener)
  {
    this.listener = queueListener;
  }

  /**
   * A null task queues nothing but still runs a dispatch pass. startTime is set here, and the
   * 30-minute timeout in dispatchTasks counts from it, so time spent waiting counts too.
   */
  public synchronized void addTask(QZoneQueueTask task)
  {
    if (task == null)
    {
      dispatchTasks();
      return;
    }
    task.startTime = System.currentTimeMillis();
    this.tasks.add(task);
    notifyTaskListChanged();
    dispatchTasks();
  }

  /**
   * Queues the task as addTask does; false, with nothing queued, for no task or one already queued.
   */
  public synchronized boolean insert(QZoneQueueTask task)
  {
    if ((task == null) || (this.tasks.contains(task)))
      return false;
    addTask(task);
    return true;
  }

  /**
   * For a picture upload, the shared static uploadTaskFlag entry is shrunk first: leftCount 2 and
   * maxCount 3 become 1 and 2, and the entry is dropped once maxCount reaches 0. Returns false,
   * changing nothing, when the task is not queued.
   */
  public synchronized boolean removeTask(QZoneQueueTask task)
  {
    boolean removed = false;
    if (this.tasks.contains(task))
    {
      if ((task instanceof QZoneUploadPicTask))
      {
        long taskId = ((QZoneUploadPicTask)task).getTaskId();
        if (QZoneUploadPicTask.uploadTaskFlag.containsKey(taskId))
        {
          QZoneUploadPicTask$UploadInfo uploadInfo = (QZoneUploadPicTask$UploadInfo)QZoneUploadPicTask.uploadTaskFlag.get(taskId);
          uploadInfo.leftCount -= 1L;
          uploadInfo.maxCount -= 1L;
          if (uploadInfo.maxCount == 0L)
            QZoneUploadPicTask.uploadTaskFlag.remove(Long.valueOf(taskId));
        }
      }
      removed = this.tasks.remove(task);
      notifyTaskListChanged();
      dispatchTasks();
    }
    return removed;
  }

  /**
   * Only a waiting task (state 0) is switched to 2; a running task keeps its state and is not
   * stopped here.
   */
  public synchronized void cancelTask(QZoneQueueTask task)
  {
    if (task == null)
      return;
    if ((this.tasks.contains(task)) && (task.state == 0))
      task.state = 2;
    dispatchTasks();
  }

  /**
   * Only a queued task in state 2 goes back to 0. Picture uploads are first checked for a marker
   * file under the login uin's marker directory.
   */
  public synchronized void retryTask(QZoneQueueTask task)
  {
    if (task == null)
      return;
    if ((this.tasks.contains(task)) && (task.state == 2))
    {
      if ((task instanceof QZoneUploadPicTask))
      {
        String markerDir = getRootDir(BaseApplication.getContext()) + "Outbox" + LoginData.getInstance().getUin() + "a1v23";
        String fileKey = ((QZoneUploadPicTask)task).getFileKey().replace("/", "_");
        long taskId = ((QZoneUploadPicTask)task).getTaskId();
        // Slashes in the file key become underscores so the name stays inside the marker
        // directory: task 42 with key "img/1" gives "42img_1", the same name restoreTasks checks.
        File markerFile = new File(markerDir, taskId + fileKey);
        // a marker file for this upload means it is dropped instead of retried
        if (markerFile.exists())
        {
          this.tasks.remove(task);
          notifyTaskListChanged();
          markerFile.delete();
          dispatchTasks();
          return;
        }
        if (QZoneUploadPicTask.uploadTaskFlag.containsKey(((QZoneUploadPicTask)task).getTaskId()))
        {
          QZoneUploadPicTask$UploadInfo uploadInfo = (QZoneUploadPicTask$UploadInfo)QZoneUploadPicTask.uploadTaskFlag.get(((QZoneUploadPicTask)task).getTaskId());
          // The remaining count grows only while it is above zero: 1 becomes 2, but 0 stays 0.
          if (uploadInfo.leftCount > 0L)
            uploadInfo.leftCount += 1L;
        }
        ((QZoneUploadPicTask)task).resetStep();
      }
      task.state = 0;
    }
    dispatchTasks();
  }

  /**
   * Success removes the task and failure keeps it in state 2 for retryTask; either way a dispatch
   * pass follows, so the next waiting task can start.
   */
  public synchronized void completeTask(QZoneQueueTask task, boolean success)
  {
    if (task == null)
    {
      QZLog.i("PublicQueue", "completeTask null");
      dispatchTasks();
      return;
    }
    if (success)
    {
      task.state = 3;
      if ((task instanceof QZoneUploadShuoShuoTask))
      {
        // When this exact object is not in the list, the first queued task that isSameTask reports
        // as equal is removed instead.
        if (!this.tasks.remove(task))
        {
          Iterator<QZoneQueueTask> iterator = this.tasks.iterator();
          while (iterator.hasNext())
          {
            QZoneQueueTask queued = iterator.next();
            if ((queued instanceof QZoneUploadShuoShuoTask) && (((QZoneUploadShuoShuoTask)queued).isSameTask((QZoneUploadShuoShuoTask)task)))
            {
              iterator.remove();
              break;
            }
          }
        }
        // Sent even when no matching task was found and removed.
        notifyTaskListChanged();
      }
      else
      {
        this.tasks.remove(task);
        notifyTaskListChanged();
      }
    }
    else
    {
      task.state = 2;
      // these error codes report content that may contain sensitive words
      if ((task.errorCode == -11531) || (task.errorCode == -11207) || (task.errorCode == -11402) || (task.errorCode == -11215) || (task.errorCode == -4011))
        notifyMessage("\u5185\u5bb9\u4e2d\u53ef\u80fd\u542b\u6709\u654f\u611f\u5b57\uff0c\u8bf7\u68c0\u67e5\u3002");
      else
        notifyMessage(null);
    }
    dispatchTasks();
  }

  public synchronized int getTaskCount()
  {
    return this.tasks.size();
  }

  /**
   * Out-of-range indexes give null rather than throwing.
   */
  public synchronized QZoneQueueTask getTask(int index)
  {
    if ((index < 0) || (index >= this.tasks.size()))
      return null;
    return (QZoneQueueTask)this.tasks.get(index);
  }

  public synchronized void refresh()
  {
    dispatchTasks();
  }

  public boolean isRunning()
  {
    return this.hasRunningTask;
  }

  /**
   * Callers hold the queue lock, since every method that calls it is synchronized.
   */
  private void dispatchTasks()
  {
    int runningCount = 0;
    int taskCount = this.tasks.size();
    // running tasks older than 30 minutes are marked as failed
    for (int k = 0; k < taskCount; k++)
    {
      QZoneQueueTask task = (QZoneQueueTask)this.tasks.get(k);
      // A task counts as running only while fewer than 1800000 ms have passed since its startTime.
      if ((task != null) && (1 == task.state))
        if (System.currentTimeMillis() - task.startTime < 1800000L)
        {
          runningCount++;
        }
        else
        {
          task.state = 2;
          notifyTaskListChanged();
        }
    }
    // With 5 or more running tasks nothing starts, but the later check is still scheduled.
    {
      // start at most one waiting task per call
      for (int m = 0; runningCount < 5 && m < this.tasks.size(); m++)
      {
        QZoneQueueTask task = (QZoneQueueTask)this.tasks.get(m);
        if ((task != null) && (task.state == 0))
        {
          runningCount++;
          task.state = 1;
          QZoneBusinessService.getInstance().getBusinessLooper().runTask(task);
          notifyTaskListChanged();
          break;
        }
      }
      // Computed after a start, so a task begun in this pass counts.
      this.hasRunningTask = runningCount > 0;
      long now = System.currentTimeMillis();
      // schedule a later check, at most once every 15 seconds
      if ((this.lastScheduleTime == 0L) || (now - this.lastScheduleTime > 15000L))
      {
        this.lastScheduleTime = now;
        CommonTaskThread.postDelayed(new DispatchRetryRunnable(this), 240000L);
      }
    }
  }

  /**
   * Returns null without a context. Otherwise it returns the cache directory path with a trailing
   * separator, so names can be appended directly.
   */
  public static String getRootDir(Context context)
  {
    String rootDir = null;
    if (context != null)
      rootDir = CacheManager.getInternalCacheDir(context, "outbox", true) + File.separator;
    return rootDir;
  }

  /**
   * Returns null when there is no root directory. Otherwise it creates missing parent directories
   * and an empty file named "Outbox" plus the uin. If mkdirs fails, the file object is returned
   * without a file being created.
   */
  private File getOutboxFile(long uin, Context context)
    throws IOException
  {
    String rootDir = getRootDir(context);
    File file;
    if (rootDir == null)
    {
      file = null;
    }
    else
    {
      file = new File(rootDir + "Outbox" + uin);
      if (!file.exists())
      {
        if (!file.getParentFile().exists())
        {
          if (file.getParentFile().mkdirs())
            file.createNewFile();
        }
        else
          file.createNewFile();
      }
    }
    return file;
  }

  /**
   * Writes the task count, then each task's own parcel data. No type tag is written here, so each
   * task's writeToParcel must put the type int that restoreTasks reads before each task. An
   * IOException is only printed, and the parcel is recycled either way.
   */
  public synchronized void persistTasks(long uin)
  {
    Parcel parcel = Parcel.obtain();
    parcel.setDataPosition(0);
    QZLog.i("PublicQueue", "QzonePublishQueue.persistence: " + uin + " size:" + this.tasks.size());
    parcel.writeInt(this.tasks.size());
    Iterator iterator = this.tasks.iterator();
    while (iterator.hasNext())
    {
      QZoneQueueTask task = (QZoneQueueTask)iterator.next();
      task.writeToParcel(parcel, 0);
    }
    byte[] data = parcel.marshall();
    try
    {
      File file = getOutboxFile(uin, BaseApplication.getContext());
      if (file != null)
      {
        FileOutputStream out = new FileOutputStream(file);
        try
        {
          out.write(data);
        }
        finally
        {
          out.close();
        }
      }
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    parcel.recycle();
  }

  /**
   * Cancels and drops the current list, then rebuilds it from the uin's outbox file. Every task
   * comes back in state 2, so none runs until retryTask.
   */
  public synchronized void restoreTasks(long uin)
  {
    byte[] data = null;
    clearTasks();
    // Marker directory keyed by uin; retryTask builds the same path with the login uin.
    String markerDir = getRootDir(BaseApplication.getContext()) + "Outbox" + uin + "a1v23";
    try
    {
      File file = getOutboxFile(uin, BaseApplication.getContext());
      if (file != null)
      {
        data = new byte[(int)file.length()];
        FileInputStream in = new FileInputStream(file);
        try
        {
          in.read(data);
        }
        finally
        {
          in.close();
        }
      }
      // With no file, this returns before the marker files are deleted and before the file is
      // rewritten.
      if (data == null)
        return;
      Parcel parcel = Parcel.obtain();
      parcel.unmarshall(data, 0, data.length);
      parcel.setDataPosition(0);
      int count = parcel.readInt();
      // Each case matches a type tag to the CREATOR that reads the task's fields, so the tags must
      // match those the tasks write. An unknown tag only logs, and the loop goes on reading the
      // rest of the parcel.
      for (int j = 0; j < count; j++)
      {
        // each task is preceded by its type
        int taskType = parcel.readInt();
        if (taskType == 1)
        {
          QZoneUploadShuoShuoTask shuoShuoTask = QZoneUploadShuoShuoTask.CREATOR.createFromParcel(parcel);
          shuoShuoTask.queue = this;
          shuoShuoTask.state = 2;
          if (!this.tasks.contains(shuoShuoTask))
          {
            long taskId = shuoShuoTask.getTaskId();
            // Shuoshuo tasks use the literal "shuoshuo" in place of a file key in their marker
            // name.
            if (!new File(markerDir, taskId + "shuoshuo").exists())
              this.tasks.add(shuoShuoTask);
          }
        }
        else if (taskType == 2)
        {
          QZoneUploadPicTask uploadPicTask = QZoneUploadPicTask.CREATOR.createFromParcel(parcel);
          uploadPicTask.queue = this;
          uploadPicTask.state = 2;
          if (!this.tasks.contains(uploadPicTask))
          {
            String fileKey = uploadPicTask.getFileKey().replace("/", "_");
            long taskId = uploadPicTask.getTaskId();
            if (!new File(markerDir, taskId + fileKey).exists())
              this.tasks.add(uploadPicTask);
          }
        }
        else if (taskType == 5)
        {
          QZoneQunUploadPicTask qunUploadPicTask = QZoneQunUploadPicTask.CREATOR.createFromParcel(parcel);
          qunUploadPicTask.queue = this;
          qunUploadPicTask.state = 2;
          if (!this.tasks.contains(qunUploadPicTask))
          {
            String fileKey = qunUploadPicTask.getFileKey().replace("/", "_");
            long taskId = qunUploadPicTask.getTaskId();
            if (!new File(markerDir, taskId + fileKey).exists())
              this.tasks.add(qunUploadPicTask);
          }
        }
        else if (taskType == 6)
        {
          QzonePostSealTask postSealTask = QzonePostSealTask.CREATOR.createFromParcel(parcel);
          postSealTask.queue = this;
          postSealTask.state = 2;
          if (!this.tasks.contains(postSealTask))
            this.tasks.add(postSealTask);
        }
        else if (taskType == 7)
        {
          QzoneSetCoverTask setCoverTask = QzoneSetCoverTask.CREATOR.createFromParcel(parcel);
          // Only this task type gets the queue's listener bound to its helper on restore.
          setCoverTask.helper.bindListener(setCoverTask, this.listener);
          setCoverTask.queue = this;
          setCoverTask.state = 2;
          if (!this.tasks.contains(setCoverTask))
          {
            String fileKey = setCoverTask.getFileKey().replace("/", "_");
            long taskId = setCoverTask.getTaskId();
            if (!new File(markerDir, taskId + fileKey).exists())
              this.tasks.add(setCoverTask);
          }
        }
        else if (taskType == 8)
        {
          QzoneQuoteQunPicTask quoteQunPicTask = QzoneQuoteQunPicTask.CREATOR.createFromParcel(parcel);
          quoteQunPicTask.queue = this;
          quoteQunPicTask.state = 2;
          if (!this.tasks.contains(quoteQunPicTask))
            this.tasks.add(quoteQunPicTask);
        }
        else
        {
          QZLog.e("PublicQueue", "task type is error " + taskType);
        }
      }
      notifyTaskListChanged();
      QZLog.i("PublicQueue", "QzonePublishQueue.restore: " + uin + " size:" + this.tasks.size());
      parcel.recycle();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Markers are deleted after they have filtered one restore, so a later restore no longer skips
    // those tasks.
    File markerDirFile = new File(markerDir);
    if ((markerDirFile.exists()) && (markerDirFile.isDirectory()))
    {
      File[] markerFiles = markerDirFile.listFiles();
      if (markerFiles != null)
        for (File markerFile : markerFiles)
          markerFile.delete();
    }
    for (int m = this.tasks.size() - 1; m > 0; m--)
    {
      QZoneQueueTask task = (QZoneQueueTask)this.tasks.get(m);
      if (task.state == 1)
      {
        QZoneBusinessService.getInstance().getBusinessLooper().runTask(task);
      }
      else if (task.state == 3)
      {
        this.tasks.remove(task);
        notifyTaskListChanged();
      }
    }
    // Rewrites the outbox file from the rebuilt list, so tasks skipped for markers or as
    // duplicates are dropped from storage as well.
    persistTasks(uin);
  }

  /**
   * Returns the internal list itself, so changes made through it act on the queue directly.
   */
  public synchronized List<QZoneQueueTask> getTasks()
  {
    return this.tasks;
  }

  /**
   * Unsent shuoshuo tasks are cancelled before the list is emptied; other task types are only
   * dropped.
   */
  public synchronized void clearTasks()
  {
    QZLog.i("PublicQueue", "QzonePublishQueue.resetTaskList task size:" + this.tasks.size());
    int m = this.tasks.size();
    for (int n = 0; n < m; n++)
    {
      QZoneQueueTask task = (QZoneQueueTask)this.tasks.get(n);
      if ((!task.isSent()) && ((task instanceof QZoneUploadShuoShuoTask)))
        ((QZoneUploadShuoShuoTask)task).cancel();
    }
    this.tasks.clear();
  }

  public synchronized void notifyTaskListChanged()
  {
    if (this.listener != null)
      this.listener.onTaskListChanged();
  }

  /**
   * Null or empty text becomes a plain list-change notice instead of a message.
   */
  public synchronized void notifyMessage(String message)
  {
    if (TextUtils.isEmpty(message))
      notifyTaskListChanged();
    else if (this.listener != null)
      this.listener.onMessage(message);
  }

  public static interface IPublishQueueListener
  {
    public abstract void onTaskListChanged();

    public abstract void onTaskDispatch(QZoneQueueTask task);

    public abstract void onMessage(String message);
  }
}
