package com.tencent.biz.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.widget.QQProgressDialog;

import java.util.List;

import unnamed.FavourBusinessRemoveClickListener;
import unnamed.FavourBusinessViewHolder;

/**
 * The rows of FavourBusinessActivity: a business's logo and name, with an arrow; in edit mode a
 * remove button takes the arrow's place.
 */
public class FavourBusinessAdapter extends BaseAdapter {
	public final Context context;
	public final QQAppInterface app;
	public final List<FavourBusinessActivity.FavourItem> items;
	public final QQProgressDialog progressDialog;
	boolean editMode;

	public FavourBusinessAdapter(Context context, QQAppInterface app, List<FavourBusinessActivity.FavourItem> items, QQProgressDialog progressDialog) {
		this.context = context;
		this.app = app;
		this.items = items;
		this.progressDialog = progressDialog;
	}

	public boolean isEditMode() {
		return this.editMode;
	}

	/** Switches edit mode on or off; position is the row that asked for it. */
	public void toggleEditMode(int position) {
		this.editMode = !this.editMode;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FavourBusinessViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.favour_business_item, parent, false);
			holder = new FavourBusinessViewHolder();
			holder.rootView = convertView;
			holder.iconView = (ImageView) convertView.findViewById(R.id.favour_business_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.favour_business_name);
			holder.footerView = convertView.findViewById(R.id.favour_business_remove);
			holder.arrowView = (ImageView) convertView.findViewById(R.id.favour_business_arrow);
			convertView.setTag(holder);
		} else {
			holder = (FavourBusinessViewHolder) convertView.getTag();
		}
		FavourBusinessActivity.FavourItem item = this.items.get(position);
		holder.titleView.setText(item.name);
		if (item.logo != null && item.logo.length() > 0) {
			holder.iconView.setImageDrawable(URLDrawable.getDrawable(item.logo));
		} else {
			holder.iconView.setImageDrawable(null);
		}
		holder.footerView.setVisibility(this.editMode ? View.VISIBLE : View.GONE);
		holder.arrowView.setVisibility(this.editMode ? View.GONE : View.VISIBLE);
		holder.footerView.setOnClickListener(new FavourBusinessRemoveClickListener(this, item));
		return convertView;
	}
}
