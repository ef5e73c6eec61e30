/*
 * Fans out engine results to registered ReadInJoyObserver instances through one process-wide
 * dispatcher reached by getInstance. The observers sit in a single list that every notify method
 * reads and that addObserver, removeObserver and clearObservers change. A few notify methods loop
 * over that list on the calling thread. Most instead wrap their arguments in a task object and
 * post it to a Handler on the main looper, so delivery happens later on the UI thread, in posting
 * order. Each posted task is given the dispatcher itself, and getObservers offers static access to
 * the list.
 */
package com.tencent.qqreadinjoy.engine;

import android.os.Handler;
import android.os.Looper;

import com.tencent.qqreadinjoy.detailspage.model.ArticleDetailsInfo;
import com.tencent.qqreadinjoy.struct.CommentInfo;
import com.tencent.qqreadinjoy.struct.Feed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.NotifyFeedsLoadedTask;
import unnamed.NotifyFeedsUpdatedTask;
import unnamed.NotifyFeedChangedTask;
import unnamed.NotifyFlagChangedTask;
import unnamed.NotifyItemsAddedTask;
import unnamed.NotifyItemsRemovedTask;
import unnamed.NotifyStateChangedTask;
import unnamed.NotifyStateUpdatedTask;
import unnamed.NotifyPageLoadedTask;
import unnamed.NotifyFeedUpdatedTask;
import unnamed.NotifyIdEventTask;
import unnamed.NotifyTextChangedTask;
import unnamed.DispatchLongFlagsTask;
import unnamed.NotifyFeedChangedTask2;
import unnamed.NotifyLongFlagTask;
import unnamed.NotifyListUpdatedTask;

public class ReadInJoyLogicEngineEventDispatcher
{
  /**
   * Marked volatile so that the double-checked locking in getInstance publishes a fully
   * constructed dispatcher to threads that skip the lock.
   */
  private static volatile ReadInJoyLogicEngineEventDispatcher instance;
  /**
   * Insertion order is the order in which the loops below call observers.
   */
  private ArrayList<ReadInJoyObserver> observers = new ArrayList();
  /**
   * Bound to the main looper no matter which thread first calls getInstance, so every task posted
   * through it runs on the UI thread.
   */
  private Handler uiHandler = new Handler(Looper.getMainLooper());
  
  // Static access to the registered observer list
  public static ArrayList getObservers(ReadInJoyLogicEngineEventDispatcher dispatcher)
  {
    // Hands back the live list rather than a copy, so changes made through it affect later
    // deliveries.
    return dispatcher.observers;
  }
  
  public static ReadInJoyLogicEngineEventDispatcher getInstance()
  {
    // The outer check skips locking once the instance exists; the inner check stops two threads
    // that both saw null from each building a dispatcher.
    if (instance == null) {
      synchronized (ReadInJoyLogicEngineEventDispatcher.class)
      {
        if (instance == null) {
          instance = new ReadInJoyLogicEngineEventDispatcher();
        }
      }
    }
    return instance;
  }
  
  private ReadInJoyLogicEngineEventDispatcher() {}
  
  public void addObserver(ReadInJoyObserver observer)
  {
    // contains compares with equals, so adding an equal observer twice keeps one entry and it is
    // called once per event.
    if (!this.observers.contains(observer)) {
      this.observers.add(observer);
    }
  }
  
  public void clearObservers()
  {
    this.observers.clear();
  }
  
  public void notifyArticleDetails(boolean success, ArticleDetailsInfo articleDetailsInfo)
  {
    // Holds the list's monitor for the whole loop; the other loops in this class iterate without
    // taking it.
    synchronized (this.observers)
    {
      Iterator iterator = this.observers.iterator();
      while (iterator.hasNext()) {
        ((ReadInJoyObserver)iterator.next()).onArticleDetails(success, articleDetailsInfo);
      }
    }
  }
  
  public void notifyBoolById(long id, boolean flag)
  {
    // Returns at once; the task runs on the main thread after anything posted before it.
    this.uiHandler.post(new NotifyFlagChangedTask(this, id, flag));
  }
  
