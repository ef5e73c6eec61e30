/*
 * A hash map whose entries hold their keys through references registered with a ReferenceQueue.
 * When a key is cleared, its entry turns up on the queue, and expungeStaleEntries unlinks it and
 * lowers size. The table is an array of chained buckets whose length is a power of two. A null key
 * is stored as the NULL_KEY sentinel. Nearly every read and write drains the queue first. The key,
 * value and entry views are built once and cached. They work on the public table, size and
 * modCount fields.
 */
package com.tencent.qq.ui;

import java.lang.ref.ReferenceQueue;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import unnamed.SoftHashMapEntry;
import unnamed.SoftHashMapEntrySet;
import unnamed.SoftHashMapKeySet;
import unnamed.SoftHashMapValues;

public final class SoftHashMap extends AbstractMap
{
  private static final int DEFAULT_INITIAL_CAPACITY = 16;
  private static final int MAXIMUM_CAPACITY = 1073741824;
  private static final float DEFAULT_LOAD_FACTOR = 0.75F;
  /**
   * Receives entries whose keys have been cleared; it is drained by expungeStaleEntries, transfer
   * and clear.
   */
  private final ReferenceQueue queue = new ReferenceQueue();
  private transient Set cachedEntrySet = null;
  private transient volatile Set cachedKeySet = null;
  private transient volatile Collection cachedValues = null;
  /**
   * Counts linked entries, which can include entries whose keys were cleared but not yet drained.
   */
  public int size;
  private final float loadFactor;
  /**
   * When size reaches this value, put doubles the table.
   */
  private int threshold;
  public SoftHashMapEntry[] table;
  /**
   * Bumped when a key is added or removed and on clear, but not when an existing key's value is
   * replaced.
   */
  public volatile int modCount;
  private static final Object NULL_KEY = new Object();

  // Entry lookup for code outside this class.
  public static SoftHashMapEntry access$1200(SoftHashMap map, Object key)
  {
    return map.getEntry(key);
  }

  // Entry removal for code outside this class.
  public static SoftHashMapEntry access$1300(SoftHashMap map, Object entry)
  {
    return map.removeMapping(entry);
  }

  public SoftHashMap()
  {
    this.loadFactor = 0.75F;
    // The threshold starts equal to the capacity, so with the default constructor the 16th added
    // key triggers resize(32).
    this.threshold = 16;
    this.table = new SoftHashMapEntry[16];
  }

  private SoftHashMap(int initialCapacity)
  {
    this(initialCapacity, (byte)0);
  }

  private SoftHashMap(int initialCapacity, byte marker)
  {
    if (initialCapacity < 0)
      throw new IllegalArgumentException("Illegal Initial Capacity: " + initialCapacity);
    if (initialCapacity > 1073741824)
      initialCapacity = 1073741824;
    if (Float.isNaN(0.75F))
      throw new IllegalArgumentException("Illegal Load factor: " + 0.75F);
    int capacity = 1;
    // Rounds the capacity up to a power of two, as indexFor needs: a request for 20 gives 32 slots
    // and a threshold of 24, and a request for 0 gives 1 slot.
    while (capacity < initialCapacity)
      capacity <<= 1;
    this.table = new SoftHashMapEntry[capacity];
    this.loadFactor = 0.75F;
    this.threshold = (int)(capacity * 0.75F);
  }

  private SoftHashMap(Map map)
  {
    // Sizes the table to hold the whole map: 30 entries give 30/0.75+1 = 41, which rounds up to 64
    // slots.
    this(Math.max((int)(map.size() / 0.75F) + 1, 16), (byte)0);
    putAll(map);
  }

  public final int size()
  {
    // An empty map skips draining the queue.
    if (this.size == 0)
      return 0;
    expungeStaleEntries();
    return this.size;
  }

  public final boolean isEmpty()
  {
    return size() == 0;
  }

  public final Object get(Object key)
  {
    Object maskedKey = maskNull(key);
    int keyHash = hash(maskedKey);
    expungeStaleEntries();
    SoftHashMapEntry[] tab = this.table;
    SoftHashMapEntry entry = tab[indexFor(keyHash, tab.length)];
    while (true)
    {
      if (entry == null)
        return null;
      // A cleared entry returns null from get(), so it never matches a live key.
      if ((entry.hash == keyHash) && (eq(maskedKey, entry.get())))
        break;
      entry = entry.next;
    }
    return entry.value;
  }

  public final boolean containsKey(Object key)
  {
    return getEntry(key) != null;
  }

