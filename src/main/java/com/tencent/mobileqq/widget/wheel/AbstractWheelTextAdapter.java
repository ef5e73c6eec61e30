/*
 * Builds each wheel item from a view and puts the subclass's text into it. The view is the
 * recycled convertView, an inflated itemResource, or a plain padded TextView when itemResource is
 * 0. Colour, centring and size are applied only to that plain TextView. The one exception is a
 * size given through setTextSize, which inflated layouts take too. Data-set observers are kept in
 * a list created on first registration and are called by the two notify methods.
 */
package com.tencent.mobileqq.widget.wheel;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel adapter whose items are texts. Each item is inflated from itemResource; the text goes to
 * the view itemTextResource of it, or to the item itself when itemTextResource is 0 (the layout is
 * then a TextView). Subclasses give the count and the texts.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter
{
	/**
	 * ARGB colour given to items built without a layout.
	 */
	public static final int DEFAULT_TEXT_COLOR = 0xFF101010;
	/**
	 * Used in sp, both as the initial size and as the fallback when a dimension resource is
	 * missing.
	 */
	public static final int DEFAULT_TEXT_SIZE = 24;

	protected Context context;
	protected LayoutInflater inflater;
	protected int itemResource;
	protected int itemTextResource;
	protected int emptyItemResource;
	private int textColor = DEFAULT_TEXT_COLOR;
	private int textSize = DEFAULT_TEXT_SIZE;
	/**
	 * Set by setTextSize. It makes inflated layouts take the size as well; their colour and
	 * gravity stay as the layout gives them.
	 */
	private boolean textSizeSet;
	private List<DataSetObserver> observers;

	protected AbstractWheelTextAdapter(Context context)
	{
		this(context, 0, 0);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource)
	{
		this(context, itemResource, 0);
	}

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource)
	{
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
		this.inflater = LayoutInflater.from(context);
	}

	/** Text of item index. */
	protected abstract CharSequence getItemText(int index);

	public void setTextColor(int color)
	{
		this.textColor = color;
	}

	/** Text size in sp, or the id of a dimension resource that gives it. */
	public void setTextSize(int size)
	{
		this.textSize = size;
		this.textSizeSet = true;
	}

	/** The view of an item that takes the text (0: the item itself). */
	public void setItemTextResource(int resource)
	{
		this.itemTextResource = resource;
	}

	public void setEmptyItemResource(int resource)
	{
		this.emptyItemResource = resource;
	}

	@Override
	public View getItemView(int index, View convertView, ViewGroup parent)
	{
		// An out-of-range index gives null; for example, index 5 with 5 items.
		if (index < 0 || index >= getItemCount())
		{
			return null;
		}
		// A recycled view is searched for its text view exactly as a newly built one would be.
		View view = convertView != null ? convertView : newView(itemResource, parent);
		TextView text = getTextView(view, itemTextResource);
		if (text != null)
		{
			CharSequence s = getItemText(index);
			// Null text from the subclass is shown as an empty string.
			text.setText(s == null ? "" : s);
			if (itemResource == 0)
			{
				text.setTextColor(textColor);
				text.setGravity(Gravity.CENTER);
				applyTextSize(text);
			}
			else if (textSizeSet)
			{
				applyTextSize(text);
			}
		}
		return view;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent)
	{
		if (convertView != null)
		{
			return convertView;
		}
		return emptyItemResource != 0 ? newView(emptyItemResource, parent) : null;
	}

	private void applyTextSize(TextView view)
	{
		// Resource ids have a nonzero top byte, while sizes in sp are small numbers. So any bit
		// set in the top byte marks the value as a dimension id; 24 stays 24 sp.
		if ((textSize >>> 24) != 0)
		{
			Resources res = context.getResources();
			try
			{
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(textSize));
				return;
			}
			catch (Resources.NotFoundException e)
			{
				// A missing dimension resource falls back to DEFAULT_TEXT_SIZE in sp rather than
				// failing.
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE);
				return;
			}
		}
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}

	private View newView(int resource, ViewGroup parent)
	{
		if (resource == 0)
		{
			TextView text = new TextView(context);
			// 8 dp of top and bottom padding, converted to pixels: 16 px at density 2.
			int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
			text.setPadding(0, pad, 0, pad);
			return text;
		}
		return inflater.inflate(resource, parent, false);
	}

	private TextView getTextView(View view, int textResource)
	{
		if (textResource == 0)
		{
			// With no text view id, the item must itself be a TextView. Otherwise no text is set,
			// and getItemView returns the view unchanged.
			return view instanceof TextView ? (TextView) view : null;
		}
		View text = view.findViewById(textResource);
		return text instanceof TextView ? (TextView) text : null;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer)
	{
		if (observers == null)
		{
			observers = new ArrayList<DataSetObserver>();
		}
		observers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer)
	{
		if (observers != null)
		{
			observers.remove(observer);
		}
	}

	protected void notifyDataChangedEvent()
	{
		if (observers != null)
		{
			// Iterating a copy lets an observer register or unregister during its callback without
			// breaking the loop.
			for (DataSetObserver o : new ArrayList<DataSetObserver>(observers))
			{
				o.onChanged();
			}
		}
	}

	protected void notifyDataInvalidatedEvent()
	{
		if (observers != null)
		{
			for (DataSetObserver o : new ArrayList<DataSetObserver>(observers))
			{
				o.onInvalidated();
			}
		}
	}
}
