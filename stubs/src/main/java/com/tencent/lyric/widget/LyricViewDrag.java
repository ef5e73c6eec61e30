package com.tencent.lyric.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.lyric.data.Lyric;

/**
 * Stand-in for the lyric library's draggable lyric view (the maker's lyric library, not rebuilt):
 * it shows the line being sung, centred, with the next line below it in a dimmer colour. The
 * controller tells it which line that is.
 */
public class LyricViewDrag extends View {
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mNextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Lyric mLyric;
    private int mLine = -1;

    public LyricViewDrag(Context context) {
        this(context, null);
    }

    public LyricViewDrag(Context context, AttributeSet attrs) {
        super(context, attrs);
        float size = 16 * context.getResources().getDisplayMetrics().scaledDensity;
        mCurrentPaint.setTextSize(size);
        mCurrentPaint.setColor(Color.WHITE);
        mCurrentPaint.setTextAlign(Paint.Align.CENTER);
        mNextPaint.setTextSize(size);
        mNextPaint.setColor(Color.LTGRAY);
        mNextPaint.setTextAlign(Paint.Align.CENTER);
    }

    void setLyric(Lyric lyric) {
        mLyric = lyric;
        mLine = -1;
        invalidate();
    }

    Lyric getLyric() {
        return mLyric;
    }

    void showLine(int line) {
        if (line != mLine) {
            mLine = line;
            invalidate();
        }
    }

    public int getCurrentLine() {
        return mLine;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLyric == null || mLyric.mSentences.isEmpty()) {
            return;
        }
        float x = getWidth() / 2f;
        float lineHeight = mCurrentPaint.getFontSpacing();
        int first = Math.max(mLine, 0);
        if (first < mLyric.mSentences.size()) {
            canvas.drawText(String.valueOf(mLyric.mSentences.get(first).mText), x, lineHeight, mLine >= 0 ? mCurrentPaint : mNextPaint);
        }
        if (first + 1 < mLyric.mSentences.size()) {
            canvas.drawText(String.valueOf(mLyric.mSentences.get(first + 1).mText), x, lineHeight * 2, mNextPaint);
        }
    }
}
