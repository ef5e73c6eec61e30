/*
 * Caches level records for the members of a group video session, copies them onto the matching
 * friend entries, and tracks which uins still wait for a level. fetchLevel, onRecvLevelReport and
 * collectMissingLevels add uins to pendingUins, and the first two also schedule updateRunnable on
 * the app handler. Replies reach onRecvLevelInfos, which fills levelInfoMap and removes answered
 * uins from the set. start queues the local account, posts the first update and arms the poll
 * timer. After release, the methods that check app do nothing.
 */
package com.tencent.av.utils;

import com.tencent.av.VideoController;
import com.tencent.av.VideoController$GAudioFriends;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.av.service.RecvDorviToLevelInfo;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import unnamed.LevelUpdateTask;
import unnamed.ReportTask;
import unnamed.PollTask;

public class DorviToLevelController
{
  final long defaultDelay = 10000L;
  final int defaultInterval = 600;
  /**
   * Due time in wall-clock millis of the update already posted; starting at Long.MAX_VALUE lets
   * the first scheduleUpdate always post.
   */
  public long nextRunTime;
  /**
   * Uins whose level is still wanted; as a set, it stores a uin queued twice only once.
   */
  public Set<Long> pendingUins;
  public long startTime;
  public VideoAppInterface app = null;
  public VideoController videoController = null;
  DorviToLevelController$IGVideoLevleListener listener;
  /**
   * Sequence numbers of recent level reports, kept to drop repeats.
   */
  Queue<Long> recentSeqs;
  final long requestDelay = 10000L;
  public Runnable reportRunnable;
  /**
   * Last level record received per uin; an entry counts as cached even when the uin is not in the
   * friend list.
   */
  Map<Long, RecvDorviToLevelInfo> levelInfoMap;
  final int maxQueueSize = 10;
  /**
   * Poll period in seconds, turned into millis by multiplying by 1000, so the default 600 posts
   * pollRunnable after 600000 ms.
   */
  public int intervalSeconds = 600;
  Runnable pollRunnable;
  Runnable updateRunnable = new LevelUpdateTask(this);
  
  public DorviToLevelController(VideoAppInterface paramVideoAppInterface)
  {
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
    this.recentSeqs = new LinkedList();
    this.reportRunnable = new ReportTask(this);
    this.pollRunnable = new PollTask(this);
    this.app = paramVideoAppInterface;
    this.levelInfoMap = new HashMap();
    this.pendingUins = new HashSet();
    this.nextRunTime = Long.MAX_VALUE;
    this.videoController = this.app.getVideoController();
  }
  
  /**
   * Returns true if at least one friend in the list has no cached record. It only queues those
   * uins and does not schedule an update itself.
   */
  public boolean collectMissingLevels()
  {
    boolean bool = false;
    if (this.app != null)
    {
      for (VideoController$GAudioFriends localGAudioFriends : (ArrayList<VideoController$GAudioFriends>)this.videoController.getFriendList())
      {
        if (!this.levelInfoMap.containsKey(Long.valueOf(localGAudioFriends.uin)))
        {
          this.pendingUins.add(Long.valueOf(localGAudioFriends.uin));
          bool = true;
        }
      }
    }
    return bool;
  }
  
  /**
   * A cached record is copied only when the uin is also found in the friend list; a missing record
   * or an unknown friend both end in queuing the uin and asking for an update in 10000 ms.
   */
  public void fetchLevel(long paramLong)
  {
    if (this.app != null)
    {
      if (this.levelInfoMap.containsKey(Long.valueOf(paramLong)))
      {
        VideoController$GAudioFriends localGAudioFriends = this.videoController.findFriend(String.valueOf(paramLong));
        if (localGAudioFriends != null)
        {
          RecvDorviToLevelInfo localRecvDorviToLevelInfo = (RecvDorviToLevelInfo)this.levelInfoMap.get(Long.valueOf(paramLong));
          localGAudioFriends.level = localRecvDorviToLevelInfo.level;
          localGAudioFriends.levelExp = localRecvDorviToLevelInfo.levelExp;
          localGAudioFriends.levelRank = localRecvDorviToLevelInfo.levelRank;
          return;
        }
      }
      this.pendingUins.add(Long.valueOf(paramLong));
      scheduleUpdate(10000L);
    }
  }
  