  public void notifyComment(boolean success, CommentInfo commentInfo)
  {
    // Runs synchronously on the caller's thread, so each observer has returned before this method
    // does.
    Iterator iterator = this.observers.iterator();
    while (iterator.hasNext()) {
      ((ReadInJoyObserver)iterator.next()).onComment(success, commentInfo);
    }
  }
  
  public void notifyCommentPage(boolean success, long id, boolean isPrimary, int index, int count, boolean flag, List list)
  {
    Iterator iterator = this.observers.iterator();
    while (iterator.hasNext())
    {
      ReadInJoyObserver observer = (ReadInJoyObserver)iterator.next();
      // isPrimary is not passed on; it only picks the callback, so true goes to onCommentPage and
      // false to onCommentPageAlt, each with the same remaining arguments.
      if (isPrimary) {
        observer.onCommentPage(success, id, index, count, flag, list);
      } else {
        observer.onCommentPageAlt(success, id, index, count, flag, list);
      }
    }
  }
  
  public void notifyFeed(boolean success, Feed feed)
  {
    this.uiHandler.post(new NotifyFeedChangedTask2(this, success, feed));
  }
  
  public void notifyFeedById(long id, Feed feed)
  {
    this.uiHandler.post(new NotifyFeedChangedTask(this, id, feed));
  }
  
  public void notifyFeedResult(boolean success, long id, Feed feed)
  {
    this.uiHandler.post(new NotifyFeedUpdatedTask(this, success, id, feed));
  }
  
  public void notifyFirstFlag(boolean success, long id, boolean flag)
  {
    this.uiHandler.post(new DispatchLongFlagsTask(this, success, id, flag));
  }
  
  public void notifyFlagUpdate(boolean success, long id, boolean flag)
  {
    this.uiHandler.post(new NotifyStateUpdatedTask(this, success, id, flag));
  }
  
  public void notifyList(List list)
  {
    this.uiHandler.post(new NotifyItemsAddedTask(this, list));
  }
  
  public void notifyListAlt(List list)
  {
    this.uiHandler.post(new NotifyItemsRemovedTask(this, list));
  }
  
  public void notifyLongFlag(boolean success, long id, boolean flag)
  {
    // Synchronous delivery like notifyComment, not posted to the UI thread.
    Iterator iterator = this.observers.iterator();
    while (iterator.hasNext()) {
      ((ReadInJoyObserver)iterator.next()).onLongFlag(success, id, flag);
    }
  }
  
  public void notifyLongLongList(long id, long value, List list)
  {
    this.uiHandler.post(new NotifyListUpdatedTask(this, id, value, list));
  }
  
  public void notifyLongLongListAlt(long id, long value, List list)
  {
    this.uiHandler.post(new NotifyFeedsUpdatedTask(this, id, value, list));
  }
  
  public void notifyLongListResult(boolean success, long id, List list, boolean flag, int value)
  {
    this.uiHandler.post(new NotifyPageLoadedTask(this, success, id, list, flag, value));
  }
  
  public void notifyLongOnly(boolean success, long id)
  {
    this.uiHandler.post(new NotifyLongFlagTask(this, success, id));
  }
  
  public void notifySecondFlag(boolean success, long id, boolean flag)
  {
    this.uiHandler.post(new NotifyStateChangedTask(this, success, id, flag));
  }
  
  public void notifyStringOnly(boolean success, long id, String text)
  {
    this.uiHandler.post(new NotifyTextChangedTask(this, success, id, text));
  }
  
  public void notifyStringResult(boolean success, long id, String text, boolean flag, long value)
  {
    this.uiHandler.post(new NotifyIdEventTask(this, success, id, text, value));
  }
  
  public void postListByLong(long id, List list)
  {
    this.uiHandler.post(new NotifyFeedsLoadedTask(this, id, list));
  }
  
  /**
   * Removes the first equal entry and does nothing if none matches; since addObserver prevents
   * duplicates, one call fully unregisters an observer.
   */
  public void removeObserver(ReadInJoyObserver observer)
  {
    this.observers.remove(observer);
  }
}
