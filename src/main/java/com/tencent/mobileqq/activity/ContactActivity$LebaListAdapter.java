package com.tencent.mobileqq.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.tencent.mobileqq.R;

import java.util.List;
import java.util.Map;

/**
 * The rows of ContactActivity's plug-in tab: each map gives its icon (a drawable id or a bitmap),
 * name and description; a null item is the gap between two sections. A row's view carries the
 * item's "tag", which onLebaItemClick reads.
 */
public class ContactActivity$LebaListAdapter extends SimpleAdapter
{
	final ContactActivity activity;
	final Context context;
	final List items;

	public ContactActivity$LebaListAdapter(ContactActivity activity, Context context, List items, String[] from, int[] to)
	{
		super(context, items, R.layout.leba_listitem, from, to);
		this.activity = activity;
		this.context = context;
		this.items = items;
		setViewBinder(new SimpleAdapter.ViewBinder() {
			@Override
			public boolean setViewValue(View view, Object data, String text)
			{
				if (view instanceof ImageView && data instanceof Bitmap) {
					((ImageView) view).setImageBitmap((Bitmap) data);
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public int getViewTypeCount()
	{
		return 2;
	}

	@Override
	public int getItemViewType(int position)
	{
		return this.items.get(position) == null ? 1 : 0;
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		return false;
	}

	@Override
	public boolean isEnabled(int position)
	{
		return this.items.get(position) != null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Map item = (Map) this.items.get(position);
		if (item == null) {
			if (convertView != null)
				return convertView;
			View gap = new View(this.context);
			gap.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					(int) (12 * this.context.getResources().getDisplayMetrics().density)));
			return gap;
		}
		View view = super.getView(position, convertView, parent);
		view.setTag(item.get("tag"));
		return view;
	}
}
