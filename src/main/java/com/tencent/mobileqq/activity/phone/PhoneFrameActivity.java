package com.tencent.mobileqq.activity.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.app.BaseActivity;

/**
 * Hosts the phone contact views. It shows what the intent's extras carry.
 */
public class PhoneFrameActivity extends BaseActivity
{
	/** The title bar (also the top view) with its left button, title and right (action) button. */
	public View titleBar;
	public View topView;
	public TextView leftButton;
	public TextView titleText;
	public TextView rightButton;
	public TextView actionText;
	/** The line under the title and the picture beside it. */
	public TextView subtitleText;
	public TextView subtitleView;
	public ImageView avatarView;
	public ImageView logoView;
	/** The area the phone views show in (also the bottom view, under the title bar). */
	public View contentView;
	public View bottomView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		LinearLayout bar = new LinearLayout(this);
		bar.setOrientation(LinearLayout.HORIZONTAL);
		leftButton = new TextView(this);
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		titleText = new TextView(this);
		rightButton = new TextView(this);
		rightButton.setVisibility(View.GONE);
		bar.addView(leftButton);
		bar.addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(rightButton);
		titleBar = bar;
		topView = bar;
		actionText = rightButton;
		root.addView(bar);
		LinearLayout header = new LinearLayout(this);
		header.setOrientation(LinearLayout.HORIZONTAL);
		avatarView = new ImageView(this);
		avatarView.setVisibility(View.GONE);
		logoView = avatarView;
		subtitleText = new TextView(this);
		subtitleText.setVisibility(View.GONE);
		subtitleView = subtitleText;
		header.addView(avatarView);
		header.addView(subtitleText);
		root.addView(header);
		FrameLayout content = new FrameLayout(this);
		TextView text = new TextView(this);
		StringBuilder sb = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				sb.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		text.setText(sb);
		content.addView(text);
		contentView = content;
		bottomView = content;
		root.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		setContentView(root);
	}
}
