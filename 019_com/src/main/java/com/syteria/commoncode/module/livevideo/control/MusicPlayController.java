/*
 * Plays a song during a live stream by decoding an M4A accompaniment track, plus an optional
 * original-vocal track, on a worker thread. It passes the decoded chunks to a decode listener and
 * shows lyrics in time with the music. startPlayMusic prepares the decoder, starts DecodeThread
 * and moves the state from INIT to PLAY. After that, the start, pause and stop methods only write
 * the volatile mPlayState. The thread polls that state to decide whether to decode, wait, or
 * release the decoder and exit. The caller and the thread share mAacDecoder, mIsPlayObb and
 * mPlayState. When a song ends, the thread asks the helper to play the same stored files again.
 */
package com.syteria.commoncode.module.livevideo.control;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.report.LiveReporter;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.tencent.component.utils.event.Observable;
import com.tencent.karaoke.common.media.M4AInformation;
import com.tencent.karaoke.common.media.OnProgressListener;
import com.tencent.karaoke.common.media.codec.M4aDecoder;
import com.tencent.lyric.data.Lyric;
import com.tencent.lyric.data.Sentence;
import com.tencent.lyric.util.LyricParseHelper;
import com.tencent.lyric.widget.LyricViewController;
import com.tencent.lyric.widget.LyricViewDrag;
import com.tencent.qqmusic.business.lyricnew.QRCDesDecrypt;

public class MusicPlayController extends Observable {
    private static final String TAG = "MusicPlayController";
    /**
     * Reported when a song ends in STOP or FIN rather than ERR.
     */
    private static final int RET_CODE_SUCCESS = 0;
    /** ret of decoder error code**/
    private static final int RET_CODE_DECODE_FAIL = 111111;
    /**
     * These codes go to LiveReporter. The decode thread keeps the last one it set and reports it
     * when it exits in ERR.
     */
    private static final int RET_CODE_DECODE_OVER_FLOW = 111112;
    private static final int RET_CODE_DECODE_ILLEGAL_OPERATION = 111113;
    private static final int RET_CODE_DECODE_DECODE_ERROR = 111114;
    private static final int RET_CODE_NULL = 111110;
    private Context mContext;

    /**
     * Created in startPlayMusic. The decode thread releases it when it exits in an end state, and
     * startPlayMusic releases it on its error paths; null means no song is loaded.
     */
    private M4aDecoder mAacDecoder;
    private AudioEffectController mAudioEffectController;
    private DecodeThread mDecodeThread;
    private IOnDecodeListener mIOnDecodeListener;
    private IPlayStateChangeListener mPlayStateChangeListener;
    private LyricViewController mLyricViewDragController;

    private QAVSDKControlHelper mQAVSDKControlHelper = null;
    private String mObbFile = "";
    private String mOriFile = "";
    private String mLyricContent = "";
    private boolean mIsQRC = false;
    private static final String QRC_FILE_NAME = "002MQTLB4T4nIh_original.qrc";
    private Lyric mLyric;
    private final PlayInfo mPlayInfo = new PlayInfo();
    /**
     * Volatile because callers write it and DecodeThread reads it on every pass of its loop; it
     * always holds one of the PlayState constants.
     */
    private volatile int mPlayState = PlayState.STATE_IDLE;
    /**
     * Picks which buffer goes to the decode listener: true sends the accompaniment buffer, false
     * sends the original-vocal buffer.
     */
    private volatile boolean mIsPlayObb = true;
    /**
     * Set when an original file was given, which makes the thread use the two-track decode call.
     */
    private boolean mIsHasOri = false;
    /**
     * 当前音量大小
     */
    private int mVoiceVolume = 120;
    private int mObbVolume = 70;
    /**
     * 进度
     */
    private int mMusicPercent;
    /**
     * 进度改变与播放完成回调
     */
    private OnProgressListener mOnProgressListener = new OnProgressListener() {

        @Override
        public void onProgressUpdate(int now, int duration) {
            // Guards the division. The integer division truncates: now=45000 and duration=180000
            // give 25.
            if (duration != 0) {
                int nowPercent = now * 100 / duration;
                // The helper is updated only when the whole percent changes, so it gets about a
                // hundred calls per song instead of one per decoded chunk.
                if (nowPercent != mMusicPercent) {
                    mMusicPercent = nowPercent;
                    // Progress reaches the helper only while a play-state listener is set, which
                    // startPlayMusic does for every started song.
                    if (mPlayStateChangeListener != null) {
                        FLog.i(TAG, "play MusicPercent=" + mMusicPercent);
                        if (mQAVSDKControlHelper != null) {
                            mQAVSDKControlHelper.updateMusicProgress(mMusicPercent);
                        }
                    }
                }
            }
        }

        @Override
        public void onComplete() {
            // Runs on the decode thread right after it sets FIN. stopSing turns FIN into STOP, so
            // the thread's next pass releases the decoder and reports success with state STOP.
            MusicPlayController.this.stopSing();
        }
    };
    public void setmQAVSDKControlHelper(QAVSDKControlHelper qavSDKControlHelper){
        mQAVSDKControlHelper = qavSDKControlHelper;
    }

