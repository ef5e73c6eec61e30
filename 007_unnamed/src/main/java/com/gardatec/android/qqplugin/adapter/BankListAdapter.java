/*
 * Shows a list of banks, each a JSONObject with "name" and "image_id", followed by a disabled
 * "more banks" row. Rows are inflated from named layout resources and reused through a holder kept
 * in the view's tag, so each branch of getView must set every property another branch might have
 * changed.
 */
package com.gardatec.android.qqplugin.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.json.JSONObject;

import com.gardatec.android.qqplugin.util.BankImageCache;
import com.gardatec.android.qqplugin.util.ResourceUtil;

public class BankListAdapter extends BaseAdapter {
	protected List items;
	protected Context context;
	protected LayoutInflater inflater;

	public BankListAdapter(Context context, List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	public void setItems(List list) {
		this.items = list;
		notifyDataSetChanged();

	}

	// one extra row at the end for the "more banks" placeholder
	public int getCount() {
		// A null list yields no rows at all, not even the placeholder; three banks give four rows,
		// with position 3 as the placeholder.
		return items != null ? items.size() + 1 : 0;

	}

	/**
	 * Returns the position itself rather than the bank object, so callers must index into items
	 * themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View v, ViewGroup parent) {
		BankItemHolder holder = null;
		if (v == null) {
			// The holder caches the image and name views so recycled rows skip the findViewById
			// lookups.
			holder = new BankItemHolder(this);
			v = inflater.inflate(ResourceUtil.getLayoutId(context, "tenpay_select_bank_item"), null);
			holder.image = (ImageView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_bank_image"));
			holder.name = (TextView) v.findViewById(ResourceUtil.getViewId(context, "tenpay_bank_name"));
			v.setTag(holder);
		} else {
			holder = (BankItemHolder) v.getTag();
		}

		if (items != null) {
			if (position < items.size()) {
				JSONObject json = (JSONObject) items.get(position);
				BankImageCache.getInstance(context).setBankImage2(json.optString("image_id"), holder.image);
				String name = json.optString("name");
				holder.name.setText(name);
				// Re-enabling is needed because a recycled view may previously have been the
				// disabled placeholder row.
				holder.name.setEnabled(true);
				holder.image.setVisibility(View.VISIBLE);
			} else if (position == items.size()) {
				holder.name.setText("更多银行，敬请期待...");
				holder.name.setEnabled(false);
				holder.image.setBackgroundResource(ResourceUtil.getDrawableId(context, "qb_tenpay_bank_default"));
			}
		}
		return v;
	}
}
