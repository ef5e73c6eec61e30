/*
 * Tracks the timing of HTTP transfers per thread and uses it to choose adaptive connect and read
 * timeouts, retry counts and retry delays. A thread is expected to call onRequestStart,
 * onConnectDone, onReadDone and onDataRead in that order. Each call measures the time since the
 * previous one into a TransferRecord keyed by thread id and updates shared static minimum,
 * maximum, last and average values. onRequestFinished drops the record and, on failure, raises a
 * shared backoff count that lengthens every timeout, delay and retry count until quick transfers
 * lower it one step at a time. Base limits are chosen once at class load from the active network.
 */
package com.tencent.mapsdk.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tencent.map.location.TextUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;

public final class NetSpeedTracker {
    /**
     * Records of in-flight transfers, normally one per calling thread. The list is also the lock
     * for every scan, and averages are taken over all records it holds, including those of other
     * threads.
     */
    private static ArrayList<TransferRecord> records = new ArrayList<>();
    /**
     * Failures not yet offset by quick transfers. It is raised in onRequestFinished and lowered in
     * onDataRead. Each unit adds one connectStep to both timeouts, one retry, and one second of
     * retry delay.
     */
    private static int backoffCount = 0;
    private static long minDelay = 0;
    private static long minTime = 0;
    private static long maxRtt = 0;
    private static long minRtt = 0;
    private static long avgRtt = 0;
    private static long lastRtt = 0;
    private static long maxRespTime = 0;
    private static long minRespTime = 0;
    private static long avgRespTime = 0;
    private static long lastRespTime = 0;
    private static int maxSpeed = 0;
    private static int minSpeed = 0;
    private static int avgSpeed = 0;
    private static int lastSpeed = 0;
    /**
     * These initial values are overwritten by the static block before any method can run, because
     * field initializers run first.
     */
    private static int connectTimeout = 10000;
    private static int maxConnectTimeout = 15000;
    private static int connectStep = 5000;
    private static int readTimeout = 20000;
    private static int maxReadTimeout = 25000;
    private static int readStep = 15000;
    private static int minRetry = 1;
    private static int maxRetry = 3;

    /**
     * Timings of one thread's current request in milliseconds. startTime is re-stamped after each
     * phase, so connectTime, readTime and dataTime each cover only their own phase.
     */
    public static final class TransferRecord {
        public int bytes = 0;
        public long connectTime = 0;
        public long dataTime = 0;
        /**
         * lastTimeout holds the last connect timeout handed out and readTimeoutUsed the last read
         * timeout. Both act as floors, so repeated calls on one thread step upward.
         */
        public int lastTimeout = 0;
        public int readTimeoutUsed = 0;
        public long readTime = 0;
        public long startTime = 0;
        public long threadId = 0;
    }

    static {
        ConnectivityManager connectivitymanager;
        // Defaults for any network. On mobile data the subscriber check below may replace them
        // with larger limits and more retries.
        connectTimeout = 12000;
        maxConnectTimeout = 20000;
        connectStep = 8000;
        readTimeout = 20000;
        maxReadTimeout = 25000;
        readStep = 15000;
        minRetry = 1;
        maxRetry = 3;
        connectivitymanager = (ConnectivityManager) NetworkHelper.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        int networkType = 0;
        // If the connectivity manager, the active network or a usable subscriber id is missing,
        // the defaults stay in place.
        if (connectivitymanager != null) {
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            if (networkinfo != null) {
                networkType = networkinfo.getType();
                if (networkinfo.isConnected() && networkType == 0) {
                    // The subscriber id is read only once, at class load, so a later change of SIM
                    // or network does not change these limits.
                    String simId = ((TelephonyManager) NetworkHelper.getContext().getSystemService("phone"))
                            .getSubscriberId();
                    // On mobile data with a SIM outside the 46000/46002 ranges, allow longer timeouts and more retries
                    if (!(simId == null || simId.length() <= 3 || simId.startsWith("46000")
                            || simId.startsWith("46002"))) {
                        connectTimeout = 15000;
                        maxConnectTimeout = 25000;
                        connectStep = 10000;
                        readTimeout = 25000;
                        maxReadTimeout = 35000;
                        readStep = 15000;
                        minRetry = 2;
                        maxRetry = 4;
                    }
                }
            }
        }
    }