    public MusicPlayController(Context context){
        mContext = context;
    }

    /**
     * When isReplay is true, the current accompaniment/original choice is kept; otherwise it
     * resets to accompaniment. A null lyric view only skips the lyrics, and an empty obbFile only
     * shows a toast.
     */
    public void startPlayMusic(String obbFile, String oriFile, String lyricContent, final LyricViewDrag mLyricViewDrag, boolean isReplay, boolean isQRC) {
        // The previous song's thread is waited for first: it ends by itself once its state is
        // STOP, FIN or ERR, and releases the decoder, so neither thread releases the decoder that
        // the other still uses.
        if (mDecodeThread != null) {
            try {
                // join has no timeout, so this call returns only after the earlier thread leaves
                // its loop, either through an end state or an interrupt.
                mDecodeThread.join();
            } catch (InterruptedException e) {
            }
        }
        // A decoder still held here means the previous song's thread ended without releasing it.
        // It is released now and reported, and the new song continues from a fresh decoder.
        if(mAacDecoder != null) {
            mPlayState = PlayState.STATE_ERR;
            FLog.e(TAG, "illegal operation");
            mAacDecoder.release();
            mAacDecoder = null;
            LiveReporter.getInstance().reportLiveMusicPlay(RET_CODE_DECODE_ILLEGAL_OPERATION, "{M4aDecoder illegal operation！}");
        }
        // Stored before the empty check so that the replay at the end of the song reuses exactly
        // these paths and lyric settings.
        setData(obbFile, oriFile, lyricContent, isQRC);
        FLog.d(TAG, "MusicPlayController lyricContent = " + lyricContent);
        if(TextUtils.isEmpty(obbFile)) {
            ToastUtils.show(1, LiveVideoEnvPolicy.g().getApplicationContext(), "歌曲播放错误，请稍后重试");
            FLog.w(TAG, "startPlayMusic obbFile is empty ");
        } else {
            mMusicPercent = 0;
            if (mAacDecoder == null) {
                mAacDecoder = new M4aDecoder();
            }
            AudioDataCompleteCallback.getAudioDataCompleteCallback().resetPreAudioFrame();
            int ret = 0;
            // A return of 0 from init means success. With an original file the decoder opens both
            // tracks; otherwise it opens the accompaniment alone.
            if (!TextUtils.isEmpty(oriFile)) {
                mIsHasOri = true;
                // On replay, mIsPlayObb keeps whatever switchObbOri last set.
                if (!isReplay) {
                    mIsPlayObb = true;
                }
                if (mAacDecoder != null) {
                    ret = mAacDecoder.init(obbFile, oriFile);
                }
            } else {
                mIsHasOri = false;
                if (!isReplay) {
                    mIsPlayObb = true;
                }
                if (mAacDecoder != null) {
                    ret = mAacDecoder.init(obbFile);
                }
            }
            // On a failed init the decoder is kept and no thread starts. The next startPlayMusic
            // finds it non-null and releases it in the block above.
            if (ret != 0) {
                ToastUtils.show(1, LiveVideoEnvPolicy.g().getApplicationContext(), "歌曲播放错误，请稍后重试");
                FLog.w(TAG, "M4aDecoder init: " + ret);
                if (mPlayStateChangeListener != null) {
                    mPlayStateChangeListener.onPlayStateChange(PlayState.STATE_ERR);
                }
            } else {
                M4AInformation info = null;
                if (mAacDecoder != null) {
                    info = mAacDecoder.getAudioInformation();
                    // No thread will own the decoder on this path, so it is released here before
                    // returning.
                    if(info == null) {
                        ToastUtils.show(1, LiveVideoEnvPolicy.g().getApplicationContext(), "歌曲播放错误，请稍后重试");
                        mAacDecoder.release();
                        mAacDecoder = null;
                        if (mPlayStateChangeListener != null) {
                            mPlayStateChangeListener.onPlayStateChange(PlayState.STATE_ERR);
                        }
                        LiveReporter.getInstance().reportLiveMusicPlay(RET_CODE_NULL, "{M4aDecoder audio info is null！}");
                        return;
                    }
                }
                if(mQAVSDKControlHelper != null) {
                    mQAVSDKControlHelper.pauseOtherMusic();
                }
                // The new thread starts in INIT and keeps polling until startSing below sets PLAY.
                mPlayState = PlayState.STATE_INIT;

                // The old thread has already ended (joined above), so this interrupt is a no-op
                // for it.
                if (mDecodeThread != null) {
                    mDecodeThread.interrupt();
                    mDecodeThread = null;
                }

                mDecodeThread = new DecodeThread("Decode");
                mDecodeThread.start();

                // Both listeners are set before startSing, so the first decoded chunk and the PLAY
                // change reach the shared callback.
                setIOnDecoderListener(AudioDataCompleteCallback.getAudioDataCompleteCallback());
                setPlayStateChangeListener(AudioDataCompleteCallback.getAudioDataCompleteCallback());
                //播放音乐的时候将原唱与伴唱菜单设置可见性
                if(mQAVSDKControlHelper != null){
                    mQAVSDKControlHelper.updateOriObbMenuVisible(mIsHasOri);
                }
                startSing();
                // Lyrics start independently of the decoder, from time 0 after the delay in
                // startPlayLyric.
                startPlayLyric(lyricContent, mLyricViewDrag, isQRC);
                LiveReporter.getInstance().reportToDC00321(1, "7", "17", "", null, false, false);
            }
        }
    }
    private void setData(String obbFile, String oriFile, String lyricContent, boolean isQRC) {
        mObbFile = obbFile;
        mOriFile = oriFile;
        mLyricContent = lyricContent;
        mIsQRC = isQRC;
    }
    public void startPlayLyric(String lyricContent, final LyricViewDrag mLyricViewDrag, boolean isQRC) {
        if(mLyricViewDrag != null) {
            // The lyric text goes through QRCDesDecrypt before parsing, and isQRC selects the
            // parse format. A failed parse still leaves a null lyric set on the controller.
            String decryLyricStr = QRCDesDecrypt.getInstance().doit(lyricContent);
            FLog.d(TAG, "MusicPlayController doit lyricContent = " + decryLyricStr);
            mLyric = LyricParseHelper.parseTextToLyric(decryLyricStr, isQRC);
            if (mLyric != null && mLyric.mSentences != null && mLyric.mSentences.size() > 0) {
                Sentence sentence = mLyric.mSentences.get(0);
                if(sentence != null) {
                    FLog.i(TAG, "sentence.mText=" + sentence.mText);
                } else {
                    FLog.w(TAG, "sentence.mText is null");
                }
            } else {
                FLog.w(TAG, "mLyric is null");
            }
            // The controller is built once and reused. A later call with another view still drives
            // the first view until destroyLyric clears it.
            if (mLyricViewDragController == null) {
                mLyricViewDragController = new LyricViewController(mLyricViewDrag);
                mLyricViewDragController.setMode(1);
                mLyricViewDragController.setEffectEnable(false);
            }
            // QRC lyrics go in the first slot of setLyric and plain lyrics in the second.
            if(isQRC) {
                mLyricViewDragController.setLyric(mLyric, null, null);
            } else {
                mLyricViewDragController.setLyric(null, mLyric, null);
            }
            if (mLyricViewDrag != null) {
                mLyricViewDrag.invalidate();
            }
            // After 200 ms the lyrics start from time 0, not from the decoder's current position.
            mLyricViewDrag.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mLyricViewDragController != null) {
                        FLog.i(TAG, "MusicPlayController start show lyric");
                        mLyricViewDragController.start(0);
                    }
                }
            }, 200);
        } else {
            FLog.e(TAG, "error MusicPlayController lyricViewDrag is null !!!");
        }
    }
    /**
     * Takes effect on the thread's next decoded chunk and returns the new choice.
     */
    public boolean switchObbOri() {
        mIsPlayObb = !mIsPlayObb;
        return mIsPlayObb;
    }
    public boolean isObb() {
        return mIsPlayObb;
    }
    public boolean isPlayingMusic() {
        return mPlayState == PlayState.STATE_PLAY;
    }
    /**
     * Does nothing in IDLE, STOP, FIN or ERR; only PLAY, PAUSE and INIT toggle.
     */
    public void switchPlayStatus() {
        if (mPlayState == PlayState.STATE_PLAY) {
            pauseSing();
        } else if (mPlayState == PlayState.STATE_PAUSE || mPlayState == PlayState.STATE_INIT) {
            startSing();
        }
    }
    public void stopLyric() {
        if (mLyricViewDragController != null) {
            mLyricViewDragController.stop();
        }
    }
    /**
     * Resumes from the decoder's current time so the lyrics line up with the audio after a pause.
     */
    public void startLyric() {
        if (mLyricViewDragController != null && mAacDecoder != null) {
            mLyricViewDragController.start(mAacDecoder.getCurrentTime());
        }
    }
    /**
     * Clearing the controller lets the next startPlayLyric build a new one bound to the given
     * view.
     */
    public void destroyLyric() {
        if(mLyricViewDragController != null) {
            mLyricViewDragController.stop();
            mLyricViewDragController = null;
        }
    }

    public void setIOnDecoderListener(IOnDecodeListener listener) {
        mIOnDecodeListener = listener;
    }

    public void setPlayStateChangeListener(IPlayStateChangeListener listener) {
        mPlayStateChangeListener = listener;
    }
    /**
     * The state list covers all seven PlayState values. Stopping does not release the decoder
     * itself; the thread does that on its next pass once it sees STOP.
     */
    public void stopSing() {
        FLog.d(TAG, "stop Sing");
        if(mAacDecoder == null) {
            FLog.i(TAG, "stopSing()  mAacDecoder is null");
        } else if(PlayState.isInStates(mPlayState, PlayState.STATE_IDLE, PlayState.STATE_INIT, PlayState.STATE_PLAY, PlayState.STATE_PAUSE, PlayState.STATE_STOP, PlayState.STATE_FIN, PlayState.STATE_ERR)) {
            if(mQAVSDKControlHelper != null){
                mQAVSDKControlHelper.stopCoverRotation();
            }
            mPlayState = PlayState.STATE_STOP;
            if (mPlayStateChangeListener != null) {
                mPlayStateChangeListener.onPlayStateChange(PlayState.STATE_STOP);
            }
            mPlayInfo.reset();
        } else {
            FLog.e(TAG, "State error");
        }
    }


    /**
     * stopSing sets STOP before the interrupt. If the interrupt is seen first, the loop exits
     * without releasing, and the next startPlayMusic then releases the leftover decoder.
     */
    public void relStopMusic(){
        stopSing();
        if(mDecodeThread!=null&&mDecodeThread.isAlive()){
            try {
                mDecodeThread.interrupt();
                mDecodeThread = null;
            } catch (Exception e) {
            }
        }
    }


    /**
     * pauseOtherMusic is called in every state, but only INIT or PAUSE moves to PLAY.
     */
    public void startSing() {
        FLog.d(TAG, "start Sing");
        if (mQAVSDKControlHelper != null) {
            mQAVSDKControlHelper.pauseOtherMusic();
        }
        if(PlayState.isInStates(mPlayState, PlayState.STATE_INIT, PlayState.STATE_PAUSE)) {
            mPlayState = PlayState.STATE_PLAY;
            if (mPlayStateChangeListener != null) {
                mPlayStateChangeListener.onPlayStateChange(PlayState.STATE_PLAY);
            }
        } else {
            FLog.e(TAG, "State error");
        }
    }
    /**
     * In PAUSE the thread stops calling decode, so the decoder keeps its position for startSing.
     */
    public void pauseSing() {
        FLog.d(TAG, "pause Sing");
        if(PlayState.isInStates(mPlayState, PlayState.STATE_PLAY)) {
            mPlayState = PlayState.STATE_PAUSE;
            if (mPlayStateChangeListener != null) {
                mPlayStateChangeListener.onPlayStateChange(PlayState.STATE_PAUSE);
            }
        } else {
            FLog.e(TAG, "State error");
        }
    }
    public int getObbVolume() {
        return mObbVolume;
    }
    public int getVoiceVolume(){
        return mVoiceVolume;
    }
    /**
     * The volume is stored even when no effect controller is present, so getObbVolume still
     * returns it.
     */
    public void setObbVolume(int volume) {
        mObbVolume = volume;
        if(mAudioEffectController != null) {
            mAudioEffectController.setObbVolume(volume);
        }
    }
    private class DecodeThread extends Thread {

        /**
         * Each call fills these 8192-byte buffers, and each decode result is checked against the
         * accompaniment buffer's length.
         */
        private byte[] mObbBuf = new byte[8192];
        private byte[] mOriBuf = new byte[8192];
        private int decodeDone = 0;
        public DecodeThread(String threadName) {
            super(threadName);
        }

        @Override
        public void run() {
            FLog.i(TAG, "run thread...");
            int result_code = RET_CODE_SUCCESS;
            String errMsg = "";
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
            // The loop polls without waiting. In INIT or PAUSE it just loops until the state
            // changes or the thread is interrupted.
            while (!Thread.currentThread().isInterrupted()) {
                if(mPlayState == PlayState.STATE_PLAY) {
                    // No listener is told of this ERR. The next pass takes the end branch and
                    // reports the decode-error code.
                    if(mAacDecoder == null) {
                        mPlayState = PlayState.STATE_ERR;
                        ToastUtils.show(1, LiveVideoEnvPolicy.g().getApplicationContext(), "歌曲播放错误，请重新操作");
                        result_code = RET_CODE_DECODE_DECODE_ERROR;
                        errMsg = "{M4aDecoder is null！}";
                        FLog.i(TAG, "error !!! mAacDecoder is null");
                        continue;
                    }
                    if(mIsHasOri) {
                        if (mAacDecoder != null) {
                            // In two-track mode both buffers are filled in the same call, so
                            // switching tracks needs no seek.
                            decodeDone = mAacDecoder.decode(mObbBuf.length, mObbBuf, mOriBuf.length, mOriBuf);
                        }
                    } else {
                        if (mAacDecoder != null) {
                            decodeDone = mAacDecoder.decode(mObbBuf.length, mObbBuf);
                        }
                    }
                    // The result is read as follows: negative means an error, zero means end of
                    // stream, more than the buffer length means overflow, and anything else is the
                    // number of bytes filled.
                    if(decodeDone < 0) {
                        ToastUtils.show(1, LiveVideoEnvPolicy.g().getApplicationContext(), "歌曲播放错误，请重新操作");
                        mPlayState = PlayState.STATE_ERR;
                        if (mPlayStateChangeListener != null) {
                            mPlayStateChangeListener.onPlayStateChange(PlayState.STATE_ERR);
                        }
                        result_code = RET_CODE_DECODE_FAIL;
                        errMsg = "{M4aDecoder decode failed！}";
                        FLog.w(TAG, "mAacDecoder.decode error: " + decodeDone);
                    } else if(decodeDone == 0) {
                        // Trace: FIN notifies the listener, then onComplete turns the state into
                        // STOP, and then the helper replays the stored files on its main thread.
                        mPlayState = PlayState.STATE_FIN;
                        if (mPlayStateChangeListener != null) {
                            mPlayStateChangeListener.onPlayStateChange(PlayState.STATE_FIN);
                        }
                        mOnProgressListener.onComplete();
                        FLog.i(TAG, "mAacDecoder.decode finish");
                        if(mQAVSDKControlHelper != null) {
                            mQAVSDKControlHelper.playMusicOnMainThread(mObbFile, mOriFile, mLyricContent, mIsQRC);
                        }
                    } else if(decodeDone > mObbBuf.length) {
                        mPlayState = PlayState.STATE_ERR;
                        if (mPlayStateChangeListener != null) {
                            mPlayStateChangeListener.onPlayStateChange(PlayState.STATE_ERR);
                        }
                        result_code = RET_CODE_DECODE_OVER_FLOW;
                        errMsg = "{M4aDecoder decode buffer length over flow！}";
                        FLog.w(TAG, "mAacDecoder.decode count: " + decodeDone + " exceed length: " + mObbBuf.length);
                    }else {
                        if (mIOnDecodeListener != null) {
                            // The array is reused for every chunk, so only the first decodeDone
                            // bytes are valid, and only during the call.
                            mIOnDecodeListener.onDecode(mIsPlayObb ? mObbBuf : mOriBuf, decodeDone);
                        }
                        if(mAacDecoder != null) {
                            mOnProgressListener.onProgressUpdate(mAacDecoder.getCurrentTime(), mAacDecoder.getDuration());
                        }
                    }
                } else if (PlayState.isInStates(mPlayState, PlayState.STATE_ERR, PlayState.STATE_STOP, PlayState.STATE_FIN)) {
                    // End states release the decoder and report once, then the thread returns. A
                    // decode result of -3, for example, leads to a report of 111111 with the
                    // decode-failed message.
                    FLog.i(TAG, "DecodeThread end " + " state=" + mPlayState);
                    if(mAacDecoder != null) {
                        mAacDecoder.release();
                        mAacDecoder = null;
                    }

                    if(mPlayState == PlayState.STATE_ERR){
                        LiveReporter.getInstance().reportLiveMusicPlay(result_code, errMsg);
                    }else{
                        LiveReporter.getInstance().reportLiveMusicPlay(RET_CODE_SUCCESS, "{play success!playState:" + mPlayState + "}");
                    }
                    return;
                }
            }
            // Leaving through an interrupt skips the release and the report.
            FLog.i(TAG, "currentThread is Interrupted");
        }
    }

    /**
     * The values are distinct bits, but the code here compares them only by equality.
     */
    public static class PlayState {
        public static final int STATE_IDLE = 0;
        public static final int STATE_INIT = 0x01;
        public static final int STATE_PLAY = 0x02;
        public static final int STATE_PAUSE = 0x04;
        public static final int STATE_STOP = 0x08;
        public static final int STATE_FIN = 0x10;
        public static final int STATE_ERR = 0x20;

        /**
         * Linear equality search through the given states; an empty list returns false.
         */
        public static boolean isInStates(int state, int... states) {
            boolean in = false;
            for (int index = 0; index < states.length; index++) {
                if (state == states[index]) {
                    in = true;
                    break;
                }
            }
            return in;
        }
    }

    /**
     * In the code shown, only reset is called on this, from stopSing.
     */
    public static class PlayInfo {
        public String mObbPath;
        public String mOriPath;
        public int mPlayState;
        public String mSongId;
        public String mObbId;
        public String mSongName;
        public int mCurrentPercent;//当前播放进度
        public boolean mIsSegment;
        public long mBeginTime;
        public long mEndTime;
        public boolean mIsObb;
        public String mVersion;
        public int mSupporterNum;
        public String mSupporterName;
        public long mSupporterUid;
        public int mDuring;

        /**
         * Strings become empty rather than null, and mIsObb returns to true for accompaniment.
         */
        public void reset() {
            mObbPath = "";
            mOriPath = "";
            mPlayState = PlayState.STATE_IDLE;
            mSongId = "";
            mObbId = "";
            mSongName = "";
            mCurrentPercent = 0;
            mVersion = "";
            mIsSegment = false;
            mBeginTime = 0;
            mEndTime = 0;
            mIsObb = true;
            mSupporterNum = 0;
            mSupporterName = "";
            mSupporterUid = 0;
            mDuring = 0;
        }
    }

    /**
     * Called on the decode thread with one of its reusable buffers and the number of valid bytes.
     */
    public interface IOnDecodeListener {
        public void onDecode(byte[] bytes, int len);
    }

    /**
     * May be called on the decode thread as well as on the thread that calls the control methods.
     */
    public interface IPlayStateChangeListener {
        public void onPlayStateChange(int state);
    }
}
