/*
 * Displays one homework picture item and opens a full preview when tapped. bindItem checks the
 * item, loads its image into the ImageView that createView inflated, and stores the item as the
 * view tag. onClick reads that tag back to build the preview intent, so createView must have run
 * before either method.
 */
package com.tencent.mobileqq.troop.homework.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.troop.homework.activity.TroopHWPicPreviewActivity;
import com.tencent.mobileqq.troop.homework.model.HWMultiMediaItem;

import unnamed.PicItemDrawableListener;

public class HWPicItemView extends HWMultiMediaItemView implements View.OnClickListener {
	
	private ImageView picView;

	/**
	 * Static accessor so code outside the class can reach the private image view.
	 */
	public static ImageView getPicView(HWPicItemView view) {
		return view.picView;
	}

	public HWPicItemView(Context context) {
		super(context);
	}
	
	@Override
	protected void bindItem(HWMultiMediaItem item) {
		// Only picture items (type 1) with a non-empty url and picture info are shown, and the
		// host context must still be reachable; anything else returns and leaves the view as it
		// was.
		if (item == null || item.type != 1
				|| TextUtils.isEmpty(item.url)
				|| item.picInfo == null
				|| hostContextRef == null) {
			return;
		}
		Context context = (Context) hostContextRef.get();
		if (context == null) {
			return;
		}

		// The same color drawable serves as both the loading and the failure placeholder.
		ColorDrawable colorDrawable = new ColorDrawable(context
				.getResources().getColor(2131427376));
		URLDrawable drawable = URLDrawable.getDrawable(item.url + "400",
				colorDrawable, colorDrawable, true);
		drawable.setURLDrawableListener(new PicItemDrawableListener(this));
		// Clearing first makes the ImageView apply the new drawable even when the loader hands
		// back the instance it already shows.
		picView.setImageDrawable(null);
		picView.setImageDrawable(drawable);

		setTag(item);
		setOnClickListener(this);
	}

	@Override
	protected View createView() {
		if (hostContextRef == null) {
			return null;
		}
		Context context = (Context) hostContextRef.get();
		if (context == null) {
			return null;
		}
		View root = LayoutInflater.from(context).inflate(
				2130903670, null);
		picView = (ImageView) root.findViewById(R.id.homework_multimedia_item_pic);
		return root;
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}

		// The external click listener is told first, even when the preview below is then skipped.
		if (itemClickListener != null && v instanceof HWPicItemView) {
			itemClickListener.onItemClick((HWPicItemView)v);
		}

		if (!(v.getTag() instanceof HWMultiMediaItem)) {
			return;
		}
		if (hostContextRef == null) {
			return;
		}
		Context context = (Context) hostContextRef.get();
		if (context == null) {
			return;
		}
		
		HWMultiMediaItem item = (HWMultiMediaItem)v.getTag();
		Intent intent = new Intent(context, TroopHWPicPreviewActivity.class);
		// The preview receives two variants of the url, with the suffixes "0" and "400"; the "400"
		// one is the variant bindItem loaded.
		intent.putExtra("url", item.url + "0");
		intent.putExtra("origUrl", item.url + "400");

		// The picture's visible bounds in global coordinates are passed along as "rect".
		Rect rect = new Rect();
		picView.getGlobalVisibleRect(rect);
		intent.putExtra("rect", rect);
		context.startActivity(intent);
	}
}
