package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Android's Gallery (a horizontal strip with one selected item) reporting to the app's listener types. */
public class Gallery extends android.widget.Gallery implements AdapterView<android.widget.SpinnerAdapter>
{
	/** The app's item click listener (named here so subclasses see one). */
	public interface OnItemClickListener extends AdapterView.OnItemClickListener
	{
	}

	/** The app's item selection listener (named here so subclasses see one). */
	public interface OnItemSelectedListener extends AdapterView.OnItemSelectedListener
	{
	}

	/** Told when the picture of a page has been turned by degrees. */
	public interface OnItemRotateListener
	{
		void onItemRotate(AdapterView<?> parent, View view, int position, int degrees);
	}

	private boolean rotateEnable;
	private OnItemRotateListener rotateListener;
	private boolean touching;

	public Gallery(Context context)
	{
		super(context);
	}

	public Gallery(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public Gallery(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener)
	{
		super.setOnItemClickListener(ListenerBridge.click(this, listener));
	}

	@Override
	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener)
	{
		super.setOnItemLongClickListener(ListenerBridge.longClick(this, listener));
	}

	@Override
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener)
	{
		super.setOnItemSelectedListener(ListenerBridge.selected(this, listener));
	}

	/** Whether the shown picture may be turned by a two-finger gesture (kept for the viewer). */
	public void setRotateEnable(boolean enable)
	{
		this.rotateEnable = enable;
	}

	public boolean isRotateEnable()
	{
		return rotateEnable;
	}

	/** Kept for the two-finger turn of a picture, which this strip does not offer (see setRotateEnable). */
	public void setOnItemRotateListener(OnItemRotateListener listener)
	{
		this.rotateListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			touching = true;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touching = false;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Whether the strip is still moving: the selected item is not yet settled in the centre (a
	 * scroll or fling is under way); countTouch also counts a finger held on the strip.
	 */
	public boolean isBusy(boolean countTouch)
	{
		if (countTouch && touching) {
			return true;
		}
		View selected = getSelectedView();
		if (selected == null) {
			return false;
		}
		int center = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
		return selected.getLeft() + selected.getWidth() / 2 != center;
	}
}
