/*
 * Keeps a recency index over the files in one cache directory and limits how many it keeps.
 * fileTimestamps maps each path to its last-use time and fileOrder lists paths with the most
 * recently touched first; both are changed under the fileTimestamps lock. init clears the index,
 * reloads it from the .dirinfo file, rescans the directory and trims it, and only then sets
 * initialized, which touch and saveDirInfo require. Each entry counts as size 1, so totalSize is
 * an entry count.
 */
package com.tencent.huanji.thumbnailCache;

import com.tencent.huanji.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class ThumbnailCountLimitedDiskCacheLRU {

    /**
     * Entry count at which trimToCount removes half of the entries.
     */
    public final int maxCount;
    /**
     * Sum of getEntrySize over indexed files; with a size of 1 per entry, this is the number of
     * files.
     */
    public final AtomicLong totalSize;
    public Map fileTimestamps = Collections.synchronizedMap(new HashMap());
    /**
     * Paths ordered most recent first: touch inserts at index 0 and trimming removes from the end.
     * The list has no lock of its own and is changed only under the fileTimestamps lock.
     */
    public ArrayList fileOrder = new ArrayList();
    protected File cacheDir;
    /**
     * False after clear and true after trimToCount; while false, touch and saveDirInfo do nothing.
     */
    public boolean initialized;

    public ThumbnailCountLimitedDiskCacheLRU(File cacheDir2, int maxCount2) {
        this.cacheDir = cacheDir2;
        this.maxCount = maxCount2;
        this.totalSize = new AtomicLong();
        // The constructor loads at once, so a new instance accepts touches as soon as it returns.
        init();
    }

    /**
     * Order matters: clear resets the flag and both collections, loadDirInfo restores the saved
     * order, and trimToCount adds unindexed files and enforces the limit before initialized is
     * set.
     */
    public void init() {
        clear();
        loadDirInfo();
        trimToCount();
    }

    /**
     * Adds each directory file missing from the index with its lastModified time and resets
     * totalSize to the scanned count, replacing the total loadDirInfo set. Returns true when it
     * added a file, telling trimToCount to rebuild fileOrder; returns false when the directory
     * cannot be listed.
     */
    public boolean scanFiles() {
        boolean needUpdate = false;
        long totalSz = 0;
        File[] files = this.cacheDir.listFiles();
        if (files == null) {
            return false;
        }
        for (File file : files) {
            // The .nomedia marker and the saved index are not cache entries and are not counted.
            if (!file.getPath().endsWith(".nomedia") && !file.getPath().endsWith(".dirinfo")) {
                totalSz += (long) getEntrySize(file.getPath());
                if (this.fileTimestamps.get(file.getPath()) == null) {
                    this.fileTimestamps.put(file.getPath(), Long.valueOf(file.lastModified()));
                    needUpdate = true;
                }
            }
        }
        this.totalSize.set(totalSz);
        return needUpdate;
    }

    /**
     * Reads the index saveDirInfo writes: an int item count, then per item a type-0 entry (int
     * length, path bytes) and a type-1 entry (int length, long timestamp). A nonpositive length, a
     * short path read or an unknown type stops parsing and returns false, keeping entries already
     * added; totalSize is set only when the whole file parses. A missing or truncated file ends in
     * the exception branch and returns false.
     */
    public boolean loadDirInfo() {
        boolean flag = true;
        String dirPath = this.cacheDir + "/" + ".dirinfo";
        DataInputStream in = null;
        long totalSz = 0;
        synchronized (this.fileTimestamps) {
            try {
                in = new DataInputStream(new BufferedInputStream(new FileInputStream(dirPath)));
                String path = null;
                long ts = 0;
                // each item holds two typed entries: 0 = path bytes, 1 = timestamp
                for (int items = in.readInt(); items != 0 && flag; items--) {
                    int entries = 2;
                    while (entries != 0 && flag) {
                        entries--;
                        int type = in.readInt();
                        int vlen = in.readInt();
                        if (vlen <= 0) {
                            flag = false;
                        } else {
                            switch (type) {
                                case 0:
                                    byte[] buf = new byte[vlen];
                                    if (vlen == in.read(buf)) {
                                        path = new String(buf);
                                        break;
                                    }
                                    flag = false;
                                    break;
                                case 1:
                                    ts = in.readLong();
                                    break;
                                default:
                                    flag = false;
                                    break;
                            }
                        }
                    }
                    // Items whose file now reports length 0 are skipped, so deleted files drop
                    // out; the rest keep the file's order in fileOrder, preserving saved recency.
                    if (flag && 0 != FileUtil.getFileLength(path)) {
                        this.fileTimestamps.put(path, Long.valueOf(ts));
                        this.fileOrder.add(path);
                        totalSz += (long) getEntrySize(path);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
                if (flag) {
                    this.totalSize.set(totalSz);
                    return flag;
                }
                return flag;
            } catch (Exception e2) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e3) {
                    }
                }
                return false;
            } catch (Throwable exception) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e5) {
                    }
                }
                if (flag) {
                    this.totalSize.set(totalSz);
                }
                throw exception;
            }
        }
    }

    /**
     * Moves the key to the front of fileOrder with the current time, adding it if unknown; ignored
     * until initialized. fileOrder.remove scans the list, so each touch takes time linear in the
     * entry count.
     */
    public void touch(String key) {
        if (this.initialized) {
            long ts = System.currentTimeMillis();
            synchronized (this.fileTimestamps) {
                if (this.fileTimestamps.get(key) != null) {
                    this.fileTimestamps.remove(key);
                    this.fileOrder.remove(key);
                }
                this.fileOrder.add(0, key);
                this.fileTimestamps.put(key, Long.valueOf(ts));
            }
        }
    }

    public void clear() {
        synchronized (this.fileTimestamps) {
            this.fileTimestamps.clear();
            this.fileOrder.clear();
            this.totalSize.set(0);
            this.initialized = false;
        }
    }

    /**
     * Each file counts as one, so totalSize and the count limit both work on file counts;
     * overriding this changes what totalSize measures.
     */
    protected int getEntrySize(String filepath) {
        return 1;
    }

    public void trimToCount() {
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        synchronized (this.fileTimestamps) {
            // When the scan added files, fileOrder is rebuilt from all timestamps, sorted by
            // fileInfo's own ordering.
            if (scanFiles()) {
                ArrayList arr = new ArrayList();
                for (String key : (Set<String>) this.fileTimestamps.keySet()) {
                    arr.add(new ThumbnailCountLimitedDiskCacheLRU$fileInfo(this, key,
                            Long.valueOf(((Long) this.fileTimestamps.get(key)).longValue())));
                }
                this.fileOrder.clear();
                Collections.sort(arr);
                Iterator it = arr.iterator();
                while (it.hasNext()) {
                    this.fileOrder.add(((ThumbnailCountLimitedDiskCacheLRU$fileInfo) it.next()).path);
                }
                arr.clear();
            }
            // over the limit: drop half of the entries from the end of the order list
            if (this.maxCount <= this.fileOrder.size()) {
                int size = this.fileOrder.size() / 2;
                // Removes from the end and never reaches index 0. Example: maxCount 100 with 120
                // entries gives size 60, so indices 119 down to 60 are deleted and 60 entries
                // remain.
                for (int i = this.fileOrder.size() - 1; i > 0 && size > 0; i--) {
                    FileUtil.deleteFile((String) this.fileOrder.get(i));
                    // The file, timestamp and total are updated before the list entry is removed,
                    // since all three read the path at index i.
                    this.fileTimestamps.remove(this.fileOrder.get(i));
                    this.totalSize.set(this.totalSize.get() - ((long) getEntrySize((String) this.fileOrder.get(i))));
                    this.fileOrder.remove(i);
                    size--;
                }
            }
            this.initialized = true;
        }
        // Called after the lock is released; saveDirInfo takes the lock itself.
        saveDirInfo();
    }

    /**
     * Writes the index in fileOrder order in the format loadDirInfo reads, with 64 as the
     * timestamp entry length, which the reader only checks is positive. Skipped before
     * initialization and when the index is empty, so an older .dirinfo stays in place.
     */
    public void saveDirInfo() {
        String dirPath = this.cacheDir + "/" + ".dirinfo";
        String dirPath_bak = this.cacheDir + "/" + ".dirinfo_bak";
        if (this.initialized) {
            synchronized (this.fileTimestamps) {
                if (this.fileTimestamps.size() != 0) {
                    DataOutputStream out = null;
                    try {
                        // written to the backup file first, which then replaces .dirinfo
                        out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(dirPath_bak)));
                        out.writeInt(this.fileTimestamps.size());
                        for (int i = 0; i < this.fileOrder.size(); i++) {
                            if (this.fileTimestamps.get(this.fileOrder.get(i)) != null) {
                                String path = (String) this.fileOrder.get(i);
                                out.writeInt(0);
                                // Writes the byte count of the encoded path, then its bytes.
                                byte[] pathBytes = path.getBytes();
                                out.writeInt(pathBytes.length);
                                out.write(pathBytes);
                                long ts = ((Long) this.fileTimestamps.get(path)).longValue();
                                out.writeInt(1);
                                out.writeInt(64);
                                out.writeLong(ts);
                            }
                        }
                        // The old index is deleted before the rename so that the backup can take
                        // its name.
                        FileUtil.deleteFile(dirPath);
                        new File(dirPath_bak).renameTo(new File(dirPath));
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                            }
                        }
                    } catch (Exception e2) {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e3) {
                            }
                        }
                    } catch (Throwable th) {
                        FileUtil.deleteFile(dirPath);
                        new File(dirPath_bak).renameTo(new File(dirPath));
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e4) {
                            }
                        }
                        throw th;
                    }
                }
            }
        }
    }
}
