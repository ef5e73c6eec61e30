package com.tencent.mobileqq.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.service.qzone.QZoneIconUtil;

import java.util.List;
import java.util.Map;

import unnamed.LebaCornerBottomUpdater;
import unnamed.LebaCornerTopUpdater;
import unnamed.LebaIconHandler;

/**
 * The list of the "more" (plug-in) tab: one row a plug-in, bound from its Map through the
 * from/to arrays. A row may show a small icon at its top or bottom corner (a new-feed or update
 * sign: the Drawable that its Map gives under "topCorner" or "bottomCorner", set once the row is
 * laid out); the qzone row's icon is the user's own.
 */
public class LebaListViewAdapter extends SimpleAdapter
{
	/** The corner views of one row. */
	public static class CornerListItemHolder
	{
		public ImageView topIcon;
		public ImageView bottomIcon;
		/** The row's own icon, which a corner sign overlays. */
		public View cornerIcon;
	}

	public Context context;
	public QQAppInterface app;
	/** The account whose qzone icon the qzone row shows. */
	public String uin;
	/** The qzone row's icon view, once the row is drawn. */
	public ImageView qzoneIcon;
	public ImageView iconView;
	private final Handler iconHandler = new LebaIconHandler(this);

	public LebaListViewAdapter(Context context, QQAppInterface app, List<? extends Map<String, ?>> items, int layoutResId, String[] from, int[] to)
	{
		super(context, items, layoutResId, from, to);
		this.context = context;
		this.app = app;
		this.uin = app != null ? app.getAccount() : null;
	}

	public static QQAppInterface getAppInterface(LebaListViewAdapter adapter)
	{
		return adapter.app;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = super.getView(position, convertView, parent);
		if (!(view.getTag() instanceof CornerListItemHolder)) {
			CornerListItemHolder holder = new CornerListItemHolder();
			ImageView[] images = new ImageView[3];
			collectImages(view, images, new int[1]);
			holder.cornerIcon = images[0];
			holder.topIcon = images[1];
			holder.bottomIcon = images[2];
			view.setTag(holder);
		}
		Object item = getItem(position);
		if (item instanceof Map) {
			CornerListItemHolder holder = (CornerListItemHolder)view.getTag();
			Object top = ((Map)item).get("topCorner");
			Object bottom = ((Map)item).get("bottomCorner");
			view.post(new LebaCornerTopUpdater(this, holder, top instanceof Drawable ? (Drawable)top : null, top instanceof Drawable ? 1 : 0));
			view.post(new LebaCornerBottomUpdater(this, holder, bottom instanceof Drawable ? (Drawable)bottom : null, bottom instanceof Drawable ? 1 : 0));
		}
		if (item instanceof Map && "qzone".equals(((Map)item).get("type"))) {
			this.qzoneIcon = (ImageView)((CornerListItemHolder)view.getTag()).cornerIcon;
			this.iconView = this.qzoneIcon;
			// the account's qzone icon; while it is decoded, LebaIconHandler sets it when that ends
			Drawable icon = QZoneIconUtil.getInstance().getIconDrawable(this.app, this.context, this.uin, this.iconHandler);
			if (icon != null && this.qzoneIcon != null) {
				this.qzoneIcon.setImageDrawable(icon);
			}
		}
		return view;
	}

	private static void collectImages(View view, ImageView[] images, int[] count)
	{
		if (count[0] >= images.length) {
			return;
		}
		if (view instanceof ImageView) {
			images[count[0]++] = (ImageView)view;
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup)view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collectImages(group.getChildAt(i), images, count);
			}
		}
	}

	/** Shows drawable as the top corner sign over the row icon, or hides it when show is false or drawable null. */
	public static void updateTopCorner(LebaListViewAdapter adapter, ImageView topIcon, Drawable drawable, View cornerIcon, boolean show)
	{
		updateCorner(topIcon, drawable, cornerIcon, show);
	}

	public static void updateBottomCorner(LebaListViewAdapter adapter, ImageView bottomIcon, Drawable drawable, View cornerIcon, boolean show)
	{
		updateCorner(bottomIcon, drawable, cornerIcon, show);
	}

	private static void updateCorner(ImageView icon, Drawable drawable, View cornerIcon, boolean show)
	{
		if (icon == null) {
			return;
		}
		if (show && drawable != null) {
			icon.setImageDrawable(drawable);
			icon.setVisibility(View.VISIBLE);
		} else {
			icon.setVisibility(View.GONE);
		}
		if (cornerIcon != null) {
			cornerIcon.invalidate();
		}
	}
}