    /**
     * Linear backoff of one second per failure plus one, capped at ten seconds. A backoffCount of
     * 0 gives 1000, 4 gives 5000, and 9 or more gives 10000.
     */
    public static long getRetryDelay() {
        long delay = ((long) (backoffCount + 1)) * 1000;
        return delay > 10000 ? 10000 : delay;
    }

    public static int getConnectTimeout() {
        int ret = connectTimeout;
        // Spread estimate: max plus the larger of last and average, minus min. For example, max
        // 3000, last 2000, average 1000 and min 500 give 4500.
        if (avgRtt > 0 && maxRtt > 0) {
            ret = (int) ((maxRtt + Math.max(lastRtt, avgRtt)) - minRtt);
        }
        ConnectivityManager cm = (ConnectivityManager) NetworkHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                // A network that is available but not yet connected gets the maximum at once. A
                // connected one whose worst connect time is under one step gets exactly one step.
                if (!ni.isConnected() && ni.isAvailable()) {
                    ret = maxConnectTimeout;
                } else if (maxRtt > 0 && maxRtt < ((long) connectStep)) {
                    ret = connectStep;
                }
            }
        }
        // Continuing the example with step 8000 and one failure: 8000 becomes 16000, which passes
        // both floors and the 20000 cap.
        ret += connectStep * backoffCount;
        // Floors: never at or below one connectStep, and always at least one connectStep above the
        // worst measured connect time. The cap at maxConnectTimeout is applied after both.
        if (((long) ret) <= ((long) connectStep)) {
            ret = connectStep;
        }
        if (((long) ret) <= maxRtt) {
            ret = (int) (((long) connectStep) + maxRtt);
        }
        if (((long) ret) >= ((long) maxConnectTimeout)) {
            ret = maxConnectTimeout;
        }
        // Creates the thread's record if needed, so the value returned is remembered in
        // lastTimeout.
        TransferRecord r = findRecord(Thread.currentThread().getId());
        if (r == null) {
            r = createRecord(Thread.currentThread().getId());
        }
        // This floor comes after the cap, so each further call on the same thread grows by
        // connectStep, even past maxConnectTimeout. With lastTimeout 16000 and step 8000, the next
        // result is at least 24000.
        if (((long) ret) < ((long) (r.lastTimeout + connectStep))) {
            ret = r.lastTimeout + connectStep;
        }
        r.lastTimeout = ret;
        return ret;
    }

    /**
     * Mirrors getConnectTimeout using response times and readStep, but backoff still adds
     * connectStep per failure. A thread with no record gets no per-thread floors, and nothing is
     * stored.
     */
    public static int getReadTimeout() {
        int ret = readTimeout;
        if (avgRespTime > 0 && maxRespTime > 0) {
            ret = (int) ((maxRespTime + Math.max(lastRespTime, avgRespTime)) - minRespTime);
        }
        ConnectivityManager cm = (ConnectivityManager) NetworkHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                if (!ni.isConnected() && ni.isAvailable()) {
                    ret = maxReadTimeout;
                } else if (maxRespTime > 0 && maxRespTime < ((long) readStep)) {
                    ret = readStep;
                }
            }
        }
        ret += connectStep * backoffCount;
        if (((long) ret) <= ((long) readStep)) {
            ret = readStep;
        }
        if (((long) ret) <= maxRespTime) {
            ret = (int) (((long) readStep) + maxRespTime);
        }
        if (((long) ret) >= ((long) maxReadTimeout)) {
            ret = maxReadTimeout;
        }
        TransferRecord r = findRecord(Thread.currentThread().getId());
        if (r != null) {
            // Two floors: one readStep above the last read timeout given, and one readStep above
            // the last connect timeout recorded. Both apply after the cap.
            if (ret < r.readTimeoutUsed + readStep) {
                ret = r.readTimeoutUsed + readStep;
            }
            if (((long) ret) < ((long) (r.lastTimeout + readStep))) {
                ret = r.lastTimeout + readStep;
            }
            r.readTimeoutUsed = ret;
        }
        return ret;
    }

    /**
     * Starts from minRetry and adds one for each sign of a poor link and one per backoff, capped
     * at maxRetry. With the defaults, a slow mobile link on cmwap with no failures gives 1 + 1 + 1
     * = 3.
     */
    public static int getRetryCount() {
        int ret = minRetry;
        ConnectivityManager cm = (ConnectivityManager) NetworkHelper.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getActiveNetworkInfo();
            if (ni != null) {
                int type = ni.getType();
                if (!ni.isConnected() && ni.isAvailable()) {
                    ret++;
                }
                // Type 1 is Wi-Fi. Both the average and the last speed, in bytes per second, must
                // be under the threshold to earn the extra retry.
                if (type == 1) {
                    if (avgSpeed < 20000 && lastSpeed < 20000) {
                        ret++;
                    }
                } else {
                    boolean networkFast;
                    // Network-type codes 3, 5, 6, 8, 9 and 10 count as fast and use a 15000
                    // threshold. All other codes use 5000 and may also earn the access-point
                    // retry.
                    switch (((TelephonyManager) NetworkHelper.getContext().getSystemService("phone")).getNetworkType()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                            networkFast = false;
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                            networkFast = true;
                            break;
                        default:
                            networkFast = false;
                            break;
                    }
                    if (networkFast) {
                        if (avgSpeed < 15000 && lastSpeed < 15000) {
                            ret++;
                        }
                    } else {
                        if (avgSpeed < 5000 && lastSpeed < 5000) {
                            ret++;
                        }
                        // One more retry on a WAP access point over mobile data
                        String extraInfo = ni.getExtraInfo();
                        if (!TextUtil.isEmpty(extraInfo) && type == 0 && (extraInfo.equalsIgnoreCase("cmwap") || extraInfo.equalsIgnoreCase("uniwap") || extraInfo.equalsIgnoreCase("ctwap"))) {
                            ret++;
                        }
                    }
                }
            }
        }
        if (backoffCount > 0) {
            ret += backoffCount;
        }
        // With maxRetry 3, two failures on an otherwise good link give min(1 + 2, 3) = 3.
        return ret > maxRetry ? maxRetry : ret;
    }

    /**
     * Ends the thread's request. A failure raises backoffCount for all later requests on any
     * thread. The thread's record is removed, so its next request starts with no timeout floors.
     */
    public static void onRequestFinished(boolean success) {
        if (!success) {
            backoffCount++;
        }
        TransferRecord r = removeRecord(Thread.currentThread().getId());
        if (r != null) {
            long startTime = r.startTime;
        }
    }

    /**
     * Reuses or creates the thread's record and stamps the start of the connect phase.
     */
    public static void onRequestStart(HttpURLConnection conn) {
        TransferRecord r = findRecord(Thread.currentThread().getId());
        if (r == null) {
            r = createRecord(Thread.currentThread().getId());
        }
        if (r != null) {
            r.startTime = System.currentTimeMillis();
        }
    }

    /**
     * Must follow onRequestStart on the same thread; if there is no record, nothing is measured.
     */
    public static void onConnectDone() {
        TransferRecord r = findRecord(Thread.currentThread().getId());
        if (r != null) {
            int count;
            long rttSum = 0;
            // Connect time runs from onRequestStart. startTime is then re-stamped, so onReadDone
            // measures only the read phase.
            r.connectTime = System.currentTimeMillis() - r.startTime;
            r.startTime = System.currentTimeMillis();
            lastRtt = r.connectTime;
            maxRtt = r.connectTime > maxRtt ? r.connectTime : maxRtt;
            long j = r.connectTime;
            // A minRtt of 0 means no sample yet, so the first connect time becomes the minimum.
            // Later ones replace it only when smaller.
            if (j < minRtt) {
                j = r.connectTime;
            } else if (minRtt == 0) {
                j = r.connectTime;
            } else {
                j = minRtt;
            }
            minRtt = j;
            if (records != null) {
                synchronized (records) {
                    count = 0;
                    Iterator it = records.iterator();
                    while (it.hasNext()) {
                        TransferRecord info = (TransferRecord) it.next();
                        // Records whose connect phase has not finished have connectTime 0 and are
                        // skipped. For example, times of 200 and 400 plus one unfinished record
                        // give an avgRtt of 300.
                        if (info.connectTime > 0) {
                            // Connect times are summed separately, then divided into avgRtt.
                            rttSum += info.connectTime;
                            count++;
                        }
                    }
                    if (count > 0) {
                        avgRtt = rttSum / (long) count;
                    }
                }
            }
        }
    }

    /**
     * Measures the time from onConnectDone to the end of the response read. It updates the
     * response-time statistics the same way onConnectDone updates the connect ones.
     */
    public static void onReadDone() {
        TransferRecord r = findRecord(Thread.currentThread().getId());
        if (r != null) {
            int count;
            long respSum = 0;
            r.readTime = System.currentTimeMillis() - r.startTime;
            r.startTime = System.currentTimeMillis();
            lastRespTime = r.readTime;
            maxRespTime = r.readTime > maxRespTime ? r.readTime : maxRespTime;
            long j = r.readTime;
            // Same minimum rule as for minRtt: a value of 0 counts as no sample yet.
            if (j < minRespTime) {
                j = r.readTime;
            } else if (minRespTime == 0) {
                j = r.readTime;
            } else {
                j = minRespTime;
            }
            minRespTime = j;
            if (records != null) {
                synchronized (records) {
                    count = 0;
                    Iterator it = records.iterator();
                    while (it.hasNext()) {
                        TransferRecord info = (TransferRecord) it.next();
                        if (info.readTime > 0) {
                            // Like avgRtt, read times are summed separately, then divided.
                            respSum += info.readTime;
                            count++;
                        }
                    }
                    if (count > 0) {
                        avgRespTime = respSum / (long) count;
                    }
                }
            }
        }
    }

    /**
     * Measures the body transfer of size bytes since onReadDone and updates the speed statistics.
     */
    public static void onDataRead(int size) {
        TransferRecord r = findRecord(Thread.currentThread().getId());
        if (r != null) {
            int totalBytes = 0;
            long totalTime = 0;
            r.dataTime = System.currentTimeMillis() - r.startTime;
            r.startTime = System.currentTimeMillis();
            r.bytes = size;
            // Avoid dividing by zero for reads finished within the same millisecond
            long recvTime;
            if (r.dataTime == 0) {
                recvTime = 1;
            } else {
                recvTime = r.dataTime;
            }
            // Bytes per second, computed in long arithmetic.
            lastSpeed = (int) ((size * 1000L) / recvTime);
            // For example, 50000 bytes in 250 ms gives a lastSpeed of 200000 bytes per second.
            maxSpeed = lastSpeed > maxSpeed ? lastSpeed : maxSpeed;
            // Takes lastSpeed when it is smaller than minSpeed or when minSpeed is still 0;
            // otherwise minSpeed is kept.
            int i = lastSpeed >= minSpeed ? minSpeed != 0 ? minSpeed : lastSpeed : lastSpeed;
            minSpeed = i;
            if (records != null) {
                synchronized (records) {
                    Iterator it = records.iterator();
                    while (it.hasNext()) {
                        TransferRecord info = (TransferRecord) it.next();
                        // The average is weighted by bytes: all bytes in the list divided by all
                        // their data time, so records with no data yet add nothing to either sum.
                        totalBytes += info.bytes;
                        totalTime += info.dataTime;
                    }
                }
                if (totalTime > 0) {
                    avgSpeed = (int) (((((long) totalBytes) * 1000) / totalTime) & 4294967295L);
                }
            }
            // A transfer whose connect and read phases were each under one step forgives one
            // failure.
            if (backoffCount > 0 && r.connectTime < ((long) connectStep) && r.readTime < ((long) readStep)) {
                backoffCount--;
            }
            // Resets the connect floor to this request's actual connect time, so the next
            // getConnectTimeout on this thread is no longer pushed up by earlier calls.
            r.lastTimeout = (int) r.connectTime;
        }
    }

    /**
     * Appends a new record for the thread, first purging old ones while more than 20 are held.
     */
    private static TransferRecord createRecord(long tid) {
        if (records == null) {
            records = new ArrayList<>();
        }
        synchronized (records) {
            if (records.size() > 20) {
                int i = 0;
                boolean purge = false;
                int size = records.size();
                int j = 0;
                // Look at up to half of the records and drop those with finished reads or older than ten minutes
                while (i < size / 2) {
                    // j advances only past kept records, because remove shifts later entries down.
                    // i counts the checks, so at most size/2 records are examined.
                    if (records.get(j).dataTime <= 0 && System.currentTimeMillis() - records.get(j).startTime <= 600000) {
                        j++;
                    } else {
                        records.remove(j);
                        purge = true;
                    }
                    i++;
                }
                // Only the extremes are rebuilt here; the averages are recomputed at the next
                // measurement.
                if (purge) {
                    // Recompute the extremes from the remaining records
                    records.get(0);
                    minDelay = 0;
                    records.get(0);
                    minTime = 0;
                    maxRtt = records.get(0).connectTime;
                    minRtt = records.get(0).connectTime;
                    maxRespTime = records.get(0).readTime;
                    minRespTime = records.get(0).readTime;
                    if (records.get(0).dataTime > 0) {
                        // The first record's speed seeds maxSpeed only if it has data time;
                        // otherwise the previous maxSpeed is the starting point.
                        maxSpeed = (int) ((records.get(0).bytes * 1000L) / records.get(0).dataTime);
                    }
                    minSpeed = maxSpeed;
                    for (TransferRecord info : records) {
                        if (0L > minDelay) {
                            minDelay = 0;
                        }
                        if (0L < minTime) {
                            minTime = 0;
                        }
                        if (info.connectTime > maxRtt) {
                            maxRtt = info.connectTime;
                        }
                        if (info.connectTime < minRtt) {
                            minRtt = info.connectTime;
                        }
                        if (info.readTime > maxRespTime) {
                            maxRespTime = info.readTime;
                        }
                        if (info.readTime < minRespTime) {
                            minRespTime = info.readTime;
                        }
                        if (info.dataTime > 0) {
                            int speed = (int) ((info.bytes * 1000L) / info.dataTime);
                            if (speed > maxSpeed) {
                                maxSpeed = speed;
                            }
                            if (speed < minSpeed) {
                                minSpeed = speed;
                            }
                        }
                    }
                }
            }
            TransferRecord nr = new TransferRecord();
            nr.threadId = tid;
            records.add(nr);
            return nr;
        }
    }

    /**
     * Returns the first record with this thread id, or null; it never creates one.
     */
    private static TransferRecord findRecord(long tid) {
        if (records == null) {
            return null;
        }
        synchronized (records) {
            Iterator it = records.iterator();
            while (it.hasNext()) {
                TransferRecord info = (TransferRecord) it.next();
                if (info.threadId == tid) {
                    return info;
                }
            }
            return null;
        }
    }

    /**
     * Searches from the end and removes only the last matching record, returning it, or null if
     * none matches.
     */
    private static TransferRecord removeRecord(long tid) {
        if (records == null) {
            return null;
        }
        synchronized (records) {
            for (int i = records.size() - 1; i >= 0; i--) {
                if (records.get(i).threadId == tid) {
                    return records.remove(i);
                }
            }
            return null;
        }
    }
}
