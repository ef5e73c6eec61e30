package com.tencent.mobileqq.favorites.activity;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.data.FavoriteData;

/**
 * One row of the favorites list: its views (from the ItemViewFactory) and the favorite it shows.
 * A kind of favorite fills the row (setData) and names the detail screen a tap opens
 * (createIntent; null when the row opens nothing).
 */
public abstract class BaseItemViewHolder implements View.OnClickListener {
	public final BaseActivity activity;
	public final Context context;
	public final QQAppInterface app;
	protected final ItemViewFactory factory;

	public final View view;
	/** The part of the row a tap opens the detail from. */
	public View clickView;
	/** The view a popup menu of the row points at. */
	public View anchorView;
	public ImageView icon;
	public TextView textView;
	public TextView subTextView;
	public View statusView;
	public FavoriteData favoriteData;

	public BaseItemViewHolder(BaseActivity activity, ItemViewFactory factory) {
		this.activity = activity;
		this.context = activity;
		this.app = activity.app;
		this.factory = factory;
		this.view = factory.createItemView();
		this.view.setTag(this);
		this.clickView = this.view;
		this.anchorView = this.view;
		this.icon = (ImageView) this.view.findViewWithTag(ItemViewFactory.TAG_ICON);
		this.textView = (TextView) this.view.findViewWithTag(ItemViewFactory.TAG_TEXT);
		this.subTextView = (TextView) this.view.findViewWithTag(ItemViewFactory.TAG_SUB_TEXT);
		this.statusView = this.view.findViewWithTag(ItemViewFactory.TAG_STATUS);
	}

	/** Shows data in the row; the kinds of favorite fill in their own parts after this. */
	protected void setData(FavoriteData data) {
		this.favoriteData = data;
		this.icon.setVisibility(View.VISIBLE);
		this.textView.setText(null);
		this.subTextView.setVisibility(View.GONE);
		this.statusView.setVisibility((data != null && data.mStatus == 0) ? View.VISIBLE : View.GONE);
		this.clickView.setOnClickListener(this);
	}

	/** Shows the row's favorite again (after it changed). */
	public void updateView() {
		setData(this.favoriteData);
	}

	/** The intent that opens the favorite's detail screen, or null. */
	protected abstract Intent createIntent();

	/** Puts the favorite's id and type in an intent for a detail screen. */
	protected void fillIntent(Intent intent) {
		if (this.favoriteData != null) {
			intent.putExtra(BaseDetailActivity.EXTRA_FAVORITE_ID, this.favoriteData.getId());
			intent.putExtra(BaseDetailActivity.EXTRA_FAVORITE_TYPE, this.favoriteData.mType);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = createIntent();
		if (intent != null) {
			this.activity.startActivity(intent);
		}
	}

	/**
	 * Shows the picture at path, scaled down to about size pixels, as the row's thumbnail; the
	 * loading image while there is no path yet, the failed image when the file can't be read.
	 */
	protected void setThumbnail(String path, int size, int loadingRes, int failedRes) {
		if (path == null || path.length() == 0) {
			this.icon.setImageResource(loadingRes);
			return;
		}
		File file = new File(path);
		if (!file.exists()) {
			this.icon.setImageResource(loadingRes);
			return;
		}
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int sample = 1;
		while (size > 0 && Math.min(bounds.outWidth, bounds.outHeight) / (sample * 2) >= size) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			this.icon.setImageResource(failedRes);
		} else {
			this.icon.setImageBitmap(bitmap);
		}
	}
}
