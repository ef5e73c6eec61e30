/*
 * Feeds a RecyclerView from a list whose position 0 is always a placeholder item with viewType -1,
 * followed by at most ten real items. View holders come from LebaRichItemBuilderFactory keyed by
 * view type, and binding passes each item and its position to the builder. setItems replaces the
 * content and refreshes the whole list.
 */
package com.tencent.mobileqq.activity.leba;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler view适配器
 */
public class LebaRichAdapter extends RecyclerView.Adapter {

	public Context context;

	public List<LebaRichItemInfo> items = new ArrayList<LebaRichItemInfo>();

	/**
	 * One shared instance is reused at position 0 on every setItems; its viewType is set once in
	 * the constructor.
	 */
	private LebaRichItemInfo placeholderItem = new LebaRichItemInfo();

	public LebaRichItemBuilderFactory builderFactory;

	public LebaRichAdapter(Context context, BaseActivity baseActivity, List<LebaRichItemInfo> items) {
		this.context = context;
		placeholderItem.viewType = -1;
		builderFactory = new LebaRichItemBuilderFactory(baseActivity);
		this.items.add(placeholderItem);
		// Items are copied into the adapter's own list. Example: 13 incoming items become the
		// placeholder plus the first 10, for 11 entries.
		if (null != items) {
			// 最多显示10项
			if (items.size() > 10) {
				this.items.addAll(items.subList(0, 10));
			} else {
				this.items.addAll(items);
			}
		}
	}

	public void setItems(List<LebaRichItemInfo> list) {
		this.items.clear();
		this.items.add(placeholderItem);
		if (null != list) {
			if (list.size() > 10) {
				this.items.addAll(list.subList(0, 10));
			} else {
				this.items.addAll(list);
			}
		}
		// Full refresh. Position 0 still holds the placeholder, so getItemCount never drops below
		// 1.
		notifyDataSetChanged();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pViewGroup, int pViewType) {
		long st = System.currentTimeMillis();
		// The returned builder serves as the ViewHolder; a pViewType of -1 is the placeholder's
		// type. Only creation time is logged, at color level.
		LebaRichItemBuilder builder = builderFactory.create(context, pViewType);
		if (QLog.isColorLevel()) {
			QLog.i("leba_new_fps", 2, "lebaRichAdapter onCreateViewHolder cost time: " + (System.currentTimeMillis() - st));
		}
		return builder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder pViewHolder, int position) {
		long st = System.currentTimeMillis();
		LebaRichItemBuilder builder = (LebaRichItemBuilder) pViewHolder;
		LebaRichItemInfo item = (null == items) ? null : items.get(position);
		if (null != builder) {
			// Positions map directly onto items, so position 0 binds the placeholder.
			builder.bind(item, position);
		}
		if (QLog.isColorLevel()) {
			QLog.i("leba_new_fps", 2, "lebaRichAdapter onBindViewHolder cost time: " + (System.currentTimeMillis() - st));
		}
	}

	@Override
	public int getItemCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Each item carries its own view type, and that value is what onCreateViewHolder passes to
		// the factory.
		return null == items ? RecyclerView.INVALID_TYPE : items.get(position).viewType;
	}

	public LebaRichItemInfo getItem(int position) {
		// Unlike onBindViewHolder, an out-of-range position yields null instead of throwing.
		return null == items || position < 0 || position >= items.size() ? null : items.get(position);
	}

}
