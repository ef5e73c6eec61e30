/*
 * Shows a homework video item as a cover image with a title and subtitle, and opens its url in the
 * in-app browser when tapped. createView inflates the layout and keeps the three child views.
 * bindItem fills those views and stores the item as the view tag. onClick reads the tag back to
 * build the browser intent and the usage report.
 */
package com.tencent.mobileqq.troop.homework.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.QQBrowserActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.troop.homework.model.HWMultiMediaItem;
import com.tencent.qphone.base.util.QLog;

import unnamed.VideoDrawableListener;

public class HWVideoItemView extends HWMultiMediaItemView implements View.OnClickListener {
	
	private ImageView coverView;
	private TextView titleView;
	private TextView subtitleView;
	private final String logTag = getClass().getSimpleName();

	/**
	 * Static accessor so code outside the class can reach the private cover view.
	 */
	public static ImageView getCoverView(HWVideoItemView view) {
		return view.coverView;
	}

	public HWVideoItemView(Context context) {
		super(context);
	}
	
	@Override
	protected void bindItem(HWMultiMediaItem item) {
		// Without a live host context, bindItem changes nothing.
		if (hostContextRef == null || hostContextRef.get() == null) {
			return;
		}
		// Only video items (type 3) with a url are shown; others are hidden.
		if (item == null
				|| item.type != 3
				|| TextUtils.isEmpty(item.url)) {
			setVisibility(View.GONE);
			return;
		}
		
		Context context = (Context) hostContextRef.get();
		// The cover is optional; without a coverUrl the cover view keeps whatever it already held.
		if (!TextUtils.isEmpty(item.coverUrl)) {
			// One color drawable serves as both the loading and the failure placeholder.
			ColorDrawable colorDrawable = new ColorDrawable(context
					.getResources().getColor(2131427376));
			URLDrawable drawable = URLDrawable.getDrawable(item.coverUrl,
					colorDrawable, colorDrawable, true);
			drawable.setURLDrawableListener(new VideoDrawableListener(this));
			// Clearing first makes the ImageView take the new drawable even if the loader returns
			// the instance it already displays.
			coverView.setImageDrawable(null);
			coverView.setImageDrawable(drawable);
		}
		
		// Title and subtitle are set only when non-empty; otherwise the text views keep their
		// current content.
		if (!TextUtils.isEmpty(item.title)) {
			titleView.setText(item.title);
		}
		if (!TextUtils.isEmpty(item.subtitle)) {
			subtitleView.setText(item.subtitle);
		}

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
				2130903673, null);
		coverView = (ImageView) root.findViewById(R.id.homework_multimedia_item_cover);
		titleView = (TextView) root.findViewById(R.id.homework_multimedia_item_title);
		subtitleView = (TextView) root.findViewById(R.id.homework_multimedia_item_subTitle);
		return root;
	}
	
	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		
		// The external listener is notified before the browser launch, whether or not that launch
		// happens.
		if (itemClickListener != null && v instanceof HWVideoItemView) {
			itemClickListener.onItemClick((HWVideoItemView)v);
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

		HWMultiMediaItem item = (HWMultiMediaItem) v.getTag();
		
		Intent intent = new Intent(context, QQBrowserActivity.class);
		// The item url is passed as-is, without any suffix.
		intent.putExtra("url", item.url);
		context.startActivity(intent);
		// Reporting needs the activity's app field, so a context that is not a BaseActivity opens
		// the browser but skips the report.
		if (context instanceof BaseActivity) {
			ReportController.reportEvent(((BaseActivity)context).app, "P_CliOper",
					"Pb_account_lifeservice",
					"",
					"videoplay",
					"click", 0, 0, "", "", "", "" + item.reportId);
			if (QLog.isColorLevel()) {
				QLog.d(logTag, 2, String.format(
						"Report subAction: %s, actionName: %s...",
						"videoplay", "click"));
			}
		}
	}
}
