package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;

/**
 * The text layer of the doodle screen: text typed at a tapped point, drawn over the drawing.
 * The line being typed shows a blinking cursor (the screen's handler calls refreshCursor) until it
 * is committed; committed lines stay until the layer is cleared or discarded.
 */
public class DoodleTextLayer extends View
{
	/** Most characters one line takes; past it the screen's handler gets message 1. */
	public static final int MAX_LENGTH = 40;

	private static class TextItem
	{
		String text;
		float x;
		float y;
		int color;
	}

	private final ArrayList<TextItem> items = new ArrayList<TextItem>();
	/** What the last clear or discard took away, for redoText. */
	private ArrayList<TextItem> removed = new ArrayList<TextItem>();
	private final StringBuilder editing = new StringBuilder();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float editX;
	private float editY;
	private boolean editingActive;
	private boolean cursorShown;
	private Handler handler;

	public DoodleTextLayer(Context context)
	{
		super(context);
		this.paint.setTextSize(36f);
		this.paint.setColor(0xFF000000);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/** The handler that hears of the length limit (message 1). */
	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public void setPaintColor(int color)
	{
		this.paint.setColor(color);
		invalidate();
	}

	/** Whether a line is being typed and not yet committed. */
	public boolean hasEdits()
	{
		return this.editingActive && this.editing.length() > 0;
	}

	public boolean isEmpty()
	{
		return this.items.isEmpty() && !hasEdits();
	}

	/** Ends the line being typed; a non-empty one stays on the layer. */
	public void commitText()
	{
		if (this.editingActive && this.editing.length() > 0) {
			TextItem item = new TextItem();
			item.text = this.editing.toString();
			item.x = this.editX;
			item.y = this.editY;
			item.color = this.paint.getColor();
			this.items.add(item);
		}
		this.editing.setLength(0);
		this.editingActive = false;
		this.cursorShown = false;
		invalidate();
	}

	/** Takes away every line, the one being typed too. */
	public void clearText()
	{
		discardText();
	}

	/** Throws away the layer's text; redoText brings it back. */
	public void discardText()
	{
		commitText();
		if (!this.items.isEmpty()) {
			this.removed = new ArrayList<TextItem>(this.items);
			this.items.clear();
		}
		invalidate();
	}

	/** Brings back the text that the last clear or discard took away. */
	public void redoText()
	{
		if (!this.removed.isEmpty()) {
			this.items.addAll(this.removed);
			this.removed = new ArrayList<TextItem>();
			invalidate();
		}
	}

	/** Turns the cursor of the line being typed on or off. */
	public void refreshCursor()
	{
		if (this.editingActive) {
			this.cursorShown = !this.cursorShown;
			invalidate();
		}
	}

	public void drawText(Canvas canvas)
	{
		int color = this.paint.getColor();
		for (TextItem item : this.items) {
			this.paint.setColor(item.color);
			canvas.drawText(item.text, item.x, item.y, this.paint);
		}
		this.paint.setColor(color);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		drawText(canvas);
		if (this.editingActive) {
			String text = this.editing.toString();
			canvas.drawText(text, this.editX, this.editY, this.paint);
			if (this.cursorShown) {
				float x = this.editX + this.paint.measureText(text);
				canvas.drawLine(x, this.editY - this.paint.getTextSize(), x, this.editY, this.paint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (!isEnabled()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			commitText();
			this.editX = event.getX();
			this.editY = event.getY();
			this.editingActive = true;
			this.cursorShown = true;
			requestFocus();
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null) {
				imm.showSoftInput(this, 0);
			}
			invalidate();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (!this.editingActive) {
			return super.onKeyDown(keyCode, event);
		}
		if (keyCode == KeyEvent.KEYCODE_DEL) {
			if (this.editing.length() > 0) {
				this.editing.setLength(this.editing.length() - 1);
				invalidate();
			}
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_ENTER) {
			commitText();
			return true;
		}
		int c = event.getUnicodeChar();
		if (c == 0) {
			return super.onKeyDown(keyCode, event);
		}
		if (this.editing.length() >= MAX_LENGTH) {
			if (this.handler != null) {
				this.handler.sendEmptyMessage(1);
			}
			return true;
		}
		this.editing.append((char) c);
		invalidate();
		return true;
	}
}
