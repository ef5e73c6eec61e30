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

/**
 * Keeps publish tasks in insertion order. Task state is 0 waiting, 1 running, 2 failed or
 * cancelled, 3 done. getTasks returns the live list, not a copy.
 */
public class QZonePublishQueue<E>
{
  /**
   * dispatchTasks compares against a literal 5 rather than this constant, so change both together.
   */
  private static final int MAX_RUN_TASK_COUNT = 5;
  public static final String FILE_CACHE_DIR = "outbox";
  private IPublishQueueListener listener;
  private List<QZoneQueueTask> tasks = new ArrayList();
  private long lastScheduleTime = 0L;
  private boolean hasRunningTask = false;

  public QZonePublishQueue(IPublishQueueListener paramIPublishQueueListener)
  {
    this.listener = paramIPublishQueueListener;
  }

  /**
   * A null task adds nothing but still triggers a dispatch pass. startTime is set only here, so
   * the 30-minute running limit counts from enqueue time, including waiting and retried time.
   */
  public synchronized void addTask(QZoneQueueTask paramQZoneQueueTask)
  {
    if (paramQZoneQueueTask == null)
    {
      dispatchTasks();
      return;
    }
    paramQZoneQueueTask.startTime = System.currentTimeMillis();
    this.tasks.add(paramQZoneQueueTask);
    notifyTaskListChanged();
    dispatchTasks();
  }

  /**
   * Queues the task as addTask does; false, with nothing queued, for no task or one already queued.
   */
  public synchronized boolean insert(QZoneQueueTask paramQZoneQueueTask)
  {
    if ((paramQZoneQueueTask == null) || (this.tasks.contains(paramQZoneQueueTask)))
      return false;
    addTask(paramQZoneQueueTask);
    return true;
  }

  /**
   * Returns false and dispatches nothing when the task is not queued. Removing a picture task
   * lowers both counters of its shared UploadInfo entry, and the entry is dropped once maxCount
   * reaches 0.
   */
  public synchronized boolean removeTask(QZoneQueueTask paramQZoneQueueTask)
  {
    boolean bool = false;
    if (this.tasks.contains(paramQZoneQueueTask))
    {
      if ((paramQZoneQueueTask instanceof QZoneUploadPicTask))
      {
        long l = ((QZoneUploadPicTask)paramQZoneQueueTask).getTaskId();
        if (QZoneUploadPicTask.uploadTaskFlag.containsKey(l))
        {
          QZoneUploadPicTask$UploadInfo localUploadInfo = (QZoneUploadPicTask$UploadInfo)QZoneUploadPicTask.uploadTaskFlag.get(l);
          localUploadInfo.leftCount -= 1L;
          localUploadInfo.maxCount -= 1L;
          if (localUploadInfo.maxCount == 0L)
            QZoneUploadPicTask.uploadTaskFlag.remove(Long.valueOf(l));
        }
      }
      bool = this.tasks.remove(paramQZoneQueueTask);
      notifyTaskListChanged();
      dispatchTasks();
    }
    return bool;
  }

  /**
   * Only a waiting task can be cancelled; a running one is left as it is. A dispatch pass runs
   * either way.
   */
  public synchronized void cancelTask(QZoneQueueTask paramQZoneQueueTask)
  {
    if (paramQZoneQueueTask == null)
      return;
    if ((this.tasks.contains(paramQZoneQueueTask)) && (paramQZoneQueueTask.state == 0))
      paramQZoneQueueTask.state = 2;
    dispatchTasks();
  }

  /**
   * Only a failed or cancelled task goes back to waiting.
   */
  public synchronized void retryTask(QZoneQueueTask paramQZoneQueueTask)
  {
    if (paramQZoneQueueTask == null)
      return;
    if ((this.tasks.contains(paramQZoneQueueTask)) && (paramQZoneQueueTask.state == 2))
    {
      if ((paramQZoneQueueTask instanceof QZoneUploadPicTask))
      {
        // Marker name is taskId plus the file key with '/' replaced by '_'. For example, taskId 42
        // and key "a/b" give "42a_b".
        String str = getRootDir(BaseApplication.getContext()) + "Outbox" + LoginData.getInstance().getUin() + "a1v23";
        String str1 = ((QZoneUploadPicTask)paramQZoneQueueTask).getFileKey().replace("/", "_");
        long l = ((QZoneUploadPicTask)paramQZoneQueueTask).getTaskId();
        File localFile = new File(str, l + str1);
        // a marker file for this upload means it is dropped instead of retried
        if (localFile.exists())
        {
          this.tasks.remove(paramQZoneQueueTask);
          notifyTaskListChanged();
          localFile.delete();
          dispatchTasks();
          return;
        }
        if (QZoneUploadPicTask.uploadTaskFlag.containsKey(((QZoneUploadPicTask)paramQZoneQueueTask).getTaskId()))
        {
          QZoneUploadPicTask$UploadInfo localUploadInfo = (QZoneUploadPicTask$UploadInfo)QZoneUploadPicTask.uploadTaskFlag.get(((QZoneUploadPicTask)paramQZoneQueueTask).getTaskId());
          // An entry whose leftCount already reached 0 is not raised again.
          if (localUploadInfo.leftCount > 0L)
            localUploadInfo.leftCount += 1L;
        }
        ((QZoneUploadPicTask)paramQZoneQueueTask).resetStep();
      }
      paramQZoneQueueTask.state = 0;
    }
    dispatchTasks();
  }

