/*
 * Shows a seven-column grid with the emoji list first and one delete cell last. The grid's adapter
 * and both of its listeners read the same list, using the grid position directly as the index.
 * destroy drops the callback and the listeners, so taps after that do nothing.
 */
package com.tencent.mobileqq.emoticonview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel of small faces under an input: the system faces, then the emoji, then a delete cell.
 * A tap on a face goes to the callback's onEmoticonSelected, a tap on delete to onDelete, and a
 * long press to onEmoticonLongClick. The system faces' table (EmotcationConstants) is not in the
 * app's parts, so that part of the panel is empty.
 */
public class SystemAndEmojiEmoticonPanel extends LinearLayout
{
	private static final int COLUMNS = 7;

	private EmoticonCallback callback;
	/**
	 * The grid's order, read by index from both the adapter and the listeners; nothing notifies
	 * the adapter, so it is filled once in the constructor.
	 */
	private final List<EmoticonInfo> emoticons = new ArrayList<EmoticonInfo>();
	private GridView grid;
	private final float density;

	public SystemAndEmojiEmoticonPanel(Context context, EmoticonCallback callback)
	{
		super(context);
		this.callback = callback;
		// Turns dp into pixels by truncating: the 6dp padding at density 1.33 is 7.98, which
		// becomes 7 px, and the 36dp cell at density 2.0 is 72 px.
		this.density = context.getResources().getDisplayMetrics().density;
		setOrientation(VERTICAL);
		emoticons.addAll(EmojiEmoticonInfo.getEmoticonList());
		// The delete cell is a plain EmoticonInfo marked by ACTION_DELETE in action, which is the
		// field that the click, long-click and getView code checks. It is added after the emoji,
		// so it is always the last cell.
		EmoticonInfo deleteInfo = new EmoticonInfo();
		deleteInfo.action = EmoticonInfo.ACTION_DELETE;
		deleteInfo.code = EmoticonInfo.ACTION_DELETE;
		deleteInfo.desc = EmoticonInfo.ACTION_DELETE;
		emoticons.add(deleteInfo);

		grid = new GridView(context);
		grid.setNumColumns(COLUMNS);
		grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
		int pad = (int) (6 * density);
		grid.setPadding(pad, pad, pad, pad);
		grid.setVerticalSpacing(pad);
		grid.setAdapter(new FaceAdapter());
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				EmoticonInfo info = emoticons.get(position);
				// The callback is null after destroy, so a tap that arrives then is dropped.
				if (SystemAndEmojiEmoticonPanel.this.callback == null)
				{
					return;
				}
				if (EmoticonInfo.ACTION_DELETE.equals(info.action))
				{
					SystemAndEmojiEmoticonPanel.this.callback.onDelete();
				} else
				{
					SystemAndEmojiEmoticonPanel.this.callback.onEmoticonSelected(info);
				}
			}
		});
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				EmoticonInfo info = emoticons.get(position);
				// Returning false leaves a long press on the delete cell, or one after destroy,
				// unconsumed.
				if (SystemAndEmojiEmoticonPanel.this.callback == null || EmoticonInfo.ACTION_DELETE.equals(info.action))
				{
					return false;
				}
				return SystemAndEmojiEmoticonPanel.this.callback.onEmoticonLongClick(info);
			}
		});
		addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Lets go of the callback; the panel does nothing more after this. */
	public void destroy()
	{
		// Both listeners check the callback for null, so a touch that arrives while destroy is
		// running still sends nothing.
		callback = null;
		grid.setOnItemClickListener(null);
		grid.setOnItemLongClickListener(null);
	}

	private class FaceAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return emoticons.size();
		}

		@Override
		public Object getItem(int position)
		{
			return emoticons.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Every view this adapter makes is an ImageView, so a recycled view can be cast back
			// and only needs its image and description set again.
			ImageView view = (ImageView) convertView;
			if (view == null)
			{
				view = new ImageView(getContext());
				int size = (int) (36 * density);
				view.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
				view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
			EmoticonInfo info = emoticons.get(position);
			// The delete cell uses a platform icon, with ACTION_DELETE as its description. The
			// other cells draw themselves through getDrawable and are described by their
			// emoticonKey.
			if (EmoticonInfo.ACTION_DELETE.equals(info.action))
			{
				view.setImageResource(android.R.drawable.ic_input_delete);
				view.setContentDescription(info.desc);
			} else
			{
				Drawable drawable = info.getDrawable(getContext(), density);
				view.setImageDrawable(drawable);
				view.setContentDescription(info.emoticonKey);
			}
			return view;
		}
	}
}
