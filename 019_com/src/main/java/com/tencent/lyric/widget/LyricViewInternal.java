/*
 * A lyric display view that keeps private copies of a lyric and an optional pronunciation lyric,
 * wraps them into UI rows at measure time and paints them. setLyric (or setLyricWithOldValues)
 * copies the data and calls setState, which posts a message to mRefreshHandler so requestLayout
 * and invalidate run on the main looper. onMeasure then rewraps every sentence to the view width,
 * and onDraw picks what to draw from mState. onTimeChanged stores the playback line and time that
 * paintLyricLineQRC reads to split sung from unsung text. init must run before measuring or
 * drawing, because it configures every paint and the row sizes.
 */
package com.tencent.lyric.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;

import com.oblarel.qzone.R;
import com.tencent.lyric.data.Lyric;
import com.tencent.lyric.data.LyricCharacter;
import com.tencent.lyric.data.Sentence;
import com.tencent.lyric.data.SentenceUI;

import java.util.ArrayList;

/**
 * The scrolling hooks, drawLyricAll, getClickLine, updateCurrentTop and the setters for score,
 * indicator and pronunciation display do nothing or return fixed values here; the measuring,
 * wrapping and painting helpers below are what carry the work.
 */
public class LyricViewInternal extends View {

    private static final String TAG = "ModuleLyricViewInternal";

    // -----------------------------------------------------
    // ------------------constant declaration---------------
    // -----------------------------------------------------
    protected static final int TIME_SCROLL_STOP_INITIAL = -1;

    /**
     * Floor that onMeasure applies to mShowLineCount; setShowLineNumber uses a lower floor of 3,
     * but the next measure in state 70 overwrites it.
     */
    protected static final int DEFAULT_SHOW_COUNT = 7;

    private static final int LYRIC_PADDING = 43;

    // -----------------------------------------------------
    // -------------measure and draw parameters-------------
    // -----------------------------------------------------

    protected final Paint mPaint = new Paint();
    /**
     * Passed to generateUILyricLineList for wrapping, used to measure the already-sung width in
     * paintLyricLineQRC, and used to paint rows that have finished.
     */
    protected final Paint mHilightPaint = new Paint();
    /**
     * Colour for highlighted-size text that playback has not reached yet; in paintLyricLineQRC it
     * paints rows that start after the current time.
     */
    protected final Paint mCurrentNoHPaint = new Paint();
    /**
     * Measures the width of the character currently being sung in paintLyricLineQRC; it shares its
     * text size with the two paints above.
     */
    protected final Paint mCurrentPaint = new Paint();

    protected final Paint mPaintScore = new Paint(); // 打分字体

    /**
     * Copies of the ordinary paint at alpha 0x7f, 0x33 and 0x19 out of 255, about 50%, 20% and 10%
     * opacity; setOrdinaryTextSize keeps their sizes in step with mPaint.
     */
    protected final Paint mPaint50 = new Paint();
    protected final Paint mPaint20 = new Paint();
    protected final Paint mPaint10 = new Paint();

    /**
     * init sets these to Color.TRANSPARENT and then alpha 0xff, so the RGB stays zero and the
     * paint ends up opaque.
     */
    protected final Paint mPaintContour = new Paint(); // 描边paint
    protected final Paint mPaintContourHighlight = new Paint(); // 描边笔刷高亮

    /**
     * 左边偏移量
     */
    public int mLeftAttachPadding;

    /**
     * 折叠的行间距
     */
    protected int mFoldLineMargin;

    /**
     * 行间距
     */
    protected int mLineMargin;

    /**
     * 非高亮行高
     */
    protected int mLineHeight;

    /**
     * 高亮行高
     */
    protected int mHilightLineHeight;

    /**
     * 非当前行字体大小
     */
    protected int mOrdinaryTextSize;

    /**
     * 当前行
     */
    protected int mCurrLine = 0;

    /**
     * 外部传入的歌词
     */
    protected Lyric mLineLyric;

    /**
     * 拼音歌词
     */
    protected Lyric mLyricPronounce;

    /**
     * 当前控件的状态
     */
    protected int mState = 0;

    /**
     * 上方空间，用于完成居中
     */
    protected int mUpSpace;

    /**
     * 居中时歌词与左边框的边距，减少其值可使歌词内容变宽，并向左移动
     */
    protected int mAdjust = -1;

    /**
     * 歌词框左右紧贴边框
     */
    public boolean mIsLeftAlign;

    /**
     * 重绘的时候显示的文本
     */
    protected String mDefaultTips;

    /**
     * 总高度
     */
    protected int mTotalHeight = 3500;

