/*
 * Keeps an icon in the right compound-drawable slot while the box is enabled, focused and not
 * empty. A text watcher and a focus listener both call manageClearButton, so the icon follows
 * every edit and focus change. A touch released over the icon's strip at the right edge empties
 * the box.
 */
package com.tencent.mobileqq.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear button at its right end while it holds text (and has focus); a tap on
 * the button empties it and tells the OnTextClearedListener.
 */
public class ClearableEditText extends EditText
{
	public interface OnTextClearedListener
	{
		void onTextCleared();
	}

	private Drawable clearIcon;
	private OnTextClearedListener clearedListener;
	private boolean clearEnabled = true;

	public ClearableEditText(Context context)
	{
		this(context, null);
	}

	public ClearableEditText(Context context, AttributeSet attrs)
	{
		// Passing the platform editTextStyle gives this box the usual EditText look when no style
		// is given.
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearableEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		clearIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		// setCompoundDrawables draws a drawable at the bounds it already has, so without these
		// bounds the icon would have no size.
		clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				manageClearButton();
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});
		// A later setOnFocusChangeListener call replaces this listener, and focus changes would
		// then no longer update the icon.
		setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(android.view.View v, boolean hasFocus)
			{
				manageClearButton();
			}
		});
		manageClearButton();
	}

	public void setOnTextClearedListener(OnTextClearedListener listener)
	{
		this.clearedListener = listener;
	}

	/** Shows the clear button when there is text and the box has focus, else hides it. */
	public void manageClearButton()
	{
		if (clearEnabled && getText().length() > 0 && isFocused()) {
			addClearButton();
		} else {
			removeClearButton();
		}
	}

	private void addClearButton()
	{
		// Index 2 is the right slot; the left, top and bottom drawables are passed back unchanged.
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], clearIcon, d[3]);
	}

	public void removeClearButton()
	{
		Drawable[] d = getCompoundDrawables();
		setCompoundDrawables(d[0], d[1], null, d[3]);
	}

	public void setClearButtonEnabled(boolean enabled)
	{
		this.clearEnabled = enabled;
		manageClearButton();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Only counts while the icon shows. For example, with width 400, right padding 10 and a
		// 48-pixel icon, a release at x above 342 clears the box.
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
				&& ev.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
			setText("");
			removeClearButton();
			if (clearedListener != null) {
				clearedListener.onTextCleared();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
