package com.tencent.mobileqq.olympic.view;

import com.tencent.mobileqq.R;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.image.URLDrawable;
import com.tencent.image.URLImageView;
import com.tencent.mobileqq.activity.QQBrowserActivity;

/**
 * The business banner at the side of the torch screen: an icon that, tapped, draws out a drawer
 * with the banner's text; tapped again, it opens the banner's page. The icon breathes while the
 * banner has news.
 */
public class DrawerBanner implements View.OnClickListener
{
	/** The banner's view id: the screen's click listener tells it by this id. */
	public static final int VIEW_ID = R.id.refresh_header_arrow_imageview;

	final ViewGroup parent;
	final LinearLayout drawer;
	final URLImageView icon;
	final TextView text;
	View.OnClickListener listener;
	String jumpUrl;
	public boolean isExpanded;

	public DrawerBanner(ViewGroup parent)
	{
		this.parent = parent;
		Context context = parent.getContext();
		drawer = new LinearLayout(context);
		drawer.setId(VIEW_ID);
		drawer.setOrientation(LinearLayout.HORIZONTAL);
		icon = new URLImageView(context);
		int size = (int) (40 * context.getResources().getDisplayMetrics().density);
		drawer.addView(icon, new LinearLayout.LayoutParams(size, size));
		text = new TextView(context);
		text.setTextColor(0xffffffff);
		text.setVisibility(View.GONE);
		drawer.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, size));
		drawer.setOnClickListener(this);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		parent.addView(drawer, lp);
	}

	public void setOnClickListener(View.OnClickListener listener)
	{
		this.listener = listener;
	}

	public void setVisible(boolean visible)
	{
		drawer.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean isShowing()
	{
		return drawer.getVisibility() == View.VISIBLE;
	}

	public void setData(String imgUrl, String jumpUrl, String text, String remindText)
	{
		this.jumpUrl = jumpUrl;
		if (!TextUtils.isEmpty(imgUrl)) {
			icon.setImageDrawable(URLDrawable.getDrawable(imgUrl));
		}
		this.text.setText(TextUtils.isEmpty(remindText) ? text : text + "\n" + remindText);
	}

	public void setBreathing(boolean breathing)
	{
		if (breathing) {
			Animation anim = new AlphaAnimation(1f, 0.4f);
			anim.setDuration(800);
			anim.setRepeatMode(Animation.REVERSE);
			anim.setRepeatCount(Animation.INFINITE);
			icon.startAnimation(anim);
		} else {
			icon.clearAnimation();
		}
	}

	public void expand()
	{
		isExpanded = true;
		text.setVisibility(View.VISIBLE);
	}

	public void collapse()
	{
		isExpanded = false;
		text.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		if (!isExpanded) {
			expand();
		} else if (!TextUtils.isEmpty(jumpUrl)) {
			Context context = v.getContext();
			context.startActivity(new Intent(context, QQBrowserActivity.class).putExtra("url", jumpUrl));
			collapse();
		} else {
			collapse();
		}
		if (listener != null) {
			listener.onClick(v);
		}
	}

	public void destroy()
	{
		icon.clearAnimation();
		parent.removeView(drawer);
	}
}
