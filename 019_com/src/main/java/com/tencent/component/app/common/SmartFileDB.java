/*
 * Keeps per-user data files on internal cache storage behind the SmartDBInterface, serving reads
 * and writes from an in-memory SmartArrayCache and writing that cache back to its file. getDB
 * builds the path from the user id and file name and returns one shared instance per path. In sync
 * mode writers write the file before returning; in async mode they mark the instance dirty and
 * queue it, and a single shared runnable on a background thread writes one queued instance every
 * five seconds. The same runnable closes auto-close instances that have been idle for over ninety
 * seconds, and the query, insert, update, delete and cleanTable calls refresh their timestamp.
 */
package com.tencent.component.app.common;

import android.content.ContentValues;

import com.tencent.component.Ext;
import com.tencent.component.cache.CacheManager;
import com.tencent.component.cache.smartdb.SmartDBInterface;
import com.tencent.component.cache.smartdb.SmartDBManager;
import com.tencent.component.cache.smartdb.base.SmartCursor;
import com.tencent.component.utils.FileUtils;
import com.tencent.component.utils.StorageUtils;
import com.tencent.component.utils.handler.HandlerThreadFactory;
import com.tencent.component.utils.handler.TaskHandlerThread;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SmartFileDB<T extends SmartData> implements SmartDBInterface<T>{
	private static final String TAG = "SmartFileStorage";
	public static final int VERSION = 5;
	private static final String DIR = "smartfilestorage";
	/**
	 * Two cached directory paths: slot 0 for uin 0, and slot 1 for whichever nonzero uin was asked
	 * for last; getDB rebuilds a slot that is null.
	 */
	private static String[] cacheDir = new String[2];
	private static long lastuin = 0;
	/**
	 * Instances with pending writes, in the order flushDelay queued them; the flush runnable takes
	 * one per run.
	 */
	private static ConcurrentLinkedQueue<SmartFileDB<?>> queue = new ConcurrentLinkedQueue<SmartFileDB<?>>();
	private static TaskHandlerThread taskThread = HandlerThreadFactory.getHandlerThread("Qzone_BackGround_HandlerThread");
	//delay to write/close cache FileDB
	private static final int WRITE_DELAY = 1000 * 5;
	/**
	 * An auto-close instance is closed once it has been untouched for more than this many
	 * milliseconds; idle scans run at most every half of it, 45 seconds.
	 */
	private static final int CLOSE_DELAY = 1000 * 90;
	private static Runnable flushRunnable = null;
	/**
	 * Weak references to auto-close instances, so idle scans can reach them without keeping them
	 * alive; cleared references are dropped during a scan.
	 */
	private static ConcurrentLinkedQueue<WeakReference<SmartFileDB<?>>> list = new ConcurrentLinkedQueue<WeakReference<SmartFileDB<?>>>();
	/**
	 * One instance per full file path; because getDB returns the cached one, the flags and loader
	 * passed on later calls for the same path are ignored.
	 */
	private static ConcurrentHashMap<String, SmartFileDB> dbmap = new ConcurrentHashMap<String, SmartFileDB>(30);
	//whether to use the file DB instead of the SQL DB
	public static boolean USE_FILE_DB = true;
	/**
	 * Time of the last idle scan, zero until the first one.
	 */
	private static long lastTime = 0;
	
	/**
	 * Maps uin 0 to slot 0 and any other uin to slot 1; when the nonzero uin differs from the
	 * previous one, slot 1 is cleared so getDB rebuilds the path, e.g. asking for 111 then 222
	 * yields the 222 folder rather than the 111 one.
	 */
	public static synchronized int getIndex(long uin) {
		int index = 0;
		if (uin != 0) {
			index = 1;
			if (lastuin != uin) {
				cacheDir[index] = null;
				lastuin = uin;
			}
		}
		return index;
	}
	
	/**
	 * @param uin user qq
	 * @param filename file name
	 * @param async write file async or not
	 * @param autoClose if this file is closed automatically after being idle for a while
	 * @param classload ClassLoader used for the stored objects
	 * @return SmartFileDB
	 */
	public static synchronized SmartFileDB getDB(long uin, String filename, boolean async, boolean autoClose, ClassLoader classload) {
		int index = getIndex(uin);
		if (cacheDir[index] == null) {
			// The path is internal cache dir/smartfilestorage/uin, so uin 0 gets a folder named 0;
			// the directory is created when the slot is filled.
			cacheDir[index] = StorageUtils.getInternalCacheDir(Ext.getContext(), true) + File.separator + DIR + File.separator + uin;
			File f = new File(cacheDir[index]);
			if (!f.exists()) {
				f.mkdirs();
			}
		}
		String fn = cacheDir[index] + File.separator + filename;
		// Lookup and insert run under the class lock of this static synchronized method, so two
		// callers asking for the same path get the same instance.
		SmartFileDB db = dbmap.get(fn);
		if (db == null) {
			db = new SmartFileDB(fn, async, autoClose, classload);
			dbmap.put(fn, db);
		}
		return db;
	}
	
	private SmartArrayCache<T> cache;
	private boolean async;
	private boolean needFlush;
	private volatile long alive;
	private SmartFileDB(String fn, boolean async, boolean autoClose, ClassLoader classload) {
		// A null loader falls back to the one that loaded this class.
		if (classload == null) {
			classload = this.getClass().getClassLoader();
		}
		this.cache = new SmartArrayCache(fn, classload);
		this.async = async;
		this.needFlush = false;
		// alive holds the last-use time for auto-close instances and -1 otherwise; the idle scan
		// only considers values above zero.
		this.alive = autoClose ? System.currentTimeMillis() : -1;
		if (autoClose) {
		    list.add(new WeakReference<SmartFileDB<?>>(this));
		}
	}

    /**
     * asyncall, autoclose
     * @param uin user qq
     * @param filename file name
     * @param classload ClassLoader
     * @return SmartFileDB
     */    
    public static SmartFileDB getDB(long uin, String filename, ClassLoader classload) {
        return getDB(uin, filename, true, true, classload);
    }

    /**
     * async = false; autoclose = false;
     * @param filename file name
     * @return SmartFileDB
     */
    public static SmartFileDB getDB(String filename) {
        return getDB(0, filename, false, false, null);
    }

    /**
     * async=true; autoclose=true;
     * @param uin user qq
     * @param filename filename
     * @return SmartFileDB
     */
    public static SmartFileDB getDB(long uin, String filename) {
        return getDB(uin, filename, true, true, null);
    }
    
    /**
     * Returns the file DB if USE_FILE_DB is set, otherwise the SQL DB.
     * @param clazz data class
     * @param uin user qq
     * @param table file name
     * @return SmartDBInterface
     */
    public static SmartDBInterface getCacheManager(Class<? extends SmartData> clazz, long uin, String table) {
        // clazz is only used on the SQL path; the file path always opens an async, auto-close
        // instance with the default loader.
        return USE_FILE_DB ? getDB(uin, table) : (SmartDBInterface) CacheManager.getDbService().getCacheManager(clazz, uin, table);
    }

	/**
	 * The cursor-based and callback-style operations of the interface are not supported here and
	 * throw SmartCacheExcption at once.
	 */
	public void setAsyncMode(boolean async) {
		throw new SmartArrayCache.SmartCacheExcption("SmartArrayCache.setAsyncMode is not surport!");
	}

	public void recycleCursor(SmartCursor cursor) {
		throw new SmartArrayCache.SmartCacheExcption("SmartArrayCache.recycleCursor is not surport!");
	}

	public void queryAsync(String selection, String sortOrder, SmartDBManager.CursorCallback callback) {
		throw new SmartArrayCache.SmartCacheExcption("SmartArrayCache.queryAsync is not surport!");
	}

	public void queryFirstDataAsync(String selection, String sortOrder, SmartDBManager.DataCallback<T> callback) {
		throw new SmartArrayCache.SmartCacheExcption("SmartArrayCache.queryFirstDataAsync is not surport!");
	}

	public void queryCountAsync(String selection, String sortOrder, SmartDBManager.DataCountCallback<T> callback) {
		throw new SmartArrayCache.SmartCacheExcption("SmartArrayCache.queryCountAsync is not surport!");
	}
	
	public void queryDataAsync(String selection, String sortOrder, int start, int size, SmartDBManager.DataListCallback<T> callback) {
		throw new SmartArrayCache.SmartCacheExcption("SmartArrayCache.queryDataAsync is not surport!");
	}

	public void queryDataAsync(String selection, String sortOrder, SmartDBManager.DataListCallback<T> callback) {
		throw new SmartArrayCache.SmartCacheExcption("SmartArrayCache.queryDataAsync is not surport!");
	}

	public SmartCursor query(String selection, String sortOrder) {
		throw new SmartArrayCache.SmartCacheExcption("SmartArrayCache.query is not surport!");
	}

	@Override
	public T queryFirstData(String selection, String sortOrder) {
		// Refreshing alive keeps an auto-close instance from being closed while it is in use; -1
		// marks instances that never auto-close.
		if (alive != -1) alive = System.currentTimeMillis();
		return cache.queryFirstData(selection, sortOrder);
	}
	
	@Override
	public T queryDataByIndex(String selection, String sortOrder, int index) {
	    if (alive != -1) alive = System.currentTimeMillis();
        return cache.queryDataByIndex(selection, sortOrder, index);
	}
	
    public long queryCount(String selection, String sortOrder) {
        if (alive != -1) alive = System.currentTimeMillis();
        return cache.queryCount(selection, sortOrder);
    }

	public List<T> queryData(String selection, String sortOrder) {
		if (alive != -1) alive = System.currentTimeMillis();
		return cache.queryData(selection, sortOrder);
	}

	public List<T> queryData(String selection, String sortOrder, int start, int size) {
        if (alive != -1) alive = System.currentTimeMillis();
        return cache.queryData(selection, sortOrder, start, size);
	}

	@Override
	synchronized public boolean insert(T t) {
		// A null entry is rejected before the cache or the timestamp is touched.
		if (t == null) return false;
		if (alive != -1) alive = System.currentTimeMillis();
		cache.insert(t);
		// Async mode queues the instance only when it first becomes dirty; later writes before the
		// flush rely on that queued entry. Sync mode returns the file write result, so true in
		// async mode only means the cache changed in memory.
		if (async) {
			if (!needFlush) {
				needFlush = true;
				flushDelay(this);
			}
		} else {
			return cache.writeToFile();
		}
		return true;
	}
	
    @Override
    synchronized public boolean insert(T t, int strategy) {
        if (t == null) return false;
        if (alive != -1) alive = System.currentTimeMillis();
        cache.insert(t, strategy);
        if (async) {
            if (!needFlush) {
                needFlush = true;
                flushDelay(this);
            }
        } else {
            return cache.writeToFile();
        }
        return true;
    }

	/**
	 * Unlike the single insert, this does not check for a null list; it passes the list straight
	 * to the cache.
	 */
	synchronized public boolean insert(List<T> list) {
		if (alive != -1) alive = System.currentTimeMillis();
		cache.insert(list);
		if (async) {
			if (!needFlush) {
				needFlush = true;
				flushDelay(this);
			}
		} else {
			return cache.writeToFile();
		}
		return true;
	}
	
    synchronized public boolean insert(List<T> list, int strategy) {
        if (alive != -1) alive = System.currentTimeMillis();
        cache.insert(list, strategy);
        if (async) {
            if (!needFlush) {
                needFlush = true;
                flushDelay(this);
            }
        } else {
            return cache.writeToFile();
        }
        return true;
    }
	
    @Override
	synchronized public boolean update(T t, String condition) {
		if (alive != -1) alive = System.currentTimeMillis();
		// A failed cache update returns false and neither schedules nor performs a write.
		if (!cache.update(t, condition)) return false;
		if (async) {
			if (!needFlush) {
				needFlush = true;
				flushDelay(this);
			}
		} else {
			return cache.writeToFile();
		}
		return true;
	}
	
	synchronized public boolean update(String expression, String condition) {
		if (alive != -1) alive = System.currentTimeMillis();
		if (!cache.update(expression, condition)) return false;
		if (async) {
			if (!needFlush) {
				needFlush = true;
				flushDelay(this);
			}
		} else {
			return cache.writeToFile();
		}
		return true;
	}

	synchronized public boolean update(ContentValues values, String where) {
		if (alive != -1) alive = System.currentTimeMillis();
		if (!cache.update(values, where)) return false;
		if (async) {
			if (!needFlush) {
				needFlush = true;
				flushDelay(this);
			}
		} else {
			return cache.writeToFile();
		}
		return true;
	}
	
	synchronized public long delete(String condition) {
		if (alive != -1) alive = System.currentTimeMillis();
		long ret = cache.delete(condition);
		// Zero deleted rows skip the write; in sync mode a failed write also reports 0.
		if (ret == 0) return 0;
		if (async) {
			if (!needFlush) {
				needFlush = true;
				flushDelay(this);
			}
		} else if (!cache.writeToFile()){
			return 0;
		}
		return ret;
	}

	synchronized public long cleanTable() {
		if (alive != -1) alive = System.currentTimeMillis();
		// Same return rule as delete: 0 when nothing was removed or a sync write fails, otherwise
		// the cache's count.
		long ret = cache.cleanTable();
		if (ret == 0) return 0;
		if (async) {
			if (!needFlush) {
				needFlush = true;
				flushDelay(this);
			}
		} else if (!cache.writeToFile()){
			return 0;
		}
		return ret;
	}

	/**
	 * Also throws at once; pending writes go through flush instead.
	 */
	public void flushPendingCache() {
		throw new SmartArrayCache.SmartCacheExcption("SmartArrayCache.query is not surport!");
	}

	synchronized public void flush() {
		if (needFlush) {
			// needFlush stays true when the write fails, so the next flush call tries again.
			needFlush = !cache.writeToFile();
		}
	}

	synchronized public void close() {
		// Clearing the flag before closing means close does not write pending changes; the idle
		// scan writes them itself before calling close.
		needFlush = false;
		cache.close();
	}
	
	private static <T extends SmartData> void flushDelay(SmartFileDB<T> sf) {
		// The runnable is built on first use and shared by all instances.
		if (flushRunnable == null) {
			// writes one queued DB per run and periodically closes idle auto-close DBs
			flushRunnable = new Runnable() {
				@Override
				public void run() {
					// Each run writes one instance, and reposting while the queue is nonempty
					// spaces the writes five seconds apart; e.g. three queued instances are
					// written about 5, 10 and 15 seconds after the first was queued.
					SmartFileDB<T> s = (SmartFileDB<T>) queue.poll();
					if (s != null) {
						// Locking the instance keeps this write from overlapping its synchronized
						// insert, update and delete methods.
						synchronized (s) {
							if (s.needFlush) {
								s.needFlush = !s.cache.writeToFile();
							}
						}
						synchronized (queue) {
							if (!queue.isEmpty()) {
								taskThread.postDelay(flushRunnable, WRITE_DELAY);
							}
						}
					}
					long curtime = System.currentTimeMillis();
					// Idle scans happen only inside this runnable, so they run only while async
					// writes are being scheduled, and at most once per 45 seconds.
					if (curtime - lastTime > CLOSE_DELAY / 2) {
						lastTime = curtime;
						Iterator<WeakReference<SmartFileDB<?>>> iterator = list.iterator();
						while (iterator.hasNext()) {
							WeakReference<SmartFileDB<?>> item = iterator.next();
							SmartFileDB<?> smart = item.get();
							if (smart != null) {
								synchronized (smart) {
									// alive above zero excludes the -1 of instances that don't
									// auto-close. Example: last used at 0 and scanned at 100000
									// ms; 100000 exceeds 90000, so pending data is written and the
									// cache is closed.
									if (smart.alive > 0 && curtime - smart.alive > CLOSE_DELAY) {
										if (smart.needFlush) {
											smart.needFlush = !smart.cache.writeToFile();
										}
										smart.close();
										// Resetting alive to the scan time means the instance is
										// only closed again if it stays idle for another 90
										// seconds.
										smart.alive = curtime;
									}
								}
							} else {
								iterator.remove();
							}
						}
					}
				}
			};
		}
		// The lock ties the empty check to the offer and matches the runnable's repost check, so
		// an instance added to an empty queue posts a new run, while one added to a nonempty queue
		// is picked up by a pending run or its repost.
		synchronized (queue) {
			if (queue.isEmpty()) {
				taskThread.postDelay(flushRunnable, WRITE_DELAY);
			}
			queue.offer(sf);
		}
	}
	
	public static void cleanAll() {
		// Deletes the whole smartfilestorage folder, covering every user's files.
		String path = StorageUtils.getInternalCacheDir(Ext.getContext(), true) + File.separator + DIR;
		FileUtils.delete(new File(path));
	}
}