    /**
     * 歌词的总宽度
     */
    protected int mWidth;

    /**
     * 上次生成UI时候的宽度
     */
    protected int mWidthForGenerateUILine = -1;

    /**
     * Cleared by setLyric, resetSegment, setSegment and refreshLyric whenever the wrapped rows may
     * be stale.
     */
    protected volatile boolean mIsMeasured;

    /**
     * 歌词滚动到最低处的高度
     */
    protected int mYHilight;

    Bitmap mBitmap = null;

    /**
     * 上次完成的分段操作起始时间，如果不作分段操作则始终为-1
     */
    protected int mSongStartTime = -1;

    /**
     * 上次完成的分段操作结束时间，如果不作分段操作则始终为-1
     */
    protected int mSongEndTime = -1;

    /**
     * 分段起始行
     */
    protected int mSongStartLine = 0;

    /**
     * 分段结束行
     */
    protected int mSongEndLine = 0;

    /**
     * 当前歌词的行号
     */
    protected int mCurrentLineNo = 0;

    /**
     * 当前歌词进度
     */
    protected int mCurrentTime = 0;

    /**
     * 当前歌词的Top
     */
    protected volatile int mCurrentTop = 0;

    protected Object mLock = new Object();

    /**
     * 是否歌词分段操作
     */
    protected volatile boolean mIsSegment;

    /**
     * 是否正处于准备歌词RUI数据对象的阶段
     */
    protected volatile boolean isPreparingData = true;

    protected volatile boolean mIsStopped;

    /**
     * Set by onScrolling and cleared by onScrollStop.
     */
    protected volatile boolean mIsScrolling;

    protected volatile long mPauseMoment;

    protected volatile long mStartMoment = 0;

    /**
     * 滚动的scroller
     */
    protected Scroller mLyricScroller;

    /**
     * 刷新歌词的模式
     */
    protected volatile int mMode = 0;

    /**
     * 显示几行歌词
     */
    protected int mShowLineCount = DEFAULT_SHOW_COUNT;

    /**
     * 高亮是否是粗体
     */
    protected volatile boolean mIsHilightFakeBold = false;

    /**
     * 无歌词时的文案
     */
    protected final String mNoLyricText;

    /**
     * 是否逐字显示歌词
     */
    protected volatile boolean mIsHilightLiteratim = false;

    protected volatile boolean mIsDrawAttachInfo;



    /**
     * When true, onMeasure adds the pronunciation lyric's rows to the total height.
     */
    protected volatile boolean mShowPronounce = false;// 同时显示源歌词和拼音歌词


    /**
     * -1 means no padding configured; getAdJust copies this into mAdjust the first time it is
     * read.
     */
    protected int mLinePadding = -1;

    /**
     * 五线谱图片
     */
    protected ArrayList<Bitmap> evaBitmaps;



    /**
     * 特效是否开启
     */
    protected boolean mEffectEnable = true;

    Context mContext;

    // -----------------------------------------------------
    // -------------practice lyric parameter-----------------
    // ----------------------------------------------------

    protected int segmentInternal;

    /**
     * Built by setLyric for type 2 lyrics: one int array per sentence, one slot per character,
     * each set to NO_MARK_CHARACTER.
     */
    protected ArrayList<int[]> markCharacters;

    protected int[] markSegment;

    protected int practiceModel;

    protected Paint markBackgroundPaint;


    protected Paint markLyricPaint;

    protected int highLightStartLine = 0;

    protected int highLightEndLine = 0;

    protected int mWindowWidth;

    protected float mWindowDensity;

