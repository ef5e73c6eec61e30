/*
 * Plays an animation stored as a zip of PNG frames: it locates or downloads the zip, unpacks it,
 * orders the frame files, then shows them one at a time at a fixed minimum delay. prepare picks
 * one of three paths for a cache directory named from the URL: frames already unpacked, a zip that
 * still needs unpacking, or a download whose listener or fallback runnable later reaches
 * loadFrames through loadFramesOf. Playback is a loop: showFrame receives a decoded bitmap and
 * schedules MSG_SHOW_FRAME on the main looper. handleMessage hands that bitmap to the listener and
 * starts decoding the next index. The fields playing, currentFrame, currentBitmap and
 * lastFrameTime carry the loop's state between these calls.
 */
package com.tencent.mobileqq.apollo.view;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.biz.common.util.ZipUtils;
import com.tencent.image.Utils;
import com.tencent.mobileqq.apollo.utils.ApolloConstant;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.utils.FileUtils;
import com.tencent.mobileqq.vip.DownloadTask;
import com.tencent.mobileqq.vip.DownloaderFactory;
import com.tencent.mobileqq.vip.DownloaderInterface;
import com.tencent.qphone.base.util.QLog;
import com.tencent.util.WeakReferenceHandler;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

import unnamed.DownloadFallbackRunnable;
import unnamed.FrameDecodeTask;
import unnamed.ZipDownloadListener;

/**
 * 解压 .zip 格式的 PNG 帧序列并逐帧播放
 */
public class FramePngZipDecoder implements Handler.Callback {

    private static final String TAG = "FramePngZipDecoder";

    /**
     * 空白并未下载资源,准备开始工作
     */
    public static final int STATE_IDLE = 0;

    /**
     * 下载中
     */
    public static final int STATE_DOWNLOADING = 1;

    /**
     * 已停止
     */
    public static final int STATE_STOPPED = 2;

    /**
     * 已准备好
     */
    public static final int STATE_READY = 3;

    /**
     * prepare starts work only in IDLE or STOPPED, so a repeat call while DOWNLOADING or READY
     * does nothing.
     */
    public int state = STATE_IDLE;
    public String cacheDir;
    private boolean playing;
    private boolean autoPlay;
    /**
     * Starts at zero, so the first frame's delta is far above any normal delay and it is shown at
     * once.
     */
    private long lastFrameTime;
    int frameDelay;
    String[] frameFiles;
    Bitmap currentBitmap;
    /**
     * Index of the frame whose bitmap is awaited next; showFrame moves it one past each frame it
     * accepts.
     */
    private int currentFrame;
    /**
     * Bound to the main looper with this as callback, so handleMessage and the listener calls in
     * it run on the main thread.
     */
    private WeakReferenceHandler handler = new WeakReferenceHandler(Looper.getMainLooper(), this);
    private FramePngZipDecoder$onDecodeListener listener;

    /**
     * 供其他类调用私有的 loadFrames
     */
    public static void loadFramesOf(FramePngZipDecoder decoder, boolean extract, File zipFile, String resourceDir) {
        decoder.loadFrames(extract, zipFile, resourceDir);
    }

    public FramePngZipDecoder(FramePngZipDecoder$onDecodeListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return this.state;
    }

    private static final int MSG_SHOW_FRAME = 255;

    /**
     * @param frameDelay 单帧延迟(毫秒)
     * @param autoPlay   启动自动播放,解压完成后自动播放
     */
    public void prepare(int frameDelay, String zipUrl, QQAppInterface app, boolean autoPlay) {
        // Delay and autoPlay are stored even when the URL is empty, so they still apply to a later
        // load.
        this.frameDelay = frameDelay;
        this.autoPlay = autoPlay;
        if (TextUtils.isEmpty(zipUrl)) {
            return;
        }
        if (this.state == STATE_STOPPED || this.state == STATE_IDLE) {
            // Naming both the zip and its directory from a CRC64 of the URL lets the same URL
            // reuse an earlier download or extraction.
            String zipName = Utils.Crc64String(zipUrl);
            String baseDir = ApolloConstant.FRAME_ZIP_DIR;
            String resourceDir = baseDir + zipName + "/";
            this.cacheDir = resourceDir;
            File resourceDirFile = new File(resourceDir);
            resourceDirFile.mkdirs();
            String[] names = resourceDirFile.list();
            final File zipFile = new File(baseDir + zipName + ".zip");
            // Any non-empty directory is taken as already extracted frames, with no check of its
            // contents.
            if (names != null && names.length > 0) {
                loadFrames(false, zipFile, resourceDir);
            } else if (zipFile.exists()) {
                loadFrames(true, zipFile, resourceDir);
            } else {
                // Stays true when no downloader is available; the fallback runnable then runs on a
                // worker thread instead.
                boolean callbackImmediately = true;
                //开始状态为下载
                state = STATE_DOWNLOADING;
                DownloadTask task = new DownloadTask(zipUrl, zipFile);
                task.useMemory = false;
                //需要报告进度
                task.reportProgress = true;
                //设置业务名称
                task.businessName = "apollo_gif";
                task.downloaderType = 1;
                task.addListener(new ZipDownloadListener(this, zipFile, resourceDir));
                DownloaderFactory factory = app == null ? null : (DownloaderFactory) app.getManager(46);
                DownloaderInterface downloader = null;
                if (factory != null) {
                    downloader = factory.getDownloader(1);
                }
                if (downloader != null) {
                    downloader.startDownload(task, task.getParams(), null);
                    callbackImmediately = false;
                }
                if (callbackImmediately) {
                    ThreadManager.runOnSubThread(new DownloadFallbackRunnable(this, task));
                }
            }
        }
    }