  public final Object put(Object key, Object value)
  {
    Object maskedKey = maskNull(key);
    int keyHash = hash(maskedKey);
    expungeStaleEntries();
    SoftHashMapEntry[] tab = this.table;
    int index = indexFor(keyHash, tab.length);
    for (SoftHashMapEntry entry = tab[index]; entry != null; entry = entry.next)
      if ((keyHash == entry.hash) && (eq(maskedKey, entry.get())))
      {
        Object oldValue = entry.value;
        if (value != oldValue)
          entry.value = value;
        return oldValue;
      }
    this.modCount =(1 + this.modCount);
    SoftHashMapEntry first = tab[index];
    // New entries go to the head of their bucket.
    tab[index] = new SoftHashMapEntry(maskedKey, value, this.queue, keyHash, first);
    int newSize = 1 + this.size;
    this.size = newSize;
    if (newSize >= this.threshold)
      resize(2 * tab.length);
    return null;
  }

  public final void putAll(Map map)
  {
    int count = map.size();
    if (count == 0)
      return;
    if (count > this.threshold)
    {
      // Pre-sizes for large maps: 100 entries at 0.75 give 134, and doubling from 16 gives 256.
      int targetCapacity = (int)(count / this.loadFactor + 1.0F);
      if (targetCapacity > 1073741824)
        targetCapacity = 1073741824;
      int newCapacity;
      for (newCapacity = this.table.length; newCapacity < targetCapacity; newCapacity <<= 1);
      if (newCapacity > this.table.length)
        resize(newCapacity);
    }
    Iterator iterator = map.entrySet().iterator();
    while (true)
    {
      if (!iterator.hasNext())
        return;
      Map.Entry entry = (Map.Entry)iterator.next();
      // Each entry goes through put, which may resize again.
      put(entry.getKey(), entry.getValue());
    }
  }

  public final Object remove(Object key)
  {
    Object maskedKey = maskNull(key);
    int keyHash = hash(maskedKey);
    expungeStaleEntries();
    SoftHashMapEntry[] tab = this.table;
    int index = indexFor(keyHash, tab.length);
    SoftHashMapEntry entry = tab[index];
    SoftHashMapEntry prev = entry;
    SoftHashMapEntry next;
    while (true)
    {
      if (entry == null)
        return null;
      next = entry.next;
      if ((keyHash == entry.hash) && (eq(maskedKey, entry.get())))
        break;
      prev = entry;
      entry = next;
    }
    this.modCount =(1 + this.modCount);
    this.size =(-1 + this.size);
    // prev still equals entry only when the match is the bucket head, so the head slot is updated
    // instead of a predecessor's link.
    if (prev == entry)
      tab[index] = next;
    else
      prev.next = next;
    return entry.value;
  }

  public final void clear()
  {
    while (this.queue.poll() != null);
    this.modCount =(1 + this.modCount);
    SoftHashMapEntry[] tab = this.table;
    for (int i = 0; i < tab.length; i++)
      tab[i] = null;
    this.size = 0;
    while (true)
    {
      if (this.queue.poll() == null)
        return;
    }
  }

  public final boolean containsValue(Object value)
  {
    if (value == null)
      return containsNullValue();
    expungeStaleEntries();
    SoftHashMapEntry[] tab = this.table;
    int i = tab.length;
    // Scans the buckets from last to first and stops at the first equal value.
    while (i-- > 0)
    {
      for (SoftHashMapEntry entry = tab[i]; entry != null; entry = entry.next)
      {
        if (value.equals(entry.value))
          return true;
      }
    }
    return false;
  }

  public final Set keySet()
  {
    // Created once and then reused; the view reads the map's live fields instead of taking a copy.
    Set keys = this.cachedKeySet;
    if (keys == null)
    {
      keys = new SoftHashMapKeySet(this);
      this.cachedKeySet = keys;
    }
    return keys;
  }

  public final Collection values()
  {
    Collection valueCollection = this.cachedValues;
    if (valueCollection == null)
    {
      valueCollection = new SoftHashMapValues(this);
      this.cachedValues = valueCollection;
    }
    return valueCollection;
  }

  public final Set entrySet()
  {
    Set entries = this.cachedEntrySet;
    if (entries == null)
    {
      entries = new SoftHashMapEntrySet(this);
      this.cachedEntrySet = entries;
    }
    return entries;
  }

  public final void expungeStaleEntries()
  {
    while (true)
    {
      // Each polled entry is searched for by identity in its bucket; if it was already unlinked,
      // nothing changes.
      SoftHashMapEntry stale = (SoftHashMapEntry)this.queue.poll();
      if (stale == null)
        return;
      SoftHashMapEntry[] tab = this.table;
      int index = indexFor(stale.hash, tab.length);
      SoftHashMapEntry entry = tab[index];
      SoftHashMapEntry prev = entry;
      while (entry != null)
      {
        SoftHashMapEntry next = entry.next;
        if (entry == stale)
        {
          if (prev == stale)
            tab[index] = next;
          else
            prev.next = next;
          // Dropping next and value releases what the dead entry still refers to.
          stale.next = null;
          stale.value = null;
          this.size =(-1 + this.size);
          break;
        }
        prev = entry;
        entry = next;
      }
    }
  }

