/*
 * Plays a video through a decoder in queued time ranges. Each decoded frame is drawn into an
 * offscreen render buffer and then onto the screen, so the last frame can be redrawn or captured
 * as a bitmap. Callers queue ranges with setPlayRange, and checkUpdatePlayItem moves them into
 * currentRange, folding repeats into playCount and chaining back-to-back ranges. At each segment
 * end, onDecodeRepeat decides whether to loop, advance, or pause and take a screenshot. Caller
 * threads, decoder callbacks and render callbacks share the range and timing state under lock, and
 * a weakly held listener hears about surface readiness, the first drawn frame and captured
 * bitmaps.
 */
package com.tencent.mobileqq.limitchat;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.richmedia.mediacodec.widget.HWVideoPlayView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.ttpic.filter.GPUBaseFilter;
import com.tencent.ttpic.filter.RenderBuffer;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import unnamed.FilterFactory;
import unnamed.GlUtils;
import unnamed.PlayControl;
import unnamed.PlayRange;
import unnamed.PlayViewListener;

public class BGVideoPlayView extends HWVideoPlayView implements PlayControl {
    /**
     * Guards pendingRanges, currentRange, playCount, rangeEnded, decodeTime and seekTime. Java
     * monitors are reentrant, so checkUpdatePlayItem can take it again while a caller already
     * holds it.
     */
    private Object lock = new Object();

    /**
     * Ranges waiting to play, in the order setPlayRange added them, already shifted by deltaTime.
     */
    private LinkedList<PlayRange> pendingRanges = new LinkedList<>();
    private PlayRange currentRange;
    private boolean rangeEnded;

    /**
     * Extra passes owed on currentRange, raised when a queued range can merge into it and lowered
     * by one on each restart in onDecodeRepeat.
     */
    private int playCount;
    // pause requests nest; playback resumes once the count drops back to zero
    private AtomicLong pauseCount = new AtomicLong(0);
    /**
     * Set once the first frame after a reset has posted onViewReady, so the listener hears it only
     * once per surface or size change.
     */
    private boolean readyNotified;
    private boolean surfaceReady;
    /**
     * Millisecond offset added to every bound in addPlayRange; it should be set before ranges are
     * queued, because ranges already in the list keep their old offset.
     */
    private int deltaTime;
    /**
     * Set when the surface is destroyed or a range reaching the video's end finishes; onScreenShot
     * then delivers onBitmapReady on the UI thread instead of onBitmapCaptured.
     */
    private boolean released;
    private long seekTime;
    private long decodeTime;
    /**
     * When true, the next onDrawFrame skips decoding into renderBuffer and only redraws what it
     * already holds; each frame clears it.
     */
    private boolean drawCacheOnly;

    /**
     * Held weakly so the view does not keep its listener alive; every use checks both the
     * reference and its referent for null.
     */
    WeakReference<PlayViewListener> listenerRef;

    private RenderBuffer renderBuffer;
    private GPUBaseFilter filter;

    private int viewWidth;
    private int viewHeight;
    private final LinkedList<Runnable> pendingTasks = new LinkedList<>();

    public BGVideoPlayView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BGVideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(PlayViewListener listener) {
        if (listener != null) {
            this.listenerRef = new WeakReference<>(listener);
        } else {
            this.listenerRef = null;
        }
    }

    /**
     * Queues the screenshot job on the render thread, because the buffer's texture can only be
     * read there; the result arrives later through onScreenShot. It returns false only when no
     * buffer exists yet, and it returns true even if queueing throws.
     */
    public boolean captureScreen() {
        try {
            if (QLog.isColorLevel()) {
                QLog.d("BGVideoPlayView", 2, "captureScreen:" + renderBuffer);
            }
            if (renderBuffer == null) {
                return false;
            }
            queueEvent(new ScreenShotJob(renderBuffer.getTexId(), viewWidth, viewHeight, this));
            return true;
        } catch (Throwable throwable) {
            return true;
        }
    }

