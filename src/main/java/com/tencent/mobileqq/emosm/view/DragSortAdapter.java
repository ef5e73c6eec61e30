package com.tencent.mobileqq.emosm.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.data.EmoticonPackage;

import java.util.List;

/**
 * The rows of a DragSortListView of emoticon packages: one row a package, showing its name. The
 * adapter works on the caller's list itself, so a package moved or removed here is moved or removed
 * in that list too. In edit mode each row shows its drag handle, by which the list's
 * DragSortController moves it.
 */
public class DragSortAdapter<T extends EmoticonPackage> extends BaseAdapter
{
	private final LayoutInflater inflater;
	private final List<T> items;
	private boolean editMode;
	/** Set when the user changed the list (moved or removed a package). */
	private boolean dataChanged;
	private boolean released;

	public DragSortAdapter(Context context, List<T> items)
	{
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount()
	{
		return released || items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/** Takes the package out of the list. */
	public void removePackage(T item)
	{
		if (items.remove(item)) {
			notifyDataSetChanged();
		}
	}

	/** Puts the package in the list at position (at the end when position is past it). */
	public void insertPackage(T item, int position)
	{
		items.add(Math.max(0, Math.min(position, items.size())), item);
		notifyDataSetChanged();
	}

	public void setDataChanged(boolean changed)
	{
		dataChanged = changed;
	}

	public boolean isDataChanged()
	{
		return dataChanged;
	}

	/** In edit mode the rows show their drag handles; the caller notifies the list. */
	public void setEditMode(boolean edit)
	{
		editMode = edit;
	}

	public boolean isEditMode()
	{
		return editMode;
	}

	/** The screen is closing: the adapter shows no more rows. */
	public void release()
	{
		released = true;
		notifyDataSetInvalidated();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.f_emosm_list_item, parent, false);
		}
		T item = items.get(position);
		((TextView) row.findViewById(R.id.emosm_item_name)).setText(item.name == null ? item.epId : item.name);
		row.findViewById(R.id.emosm_drag_handle).setVisibility(editMode ? View.VISIBLE : View.GONE);
		return row;
	}
}