  private SoftHashMapEntry[] getTable()
  {
    expungeStaleEntries();
    return this.table;
  }

  private SoftHashMapEntry getEntry(Object key)
  {
    Object maskedKey = maskNull(key);
    int keyHash = hash(maskedKey);
    expungeStaleEntries();
    SoftHashMapEntry[] tab = this.table;
    for (SoftHashMapEntry entry = tab[indexFor(keyHash, tab.length)]; ; entry = entry.next)
      if ((entry == null) || ((entry.hash == keyHash) && (eq(maskedKey, entry.get()))))
        return entry;
  }

  private void resize(int newCapacity)
  {
    expungeStaleEntries();
    SoftHashMapEntry[] oldTable = this.table;
    // At the maximum capacity, the threshold becomes Integer.MAX_VALUE, so put stops resizing.
    if (oldTable.length == 1073741824)
    {
      this.threshold = 2147483647;
      return;
    }
    SoftHashMapEntry[] newTable = new SoftHashMapEntry[newCapacity];
    transfer(oldTable, newTable);
    this.table = newTable;
    // transfer drops cleared entries and lowers size. With threshold 12, growing 16 to 32 keeps
    // the new table only if at least 6 entries survive; otherwise the entries move back into the
    // old 16-slot table and the threshold stays unchanged.
    if (this.size >= this.threshold / 2)
    {
      this.threshold = (int)(newCapacity * this.loadFactor);
      return;
    }
    // Too many entries were stale; keep the old table size.
    expungeStaleEntries();
    transfer(newTable, oldTable);
    this.table = oldTable;
  }

  private void transfer(SoftHashMapEntry[] source, SoftHashMapEntry[] destination)
  {
    // Empties each source slot and re-links live entries into the destination by head insertion,
    // which reverses their order within a bucket.
    for (int i = 0; i < source.length; i++)
    {
      SoftHashMapEntry entry = source[i];
      source[i] = null;
      while (true)
      {
        if (entry == null)
          break;
        SoftHashMapEntry next = entry.next;
        Object key = entry.get();
        // A null key means the reference was cleared, so the entry is dropped and counted out of
        // size.
        if (key == null)
        {
          entry.next = null;
          entry.value = null;
          this.size =(-1 + this.size);
        }
        else
        {
          int index = indexFor(entry.hash, destination.length);
          entry.next = destination[index];
          destination[index] = entry;
        }
        entry = next;
      }
    }
  }

  private boolean containsNullValue()
  {
    expungeStaleEntries();
    SoftHashMapEntry[] tab = this.table;
    int i = tab.length;
    while (i-- > 0)
    {
      for (SoftHashMapEntry entry = tab[i]; entry != null; entry = entry.next)
      {
        if (entry.value == null)
          return true;
      }
    }
    return false;
  }

  private SoftHashMapEntry removeMapping(Object o)
  {
    // Anything that is not a Map.Entry is ignored; a match needs the same hash and entry.equals,
    // and the removed entry itself is returned.
    if (!(o instanceof Map.Entry))
      return null;
    expungeStaleEntries();
    SoftHashMapEntry[] tab = this.table;
    Map.Entry mapEntry = (Map.Entry)o;
    int keyHash = hash(maskNull(mapEntry.getKey()));
    int index = indexFor(keyHash, tab.length);
    SoftHashMapEntry entry = tab[index];
    SoftHashMapEntry prev = entry;
    SoftHashMapEntry next;
    while (true)
    {
      if (entry == null)
        return null;
      next = entry.next;
      if ((keyHash == entry.hash) && (entry.equals(mapEntry)))
        break;
      prev = entry;
      entry = next;
    }
    this.modCount =(1 + this.modCount);
    this.size =(-1 + this.size);
    if (prev == entry)
      tab[index] = next;
    else
      prev.next = next;
    return entry;
  }

  public static Object maskNull(Object key)
  {
    if (key == null)
      key = NULL_KEY;
    return key;
  }

  public static Object unmaskNull(Object key)
  {
    if (key == NULL_KEY)
      return null;
    return key;
  }

  private static boolean eq(Object first, Object second)
  {
    // first is always a masked key here, so it is never null.
    return (first == second) || (first.equals(second));
  }

  public static int indexFor(int hash, int length)
  {
    // Because the length is a power of two, masking takes the hash modulo the length: hash 37 with
    // length 16 gives 5.
    return length-1 & hash;
  }

  private static int hash(Object key)
  {
    return hash(key.hashCode());
  }

  // Mixes the high bits into the low bits used by indexFor.
  private static int hash(int h)
  {
    int i = h ^ h >>> 20 ^ h >>> 12;
    return i ^ i >>> 7 ^ i >>> 4;
  }
}