    /**
     * Bound to the main looper, so setState and refreshLyric can be called from any thread; every
     * message, whatever its what value, triggers a layout pass followed by a redraw.
     */
    protected final Handler mRefreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message msg) {
            requestLayout();
            invalidate();
        }
    };


    @SuppressWarnings("deprecation")
    @SuppressLint("NewApi")
    public LyricViewInternal(Context context, AttributeSet attr) {
        super(context, attr);
        mContext = context;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // Display.getSize only exists from API 13 on, so older devices fall back to the deprecated
        // getWidth.
        if(Build.VERSION.SDK_INT < 13) {
            mWindowWidth = wm.getDefaultDisplay().getWidth();
        } else {
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            mWindowWidth =  point.x;
        }
        DisplayMetrics dm = new DisplayMetrics();
        // Density is read separately, because the display size above comes back in pixels.
        wm.getDefaultDisplay().getMetrics(dm);
        mWindowDensity = dm.density;

        markLyricPaint = new Paint();
        markBackgroundPaint = new Paint();
        mNoLyricText = context.getString(R.string.songedit_player_lyric_none);
        // The scroller eases in and out; onDraw resets its final X to 0 whenever it shows a tip
        // instead of lyrics.
        mLyricScroller = new Scroller(context, new AccelerateDecelerateInterpolator());
    }

    public LyricViewInternal(Context context) {
        this(context, null);
    }

    public void init(LyricViewAttribute lyricAttrs) {
        // Replaces any lyric set earlier with empty type 2 lyrics, so init should come before
        // setLyric.
        mLineLyric = new Lyric(2, 0, null);
        mLyricPronounce = new Lyric(2, 0, null);
        mFoldLineMargin = lyricAttrs.mFoldLineMargin;
        mLineHeight = lyricAttrs.mOrdinaryLineHeight;
        mLineMargin = lyricAttrs.mLineMargin;
        int lightSize = lyricAttrs.mHilightTextSize;
        int lightColor = lyricAttrs.mHilightTextColor;
        int lightColorNoPaint = lyricAttrs.mHilightThinTextColor;
        mHilightLineHeight = lyricAttrs.mHilightLineHeight;
        int ordinaryColor = lyricAttrs.mOrdinaryTextColor;
        mOrdinaryTextSize = lyricAttrs.mOrdinaryTextSize;

        mIsHilightLiteratim = lyricAttrs.mIsHilightLiteratim;

        mLeftAttachPadding = lyricAttrs.mLeftAttachPadding;
        mIsLeftAlign = lyricAttrs.mIsLeftAlign;

        mIsHilightFakeBold = lyricAttrs.mIsHilightFakeBold;

        mLinePadding = lyricAttrs.mLinePadding;// 配置 UI 行间 padding

        // The three highlight paints share the highlight text size, so measurements taken with one
        // match text drawn with another.
        mCurrentNoHPaint.setAntiAlias(true);
        mCurrentNoHPaint.setTextSize(lightSize);
        mCurrentNoHPaint.setColor(lightColorNoPaint);

        mCurrentPaint.setAntiAlias(true);
        mCurrentPaint.setTextSize(lightSize);
        mCurrentPaint.setColor(lightColor);

        mHilightPaint.setAntiAlias(true);
        mHilightPaint.setTextSize(lightSize);
        mHilightPaint.setColor(lightColor);
        mHilightPaint.setFakeBoldText(mIsHilightFakeBold);

        mPaint.setAntiAlias(true);
        mPaint.setTextSize(mOrdinaryTextSize);
        mPaint.setColor(ordinaryColor);

        mPaint50.setAntiAlias(true);
        mPaint50.setTextSize(mOrdinaryTextSize);
        mPaint50.setColor(ordinaryColor);
        mPaint50.setAlpha(0x7f);

        mPaint20.setAntiAlias(true);
        mPaint20.setTextSize(mOrdinaryTextSize);
        mPaint20.setColor(ordinaryColor);
        mPaint20.setAlpha(0x33);

        mPaint10.setAntiAlias(true);
        mPaint10.setTextSize(mOrdinaryTextSize);
        mPaint10.setColor(ordinaryColor);
        mPaint10.setAlpha(0x19);

        mPaintScore.setAntiAlias(true);
        mPaintScore.setTextSize(mOrdinaryTextSize);

        mPaintContour.setAntiAlias(true);
        mPaintContour.setTextSize(mOrdinaryTextSize);
        mPaintContour.setColor(Color.TRANSPARENT);
        mPaintContour.setAlpha(0xff);

        mPaintContourHighlight.setAntiAlias(true);
        mPaintContourHighlight.setTextSize(lightSize);
        mPaintContourHighlight.setColor(Color.TRANSPARENT);
        mPaintContourHighlight.setAlpha(0xff);

        // 初始化练唱歌词标记画笔
        markBackgroundPaint.setColor(lyricAttrs.mMarkBackGroundColor);
        markBackgroundPaint.setStyle(Paint.Style.FILL);
        markLyricPaint.setColor(lyricAttrs.mMarkTextColor);
        markLyricPaint.setTextSize(lyricAttrs.mMarkTextSize);
        markBackgroundPaint.setColor(lyricAttrs.mMarkBackGroundColor);

        // mUpSpace is stored here and not read elsewhere in this class.
        mUpSpace = lyricAttrs.mUpSpace;
    }

    /**
     * 返回测量过后的Lyric对象
     */
    Lyric getMeasuredLyric() {
        // Returns the same internal copy as getLyric, not a fresh copy.
        return mLineLyric;

    }

    public int getTopScroll() {
        return mCurrentTop;
    }

    /**
     * The stored line and time are read by paintLyricLineQRC on the next draw; postInvalidate lets
     * the playback thread call this off the UI thread.
     */
    public void onTimeChanged(int line, int time) {
        mCurrentLineNo = line;
        mCurrentTime = time;
        updateCurrentTop();
        postInvalidate();

    }

    public void updateCurrentTop() {
        // do nothing
    }

    /**
     * Only raises the scrolling flag; the requested scroll offset is ignored and the current
     * playback line is returned.
     */
    public int onScrolling(int scroll) {
        mIsScrolling = true;

        return mCurrentLineNo;
    }

    /**
     * Returns mCurrentLineNo whatever line is passed in.
     */
    public int onScrollStop(int line) {
        line = mCurrentLineNo;
        mIsScrolling = false;

        return line;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int i;
        // Sizes come from the grandparent's measured size rather than the measure specs, so the
        // parent and grandparent must both be Views that are already measured.
        View v = (View) getParent();
        View vv = (View) v.getParent();
        int width = vv.getMeasuredWidth();
        int height = vv.getMeasuredHeight();

        // 70 is the state setLyric and setLyricWithoutRefreshView set when a lyric is given; other
        // states take the grandparent size unchanged.
        if (mState == 70) {
            int w = width;
            // The wrap width loses the adjust value on both sides, e.g. width 1080 with adjust 40
            // wraps at 1000.
            w = w - (getAdJust() << 1);
            int rowAmount = 0;
            int lineHeightWithMargin = mLineHeight + mLineMargin;
            // 处理 UI 行
            if (mIsLeftAlign) {
                mLineLyric.generateUILyricLineList(mHilightPaint, mPaint, w, false, true);
            } else {
                mLineLyric.generateUILyricLineList(mHilightPaint, mPaint, w);
            }

            // setLyric already replaces a mismatched pronunciation lyric with an empty one, so
            // this size check mostly guards direct field changes.
            if (mLyricPronounce != null && mLineLyric.size() == mLyricPronounce.size()) {
                if (mIsLeftAlign) {
                    mLyricPronounce.generateUILyricLineList(mHilightPaint, mPaint, w, false,true);
                } else {
                    mLyricPronounce.generateUILyricLineList(mHilightPaint, mPaint, w);
                }
            }

            // 计算行数
            if (mIsSegment) {
                for (i = mSongStartLine; i <= mSongEndLine; i++) {
                    if (mLineLyric.mSentences.get(i) != null) {
                        rowAmount += mLineLyric.mSentences.get(i).getUILineSize();
                    }
                }
            } else {
                rowAmount = mLineLyric.getUILineSize();
            }

            if (mShowPronounce && mLyricPronounce != null && mLyricPronounce.mSentences != null) {
                if (mIsSegment) {
                    for (i = mSongStartLine; i <= mSongEndLine; i++) {
                        // Unlike the loop above, this one checks bounds, because the pronunciation
                        // list may be shorter than the segment range.
                        if (i < mLyricPronounce.mSentences.size() && i >= 0) {
                            rowAmount += mLyricPronounce.mSentences.get(i).getUILineSize();
                        }
                    }
                } else {
                    rowAmount += mLyricPronounce.getUILineSize();
                }
            }

            // Every counted row takes the ordinary line height plus margin, e.g. 30 rows at 40 +
            // 10 give 1500.
            mTotalHeight = rowAmount * lineHeightWithMargin;

            // e.g. a height of 300 with 40 + 10 per row gives 6, which is raised to 7.
            mShowLineCount = height / (mLineMargin + mLineHeight);
            if (mShowLineCount < DEFAULT_SHOW_COUNT) {
                mShowLineCount = DEFAULT_SHOW_COUNT;
            }

            Log.d(TAG, "onMeasure -> Show line count:" + mShowLineCount);

            // One full grandparent height is added on top of the rows' total height.
            setMeasuredDimension(width, mTotalHeight + height);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = 0;
        int h = getMeasuredHeight();
        // The tip text starts one line height above the vertical middle, e.g. h 800 with line
        // height 40 gives y 360.
        int y = (h >> 1) - mLineHeight;

        switch (mState) {
            // State 40 (set when setLyric receives null) falls through to 60, so both show the
            // no-lyric text with scrolling reset to the top.
            case 40:
                // empty list or null;
            case 60:
                if (mNoLyricText != null) {
                    scrollTo(0, 0);
                    mLyricScroller.setFinalX(0);
                    drawString(canvas, mPaint, mNoLyricText, w, y);
                }
                break;
            case 70:
                drawLyricAll(canvas, w);
                break;
            // Any other state, including the initial 0, shows mDefaultTips only if it has been
            // set.
            default:
                if (mDefaultTips != null) {
                    scrollTo(0, 0);
                    mLyricScroller.setFinalX(0);
                    drawString(canvas, mPaint, mDefaultTips, w, y);
                }
                break;
        }
    }

    protected int getClickLine(int touchY) {
        int toline = 0;
        return toline;
    }

    /**
     * -1 means "not yet taken". The first call copies mLinePadding. After that, later changes to
     * mLinePadding reach mAdjust only through setLyricPadding, or when mLinePadding was still -1.
     */
    protected int getAdJust() {
        if (mAdjust == -1) {
            mAdjust = mLinePadding;
        }
        return mAdjust;
    }

    /**
     * The segment times are saved first because setLyricWithoutRefreshView calls resetSegment;
     * that reset sets the stored times to -1, so setSegment's same-range check cannot skip
     * reapplying them.
     */
    protected synchronized void setLyricWithOldValues(Lyric listNew, Lyric lyricPronounce) {
        boolean isSegment = mIsSegment;
        int startSegment = mSongStartTime;
        int endSegment = mSongEndTime;

        setLyricWithoutRefreshView(listNew, lyricPronounce);
        if (isSegment) {
            setSegment(startSegment, endSegment);
        }
    }

    /**
     * The lyric is copied into a new Lyric object, so the caller's instance is not the one that
     * gets rewrapped; a pronunciation lyric is kept only if its line count matches. Unlike
     * setLyric, this leaves isPreparingData, mIsMeasured, markCharacters and evaBitmaps untouched,
     * and a null lyric also clears both stored lyrics.
     */
    private synchronized void setLyricWithoutRefreshView(Lyric listNew, Lyric lyricPronounce) {
        if (listNew != null) {
            resetSegment();
            Lyric listTmp = new Lyric(2, 0, null);
            listTmp.copy(listNew);
            mLineLyric = listTmp;

            // 拼音歌词

            if (lyricPronounce != null && listNew.size() == lyricPronounce.size()) { // 要求传入的拼音歌词的歌词行数就和标准歌词行数一样
                Lyric pronounceTmp = new Lyric(2, 0, null);
                pronounceTmp.copy(lyricPronounce);
                mLyricPronounce = pronounceTmp;
            } else {
                mLyricPronounce = new Lyric(2, 0, null);
            }
            setState(70);
        } else {
            setState(40);
            mLineLyric = new Lyric(2, 0, null);
            mLyricPronounce = new Lyric(2, 0, null);
        }
    }

    /**
     * Clears the flag that setLyric raised, then queues requestLayout on the view's UI thread so
     * the new data gets measured.
     */
    void setDataFinish() {
        isPreparingData = false;
        post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }

        });
    }

    // 设置歌词
    synchronized void setLyric(Lyric listNew, Lyric lyricPronounce) {
        Log.d(TAG, "setLyric begin");
        isPreparingData = true;
        mIsMeasured = false;
        if (listNew != null) {
            resetSegment();
            Lyric listTmp = new Lyric(2, 0, null);

            listTmp.copy(listNew);
            mLineLyric = listTmp;

            // 要求传入的拼音歌词的歌词行数就和标准歌词行数一样
            if (lyricPronounce != null && listNew.size() == lyricPronounce.size()) {
                Lyric pronounceTmp = new Lyric(2, 0, null);
                pronounceTmp.copy(lyricPronounce);
                mLyricPronounce = pronounceTmp;
            } else {
                Log.w(TAG, "setLyric -> pronounce lyric is empty or has incorrect lines");
                mLyricPronounce = new Lyric(2, 0, null);
            }

            // 高亮显示初始化
            if (mLineLyric.mType == 2) {
                int len = mLineLyric.mSentences.size();
                markCharacters = new ArrayList<int[]>(len);
                for (int i = 0; i < len; i++) {
                    ArrayList<LyricCharacter> characters = mLineLyric.mSentences.get(i).mCharacters;
                    int[] highLightCharacter = new int[characters.size()];
                    for (int j = 0; j < highLightCharacter.length; j++) {
                        highLightCharacter[j] = LyricViewPracticeInternal.PractiveConst.NO_MARK_CHARACTER;
                    }
                    markCharacters.add(highLightCharacter);
                }

                evaBitmaps = new ArrayList<Bitmap>(len);
                for (int i = 0; i < len; i++) {
                    evaBitmaps.add(null);
                }
            }

            setState(70);
        } else {
            Log.w(TAG, "setLyric -> lyric is null");
            setState(40);
        }
        Log.d(TAG, "setLyric end");
    }

    public Lyric getLyric() {
        return mLineLyric;
    }

    public Lyric getLyricPronounce() {
        return mLyricPronounce;
    }

    public void setDrawAttachInfo(boolean isDrawAttachInfo) {
        mIsDrawAttachInfo = isDrawAttachInfo;
    }

    public void setScore(int[] scores) {

    }



    /**
     * Back to whole-lyric mode; mIsMeasured is cleared because the row count changes with the
     * segment.
     */
    public void resetSegment() {
        mIsSegment = false;
        mSongStartTime = -1;
        mSongEndTime = -1;
        mSongStartLine = 0;
        mSongEndLine = 0;
        mIsMeasured = false;
    }

    /**
     * Takes a time range, e.g. 30000 to 60000, and maps it to start and end line numbers with the
     * lyric's lookup methods. It rejects negative starts, empty or inverted ranges, an empty lyric
     * and a range equal to the stored one. The times are stored before the line lookup, so after a
     * failed lookup the same range returns early on the next call.
     */
    public void setSegment(int startTime, int endTime) {
        if (startTime < 0 || endTime <= startTime) {
            Log.e(TAG, "setSegment -> the time of lyric is illegal");
            return;
        }

        if (mLineLyric == null || mLineLyric.isEmpty()) {
            Log.e(TAG, "setSegment -> lyric is empty");
            return;
        }

        if (mSongStartTime == startTime && mSongEndTime == endTime) {
            Log.d(TAG, "setSegment -> same start and end");
            return;
        }

        mSongStartTime = startTime;
        mSongEndTime = endTime;
        mSongStartLine  = mLineLyric.findLineNoByStartTime(startTime);
        mSongEndLine = mLineLyric.findEndLineByStartTime(endTime);

        if(mSongStartLine >= 0 && mSongEndLine >= 0) {
            mIsSegment = true;
            mIsMeasured = false;
        } else {
            Log.e(TAG, "setSegment -> lyric line number is illegal");
            mIsSegment = false;
        }

    }

    /**
     * Each newline-separated part is centred on its own: the subtraction binds before the shift,
     * so the offset is (getWidth() - textWidth) / 2, e.g. (1080 - 400) >> 1 = 340. Each later part
     * moves down by the previous part's bounds height plus 20.
     */
    protected void drawString(Canvas canvas, Paint paint, String string, int x, int y) {
        Rect bound = new Rect();
        String[] strSplit = string.split("\n");
        int offSet = 0;
        int offSetX;
        for (int i = 0; i < strSplit.length; i++) {
            offSetX = getWidth() - (int) mPaint.measureText(strSplit[i]) >> 1;
            canvas.drawText(strSplit[i], x + offSetX, y + offSet, paint);
            paint.getTextBounds(strSplit[i], 0, strSplit[i].length(), bound);
            offSet += bound.height() + 20;// 需要改为变量
        }
    }

    /**
     * Wrapped rows step by line height plus margin, and each row is drawn one margin below its
     * slot, e.g. top 100, height 40, margin 10 draws rows at 110 and 160.
     */
    protected void paintSentenceWithContour(Sentence sentence, Canvas canvas, int left, int top, Paint paint, Paint fakePaint, boolean enableStroke) {
        ArrayList<SentenceUI> uiLyricLine = sentence.getUILyricLineList();
        int lineHeightWithMargin = mLineHeight + mLineMargin;
        int lineTop = top;
        for (int i = 0; i < uiLyricLine.size(); i++) {
            uiLyricLine.get(i).paintWithContour(canvas, left, lineTop + mLineMargin, paint, fakePaint, enableStroke);
            lineTop += lineHeightWithMargin;
        }
    }

    /**
     * Uses the same row spacing as the contour version, picking the highlight or ordinary paint
     * from the flag.
     */
    protected void paintLyricLine(Sentence lyricLine, Canvas canvas, int left, int top, boolean isHilight) {
        ArrayList<SentenceUI> uiLyricLine = lyricLine.getUILyricLineList();
        Paint p;
        if (isHilight) {
            p = mHilightPaint;
        } else {
            p = mPaint;
        }
        int lineHeightWithMargin = mLineHeight + mLineMargin;
        int lineTop = top;
        for (int i = 0; i < uiLyricLine.size(); i++) {
            uiLyricLine.get(i).paint(canvas, left, lineTop + mLineMargin, p, isHilight);
            lineTop += lineHeightWithMargin;
        }
    }

    /**
     * Lets the caller choose a paint, for example one of the faded alpha paints, and always paints
     * without highlighting.
     */
    protected void paintLyricLine(Sentence lyricLine, Canvas canvas, int left,
                                  int top, Paint paint) {
        ArrayList<SentenceUI> uiLyricLine = lyricLine.getUILyricLineList();
        int lineHeightWithMargin = mLineHeight + mLineMargin;
        int lineTop = top;
        for (int i = 0; i < uiLyricLine.size(); i++) {
            uiLyricLine.get(i).paint(canvas, left, lineTop + mLineMargin, paint, false);
            lineTop += lineHeightWithMargin;
        }
    }

    /**
     * Every state change posts a relayout and redraw through the main-looper handler.
     */
    public void setState(int state) {
        mState = state;
        mRefreshHandler.sendEmptyMessage(0);
    }

    /**
     * 将歌词画出来
     */
    protected void drawLyricAll(Canvas canvas, int width) {
    	 // do nothing
    }

    /**
     * 颜色渐变方式绘制QRC歌词
     */
    protected synchronized void paintLyricLineQRC(Sentence lyricLine, Canvas canvas, int left, int top) {
        ArrayList<SentenceUI> uiLyricLine = lyricLine.getUILyricLineList();
        Paint blackPaint = mCurrentNoHPaint;
        Paint grayPaint = mHilightPaint;
        Paint bluePaint = mCurrentPaint;
        int t = mCurrentTime;
        int lineTop = top;

        for (int j = 0; j < uiLyricLine.size(); j++) {
            SentenceUI lineui = uiLyricLine.get(j);
            if (lineui.mCharacters == null) {
                // Skipped rows also skip the lineTop increment, so they take no vertical space.
                continue;
            }
            int lineHeightWithMargin = mHilightLineHeight + (j == 0 ? mLineMargin : mFoldLineMargin);

            if (mEffectEnable) {
                // The contour is drawn before the text so that the text covers it.
                lineui.drawContourHighlight(canvas, left, lineTop + (j == 0 ? mLineMargin : mFoldLineMargin),
                        mPaintContourHighlight);
            }

            if ((lineui.getStartTime() <= t) && (lineui.getEndTime() >= t)) {
                int i = 0;
                // 当前正在唱的字的下标，未命中时为最后一个字
                int index = 0;
                LyricCharacter character = null;

                // 渐变的位置和透明百分比
                float shader1Percent = 0;
                float shader1PercentCopy = shader1Percent;
                float shader2PercentCopy = shader1Percent;

                // Stops at the first character that has started and either is followed by a
                // character not yet started or is still within its duration; if none matches,
                // index ends on the last character. Progress is elapsed over duration, e.g. start
                // 1000, duration 400 and t 1100 give 0.25.
                for (i = 0; i < lineui.mCharacters.size(); i++) {
                    character = lineui.mCharacters.get(i);
                    LyricCharacter tmp = null;
                    if (i < lineui.mCharacters.size() - 1) {
                        tmp = lineui.mCharacters.get(i + 1);
                    }
                    index = i;
                    if (character.mStartTime <= t && tmp != null && tmp.mStartTime > t) { // 这一个字发完了，下一个字还没来
                        shader1Percent = 1.0f * (t - character.mStartTime) / character.mDuration;
                        shader1PercentCopy = shader1Percent;
                        shader2PercentCopy = shader1Percent;
                        break;
                    } else if (character.mStartTime <= t && character.mStartTime + character.mDuration >= t) {
                        // 这个字从何时开始发到现在为止一共发了多久
                        shader1Percent = 1.0f * (t - character.mStartTime) / character.mDuration;
                        shader1PercentCopy = shader1Percent;
                        shader2PercentCopy = shader1Percent;
                        break;
                    }
                }

                if (character != null) {
                    float PercentX = left;
                    float tmp = 0;
                    // 当前字之前已唱部分的横向位置
                    try {
                        // The sung width runs from the row start to the previous character's mEnd,
                        // clamped to the text length; a bad index falls back to the whole row's
                        // width.
                        if (index != 0) {

                            if (lineui.mText.length() >= lineui.mCharacters.get(index - 1).mEnd) {
                                PercentX += mHilightPaint.measureText(lineui.mText.substring(0,
                                        lineui.mCharacters.get(index - 1).mEnd));
                            } else {
                                PercentX += mHilightPaint.measureText(lineui.mText.substring(0,
                                        lineui.mText.length()));
                            }

                        }
                    } catch (StringIndexOutOfBoundsException e) {
                        PercentX += mHilightPaint.measureText(lineui.mText.substring(0, lineui.mText.length()));
                    }

                    // The current character's width spans mStart to mEnd; the last character spans
                    // to the end of the row, which also absorbs any trailing text.
                    try {
                        if (index == lineui.mCharacters.size() - 1) {
                            tmp += mCurrentPaint.measureText(lineui.mText.substring(character.mStart,
                                    lineui.mText.length()));
                        } else {
                            if (lineui.mText.length() >= character.mEnd) {
                                tmp += mCurrentPaint.measureText(lineui.mText.substring(character.mStart,
                                        character.mEnd));
                            } else {
                                tmp += mCurrentPaint.measureText(lineui.mText.substring(character.mStart,
                                        lineui.mText.length()));
                            }
                        }
                    } catch (StringIndexOutOfBoundsException e) {
                        tmp += mCurrentPaint.measureText(lineui.mText.substring(0, lineui.mText.length()));
                    }
                    // 渐变的颜色和位置百分比
                    int[] colors = new int[2];
                    colors[0] = grayPaint.getColor();
                    colors[1] = blackPaint.getColor();
                    float[] positions = new float[2];
                    positions[0] = shader1PercentCopy;
                    positions[1] = shader2PercentCopy;

                    lineui.paint(canvas, left, lineTop + (j == 0 ? mLineMargin : mFoldLineMargin), blackPaint, grayPaint,
                            bluePaint, index, tmp, PercentX, colors, positions);

                }
            } else if (lineui.getEndTime() < t) {
                // The whole row has ended before t, so it is painted in the finished colour.
                lineui.paint(canvas, left, lineTop + (j == 0 ? mLineMargin : mFoldLineMargin), grayPaint, true);

            } else {
                lineui.paint(canvas, left, lineTop + (j == 0 ? mLineMargin : mFoldLineMargin), blackPaint, true);
            }

            lineTop += lineHeightWithMargin;
        }
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void showLyricPronounce(boolean isShowPronounce) {

    }


    public void release() {

    }

    public void setIndicator(Bitmap bitmap) {

    }
    //////////////////////// 下面是歌词Setting的操作///////////////
    public void setLeftAlign(boolean isLeftAlign){
        mIsLeftAlign = isLeftAlign;
        refreshLyric();
    }

    /**
     * The margin and height setters below only store values; they take effect at the next measure
     * or draw, which these setters do not request.
     */
    public void setLineMargin(int margin){
        mLineMargin = margin;
    }

    public void setFoldLineMargin(int margin){
        mFoldLineMargin = margin;
    }

    public void setLineHeight(int height){
        mLineHeight = height;
    }

    /**
     * Only the ordinary-size paints change; the highlight paints keep their size, and because only
     * invalidate is called, rows are not rewrapped until the next layout pass.
     */
    public void setOrdinaryTextSize (int ordinaryTextSize){
        mOrdinaryTextSize = ordinaryTextSize;
        mPaint.setTextSize(mOrdinaryTextSize);
        mPaint50.setTextSize(mOrdinaryTextSize);
        mPaint20.setTextSize(mOrdinaryTextSize);
        mPaint10.setTextSize(mOrdinaryTextSize);
        mPaintContour.setTextSize(mOrdinaryTextSize);
        mPaintScore.setTextSize(mOrdinaryTextSize);
        invalidate();
    }

    public void setHilightLineHeight(int height){
        mHilightLineHeight = height;
    }

    public void setIsHilightLiteratim(boolean isLiteratim){
        mIsHilightLiteratim = isLiteratim;
    }

    /**
     * The floor of 3 holds only until the next measure in state 70, where onMeasure recomputes the
     * count with a floor of 7.
     */
    public void setShowLineNumber(int line){
        mShowLineCount = line;
        if(mShowLineCount < 3){
            mShowLineCount = 3;
        }
    }

    /**
     * Resetting mAdjust to -1 makes getAdJust pick up the new padding on the next measure, which
     * refreshLyric requests.
     */
    public void setLyricPadding(int padding){
        mLinePadding = padding;
        mAdjust = -1;
        refreshLyric();
    }

    public void setEffectEnable(boolean enable){
        mEffectEnable = enable;
        invalidate();
    }

    /**
     * Only mHilightPaint gets fake bold; the other highlight-size paints keep normal weight.
     */
    public void setmHilightFakeBold(boolean isBold){
        mIsHilightFakeBold = isBold;
        mHilightPaint.setFakeBoldText(mIsHilightFakeBold);
        invalidate();
    }
    /**
     * Marks the rows as stale and posts relayout plus redraw, which makes onMeasure rewrap the
     * lyric with the current settings.
     */
    public void refreshLyric(){
        mIsMeasured = false;
        mRefreshHandler.sendEmptyMessage(0);
    }
}
