package com.tencent.mobileqq.filemanager.data;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The rows of a file-assistant entry page, one per FileCategoryEntity. Each row is inflated from
 * the entity's own layout; it shows the entity's icon in @android:id/icon, its title in
 * @android:id/title and, when asked, its count in @android:id/summary. The row carries an
 * ItemHolder as tag, which the click listener reads to know which category was clicked.
 */
public class FileCategoryAdapter extends BaseAdapter {

	/** What a row's click listener needs: the category number and its key. */
	public static class ItemHolder {
		public int category;
		public String categoryId;
		public FileCategoryEntity entity;
		public ImageView iconView;
		public TextView titleView;
		public TextView countView;
		int layout;
	}

	private final Context context;
	private final LayoutInflater inflater;
	private final List<FileCategoryEntity> categories;
	private final View.OnClickListener itemClickListener;

	public FileCategoryAdapter(Context context, List<FileCategoryEntity> categories, View.OnClickListener itemClickListener) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.categories = categories;
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		return categories == null ? 0 : categories.size();
	}

	@Override
	public Object getItem(int position) {
		return categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileCategoryEntity entity = categories.get(position);
		int layout = entity.layoutRes != 0 ? entity.layoutRes : entity.resId;
		View view = convertView;
		ItemHolder holder;
		// A recycled row is reused only when it was inflated from the same layout.
		if (view == null || !(view.getTag() instanceof ItemHolder) || ((ItemHolder) view.getTag()).layout != layout) {
			view = inflater.inflate(layout, parent, false);
			holder = new ItemHolder();
			holder.layout = layout;
			holder.iconView = (ImageView) view.findViewById(android.R.id.icon);
			holder.titleView = (TextView) view.findViewById(android.R.id.title);
			holder.countView = (TextView) view.findViewById(android.R.id.summary);
			view.setTag(holder);
			view.setOnClickListener(itemClickListener);
		} else {
			holder = (ItemHolder) view.getTag();
		}
		holder.entity = entity;
		holder.category = entity.categoryId;
		holder.categoryId = entity.typeKey != null ? entity.typeKey : entity.linkUrl;
		int icon = entity.iconRes != 0 ? entity.iconRes : entity.imageRes;
		if (holder.iconView != null && icon != 0) {
			holder.iconView.setImageResource(icon);
		}
		if (holder.titleView != null) {
			holder.titleView.setText(entity.title != null ? entity.title : entity.linkText);
		}
		if (holder.countView != null) {
			if (entity.showCount) {
				holder.countView.setText(String.valueOf(entity.count));
				holder.countView.setVisibility(View.VISIBLE);
			} else if (entity.descriptionRes != 0) {
				holder.countView.setText(context.getString(entity.descriptionRes));
				holder.countView.setVisibility(View.VISIBLE);
			} else {
				holder.countView.setVisibility(View.GONE);
			}
		}
		return view;
	}
}
