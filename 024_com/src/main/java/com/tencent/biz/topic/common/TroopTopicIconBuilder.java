/*
 * Builds one topic icon from up to five member avatars and caches it under a key made from the
 * member uins. requestTopicIcon answers from the app bitmap cache when it can. Otherwise it queues
 * a TopicIconTask and starts the head of the queue when no queued task is running. The shared
 * FaceDecoder reports each decoded avatar to onDecodeTaskCompleted, which fills the head task's
 * bitmap slots. When that task's pending count reaches zero, it calls onIconsDecoded.
 */
package com.tencent.biz.topic.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.util.FaceDecoder;
import com.tencent.mobileqq.util.PuzzleAvatarUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.Arrays;
import java.util.concurrent.ConcurrentLinkedQueue;

import unnamed.TopicIconTask;

public class TroopTopicIconBuilder
  implements FaceDecoder.DecodeTaskCompletionListener
{
  static
  {
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  public static final String ICON_BASE_DIR = AppConstants.SDCARD_ROOT + "qbiz/trooptopic/icons/";
  public static final String TAG = TroopTopicIconBuilder.class.getName();
  public QQAppInterface app;
  public FaceDecoder faceDecoder;
  /**
   * Decode results are credited to the head task of this queue, and that head is the task
   * requestTopicIcon starts.
   */
  public ConcurrentLinkedQueue pendingTasks = new ConcurrentLinkedQueue();
  
  // Gives the icon tasks access to the private avatar composition.
  public static Bitmap createPuzzleAvatarFor(TroopTopicIconBuilder builder, int size, Bitmap[] bitmaps)
  {
    return builder.createPuzzleAvatar(size, bitmaps);
  }
  
  public TroopTopicIconBuilder(QQAppInterface app)
  {
    this.app = app;
    // Registering this builder as the completion listener routes every avatar decode from this
    // decoder into onDecodeTaskCompleted.
    this.faceDecoder = new FaceDecoder(app.getApplication(), app);
    this.faceDecoder.setDecodeTaskCompletionListener(this);
  }
  
  private Bitmap createPuzzleAvatar(int size, Bitmap[] bitmaps)
  {
    Bitmap bitmap = null;
    try
    {
      // Any failure, including OutOfMemoryError, is logged at color level and leaves the result
      // null, so callers must cope with a null bitmap.
      bitmap = PuzzleAvatarUtil.createPuzzleAvatar(size, bitmaps, BitmapFactory.decodeResource(BaseApplicationImpl.getApplication().getResources(), R.drawable.troop_topic_icon_clip), 1.0F);
    }
    catch (Exception e)
    {
      if (QLog.isColorLevel()) {
        QLog.i(TAG, 2, e.toString());
      }
    }
    catch (OutOfMemoryError e)
    {
      if (QLog.isColorLevel()) {
        QLog.i(TAG, 2, e.toString());
      }
    }
    catch (Error e)
    {
      if (QLog.isColorLevel()) {
        QLog.i(TAG, 2, e.toString());
      }
    }
    return bitmap;
  }
  
  public String buildCacheKey(String[] uins)
  {
    // Sorts the passed array in place, so the same uins in any order give one key; e.g.
    // {"30","100"} sorts by string order to {"100","30"} and yields "100_30_", trailing separator
    // included.
    Arrays.sort(uins);
    StringBuffer buffer = new StringBuffer();
    int j = uins.length;
    int i = 0;
    while (i < j)
    {
      buffer.append(uins[i]).append("_");
      i += 1;
    }
    return buffer.toString();
  }
  
  @Override
  public void onDecodeTaskCompleted(int remaining, int type, String uin, Bitmap bitmap)
  {
    // Completions are not matched by uin; each one counts against whichever task heads the queue,
    // and is dropped when the queue is empty.
    TopicIconTask task = (TopicIconTask)this.pendingTasks.peek();
    if (task != null)
    {
      task.pendingCount.set(task.pendingCount.get() - 1);
      // Put the decoded bitmap into the first free slot of the current task.
      synchronized (task)
      {
        for (int i = 0; i < task.bitmaps.length; i++) {
          if (task.bitmaps[i] == null)
          {
            task.bitmaps[i] = bitmap;
            break;
          }
        }
      }
      // The count must reach exactly zero to trigger onIconsDecoded.
      if (task.pendingCount.get() == 0) {
        task.onIconsDecoded();
      }
    }
  }
  
  public void release()
  {
    if (this.faceDecoder != null) {
      this.faceDecoder.destroy();
    }
  }
  
  public final synchronized void requestTopicIcon(String topicId, String[] iconUins, TroopTopicIconBuilder$GetTopicIconListener listener)
  {
    boolean hasRunningTask = false;
    // A null uin list fails at once and queues nothing.
    if (iconUins == null)
    {
      if (listener != null) {
        listener.onResult(false, null);
      }
      return;
    }
    // At most five icons are combined into one topic icon.
    if (iconUins.length > 5)
    {
      // Copies the first five in the caller's order, so a longer caller array is not reordered by
      // buildCacheKey, while arrays of five or fewer are.
      String[] firstUins = new String[5];
      for (int i = 0; i < 5; i++) {
        firstUins[i] = iconUins[i];
      }
      iconUins = firstUins;
    }
    String key = buildCacheKey(iconUins);
    Bitmap bitmap = this.app.getBitmapFromCache(key);
    if (bitmap == null)
    {
      for (TopicIconTask task : (ConcurrentLinkedQueue<TopicIconTask>)this.pendingTasks)
      {
        // A repeat request for a topic already queued is dropped without calling its listener.
        if (topicId.equals(task.topicId)) {
          return;
        }
        if (task.running.get()) {
          hasRunningTask = true;
        }
      }
      TopicIconTask newTask = new TopicIconTask(this, topicId, iconUins, listener);
      this.pendingTasks.add(newTask);
      // With another queued task already running, the new one just waits; e.g. one running task
      // plus this one gives size 2 and returns here.
      if ((this.pendingTasks.size() != 1) && (hasRunningTask)) {
        return;
      }
      TopicIconTask head = (TopicIconTask)this.pendingTasks.peek();
      // The head may be an older idle task rather than the new one.
      if ((head != null) && (!head.running.get())) {
        head.start();
      }
      return;
    }
    if (listener != null) {
      listener.onResult(true, bitmap);
    }
  }
}
