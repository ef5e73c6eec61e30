/*
 * Renders parsed rich text for a feed item through a TextCellLayout built with this object as its
 * host, without being an Android View itself. Text size and font height must be set before
 * setRichText, because parsing uses the current mFontHeight. measure must run before getHeight,
 * and draw hands the canvas to the layout. Most host callbacks (click, press, invalidate,
 * requestLayout) do nothing here. The only redraw path is postInvalidate, which forwards to the
 * AreaListener.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.syteria.component.textwidget.TextCell;
import com.syteria.proxy.feedcomponent.text.TextCellLayout;
import com.syteria.proxy.feedcomponent.text.TextCellParser;
import com.syteria.proxy.feedcomponent.text.TextLayoutBase;
import com.tencent.mobileqq.utils.ViewUtils;

import java.util.ArrayList;

public class FeedTextArea implements TextLayoutBase
{
	protected Paint mPaint = null;

	protected ArrayList<TextCell> mCells;
	private final ArrayList<Integer> mLineHeights = new ArrayList();
	protected TextCellLayout mTextLayout;
	private int mLineBreakSeq = 1048576;
	protected int mTextColor = Color.BLACK;
	protected int mTextColorLink = Color.BLUE;
	private int mTextColorLinkPress = Color.WHITE;
	private int mTextColorLinkBackground = 855638016;
	private boolean mCellClickable = true;
	private boolean mIsLineBreakNeeded = true;
	private RectF mHightFrame = new RectF();

	protected int mFontHeight;
	private float mDensity;
	private int mHeight;
	private int mWidth;

	/**
	 * Two density-scaled pixels, truncated toward zero; at density 3 this is 6, at density 1.5 it
	 * is 3.
	 */
	public static final int mLineSpace = (int) (2.0F * ViewUtils.getDensity());
	protected boolean mIsTruncated;
	protected AreaListener mAreaListener;

	public FeedTextArea() {
		this.mTextLayout = new TextCellLayout(this);

		this.mPaint = new Paint(1);

		this.mTextColorLink = -14067304;
		this.mTextColor = Color.BLACK;

		this.mDensity = ViewUtils.getDensity();
	}

	public void setLineBreakNeeded(boolean isLineBreakNeeded) {
		this.mIsLineBreakNeeded = isLineBreakNeeded;
		this.mTextLayout.setLineBreakNeeded(isLineBreakNeeded);
	}

	public void setTextColor(int textColor) {
		mTextColor = textColor;
		mTextLayout.setTextColor(textColor);
	}

	public String getDisplayedText() {
		return mTextLayout.getDisplayedText();
	}

	public void setAreaListener(AreaListener areaListener) {
		this.mAreaListener = areaListener;
	}

	public void setLinkColor(int textColorLink) {
		this.mTextColorLink = textColorLink;
		this.mTextLayout.setTextColorLink(textColorLink);
	}

	/**
	 * Only mPaint's metrics are read here; mPaint does no drawing, since the layout draws with its
	 * own paint.
	 */
	public void setFontHeight(float textSize) {
		this.mPaint.setTextSize(textSize);
		Paint.FontMetrics fm = this.mPaint.getFontMetrics();
		// Height runs from the top line to the descent, rounded up; for example top -20.3 and
		// descent 5.1 give 25.4, which becomes 26.
		this.mFontHeight = ((int) Math.ceil(fm.descent - fm.top));
	}

	public void setClickable(boolean clickable) {
		this.mTextLayout.setClickable(clickable);
	}

	public void setCellClickable(boolean clickable) {
		this.mTextLayout.setCellClickable(clickable);
	}

	public void performCellClick(TextCell cell) {
	}

	public void setLongClickTrig(boolean trig) {
	}

	public boolean isLongClickTrig() {
		return false;
	}

	public void setLongClickable(boolean longClickable) {
		this.mTextLayout.setLongclickable(longClickable);
	}

	public void performCellLongClick() {
	}

	/**
	 * Input is in sp and is converted to pixels first. Font height is recomputed only when the
	 * pixel size changes, but the layout always receives the new size.
	 */
	public void setTextSize(float textSize) {
		float realSize = ViewUtils.getSpValue(textSize);
		if (realSize != mPaint.getTextSize())
		{
			setFontHeight(realSize);
		}
		mTextLayout.setTextSize(realSize);
	}

	public int getMeasuredWidth() {
		return this.mTextLayout.getMeausredWidth();
	}

	/**
	 * Cells are sized with mFontHeight as it is now, so calling this before setTextSize parses
	 * them with a stale or zero height.
	 */
	public void setRichText(String text) {
		// TextCellParser 解析为 List<TextCell>
		mCells = TextCellParser.parseContent(this, text, mFontHeight,
				mCellClickable);
		// Measuring caching is switched off so a new cell list is never measured against results
		// left over from the previous text.
		mTextLayout.setMeasuredTextCacheEnabled(false);
		mTextLayout.setText(this.mCells);
		mTextLayout.setDrawBackground(false);
	}

	public void requestLayout() {
	}

	public void setMaxLine(int line) {
		this.mTextLayout.setMaxLine(line);
	}

	public Paint getTextPaint() {
		if ((this.mTextLayout != null) && this.mTextLayout.getPaint() != null) {
			return this.mTextLayout.getPaint();
		}
		return null;
	}

	public boolean isPressed() {
		return false;
	}

	public void setPressed(boolean isPressed) {
	}

	public void invalidate() {
	}

	/**
	 * The paint argument is ignored; the layout draws with its own paint.
	 */
	public boolean draw(Canvas canvas, Paint paint) {
		this.mTextLayout.draw(this, canvas);
		return true;
	}

	public void postRequestLayout() {
	}

	public int getHeight() {
		return this.mHeight;
	}

	/**
	 * Clears the truncation flag, then caches the layout's measured size. Until the first call,
	 * getHeight returns 0.
	 */
	public void measure(int width, int height) {
		mIsTruncated = false;

		mTextLayout.measure(width, height);

		this.mHeight = this.mTextLayout.getMeausredHeight();
		this.mWidth = this.mTextLayout.getMeausredWidth();
	}

	/**
	 * invalidate does nothing, so this is the one way a redraw reaches the hosting view; without a
	 * listener it does nothing.
	 */
	public void postInvalidate() {
		if (this.mAreaListener != null)
			this.mAreaListener.invalidate();
	}

	public View getAttachedView() {
		return null;
	}
}
