package com.tencent.widget.pull2refresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter of an XRecyclerView: it keeps the items in order and leaves making, binding and
 * typing each item's holder to its subclass (the "custom" methods).
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	protected Context context;
	private final List<Object> items = new ArrayList<Object>();

	public BaseAdapter(Context context) {
		this.context = context;
	}

	public abstract BaseViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType);

	public abstract void onBindCustomViewHolder(BaseViewHolder holder, int position);

	public int getCustomItemViewType(int position) {
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return onCreateCustomViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		onBindCustomViewHolder((BaseViewHolder) holder, position);
	}

	@Override
	public int getItemViewType(int position) {
		return getCustomItemViewType(position);
	}

	@Override
	public int getItemCount() {
		return this.items.size();
	}

	/** The item at position, null outside the list. */
	public Object getItem(int position) {
		return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
	}

	public void appendItems(List<?> list) {
		if (list != null)
			this.items.addAll(list);
	}

	public void clear() {
		this.items.clear();
	}
}
