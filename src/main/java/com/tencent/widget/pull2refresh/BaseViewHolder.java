package com.tencent.widget.pull2refresh;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/** A list item made from its layout, which shows the data it is bound to. */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
	protected T data;

	public BaseViewHolder(ViewGroup parent, int layoutId) {
		super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
	}

	public void bindData(T data) {
		this.data = data;
	}

	public T getData() {
		return this.data;
	}
}