  public void onRecvLevelInfos(RecvDorviToLevelInfo[] paramArrayOfRecvDorviToLevelInfo)
  {
    // An empty or null batch returns early, so the listener is not told; a non-empty batch
    // notifies it even if no entry matched either type.
    if ((this.app == null) || (paramArrayOfRecvDorviToLevelInfo == null) || (paramArrayOfRecvDorviToLevelInfo.length <= 0)) {
      return;
    }
    int i = paramArrayOfRecvDorviToLevelInfo.length;
    for (int j = 0; j < i; j++)
    {
      RecvDorviToLevelInfo localRecvDorviToLevelInfo = paramArrayOfRecvDorviToLevelInfo[j];
      // type 6 carries a member's level, type 1 with status 1 carries a new polling interval
      if (localRecvDorviToLevelInfo.type == 6)
      {
        long l = localRecvDorviToLevelInfo.uin;
        this.levelInfoMap.put(Long.valueOf(l), localRecvDorviToLevelInfo);
        // The time stamp is set on the stored object after it goes into the map, so the cached
        // record carries it.
        localRecvDorviToLevelInfo.updateTime = System.currentTimeMillis();
        if (this.pendingUins.contains(Long.valueOf(l))) {
          this.pendingUins.remove(Long.valueOf(l));
        }
        VideoController$GAudioFriends localGAudioFriends = this.videoController.findFriend(String.valueOf(l));
        if (localGAudioFriends != null)
        {
          localGAudioFriends.level = localRecvDorviToLevelInfo.level;
          localGAudioFriends.levelRank = localRecvDorviToLevelInfo.levelRank;
          localGAudioFriends.levelExp = localRecvDorviToLevelInfo.levelExp;
        }
      }
      else if ((localRecvDorviToLevelInfo.type == 1) && (localRecvDorviToLevelInfo.status == 1))
      {
        this.intervalSeconds = localRecvDorviToLevelInfo.interval;
        // A new interval reposts the poll, e.g. interval 300 fires pollRunnable after 300000 ms.
        this.app.getHandler().postDelayed(this.pollRunnable, this.intervalSeconds * 1000);
      }
    }
    if (this.listener != null) {
      this.listener.onLevelInfoUpdated();
    }
  }
  
  public void onRecvLevelReport(int paramInt1, long paramLong1, long paramLong2, int paramInt2, int paramInt3, long paramLong3, long paramLong4)
  {
    // Every numeric argument except the sequence number must be non-negative, and a sequence
    // already in recentSeqs is dropped, so a repeated report neither notifies nor requeues.
    if ((paramInt1 >= 0) && (paramLong1 >= 0L) && (paramLong2 >= 0L) && (paramInt2 >= 0) && (paramInt3 >= 0) && (paramLong4 >= 0L) && (!this.recentSeqs.contains(Long.valueOf(paramLong3))))
    {
      // The oldest sequence is removed only once more than ten are held, before the new one is
      // added.
      if (this.recentSeqs.size() > 10) {
        this.recentSeqs.poll();
      }
      this.recentSeqs.offer(Long.valueOf(paramLong3));
      if (this.listener != null) {
        this.listener.onLevelChanged(paramLong1, paramInt2, paramInt3, paramLong4);
      }
      this.pendingUins.add(Long.valueOf(paramLong1));
      scheduleUpdate(10000L);
    }
  }
  
  public void release()
  {
    // Clearing app makes every method that checks it return at once.
    this.app = null;
    this.videoController = null;
    if (this.levelInfoMap != null)
    {
      this.levelInfoMap.clear();
      this.levelInfoMap = null;
    }
    if (this.pendingUins != null)
    {
      this.pendingUins.clear();
      this.pendingUins = null;
    }
    this.updateRunnable = null;
    this.pollRunnable = null;
  }
  
  public void reportDuration()
  {
    // Whole seconds since start, truncated; 95500 ms elapsed reports 95.
    int i = (int)((System.currentTimeMillis() - this.startTime) / 1000L);
    this.app.reportLevelDuration(this.app.getLongAccountUin(), String.valueOf(this.videoController.relationId), i);
  }
  
  public void scheduleUpdate(long paramLong)
  {
    if (this.app != null)
    {
      long l = System.currentTimeMillis() + paramLong;
      // A later request never delays or duplicates an earlier one: with an update due at now+4000,
      // a call with 10000 posts nothing, while a call with 2000 posts again and moves nextRunTime
      // to now+2000.
      if (l < this.nextRunTime)
      {
        this.nextRunTime = l;
        this.app.getHandler().postDelayed(this.updateRunnable, paramLong);
      }
    }
  }
  
  public void setListener(DorviToLevelController$IGVideoLevleListener paramIGVideoLevleListener)
  {
    this.listener = paramIGVideoLevleListener;
  }
  
  public void start()
  {
    this.pendingUins.add(Long.valueOf(this.app.getLongAccountUin()));
    // Posting directly, not through scheduleUpdate, runs the first update at once and leaves
    // nextRunTime unchanged.
    this.app.getHandler().post(this.updateRunnable);
    this.startTime = System.currentTimeMillis();
    this.app.getHandler().postDelayed(this.pollRunnable, this.intervalSeconds * 1000);
  }
}
