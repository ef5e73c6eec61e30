/*
 * Base for adapter-backed holders that receive DownloadMsg updates as listeners, hold an adapter
 * reference and must implement release.
 */
package com.tencent.qqpicshow.ui.viewholder;

import android.widget.BaseAdapter;

import com.tencent.qqpicshow.model.DownloadMsg;
import com.tencent.qqpicshow.resource.Listener;

abstract public class ViewHolder implements Listener<DownloadMsg> {

	protected BaseAdapter mAdapter;

	protected void setAdapter(BaseAdapter adapter) {
		mAdapter = adapter;
	}

	abstract protected void release();
	
}
