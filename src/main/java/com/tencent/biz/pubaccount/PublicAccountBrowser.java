package com.tencent.biz.pubaccount;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import com.tencent.mobileqq.activity.QQBrowserActivity;

/**
 * The browser of public-account and troop pages: shows the page that the "url" extra names in
 * a web view that fills the screen under the title bar.
 */
public class PublicAccountBrowser extends QQBrowserActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.webview = new android.webkit.WebView(this);
		this.webview.setWebViewClient(new WebViewClient());
		this.webview.setWebChromeClient(new NativeChromeClient(this));
		String title = getIntent().getStringExtra("title");
		if (title != null) {
			setTitle(title);
		}
		setContentView(this.webview);
		if (this.mUrl != null) {
			this.webview.loadUrl(this.mUrl);
		}
	}

	/** One button of a web page's share sheet: its text, its icon and the action it asks for. */
	public static class ActionSheetItem
	{
		public String title;
		public int iconResId;
		/** Whether the icon sits on a plain round backing of its own. */
		public boolean iconNeedBg;
		public int action;
		public String extra;
	}

	/** What a share sheet cell holds, set as the cell's tag for the sheet's click listener. */
	public static class ActionSheetItemViewHolder
	{
		public ActionSheetItem item;
		public ImageView icon;
		public TextView title;
	}

	/** The cells of one row of a share sheet: the icon over the text of each item. */
	public static class ActionSheetItemAdapter extends ArrayAdapter<ActionSheetItem>
	{
		public ActionSheetItemAdapter(Context context, int resource, List items)
		{
			super(context, resource, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ActionSheetItemViewHolder holder;
			if (convertView == null) {
				Context context = getContext();
				float density = context.getResources().getDisplayMetrics().density;
				LinearLayout cell = new LinearLayout(context);
				cell.setOrientation(LinearLayout.VERTICAL);
				cell.setGravity(Gravity.CENTER_HORIZONTAL);
				holder = new ActionSheetItemViewHolder();
				holder.icon = new ImageView(context);
				holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				int size = (int) (56 * density);
				cell.addView(holder.icon, new LinearLayout.LayoutParams(size, size));
				holder.title = new TextView(context);
				holder.title.setGravity(Gravity.CENTER);
				holder.title.setTextColor(Color.DKGRAY);
				holder.title.setTextSize(12);
				cell.addView(holder.title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				convertView = cell;
			} else {
				holder = (ActionSheetItemViewHolder) convertView.getTag();
			}
			ActionSheetItem item = getItem(position);
			holder.item = item;
			holder.icon.setImageResource(item.iconResId);
			holder.icon.setBackgroundColor(item.iconNeedBg ? Color.WHITE : Color.TRANSPARENT);
			holder.title.setText(item.title);
			convertView.setTag(holder);
			return convertView;
		}
	}
}
