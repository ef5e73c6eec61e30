/*
 * Static helpers for an Android component: fetching a URL into a file or a string, deleting and
 * copying files, checking MD5 hex digests of strings and files, a lock on a file in the app's
 * private storage, per-process SharedPreferences, time readings, and running work on a new thread
 * with exceptions caught. httpDownload builds on urlOpen, and every stream goes through the close
 * helpers. The global lock methods share the static sFileLock, so aquireGlobalLock or
 * waitForGlobalLock must succeed before releaseGlobalLock has a lock to free. getSharedPreferences
 * caches the process name in PROC_NAME on its first call.
 */
package com.tencent.h.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.util.List;

public class Util {
    private static final String TAG = "HSDK.Util";

    private static final String LOCK_FILE = ".glock";
    /**
     * Set by every aquireGlobalLock call, including to null when that attempt fails, and not
     * cleared by releaseGlobalLock.
     */
    private static FileLock sFileLock = null;

    private static final String SP_KEY = "HSPK";
    private static final String DEFAULT_PREF = "default";

    /**
     * Filled on the first getSharedPreferences call and reused for the rest of the process's life.
     */
    private static String PROC_NAME = null;

    /**
     * Copies the body from urlOpen into file in 8 KB chunks and returns true only after every byte
     * is written and flushed. When urlOpen fails it returns null, so stream.read throws, the catch
     * logs it and the result stays false.
     */
    public static boolean httpDownload(String url, File file) {
        if (url == null) {
            Log.e(TAG, "Given url is null");
            return false;
        }

        if (file == null) {
            Log.e(TAG, "Given file is null");
            return false;
        }

        boolean ret = false;
        InputStream stream = null;
        BufferedOutputStream outputStream = null;

        try {
            stream = urlOpen(url);

            outputStream = new BufferedOutputStream(new FileOutputStream(file), 8192);
            byte[] buffer = new byte[8192];
            Log.d(TAG, "Downloading start");

            int len;
            while ((len = stream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            ret = true;
            Log.d(TAG, "Download finished");
        } catch (Exception e) {
            Log.e(TAG, "Exception in httpDownload", e);
        } finally {
            // Closing in finally releases both the connection stream and the file handle on
            // success and failure alike.
            close(stream);
            close(outputStream);
        }

        return ret;
    }

    public static String httpRead(String url) {
        String body = null;
        if (TextUtils.isEmpty(url)) {
            Log.d(TAG, "url is null, abort");
            return body;
        }

        url = url.trim();
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }

        InputStream inputStream = null;
        // Up to three attempts; the first complete read returns at once, and each failure is
        // logged before the loop retries.
        for (int i = 0; i < 3; i++) {
            try {
                URL u = new URL(url);
                HttpURLConnection con = (HttpURLConnection) u.openConnection();
                inputStream = con.getInputStream();
                byte[] buff = new byte[2048];

                ByteArrayOutputStream bodyBuilder = new ByteArrayOutputStream();
                int count = 0;
                while ((count = inputStream.read(buff)) != -1) {
                    bodyBuilder.write(buff, 0, count);
                }

                // The whole body is buffered in memory and decoded as UTF-8, whatever charset the
                // server declares.
                body = bodyBuilder.toString("UTF-8");
                return body;
            } catch (MalformedURLException e) {
                Log.e(TAG, "Download failed: MalformedURLException");
            } catch (IOException e) {
                Log.e(TAG, "Failed to read http response");
            } catch (Throwable e) {
                Log.e(TAG, "Error occurred while executing task", e);
            } finally {
                // Clearing the reference after closing keeps a later attempt that fails early from
                // closing the previous attempt's stream a second time.
                close(inputStream);
                inputStream = null;
            }
        }
        // Reached only when all three attempts failed, so the result is null.
        return body;
    }

    /**
     * Uses the same scheme defaulting as httpRead but does not trim, and a null url throws. A
     * malformed URL or an IO error is logged and returns null, so callers must check the result.
     */
    public static InputStream urlOpen(String url) {
        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            url = "http://" + url;
        }
        try {
            URL u = new URL(url);
            HttpURLConnection con = (HttpURLConnection) u.openConnection();
            return con.getInputStream();
        } catch (MalformedURLException e) {
            Log.e(TAG, "Exception in urlOpen", e);
        } catch (IOException e) {
            Log.e(TAG, "Exception in urlOpen", e);
        }
        return null;
    }

