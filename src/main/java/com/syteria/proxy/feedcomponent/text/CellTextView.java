package com.syteria.proxy.feedcomponent.text;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.syteria.component.textwidget.TextCell;

import java.util.ArrayList;

/**
 * The live video's rich-text view: a View over a TextCellLayout, which measures, draws and reads
 * the touches; a pressed cell goes to the OnCellClickListener, and a press held 600 ms to its
 * long-click with the copy menu's operater.
 */
public class CellTextView extends View implements TextLayoutBase {
	/** What the copy menu of a long-pressed text reports back. */
	public interface OnTextOperater {
		void onCopy();

		void onCancle();
	}

	private static final long LONG_CLICK_TRIG_TIME = 600L;

	protected TextCellLayout mTextLayout = new TextCellLayout(this);
	private TextCellLayout.OnCellClickListener mOnCellClickListener;
	private boolean mLongClickTrig = false;
	private boolean mCellClickable = true;
	private int mFontHeight = TextCellHelper.DEFAULT_EMOJI_HEIGHT;

	private final OnTextOperater mTextOperater = new OnTextOperater() {
		@Override
		public void onCopy() {
			mTextLayout.copyText(mTextLayout.getCopiedText());
			invalidate();
		}

		@Override
		public void onCancle() {
			invalidate();
		}
	};

	/** Message 0 is the long-press timer that TextCellLayout starts and clears. */
	private final Handler mLongPressHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				mLongClickTrig = true;
				if (mOnCellClickListener != null) {
					mOnCellClickListener.onLongClick(CellTextView.this, mTextOperater);
				}
			}
		}
	};

	public CellTextView(Context context) {
		super(context);
	}

	public CellTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCellClickListener(TextCellLayout.OnCellClickListener listener) {
		mOnCellClickListener = listener;
		mTextLayout.setOnCellClickListener(listener);
	}

	public void setLineSpace(int space) {
		mTextLayout.setLineSpace(space);
	}

	public void setLineBreakNeeded(boolean needed) {
		mTextLayout.setLineBreakNeeded(needed);
	}

	public void setLineBreakInContent(boolean inContent) {
		mTextLayout.setLineBreakInContent(inContent);
	}

	/** 0 or less shows every line. */
	public void setMaxLines(int maxLines) {
		mTextLayout.setMaxLine(maxLines > 0 ? maxLines : -1);
		requestLayout();
	}

	public void setShadowLayer(int radius, int dx, int dy, int color) {
		mTextLayout.setShadowLayer(radius, dx, dy, color);
		invalidate();
	}

	public void setCellClickable(boolean clickable) {
		mCellClickable = clickable;
		mTextLayout.setCellClickable(clickable);
	}

	/** The size in the given unit, as TypedValue names them (COMPLEX_UNIT_SP and the like). */
	public void setTextSize(int unit, float size) {
		float realSize = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
		mFontHeight = mTextLayout.getFontHeight(realSize);
		mTextLayout.setTextSize(realSize);
		requestLayout();
	}

	public void setTextColor(int color) {
		mTextLayout.setTextColor(color);
		invalidate();
	}

	public void setTextColorLink(int color) {
		mTextLayout.setTextColorLink(color);
		invalidate();
	}

	public void setTextBold(boolean bold) {
		mTextLayout.setTextBold(bold);
		requestLayout();
	}

	public void setText(String text) {
		mTextLayout.setText(text);
		requestLayout();
	}

	public void setText(ArrayList<TextCell> cells) {
		mTextLayout.setText(cells);
		requestLayout();
	}

	/** Parses the text's markup (names, links, emoticons) into cells, shows them and gives them back. */
	public ArrayList<TextCell> setRichText(String text) {
		ArrayList<TextCell> cells = TextCellParser.parseContent(this, text, mFontHeight, mCellClickable);
		setText(cells);
		return cells;
	}

	public String getText() {
		return mTextLayout.getText();
	}

	@Override
	public void requestLayout() {
		if (mTextLayout != null) {
			mTextLayout.requestLayout();
		}
		super.requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		mTextLayout.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
		mTextLayout.measure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(mTextLayout.getMeausredWidth(), mTextLayout.getMeausredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		mTextLayout.draw(this, canvas);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mTextLayout.onTouchEvent(event, mLongPressHandler) || super.onTouchEvent(event);
	}

	@Override
	public void setLongClickTrig(boolean trig) {
		mLongClickTrig = trig;
	}

	@Override
	public boolean isLongClickTrig() {
		return mLongClickTrig;
	}

	@Override
	public void performCellClick(TextCell cell) {
		if (mOnCellClickListener != null) {
			mOnCellClickListener.onClick(cell, this);
		}
	}

	@Override
	public void performCellLongClick() {
		mLongPressHandler.sendEmptyMessageDelayed(0, LONG_CLICK_TRIG_TIME);
	}
}