  /**
   * On success the task leaves the queue with state 3. On failure it stays queued with state 2 so
   * retryTask can pick it up.
   */
  public synchronized void completeTask(QZoneQueueTask paramQZoneQueueTask, boolean paramBoolean)
  {
    if (paramQZoneQueueTask == null)
    {
      QZLog.i("PublicQueue", "completeTask null");
      dispatchTasks();
      return;
    }
    if (paramBoolean)
    {
      paramQZoneQueueTask.state = 3;
      if ((paramQZoneQueueTask instanceof QZoneUploadShuoShuoTask))
      {
        // If this exact instance is not in the list, the first queued shuoshuo task for which
        // isSameTask holds is removed instead.
        if (!this.tasks.remove(paramQZoneQueueTask))
        {
          Iterator<QZoneQueueTask> localIterator = this.tasks.iterator();
          while (localIterator.hasNext())
          {
            QZoneQueueTask localQZoneQueueTask = localIterator.next();
            if ((localQZoneQueueTask instanceof QZoneUploadShuoShuoTask) && (((QZoneUploadShuoShuoTask)localQZoneQueueTask).isSameTask((QZoneUploadShuoShuoTask)paramQZoneQueueTask)))
            {
              localIterator.remove();
              break;
            }
          }
        }
        notifyTaskListChanged();
      }
      else
      {
        this.tasks.remove(paramQZoneQueueTask);
        notifyTaskListChanged();
      }
    }
    else
    {
      paramQZoneQueueTask.state = 2;
      // these error codes report content that may contain sensitive words
      if ((paramQZoneQueueTask.errorCode == -11531) || (paramQZoneQueueTask.errorCode == -11207) || (paramQZoneQueueTask.errorCode == -11402) || (paramQZoneQueueTask.errorCode == -11215) || (paramQZoneQueueTask.errorCode == -4011))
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

  public synchronized QZoneQueueTask getTask(int paramInt)
  {
    if ((paramInt < 0) || (paramInt >= this.tasks.size()))
      return null;
    return (QZoneQueueTask)this.tasks.get(paramInt);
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
   * Callers must hold the queue lock; every caller in this class is a synchronized method.
   */
  private void dispatchTasks()
  {
    int i = 0;
    int j = this.tasks.size();
    // running tasks older than 30 minutes are marked as failed
    for (int k = 0; k < j; k++)
    {
      QZoneQueueTask localQZoneQueueTask = (QZoneQueueTask)this.tasks.get(k);
      if ((localQZoneQueueTask != null) && (1 == localQZoneQueueTask.state))
        if (System.currentTimeMillis() - localQZoneQueueTask.startTime < 1800000L)
        {
          i++;
        }
        else
        {
          localQZoneQueueTask.state = 2;
          notifyTaskListChanged();
        }
    }
    // With 5 or more running tasks nothing starts, but the later check is still scheduled.
    {
      // start at most one waiting task per call
      for (int m = 0; i < 5 && m < this.tasks.size(); m++)
      {
        QZoneQueueTask localQZoneQueueTask = (QZoneQueueTask)this.tasks.get(m);
        if ((localQZoneQueueTask != null) && (localQZoneQueueTask.state == 0))
        {
          i++;
          localQZoneQueueTask.state = 1;
          QZoneBusinessService.getInstance().getBusinessLooper().runTask(localQZoneQueueTask);
          notifyTaskListChanged();
          break;
        }
      }
      // Counts the task just started. isRunning reads this flag without taking the lock.
      this.hasRunningTask = i > 0;
      long l1 = System.currentTimeMillis();
      // schedule a later check, at most once every 15 seconds
      if ((this.lastScheduleTime == 0L) || (l1 - this.lastScheduleTime > 15000L))
      {
        this.lastScheduleTime = l1;
        // The check runs 240000 ms (4 minutes) later. If dispatches happen at 0 s, 10 s and 20 s,
        // checks are posted only at 0 s and 20 s.
        CommonTaskThread.postDelayed(new DispatchRetryRunnable(this), 240000L);
      }
    }
  }

  /**
   * Returns null when the context is null; otherwise the path ends with a separator.
   */
  public static String getRootDir(Context paramContext)
  {
    String localObject = null;
    if (paramContext != null)
      localObject = CacheManager.getInternalCacheDir(paramContext, "outbox", true) + File.separator;
    return localObject;
  }

  /**
   * The file is named "Outbox" plus the id, so id 1001 gives "<root>Outbox1001". Returns null only
   * for a null context. If mkdirs fails, the File is returned without being created.
   */
  private File getOutboxFile(long paramLong, Context paramContext)
    throws IOException
  {
    String localObject1 = getRootDir(paramContext);
    File localFile;
    if (localObject1 == null)
    {
      localFile = null;
    }
    else
    {
      localFile = new File(localObject1 + "Outbox" + paramLong);
      if (!localFile.exists())
      {
        if (!localFile.getParentFile().exists())
        {
          if (localFile.getParentFile().mkdirs())
            localFile.createNewFile();
        }
        else
          localFile.createNewFile();
      }
    }
    return localFile;
  }

  /**
   * Layout is a task count, then each task's parcel data. restoreTasks reads a type int before
   * each task, so writeToParcel must write that type first.
   */
  public synchronized void persistTasks(long paramLong)
  {
    Parcel localParcel = Parcel.obtain();
    localParcel.setDataPosition(0);
    QZLog.i("PublicQueue", "QzonePublishQueue.persistence: " + paramLong + " size:" + this.tasks.size());
    localParcel.writeInt(this.tasks.size());
    Iterator localIterator = this.tasks.iterator();
    while (localIterator.hasNext())
    {
      QZoneQueueTask localQZoneQueueTask = (QZoneQueueTask)localIterator.next();
      localQZoneQueueTask.writeToParcel(localParcel, 0);
    }
    byte[] arrayOfByte = localParcel.marshall();
    try
    {
      File localFile = getOutboxFile(paramLong, BaseApplication.getContext());
      if (localFile != null)
      {
        FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
        try
        {
          localFileOutputStream.write(arrayOfByte);
        }
        finally
        {
          localFileOutputStream.close();
        }
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    localParcel.recycle();
  }

  /**
   * The current list is cleared first, which cancels unsent shuoshuo tasks. A missing or
   * unreadable file therefore leaves the queue empty.
   */
  public synchronized void restoreTasks(long paramLong)
  {
    byte[] arrayOfByte = null;
    clearTasks();
    // Marker directory keyed by paramLong; retryTask builds the same path with the login uin.
    String str = getRootDir(BaseApplication.getContext()) + "Outbox" + paramLong + "a1v23";
    try
    {
      File localFile = getOutboxFile(paramLong, BaseApplication.getContext());
      if (localFile != null)
      {
        arrayOfByte = new byte[(int)localFile.length()];
        FileInputStream localFileInputStream = new FileInputStream(localFile);
        try
        {
          localFileInputStream.read(arrayOfByte);
        }
        finally
        {
          localFileInputStream.close();
        }
      }
      // Returning here skips marker deletion and the rewrite of the outbox file.
      if (arrayOfByte == null)
        return;
      Parcel localParcel = Parcel.obtain();
      localParcel.unmarshall(arrayOfByte, 0, arrayOfByte.length);
      localParcel.setDataPosition(0);
      int i = localParcel.readInt();
      for (int j = 0; j < i; j++)
      {
        // each task is preceded by its type
        int k = localParcel.readInt();
        if (k == 1)
        {
          QZoneUploadShuoShuoTask localShuoShuoTask = QZoneUploadShuoShuoTask.CREATOR.createFromParcel(localParcel);
          localShuoShuoTask.queue = this;
          // Every restored task starts in state 2, so nothing runs until it is retried.
          localShuoShuoTask.state = 2;
          if (!this.tasks.contains(localShuoShuoTask))
          {
            long l = localShuoShuoTask.getTaskId();
            // Shuoshuo markers are named taskId plus "shuoshuo".
            if (!new File(str, l + "shuoshuo").exists())
              this.tasks.add(localShuoShuoTask);
          }
        }
        else if (k == 2)
        {
          QZoneUploadPicTask localUploadPicTask = QZoneUploadPicTask.CREATOR.createFromParcel(localParcel);
          localUploadPicTask.queue = this;
          localUploadPicTask.state = 2;
          if (!this.tasks.contains(localUploadPicTask))
          {
            String str1 = localUploadPicTask.getFileKey().replace("/", "_");
            long l = localUploadPicTask.getTaskId();
            if (!new File(str, l + str1).exists())
              this.tasks.add(localUploadPicTask);
          }
        }
        else if (k == 5)
        {
          QZoneQunUploadPicTask localQunUploadPicTask = QZoneQunUploadPicTask.CREATOR.createFromParcel(localParcel);
          localQunUploadPicTask.queue = this;
          localQunUploadPicTask.state = 2;
          if (!this.tasks.contains(localQunUploadPicTask))
          {
            String str1 = localQunUploadPicTask.getFileKey().replace("/", "_");
            long l = localQunUploadPicTask.getTaskId();
            if (!new File(str, l + str1).exists())
              this.tasks.add(localQunUploadPicTask);
          }
        }
        else if (k == 6)
        {
          QzonePostSealTask localPostSealTask = QzonePostSealTask.CREATOR.createFromParcel(localParcel);
          localPostSealTask.queue = this;
          localPostSealTask.state = 2;
          // Seal and quote tasks are never filtered by marker files.
          if (!this.tasks.contains(localPostSealTask))
            this.tasks.add(localPostSealTask);
        }
        else if (k == 7)
        {
          QzoneSetCoverTask localSetCoverTask = QzoneSetCoverTask.CREATOR.createFromParcel(localParcel);
          // Only set-cover tasks get the queue listener bound during restore.
          localSetCoverTask.helper.bindListener(localSetCoverTask, this.listener);
          localSetCoverTask.queue = this;
          localSetCoverTask.state = 2;
          if (!this.tasks.contains(localSetCoverTask))
          {
            String str1 = localSetCoverTask.getFileKey().replace("/", "_");
            long l = localSetCoverTask.getTaskId();
            if (!new File(str, l + str1).exists())
              this.tasks.add(localSetCoverTask);
          }
        }
        else if (k == 8)
        {
          QzoneQuoteQunPicTask localQuoteQunPicTask = QzoneQuoteQunPicTask.CREATOR.createFromParcel(localParcel);
          localQuoteQunPicTask.queue = this;
          localQuoteQunPicTask.state = 2;
          if (!this.tasks.contains(localQuoteQunPicTask))
            this.tasks.add(localQuoteQunPicTask);
        }
        else
        {
          // An unknown type adds no task, and the next read continues from the same parcel
          // position.
          QZLog.e("PublicQueue", "task type is error " + k);
        }
      }
      notifyTaskListChanged();
      QZLog.i("PublicQueue", "QzonePublishQueue.restore: " + paramLong + " size:" + this.tasks.size());
      localParcel.recycle();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Markers are deleted whether or not parsing succeeded, so each marker filters only one
    // restore.
    File localDir = new File(str);
    if ((localDir.exists()) && (localDir.isDirectory()))
    {
      File[] arrayOfFile = localDir.listFiles();
      if (arrayOfFile != null)
        for (File localMarkerFile : arrayOfFile)
          localMarkerFile.delete();
    }
    for (int m = this.tasks.size() - 1; m > 0; m--)
    {
      QZoneQueueTask localQZoneQueueTask = (QZoneQueueTask)this.tasks.get(m);
      if (localQZoneQueueTask.state == 1)
      {
        QZoneBusinessService.getInstance().getBusinessLooper().runTask(localQZoneQueueTask);
      }
      else if (localQZoneQueueTask.state == 3)
      {
        this.tasks.remove(localQZoneQueueTask);
        notifyTaskListChanged();
      }
    }
    // Rewrites the outbox file so it holds only the tasks kept.
    persistTasks(paramLong);
  }

  public synchronized List<QZoneQueueTask> getTasks()
  {
    return this.tasks;
  }

  /**
   * Only unsent shuoshuo tasks are cancelled; other types are just dropped. The listener is not
   * notified here.
   */
  public synchronized void clearTasks()
  {
    QZLog.i("PublicQueue", "QzonePublishQueue.resetTaskList task size:" + this.tasks.size());
    int m = this.tasks.size();
    for (int n = 0; n < m; n++)
    {
      QZoneQueueTask localQZoneQueueTask = (QZoneQueueTask)this.tasks.get(n);
      if ((!localQZoneQueueTask.isSent()) && ((localQZoneQueueTask instanceof QZoneUploadShuoShuoTask)))
        ((QZoneUploadShuoShuoTask)localQZoneQueueTask).cancel();
    }
    this.tasks.clear();
  }

  public synchronized void notifyTaskListChanged()
  {
    if (this.listener != null)
      this.listener.onTaskListChanged();
  }

  /**
   * A null or empty message falls back to onTaskListChanged.
   */
  public synchronized void notifyMessage(String paramString)
  {
    if (TextUtils.isEmpty(paramString))
      notifyTaskListChanged();
    else if (this.listener != null)
      this.listener.onMessage(paramString);
  }

  public static interface IPublishQueueListener
  {
    public abstract void onTaskListChanged();

    public abstract void onTaskDispatch(QZoneQueueTask paramQZoneQueueTask);

    public abstract void onMessage(String paramString);
  }
}
