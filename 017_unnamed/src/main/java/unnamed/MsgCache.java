package unnamed;

import com.tencent.mobileqq.app.MessageHandler;
import com.tencent.mobileqq.data.MessageRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Lists of message records keyed by integer, plus a count. Nothing here keeps msgCount equal to
 * the total size of the lists.
 */
public class MsgCache
{
  final MessageHandler messageHandler;
  private Map<Integer, List<MessageRecord>> msgMap;
  private int msgCount;
  private List<MessageRecord> pendingSnapshot;

  /**
   * Returns the value it was given, so the setter can be used inside an expression.
   */
  public static int setMsgCount(MsgCache cache, int count)
  {
    cache.msgCount = count;
    return count;
  }

  public static Map getMsgMap(MsgCache cache)
  {
    return cache.msgMap;
  }

  /**
   * Returns the new map so that assignment and use can happen in one step.
   */
  public static Map setMsgMap(MsgCache cache, Map map)
  {
    cache.msgMap = map;
    return map;
  }

  public MsgCache(MessageHandler messageHandler)
  {
    this.messageHandler = messageHandler;
  }

  public MsgCache(MessageHandler messageHandler, Map map, int count)
  {
    this.messageHandler = messageHandler;
    this.msgMap = map;
    this.msgCount = count;
  }

  /**
   * The cached records not yet stored: those of every list. ProxyManager's writer wakes for them
   * as it does for its own queue.
   */
  public synchronized List<MessageRecord> getPendingItems()
  {
    List<MessageRecord> items = new ArrayList<MessageRecord>();
    if (this.msgMap != null) {
      for (List<MessageRecord> list : this.msgMap.values()) {
        if (list != null) {
          items.addAll(list);
        }
      }
    }
    this.pendingSnapshot = items;
    return items;
  }

  /**
   * ProxyManager has written the database, so the records of the last pending snapshot count as
   * stored: they are removed from the lists and the count is set to the records left.
   */
  public synchronized void onDatabaseSaved()
  {
    int remaining = 0;
    if (this.msgMap != null) {
      if (this.pendingSnapshot == null) {
        this.msgMap.clear();
      } else {
        Set<MessageRecord> saved = Collections.newSetFromMap(new IdentityHashMap<MessageRecord, Boolean>());
        saved.addAll(this.pendingSnapshot);
        Iterator<List<MessageRecord>> lists = this.msgMap.values().iterator();
        while (lists.hasNext()) {
          List<MessageRecord> list = lists.next();
          if (list != null) {
            Iterator<MessageRecord> it = list.iterator();
            while (it.hasNext()) {
              if (saved.contains(it.next())) {
                it.remove();
              }
            }
          }
          if (list == null || list.isEmpty()) {
            lists.remove();
          } else {
            remaining += list.size();
          }
        }
      }
    }
    this.pendingSnapshot = null;
    this.msgCount = remaining;
  }
}