    public void setDeltaTime(int deltaTime) {
        this.deltaTime = deltaTime;
        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "init, mDeltaTime:" + this.deltaTime);
        }
    }

    public void setPlayRange(int start, int end, int playCount, int start2, int end2) {
        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "setPlayRange, start:" + start + ", end:" + end + ", loop:" + playCount + " loopstart:" + start2 + " loopEnd:" + end2);
        }
        // Clamping example: with a 10000 ms video, (-50, 0) becomes (0, 10000). Any range of 100
        // ms or less after clamping, such as (0, 100), is dropped.
        if (start <= 0) {
            start = 0;
        }
        if (end <= 0 || ((long) end) > this.videoDuration) {
            end = (int) this.videoDuration;
        }
        if (start + 100 >= end) {
            return;
        }
        synchronized (this.lock) {
            addPlayRange(start, end, playCount, start2, end2);
            // checkUpdatePlayItem always runs because it sits first in the condition, and
            // rangeEnded is passed as force. Decoding is restarted only if the previous range had
            // finished and paused.
            if ((checkUpdatePlayItem(this.rangeEnded) || this.playCount > 0) && this.rangeEnded) {
                this.rangeEnded = false;
                if (decoder != null) {
                    // Restarting from the earlier of the last decoded time and the range start
                    // keeps the restart point inside the range. For example, decodeTime 7000 with
                    // a range starting at 5000 gives 5000.
                    int tempDecodeTime = (int) this.decodeTime;
                    if (currentRange != null && tempDecodeTime > this.currentRange.start) {
                        tempDecodeTime = this.currentRange.start;
                    }
                    decoder.setDecodeStart(tempDecodeTime);
                    this.decoder.setDecodeEnd(tempDecodeTime);
                    // Balances the pausePlay that onDecodeRepeat made when the range ended.
                    resumePlay();
                }
            }

        }
    }

    /**
     * Runs when the surface is created and hands currentRange to the decoder. It resumes at the
     * last decoded time if that still lies within [0, end]; otherwise it starts at the range
     * start.
     */
    private void initPlayRange() {
        synchronized (lock) {
            if (this.currentRange != null) {
                if (QLog.isColorLevel()) {
                    QLog.d("BGVideoPlayView", 2, "initPlayRange:" + this.currentRange.toString() + ", videoduration:" + this.videoDuration + " " +
                            "deltatime:" + this.deltaTime + " rangeend:" + this.rangeEnded);
                }
                if (decoder != null) {
                    super.setPlayRange(0, currentRange.end);
                    int tempDecodeTime = currentRange.start;
                    if (decodeTime >= 0L && decodeTime <= ((long) currentRange.end)) {
                        tempDecodeTime = (int) decodeTime;
                    }
                    decoder.setDecodeStart(tempDecodeTime);
                    if (tempDecodeTime > 0) {
                        decoder.setDecodeStart(tempDecodeTime);
                        decoder.setDecodeEnd(tempDecodeTime);
                    }
                }
            } else if (QLog.isColorLevel()) {
                QLog.d("BGVideoPlayView", 2, "onSurfaceCreated, no range: " + " duration:" + this.videoDuration);
            }
        }
    }

    /**
     * Promotes pending ranges into currentRange. The first pending range becomes current when
     * there is none. Mergeable ranges add to playCount, and a range starting exactly where the
     * current one ends replaces it. With force, and only if nothing changed yet, any next range
     * replaces it. The method returns whether currentRange was replaced, after seeking the decoder
     * to the new range's end.
     */
    private boolean checkUpdatePlayItem(boolean force) {
        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "checkUpdatePlayItem, force:" + force);
        }
        boolean changed = false;
        boolean updated = false;
        synchronized (lock) {
            if (this.pendingRanges.size() == 0) {
                if (QLog.isColorLevel()) {
                    QLog.d("BGVideoPlayView", 2, "checkUpdatePlayItem, pendinglist in null");
                }
                return false;
            }
            if (this.currentRange == null) {
                if (QLog.isColorLevel()) {
                    QLog.d("BGVideoPlayView", 2, "checkUpdatePlayItem, is first ramge");
                }
                this.currentRange = this.pendingRanges.pop();
                changed = true;
                updated = true;
            }

            if (this.currentRange == null) {
                if (QLog.isColorLevel()) {
                    QLog.d("BGVideoPlayView", 2, "checkUpdatePlayItem, ERROR!");
                }
                return false;
            }

            // Null entries are dropped, and the loop stops as soon as extra passes are owed, so a
            // chained range never cuts short a pending repeat.
            while (true) {
                if (this.pendingRanges.size() > 0) {
                    PlayRange tmpRange = this.pendingRanges.getFirst();
                    if (tmpRange == null) {
                        if (QLog.isColorLevel()) {
                            QLog.d("BGVideoPlayView", 2, "checkUpdatePlayItem error, pending item is null");
                        }
                        this.pendingRanges.pop();
                    } else if (this.currentRange.canMerge(tmpRange)) {
                        this.playCount++;
                        this.pendingRanges.pop();
                        changed = true;
                    } else if (this.playCount > 0) {
                        break;
                    } else if (this.currentRange.end == tmpRange.start) {
                        this.currentRange = tmpRange;
                        this.pendingRanges.pop();
                        updated = true;
                        changed = true;
                    } else {
                        if (force) {
                            // A forced switch is skipped once merging or chaining has already
                            // changed something in this call, so at most one kind of change
                            // happens per call.
                            if (changed) {
                                break;
                            }
                            this.currentRange = tmpRange;
                            this.pendingRanges.pop();
                            updated = true;
                        }

                        break;
                    }
                } else {
                    break;
                }
            }

            if (this.currentRange != null) {
                if (QLog.isColorLevel()) {
                    QLog.d("BGVideoPlayView", 2, "checkUpdatePlayItem end, curent range:" + this.currentRange.toString() + " playcount:" + this.playCount + " changed:" + updated + " updated:" + changed);
                }
                if (updated && this.decoder != null) {
                    this.decoder.seekTo(this.currentRange.end);
                }
            }

        }
        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "checkUpdatePlayItem end");
        }
        return updated;
    }

    private void addPlayRange(int start, int end, int count, int loopStart, int loopEnd) {
        // With deltaTime 500, a call for (0, 2000, count, 100, 900) queues [500, 2500] with loop
        // bounds 600 and 1400.
        this.pendingRanges.add(new PlayRange(deltaTime + start, deltaTime + end, count, loopStart + deltaTime, loopEnd + deltaTime));

    }

    /**
     * Whatever isReady is, this only clears readyNotified, so the next drawn frame posts
     * onViewReady again.
     */
    public void setViewReady(boolean isReady) {
        this.readyNotified = false;
    }

    /**
     * Redraws the cached frame without pulling a new decoded frame. It does nothing until both the
     * buffer and the surface exist.
     */
    public void forceRender() {
        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "forceRender:" + this.surfaceReady);
        }
        if (this.renderBuffer != null && this.surfaceReady) {
            this.drawCacheOnly = true;
            super.requestRender();
        }
    }

    @Override
    public void pausePlay() {
        // With a counter starting from zero, the value is at least 1 here, so the parent is paused
        // on every call.
        long tempCount = this.pauseCount.incrementAndGet();
        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "pausePlay, count:" + tempCount);
        }
        if (tempCount >= 0) {
            super.pausePlay();
        }

    }

    @Override
    public void resumePlay() {
        // Two pauses leave the count at 2. The first resume brings it to 1 and playback stays
        // paused; the second brings it to 0 and playback resumes. An unmatched resume would go to
        // -1 and is reset to 0.
        long tempCount = this.pauseCount.decrementAndGet();
        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "resumePlay, count:" + tempCount);
        }
        if (tempCount <= 0) {
            pauseCount.set(0);
            super.resumePlay();
        }

    }

    @Override
    protected void onDrawFrame(float[] position, float[] texCoord) {

        // run in render thread
        runPendingTasks(pendingTasks);

        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "onDrawFrame, normal, drawcache:" + drawCacheOnly);
        }

        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(16384);
        GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
        // Without the buffer and filter, which onSurfaceChanged creates, only a cleared screen is
        // shown.
        if (this.renderBuffer != null && this.filter != null) {
            if (!drawCacheOnly) {
                this.renderBuffer.bind();
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                GLES20.glClear(16384);
                GLES20.glViewport(0, 0, this.viewWidth, this.viewHeight);
                // The parent draws the decoded frame into the bound offscreen buffer instead of
                // the screen, so that frame can be redrawn or captured later.
                super.onDrawFrame(position, texCoord);

                this.renderBuffer.unbind();
            } else {
                if (QLog.isColorLevel()) {
                    QLog.d("BGVideoPlayView", 2, "onDrawFrame, draw cache only");
                }
            }

            drawCacheOnly = false;
            // The buffer's texture is always drawn to the screen, whether it was just refreshed or
            // is the cached frame.
            filter.drawTexture(this.renderBuffer.getTexId(), null, null);
        }

        if (!readyNotified) {
            readyNotified = true;
            if (QLog.isColorLevel()) {
                QLog.d("BGVideoPlayView", 2, "onDrawFrame pos view data ready");
            }
            // Posted to the UI thread, because this method runs on the render thread.
            ThreadManager.getUIHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listenerRef != null) {
                        PlayViewListener listener = listenerRef.get();
                        if (listener != null) {
                            listener.onViewReady();
                        }
                    }

                }
            });
        }
    }

    /**
     * The queue's monitor is held while tasks run, so a task added during the drain waits until
     * all current tasks finish.
     */
    private void runPendingTasks(@NonNull LinkedList<Runnable> taskQueue) {
        synchronized (taskQueue) {
            while (!taskQueue.isEmpty()) {
                Runnable runnable = taskQueue.poll();
                if (runnable != null) {
                    runnable.run();
                }
            }
        }
    }

    /**
     * Receives the captured frame from the job that captureScreen queued. A null bitmap is logged
     * but still passed to the listener.
     */
    @Override
    public void onScreenShot(final Bitmap bitmap) {
        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "onScreenShot, finished:" + this.released);
        }

        if (bitmap == null) {
            if (QLog.isColorLevel()) {
                QLog.d("BGVideoPlayView", 2, "onScreenShot, bitmap is null");
            }

        }

        // While not released, the listener gets onBitmapCaptured on the calling thread. After
        // release, it gets onBitmapReady posted to the UI thread.
        if (!this.released) {
            PlayViewListener listener = null;
            if (this.listenerRef != null) {
                listener = this.listenerRef.get();
            }

            if (listener != null) {
                listener.onBitmapCaptured(bitmap);
            }
        } else {
            ThreadManager.getUIHandler().post(new Runnable() {
                public void run() {
                    PlayViewListener listener = null;
                    if (listenerRef != null) {
                        listener = listenerRef.get();
                    }

                    if (listener != null) {
                        listener.onBitmapReady(bitmap);
                    }

                }
            });
        }

    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        super.onSurfaceCreated(gl, config);
        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "onSurfaceCreated:" + this);
        }

        // A new surface must show a fresh frame before onViewReady fires again.
        readyNotified = false;
        surfaceReady = true;
        // Ranges queued before the surface existed are applied to the decoder here.
        initPlayRange();
        PlayViewListener listener = null;
        if (listenerRef != null) {
            listener = listenerRef.get();
        }

        if (listener != null) {
            // Called on the thread that reported surface creation, not posted to the UI thread.
            listener.onSurfaceReady();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        super.onSurfaceChanged(gl, width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        this.readyNotified = false;
        // The old buffer's texture matches the old size, so it is freed and a buffer matching the
        // new surface is made. The filter is created only once and just resized.
        this.releaseBuffer(this.renderBuffer);
        this.renderBuffer = new RenderBuffer(this.viewWidth, this.viewHeight, 33984);
        if (this.filter == null) {
            this.filter = FilterFactory.createFilter(101);
            filter.init();
        }
        this.filter.onOutputSizeChanged(this.viewWidth, this.viewHeight);
        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "onSurfaceChanged:" + this);
        }

    }

    @Override
    public void onSurfaceDestroy() {
        super.onSurfaceDestroy();
        this.surfaceReady = false;
        // GL objects are freed here because they belong to the context being destroyed. Setting
        // released makes later screenshots arrive on the UI thread.
        this.releaseBuffer(this.renderBuffer);
        this.renderBuffer = null;
        if (this.filter != null) {
            this.filter.destroy();
            this.filter = null;
        }

        this.readyNotified = false;
        this.released = true;
        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "onSurfaceDestroy:" + this);
        }

    }

    private void releaseBuffer(RenderBuffer renderBuffer) {
        if (renderBuffer != null) {
            // The texture is deleted first when its id is valid, then the buffer object is
            // destroyed.
            if (renderBuffer.getTexId() >= 0) {
                GlUtils.deleteTexture(renderBuffer.getTexId());
            }

            renderBuffer.destroy();
        }

    }

    /**
     * It receives presentationTimeUs times 1000, so the net effect is microseconds divided by
     * 1000.
     */
    private long nanosToMillis(long nanos) {
        return nanos / 1000000L;
    }

    @Override
    public void onDecodeFrame(long presentationTimeUs) throws InterruptedException {
        super.onDecodeFrame(presentationTimeUs);
        synchronized (lock) {
            // presentationTimeUs is converted to milliseconds here, so a value of 3,000,000 adds
            // 3000 ms to seekTime; decodeTime is therefore measured from the last seek position.
            this.decodeTime = nanosToMillis(presentationTimeUs * 1000L) + this.seekTime;
            if (QLog.isColorLevel()) {
                QLog.d("BGVideoPlayView", 2, "onDecodeFrame:" + this.decodeTime + " seektime:" + this.seekTime);
            }

        }
    }

    @Override
    public void onDecodeSeekTo(long time) {
        super.onDecodeSeekTo(time);
        synchronized (lock) {
            if (currentRange != null && QLog.isColorLevel()) {
                QLog.d("BGVideoPlayView", 2,
                        "onDecodeSeekTo:" + time + " current range:" + this.currentRange.toString() + " decodetime:" + this.decodeTime + " seektime:" + this.seekTime + " deltatime:" + deltaTime);
            }

            // Later frame times are measured from this position. After a seek to 4000, a frame at
            // 1000000 us gives a decodeTime of 5000.
            this.seekTime = time;
        }
    }

    @Override
    public void onDecodeRepeat() {
        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "onDecodeRepeat, ====== start");
        }

        synchronized (lock) {
            // Forced, so a waiting range that does not chain may take over once the current one
            // has ended.
            boolean updated = checkUpdatePlayItem(true);
            if (this.currentRange == null) {
                if (QLog.isColorLevel()) {
                    QLog.d("BGVideoPlayView", 2, "onDecodeRepeat, current item is null");
                }

                return;
            }
            if (QLog.isColorLevel()) {
                QLog.d("BGVideoPlayView", 2, "onDecodeRepeat, changed:" + updated + ", current range:" + this.currentRange.toString()
                        + " decodetime:" + this.decodeTime + " seektime:" + this.seekTime + " deltatime:" + deltaTime);
            }

            int tempDecodeTime;
            // A new range restarts decoding at min(decodeTime, range start), and the method
            // returns before the unforced check at the end.
            if (updated) {
                if (decoder != null) {
                    tempDecodeTime = (int) this.decodeTime;
                    if (this.decodeTime > (long) this.currentRange.start) {
                        tempDecodeTime = this.currentRange.start;
                    }

                    decoder.setDecodeStart(tempDecodeTime);
                    this.decoder.setDecodeEnd(tempDecodeTime);
                }

                return;
            }

            if (currentRange.loop != 0) {
                // With no extra passes owed, loop value 2 and isLoopBack, it seeks to loopEnd and
                // decodes from loopStart. Any other looping case uses up one owed pass and replays
                // from the range start.
                if (!updated && this.playCount == 0 && currentRange.loop == 2 && currentRange.isLoopBack()) {
                    if (decoder != null) {
                        tempDecodeTime = this.currentRange.loopEnd;
                        decoder.seekTo(tempDecodeTime);
                        tempDecodeTime = this.currentRange.loopStart;
                        decoder.setDecodeStart(tempDecodeTime);
                        this.decoder.setDecodeEnd(tempDecodeTime);
                    }
                } else {
                    if (this.playCount > 0) {
                        this.playCount--;
                    }

                    if (decoder != null) {
                        tempDecodeTime = this.currentRange.start;
                        decoder.setDecodeStart(tempDecodeTime);
                        this.decoder.setDecodeEnd(tempDecodeTime);
                    }

                }

            } else {

                // A range without looping stops here. rangeEnded lets the next setPlayRange resume
                // playback.
                this.pausePlay();
                this.rangeEnded = true;
                // Example: with a 10000 ms video, a range ending at 10000 marks the view released,
                // so the screenshot below arrives through onBitmapReady.
                if (this.currentRange.end >= this.videoDuration) {
                    this.released = true;
                }

                this.captureScreen();
            }

            // An unforced pass merges or chains ranges that arrived while this segment played,
            // without switching to one that does not chain.
            this.checkUpdatePlayItem(false);
        }


        if (QLog.isColorLevel()) {
            QLog.d("BGVideoPlayView", 2, "onDecodeRepeat, ====== end");
        }

    }

    /**
     * Read without taking lock, so it may miss a value that onDecodeFrame is writing at that
     * moment.
     */
    public long getDecodeTime() {
        return this.decodeTime;
    }
}
