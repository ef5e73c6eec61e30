/*
 * Picks upload chunk sizes for a file, starting from a size set by network type and then growing
 * or holding it based on measured throughput. The caller calls adjustChunkSize before each chunk,
 * which stamps the start time, and recordSendTime after the send, which stores the elapsed
 * seconds. The next adjustChunkSize divides the previous chunk size by those seconds to get a
 * rate. The first call resets all state and returns the initial size. Later calls run a
 * three-state machine: doubling while speed keeps improving, then growing by 5%, then holding
 * until the rate strays from its peak for several calls in a row.
 */
package unnamed;

import android.content.Context;

import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.util.Date;

public class ChunkSizeController {
    private final static int INC_UP = 0;
    private final static int INC_DOWN = 1;
    private final static int INC_STEADY = 2;

    private boolean firstCall;
    protected boolean useFixedSize;
    public int state; // INC_UP, INC_DOWN or INC_STEADY
    protected int chunkSize;
    protected int nextChunkSize;
    protected int lastGoodChunk;
    protected int networkType;
    protected double durationSeconds;
    protected long startTime, endTime;
    private float baseRate;
    /**
     * Smoothed rate gain over baseRate, divided by the relative growth in chunk size.
     */
    protected float speedRatio;

    private float lastRate, peakRate, prevRate;
    private int failCount, maxFailures;
    private float smoothedRate, currentRate;
    private int sampleCount, stepCount;


    public ChunkSizeController()
    {
        reset();
    }

    public void reset()
    {
        firstCall = true;
        state = INC_UP;
        chunkSize = 0;
        nextChunkSize = 0;
        lastGoodChunk = 0;
        baseRate = 0.0f;
        currentRate = 0.0f;
        lastRate = 0.0f;
        smoothedRate = 0.0f;
        durationSeconds = 0.0;
        startTime = 0;
        endTime = 0;
        speedRatio = 0;
        prevRate = 0.0f;
        failCount = 0;
        sampleCount = 0;
        // Consecutive off-peak calls in the steady state that force a restart.
        maxFailures = 3;
        // Samples gathered before each up or down decision.
        stepCount = 2;
    }

    public void recordSendTime() {
        endTime = endTimeMillis();
        durationSeconds = ((double) (endTime - startTime)) / 1000.0;
        QLog.d("upload", 2, "sendFilePakage time:" + durationSeconds);
    }


    /**
     * Types 1, 2 and 3 map to 32768, 8192 and 16384 bytes, and any other type maps to 4096. With
     * useFixedSize set, the existing chunkSize is kept.
     */
    public int computeChunkSize(Context context, long fileLength) {
        this.networkType = NetworkUtil.getNetworkType(BaseApplication.getContext());
        if (!this.useFixedSize) {
            switch (this.networkType) {
                case 1:
                    this.chunkSize = 32768;
                    break;
                case 2:
                    this.chunkSize = 8192;
                    break;
                case 3:
                    this.chunkSize = 16384;
                    break;
                default:
                    this.chunkSize = 4096;
                    break;
            }
        }
        // Files under 100 KiB get four times the size, so type 2 gives 32768.
        if (fileLength < 102400) {
            this.chunkSize *= 4;
        }
        // When one chunk would leave a tail of at most half a chunk, the whole file goes in one
        // chunk. For example, 40000 bytes with a 32768 chunk leaves 7232, which is at most 16384,
        // so the chunk becomes 40000.
        if (fileLength - ((long) this.chunkSize) <= ((long) (this.chunkSize / 2))) {
            this.chunkSize = (int) fileLength;
        }

        return this.chunkSize;
    }

    private long startTimeMillis() {
        return new Date().getTime();
    }

    private long endTimeMillis() {
        return new Date().getTime();
    }

