package com.tencent.mobileqq.activity.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.PhoneContactManagerImp;

import unnamed.PhoneViewHolder;

/**
 * Hosts the phone contact pages: under its title bar, a PhoneInnerFrame shows one page at a time,
 * first the match page (PhoneMatchView) while the address book never went up, else the list of the
 * phone's contacts (ContactListView), and hands it the results of the
 * screens it starts. Its views are those the pages and PhoneContextImpl / PhoneFrameContext read.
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
	/** The area the phone pages show in (also the bottom view, under the title bar). */
	public View contentView;
	public View bottomView;
	/** The frame that shows the pages. */
	public PhoneInnerFrame innerFrame;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.phone_frame);
		this.titleBar = this.topView = findViewById(R.id.phone_frame_title_bar);
		this.leftButton = (TextView) findViewById(R.id.phone_frame_left);
		this.titleText = (TextView) findViewById(R.id.phone_frame_title);
		this.rightButton = this.actionText = (TextView) findViewById(R.id.phone_frame_right);
		this.subtitleText = this.subtitleView = (TextView) findViewById(R.id.phone_frame_subtitle);
		this.avatarView = this.logoView = (ImageView) findViewById(R.id.phone_frame_avatar);
		FrameLayout content = (FrameLayout) findViewById(R.id.phone_frame_content);
		this.contentView = this.bottomView = content;
		PhoneViewHolder holder = new PhoneViewHolder(this.app, (TextView) findViewById(R.id.phone_frame_top_text),
				this.leftButton, content, findViewById(R.id.phone_frame_footer), (ImageView) findViewById(R.id.phone_frame_icon),
				(TextView) findViewById(R.id.phone_frame_message), (TextView) findViewById(R.id.phone_frame_bottom_text));
		this.innerFrame = new PhoneInnerFrame(this, holder);
		content.addView(this.innerFrame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		PhoneContactManagerImp contactManager = this.app == null ? null : (PhoneContactManagerImp) this.app.getManager(10);
		// Until the address book first went up, the match page comes first; it opens the contact list.
		if (contactManager != null && contactManager.isFirst) {
			this.innerFrame.showView(new PhoneMatchView(this, 5), getIntent());
		} else {
			this.innerFrame.showView(new ContactListView(this, 5), getIntent());
		}
		return true;
	}

	@Override
	protected void doOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.doOnActivityResult(requestCode, resultCode, data);
		this.innerFrame.onActivityResult(requestCode, resultCode, data);
	}
}
