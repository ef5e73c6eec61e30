package com.tencent.widget;

import android.content.Context;
import android.util.AttributeSet;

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

	private boolean rotateEnable;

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
}