    /**
     * Swallowing IOException lets this run in finally blocks without replacing an exception
     * already in flight.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // ignore the exception for safety close
            }
        }
    }

    /**
     * Releases the lock only; the private release method below also closes the lock's channel.
     */
    public static void close(FileLock lock) {
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {

            }
        }
    }

    /** 删除文件 */
    public static boolean delete(File file) {
        // A missing path counts as success. When listFiles returns null the path is deleted
        // directly; otherwise children are removed first, because a directory must be empty before
        // it can be deleted. The first failure returns false and leaves whatever was already
        // deleted gone.
        if (file.exists()) {
            File[] childs = file.listFiles();
            if (childs == null) {
                if (!file.delete()) {
                    Log.d(TAG, "Delete " + file.getAbsolutePath() + " failed");
                    return false;
                }
            } else {
                for (File child : childs) {
                    if (child.isDirectory()) {
                        if (!delete(child)) {
                            return false;
                        }
                    } else if (!child.delete()) {
                        Log.d(TAG, "Delete " + child.getAbsolutePath() + " failed");
                        return false;
                    }
                }
                if (!file.delete()) {
                    Log.d(TAG, "Delete " + file.getAbsolutePath() + " failed");
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean waitForGlobalLock(Context context) {
        // The default wait is 25 seconds.
        return waitForGlobalLock(context, /* timeout */25.0d);
    }

    public static boolean waitForGlobalLock(Context context, double timeout) {
        Log.d(TAG, "Wait for global lock,timeout=" + timeout);

        // Polls once a second. With timeout 25, timeoutMs is 25000: attempts run near 0, 1000,
        // ..., 25000 ms, so about 26 tries before false. A timeout of 0 makes exactly one attempt.
        long now = System.currentTimeMillis();
        double timeoutMs = timeout * 1000.0d;
        while (!aquireGlobalLock(context)) {
            if (System.currentTimeMillis() - now >= timeoutMs) {
                Log.d(TAG, "Wait for global lock timeout");
                return false;
            }
            try {
                Thread.sleep(1000L);
            } catch (Throwable e) {
                // Ignore
            }
        }

        Log.d(TAG, "Aquire lock OK");
        return true;
    }

    /**
     * Never blocks: tryLock gives up at once if the lock is held elsewhere.
     */
    public static boolean aquireGlobalLock(Context context) {
        // Try adding a file lock
        // 全局锁
        sFileLock = tryLock(context);
        return sFileLock != null;
    }

    public static void releaseGlobalLock() {
        Log.d(TAG, "Release global lock");
        // release ignores null, so calling this without holding the lock does nothing.
        release(sFileLock);
    }

    public static boolean checkMd5(String source, String md5string) {
        String m = MD5(source);
        Log.d(TAG, "MD5 of target string: *" + m + "*, given md5 is *" + md5string + "*");
        // The comparison ignores case, so an uppercase expected digest matches; a null expected
        // value gives false.
        return m != null && m.equalsIgnoreCase(md5string);
    }

    public static boolean checkMd5(File file, String md5string) {
        String m = MD5(file);
        Log.d(TAG, "MD5 of target file: *" + m + "*, given md5 is *" + md5string + "*");
        return m != null && m.equalsIgnoreCase(md5string);
    }

    /**
     * Hashes input.getBytes(), which uses the platform default charset. BigInteger(1, ...) reads
     * the digest as positive, and toString(16) drops leading zeros, so the loop pads back to 32
     * characters. For example, a digest whose first byte is 0x0a prints 31 characters and gets one
     * "0" in front.
     */
    public static String MD5(String input) {
        if (input == null) {
            return null;
        }
        String result = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(input.getBytes());
            result = new BigInteger(1, md5.digest()).toString(16);
            while (result.length() < 32) {
                result = "0" + result;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in MD5(String)", e);
        }
        return result;
    }

    /**
     * Returns null for a null, missing or unreadable file, since the exception is caught and
     * result is still null.
     */
    public static String MD5(File input) {
        if (input == null) {
            return null;
        }
        String result = null;
        FileInputStream in = null;
        DigestInputStream din = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            in = new FileInputStream(input);
            din = new DigestInputStream(in, md5);

            // 读取数据并计算md5
            byte[] buffer = new byte[2048];
            // The loop body is empty because DigestInputStream feeds every byte it reads into the
            // digest.
            while (din.read(buffer) > 0)
                ;
            md5 = din.getMessageDigest();

            result = new BigInteger(1, md5.digest()).toString(16);
            while (result.length() < 32) {
                result = "0" + result;
            }
        } catch (Exception e) {
            Log.e(TAG, "Exception in MD5(File):" + input.getAbsolutePath(), e);
        } finally {
            close(in);
            close(din);
        }

        return result;
    }

    /**
     * dst is created or truncated. Any IO failure returns false, and the bytes copied so far stay
     * in dst.
     */
    public static boolean copyFile(File src, File dst) {
        if (src == null) {
            Log.w(TAG, "Source file is null");
            return false;
        }
        if (dst == null) {
            Log.w(TAG, "Target file is null");
            return false;
        }

        boolean ret = false;

        FileChannel inChannel = null;
        FileChannel outChannel = null;

        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(dst);
            inChannel = inputStream.getChannel();
            outChannel = outputStream.getChannel();

            ByteBuffer buffer = ByteBuffer.allocate(2048);
            while (inChannel.read(buffer) != -1) {
                // flip limits the buffer to the bytes just read before writing, and clear makes it
                // ready for the next read.
                buffer.flip();
                outChannel.write(buffer);
                buffer.clear();
            }

            ret = true;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Exception in copyFile", e);
        } catch (IOException e) {
            Log.e(TAG, "Exception in copyFile", e);
        } finally {
            close(inChannel);
            close(outChannel);
            close(inputStream);
            close(outputStream);
        }
        return ret;
    }

    /** 获取当前进程的ID */
    public static int getPid() {
        return Process.myPid();
    }

    /**
     * For example, join("/", "a", "b", "c") gives "a/b/c". No segments gives "", and one segment
     * is returned with no divider.
     */
    public static String join(String div, String... segs) {
        String url;
        if (segs.length == 0) {
            url = "";
        } else if (segs.length == 1) {
            url = segs[0];
        } else {
            StringBuilder sb = new StringBuilder(segs[0]);
            for (int i = 1; i < segs.length; i++) {
                sb.append(div).append(segs[i]);
            }
            url = sb.toString();
        }
        return url;
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        if (PROC_NAME == null) {
            PROC_NAME = getCurrentProcessName(context);
        }
        // Each process gets its own preferences file, "HSPK_" plus the process name, or
        // "HSPK_default" when the name cannot be found.
        String spName = SP_KEY + "_" + PROC_NAME;
        return context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static String getCurrentProcessName(Context context) {
        // Looks for the running app process entry whose pid matches this process. It returns
        // "default" when there is no ActivityManager or no entry matches.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            int pid = Process.myPid();
            List<ActivityManager.RunningAppProcessInfo> plist = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : plist) {
                if (process != null && process.pid == pid) {
                    return process.processName;
                }
            }
        }
        return DEFAULT_PREF;
    }

    /** 获取当前的时间戳 */
    public static long timeStamp() {
        // Integer division drops the fraction, so 12999 ms gives 12 s.
        return nowMillis() / 1000;
    }

    /** 当前的毫秒时间 */
    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /** 当前的纳秒级时间 */
    public static long nowNanos() {
        // nanoTime is only good for measuring intervals, not for wall-clock time.
        return System.nanoTime();
    }

    /**
     * Opens .glock in the app's private files directory, creating or truncating it, and asks for a
     * non-blocking exclusive lock. It returns null when another holder has the lock or any error
     * occurs.
     */
    private static FileLock tryLock(Context context) {
        FileChannel channel = null;
        FileOutputStream fos = null;
        FileLock lock = null;
        try {
            fos = context.openFileOutput(LOCK_FILE, Context.MODE_PRIVATE);
            channel = fos.getChannel();
            lock = channel.tryLock();
            return lock;
        } catch (FileNotFoundException e) {
            Log.w(TAG, "try lock failed", e);
        } catch (IOException e) {
            Log.w(TAG, "try lock failed", e);
        } catch (Throwable e) {
            Log.w(TAG, "try lock failed", e);
        } finally {
            // On success the stream and channel stay open, because the lock lasts only while its
            // channel is open. release closes the channel later through lock.channel().
            if (lock == null) {
                close(fos);
                close(channel);
            }
        }

        return null;
    }

    private static FileLock lock(Context context) {
        FileChannel channel = null;
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(LOCK_FILE, Context.MODE_PRIVATE);
            channel = fos.getChannel();
            return channel.lock();
        } catch (FileNotFoundException e) {
            Log.w(TAG, "lock failed", e);
        } catch (IOException e) {
            Log.w(TAG, "lock failed", e);
        } finally {
            close(fos);
            close(channel);
        }

        return null;
    }

    /**
     * Releases the lock, then closes the channel it came from, which tryLock left open.
     */
    private static void release(FileLock lock) {
        if (lock == null) {
            return;
        }
        try {
            lock.release();
        } catch (Throwable tr) {
            // nothing to do
        }
        close(lock.channel());
    }

    /**
     * 异步执行任务
     */
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public static void asyncRun(final SafeRunnable runnable) {
        // Each call starts a new thread with no pooling. safeRun catches everything, so an
        // exception in run never reaches the thread's uncaught-exception handler.
        new Thread() {
            @Override
            public void run() {
                runnable.safeRun();
            }
        }.start();
    }

    /**
     * Subclasses implement run, and asyncRun calls it through safeRun. safeRun is final, so a
     * subclass cannot remove the catch.
     */
    public static abstract class SafeRunnable {
        private static final String TAG = "HSDK.SafeRunnable";

        public abstract void run();

        final void safeRun() {
            try {
                run();
            } catch (Throwable e) {
                Log.w(TAG, "Exception occurred while executing SafeRunnable", e);
            }
        }
    }
}