    public int adjustChunkSize(Context context, long fileLength, long curPos,
                               int maxChunkSize)
    {
        // Stamped here so recordSendTime measures from this call to the end of the send.
        startTime = startTimeMillis();
        if (fileLength < 102400) {
            this.stepCount = 1;
        } else {
            this.stepCount = 2;
        }
        // The first call calls reset, so only it yields the initial size.
        if (true == this.firstCall) {
            reset();
            this.nextChunkSize = computeChunkSize(context, fileLength);
            this.firstCall = false;

            return this.nextChunkSize;
        }

        // Bytes per second of the chunk returned by the previous call.
        currentRate = (float) (this.nextChunkSize / this.durationSeconds);
        if (0.0f == this.smoothedRate) {
            this.smoothedRate = currentRate;
        }
        else {
            // New samples weigh 0.8 and old ones about 0.2, so a current rate of 100 and a
            // smoothed rate of 50 give 90.
            this.smoothedRate = (float) ((0.8 * ((double) currentRate)) + (0.19999999999999996 * ((double) this.smoothedRate)));
        }

        if (this.state != 2) {
            this.sampleCount++;

            // With no reference rate, the ratio is fixed at 1 so the first window always doubles.
            // baseRate is captured on the window's last sample.
            if (this.lastRate == 0.0f) {
                this.speedRatio = 1.0f;
                if (this.sampleCount == this.stepCount) {
                    this.baseRate = this.smoothedRate;
                }
            } else if (this.sampleCount == this.stepCount) {
                // With lastRate 100, smoothed 130, baseRate 100, and a chunk grown from 16384 to
                // 32768 with chunkSize 16384, the ratio is 0.3/1.0 = 0.3, so doubling continues.
                this.speedRatio = (float) (((double) ((this.smoothedRate - this.lastRate) / this.baseRate)) / (((double) (this.nextChunkSize - this.lastGoodChunk)) / (((double) this.chunkSize) + 0.0d)));
            }
        }
        switch (this.state) {
            case INC_UP:
                if (this.sampleCount == this.stepCount) {

                    // Below 0.09, doubling stopped paying, so the size backs off to 5% above the
                    // last good chunk.
                    if (this.speedRatio < 0.09) {
                        this.state = INC_DOWN;
                        this.nextChunkSize = (int) (1.05d * ((double) this.lastGoodChunk));
                    } else {
                        this.state = INC_UP;
                        this.lastGoodChunk = this.nextChunkSize;
                        this.nextChunkSize = this.lastGoodChunk * 2;
                        this.lastRate = this.smoothedRate;
                    }
                    this.smoothedRate = 0.0f;
                    this.sampleCount = 0;
                }
                break;
            case INC_DOWN:
                if (this.sampleCount == this.stepCount) {

                    // Freezes the current rate as the peak. smoothedRate and sampleCount are left
                    // as they are, so smoothing carries on in the steady state.
                    if (this.speedRatio < 0.09) {
                        this.state = INC_STEADY;
                        this.peakRate = this.smoothedRate;
                        this.lastRate = 0.0f;
                        this.lastGoodChunk = 0;
                        this.prevRate = this.smoothedRate;
                    } else {
                        this.state = INC_DOWN;
                        this.lastGoodChunk = this.nextChunkSize;
                        this.nextChunkSize = (int) (1.05d * ((double) this.lastGoodChunk));
                        this.lastRate = this.smoothedRate;
                        this.prevRate = this.smoothedRate;
                        this.smoothedRate = 0.0f;
                        this.sampleCount = 0;
                    }
                }
                break;
            case INC_STEADY:
                // With a peak of 1000, a rate of 750 differs by 250, which is over 200, so it
                // counts. A rate within range clears the count.
                if (Math.abs(this.smoothedRate - this.peakRate) > 0.2 * ((double) this.peakRate)) {
                    this.failCount++;
                } else {
                    this.failCount = 0;
                }
                if (this.failCount >= this.maxFailures) {
                    this.failCount = 0;
                    this.state = INC_UP;
                    this.nextChunkSize = this.chunkSize;
                    this.lastRate = 0.0f;
                    this.lastGoodChunk = 0;
                    this.smoothedRate = 0.0f;
                    this.sampleCount = 0;
                } else {
                    this.state = INC_STEADY;
                }
                break;
            default:
                break;
        }
        // Same tail merge as computeChunkSize, applied to the bytes left after curPos.
        if (fileLength - curPos - ((long) this.nextChunkSize) <= ((long) (this.nextChunkSize / 2))) {
            this.nextChunkSize = (int) (fileLength - curPos);
        }
        float sSpeed;
        if (this.sampleCount == 0) {
            sSpeed = this.lastRate;
        } else {
            sSpeed = this.smoothedRate;
        }

        // Doubling past int range gives a negative size. A positive maxChunkSize caps it or
        // replaces it. Without a cap, a negative size restarts the machine from the initial
        // chunkSize.
        if (maxChunkSize > 0 && (this.nextChunkSize < 0 || this.nextChunkSize > maxChunkSize)) {
            this.nextChunkSize = maxChunkSize;
        } else if (this.nextChunkSize < 0) {
            this.failCount = 0;
            this.state = INC_UP;
            this.nextChunkSize = this.chunkSize;
            this.lastRate = 0.0f;
            this.lastGoodChunk = 0;
            this.smoothedRate = 0.0f;
            this.sampleCount = 0;
        }

        return this.nextChunkSize;
    }
}
