/*
 * Keeps the saved short videos for the current account as a newest-first list in memory, backed by
 * a database table and by files on the SD card. Changes are made to the list at once on the
 * caller's thread. Database and file work is queued as messages to a handler on the sub-thread
 * looper. handleMessage depends on entityManager, which only loadFromDb sets, so the list must be
 * loaded before any change is made. The list is capped at MAX_ENTRIES, and the oldest entry is
 * dropped when a new one pushes it over the cap.
 */
package com.tencent.mobileqq.ptvfavorite;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.data.MessageForShortVideo;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.shortvideo.ShortVideoForwardInfo;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import mqq.manager.Manager;

import unnamed.LoadEntitiesTask;

public class PTVFavoriteManager
  implements Handler.Callback, Manager
{
  public static final String DIR_PATH;
  public static final int MAX_ENTRIES = 30;
  public static final int MSG_DELETE = 9;
  public static final int MSG_INSERT = 7;
  public static final int MSG_UPDATE = 8;
  public static final String NOMEDIA_PATH;
  public static final String TAG = "PTVFavoriteManager";
  public static final String UPDATE_ACTION = "update_favorite_entry";
  public static volatile boolean hasChanges;
  public QQAppInterface app;
  public EntityManager entityManager;
  public LinkedList entities = new LinkedList();
  /**
   * Messages for this handler are processed by handleMessage on the sub-thread looper, not on the
   * caller's thread.
   */
  Handler handler = new Handler(ThreadManager.getSubThreadLooper(), this);
  public boolean loaded;
  private MessageForShortVideo lastCollectedVideo;
  
  static
  {
    // Hotpatch marker read
    boolean doVerify = NotVerifyClass.DO_VERIFY_CLASS;
    DIR_PATH = AppConstants.SDCARD_ROOT + "PtvFavorite/";
    NOMEDIA_PATH = DIR_PATH + ".nomedia";
  }
  
  public PTVFavoriteManager(QQAppInterface app)
  {
    this.app = app;
  }
  
  public static PTVFavoriteManager getInstance(QQAppInterface app)
  {
    return (PTVFavoriteManager)app.getManager(156);
  }
  
  /**
   * Copies the forward info into a fresh message and sets collectFromForward. This makes parse
   * copy the video from info.localPath instead of the usual short-video path.
   */
  public void collectFromForward(ShortVideoForwardInfo info)
  {
    MessageForShortVideo video = new MessageForShortVideo();
    video.md5 = info.md5;
    video.thumbMD5 = info.thumbMd5;
    video.thumbWidth = info.thumbWidth;
    video.thumbHeight = info.thumbHeight;
    video.fileWidth = info.fileWidth;
    video.fileHeight = info.fileHeight;
    video.fileSource = info.fileSource;
    video.videoFileTime = info.fileTime;
    video.frienduin = info.friendUin;
    video.videoFileName = info.localPath;
    video.collectFromForward = true;
    collectVideo(video);
  }
  
  /**
   * Collecting the same message object twice in a row is ignored, and so is a message with no md5.
   * A video already in the list is moved to the front. A new video is parsed, copied and added at
   * the front.
   */
  public void collectVideo(MessageForShortVideo video)
  {
    if (this.lastCollectedVideo == video) {
      return;
    }
    String md5 = video.md5;
    if (TextUtils.isEmpty(md5)) {
      return;
    }
    this.lastCollectedVideo = video;
    if (QLog.isColorLevel()) {
      QLog.d("PTVFavoriteManager", 2, "collectPTV " + video);
    }
    PTVFavoriteEntity existing = null;
    Iterator iterator = this.entities.iterator();
    while (iterator.hasNext())
    {
      PTVFavoriteEntity entity = (PTVFavoriteEntity)iterator.next();
      if (entity.md5.equals(md5))
      {
        existing = entity;
        break;
      }
    }
    if (existing != null)
    {
      // An entry already at the head needs no change. Returning here also leaves hasChanges as it
      // was.
      if (existing == this.entities.getFirst()) {
        return;
      }
      existing.sendTime = NetConnInfoCenter.getServerTimeMillis();
      if (this.entities.remove(existing)) {
        this.entities.addFirst(existing);
      }
      Message message = this.handler.obtainMessage(MSG_UPDATE, existing);
      // Sent to the front of the queue, so the new sendTime is written before work that is already
      // waiting.
      this.handler.sendMessageAtFrontOfQueue(message);
    }
    else
    {
      PTVFavoriteEntity added = PTVFavoriteEntity.parse(video, this.app);
      if (added != null)
      {
        this.entities.addFirst(added);
        // Evicts the oldest entry only when exactly one over the limit
        PTVFavoriteEntity evicted = null;
        // For example, with 30 entries a new one makes 31. 31 - 30 == 1, so the last, oldest entry
        // is removed and its row and files are deleted with the insert.
        if ((this.entities.size() > MAX_ENTRIES) && (this.entities.size() - MAX_ENTRIES == 1)) {
          evicted = (PTVFavoriteEntity)this.entities.removeLast();
        }
        // Slot 0 is always the new entry. Slot 1 is the evicted entry, or null when nothing was
        // dropped.
        PTVFavoriteEntity[] insertPair = { added, evicted };
        Message message = this.handler.obtainMessage(MSG_INSERT, insertPair);
        this.handler.sendMessageAtFrontOfQueue(message);
      }
    }
    // Set after a move or an insert, and also when parse returned null.
    hasChanges = true;
  }
  
  public void deleteEntity(PTVFavoriteEntity entity)
  {
    this.entities.remove(entity);
    // Clearing this lets the same message object be collected again after its entry has been
    // deleted.
    this.lastCollectedVideo = null;
    Message message = this.handler.obtainMessage(MSG_DELETE, entity);
    // Unlike insert and update, a delete goes to the back of the queue.
    this.handler.sendMessage(message);
  }
  
  public List getEntities()
  {
    // Returns the live list itself. Adapters that hold it see later changes, which is why the
    // activity refreshes its adapter after a delete.
    return this.entities;
  }
  
  public String getLatestThumbPath()
  {
    PTVFavoriteEntity latest = null;
    // Loads from the database first, so this works even before the list has been filled. The head
    // is the newest entry. It returns null when the list is empty.
    loadFromDb();
    LinkedList entityList = (LinkedList)getEntities();
    if ((entityList != null) && (entityList.size() > 0)) {
      latest = (PTVFavoriteEntity)entityList.get(0);
    }
    if (latest != null) {
      return latest.thumPath;
    }
    return null;
  }
  
  /**
   * Runs on the sub-thread looper. An insert persists the new entity and removes the evicted one's
   * row, video file and thumbnail file. A delete does the same removal for the deleted entity.
   * Every message is reported as handled by returning true.
   */
  public boolean handleMessage(Message message)
  {
    if (QLog.isColorLevel()) {
      QLog.d("PTVFavoriteManager", 2, "handleMessage " + message.what);
    }
    switch (message.what)
    {
    case MSG_INSERT: 
      if ((message.obj != null) && (message.obj.getClass().isArray()))
      {
        Object[] insertPair = (Object[])message.obj;
        if (insertPair.length == 2)
        {
          if ((insertPair[0] != null) && ((insertPair[0] instanceof PTVFavoriteEntity))) {
            this.entityManager.persistOrReplace((PTVFavoriteEntity)insertPair[0]);
          }
          if ((insertPair[1] != null) && ((insertPair[1] instanceof PTVFavoriteEntity)))
          {
            PTVFavoriteEntity evicted = (PTVFavoriteEntity)insertPair[1];
            this.entityManager.remove(evicted);
            FileUtils.deleteFile(evicted.videoPath);
            FileUtils.deleteFile(evicted.thumPath);
          }
          if (QLog.isColorLevel()) {
            QLog.d("PTVFavoriteManager", 2, "insert , " + insertPair[0] + ", " + insertPair[1]);
          }
        }
      }
      break;
    case MSG_UPDATE: 
      if ((message.obj != null) && ((message.obj instanceof PTVFavoriteEntity)))
      {
        PTVFavoriteEntity updated = (PTVFavoriteEntity)message.obj;
        // A closed manager skips the write. An entity with status 1000 is persisted or replaced;
        // any other status is updated in place.
        if (this.entityManager.isOpen())
        {
          if (updated.getStatus() == 1000) {
            this.entityManager.persistOrReplace(updated);
          } else {
            this.entityManager.update(updated);
          }
        }
        if (QLog.isColorLevel()) {
          QLog.d("PTVFavoriteManager", 2, "update " + updated);
        }
      }
      break;
    case MSG_DELETE: 
      if ((message.obj != null) && ((message.obj instanceof PTVFavoriteEntity)))
      {
        PTVFavoriteEntity deleted = (PTVFavoriteEntity)message.obj;
        this.entityManager.remove(deleted);
        FileUtils.deleteFile(deleted.videoPath);
        FileUtils.deleteFile(deleted.thumPath);
        if (QLog.isColorLevel()) {
          QLog.d("PTVFavoriteManager", 2, "delete " + deleted);
        }
      }
      break;
    default: 
      break;
    }
    return true;
  }
  
  public void loadEntitiesAsync()
  {
    // Skips posting the task once the list is loaded. loadFromDb checks the flag again under its
    // own lock.
    if (this.loaded) {
      return;
    }
    ThreadManager.post(new LoadEntitiesTask(this), 5, null, false);
  }
  
  /**
   * Synchronized and guarded by loaded, so the table is read at most once even if several threads
   * call it. Rows come back sorted by sendTime DESC, so the list starts newest-first, in the same
   * order as addFirst keeps it.
   */
  public synchronized void loadFromDb()
  {
    if (this.loaded) {
      return;
    }
    this.entityManager = this.app.getEntityManagerFactory().createEntityManager();
    ArrayList storedList = (ArrayList)this.entityManager.query(PTVFavoriteEntity.class, new PTVFavoriteEntity().getTableName(), false, null, null, null, null, "sendTime DESC", null);
    if (storedList != null)
    {
      Iterator iterator = storedList.iterator();
      while (iterator.hasNext())
      {
        PTVFavoriteEntity entity = (PTVFavoriteEntity)iterator.next();
        this.entities.add(entity);
      }
    }
    this.loaded = true;
  }
  
  /**
   * Closes the database manager if it was opened. Any exception from close is only printed.
   */
  public void onDestroy()
  {
    if (this.entityManager != null) {
      try
      {
        this.entityManager.close();
        return;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }
}