    /**
     * Runs on whatever thread calls it, including the download listener's thread. Any failure is
     * logged and the state is set to stopped so that prepare can load again.
     */
    private void loadFrames(boolean extract, File zipFile, String resourceDir) {
        try {
            //需要解压, 此时文件zip必须存在
            if (extract && zipFile.exists() && !TextUtils.isEmpty(resourceDir)) {
                // Extraction is skipped unless all three hold; a missing zip then leaves an empty
                // or absent listing.
                ZipUtils.unzipFile(zipFile, resourceDir);
            }
            File dir = new File(resourceDir);
            // File.list() gives no order, so the names are sorted, shorter names first, so that
            // "2.png" comes before "10.png".
            this.frameFiles = dir.list();
            if (this.frameFiles != null) {
                Arrays.sort(this.frameFiles, new Comparator<String>() {
                    @Override
                    public int compare(String a, String b) {
                        // Equal lengths fall back to plain string order, e.g. "1.png", "2.png",
                        // "10.png" sorts as lengths 5, 5, 6, then "1" before "2".
                        return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
                    }
                });
            }
            // READY is set even when the listing is null or empty; resume and autoPlay then start
            // nothing because no frames exist.
            this.state = STATE_READY;
            if (this.frameFiles != null && this.frameFiles.length > 0) {
                for (int i = 0; i < this.frameFiles.length; i++) {
                    String name = this.frameFiles[i];
                    // Turns bare names into full paths; resourceDir from prepare already ends with
                    // "/".
                    this.frameFiles[i] = resourceDir + name;
                }

            }
            if (this.autoPlay == true) {
                // Clears playing and any queued frame message so playback restarts cleanly from
                // frame 0.
                this.stop();
                if (!this.playing && frameFiles != null && frameFiles.length > 0) {
                    currentFrame = 0;
                    this.playing = true;
                    new FrameDecodeTask(this, currentFrame).execute(new Integer[]{currentFrame});
                }
            }
        } catch (Throwable th) {
            // A partly extracted directory is removed, because prepare would otherwise treat it as
            // complete frames on the next call.
            if (extract) {
                FileUtils.delete(resourceDir, true);
            }
            this.state = STATE_STOPPED;
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, th.getMessage());
            }
        }
    }

    /**
     * Always restarts from frame 0, not from where stop left off.
     */
    public void resume() {
        if (this.state == STATE_READY) {
            this.stop();
            if (!this.playing && frameFiles != null && frameFiles.length > 0) {
                int tmpCurrentFrame = 0;
                this.currentFrame = tmpCurrentFrame;
                this.playing = true;
                new FrameDecodeTask(this, tmpCurrentFrame).execute(new Integer[]{tmpCurrentFrame});
            }
        }
    }

    public void stop() {
        this.playing = false;
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SHOW_FRAME:
                // When not playing, the message is consumed with no effect, which drops frames
                // queued before stop.
                boolean playing = this.playing;
                if (playing) {
                    if (this.listener == null) {
                        return false;
                    }
                    this.listener.onFrameDecoded(currentBitmap);
                    // showFrame has already advanced currentFrame, e.g. with 3 frames, after frame
                    // 2 it is 3, 3 > 3 fails, and playback ends.
                    if (frameFiles != null && frameFiles.length > currentFrame) {
                        new FrameDecodeTask(this, currentFrame).execute(new Integer[]{currentFrame});
                    } else {
                        // 停止解码
                        this.playing = false;
                        //通知解码完成
                        this.listener.onDecodeFinished();
                    }
                    // Recorded after display so the next showFrame measures its delay from this
                    // frame.
                    lastFrameTime = System.currentTimeMillis();
                    break;
                }
                return true;
            default:
                return false;
        }
        return false;
    }

    public void showFrame(Bitmap bitmap, int frameIndex) {
        // Results arriving after stop, for a frame other than the one awaited, or with a recycled
        // bitmap are dropped.
        if (!playing || frameIndex != currentFrame || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long delta = currentTimeMillis - lastFrameTime;
        //保存待显示的帧
        currentBitmap = bitmap;
        // Example: frameDelay 100, lastFrameTime 1000; at 1040 delta is 40, so the message waits
        // 60 ms, while at 1150 it is sent at once.
        if (delta > frameDelay) {
            lastFrameTime = currentTimeMillis;
            this.handler.sendEmptyMessage(MSG_SHOW_FRAME);
        } else {
            this.handler.sendEmptyMessageDelayed(MSG_SHOW_FRAME, frameDelay - delta);
        }
        // Advanced before the message is handled, so handleMessage decodes the following frame.
        this.currentFrame = frameIndex + 1;
    }
}
