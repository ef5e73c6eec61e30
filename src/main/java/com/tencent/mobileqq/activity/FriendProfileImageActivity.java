package com.tencent.mobileqq.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;

/**
 * A friend's avatar at full size (the photo wall's avatar, request 881): the picture kept for
 * "friendUin" with the friend's name under it; a tap closes it.
 */
public class FriendProfileImageActivity extends BaseActivity implements View.OnClickListener
{
	public String friendUin;
	public ImageView imageView;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.friend_profile_image);
		friendUin = getIntent().getStringExtra("friendUin");
		imageView = (ImageView) findViewById(R.id.friend_profile_image);
		imageView.setImageDrawable(app.createFaceDrawable(app.getFaceBitmap(friendUin, false)));
		imageView.setOnClickListener(this);
		((TextView) findViewById(R.id.friend_profile_image_name)).setText(app.getDisplayName(friendUin));
		return true;
	}

	public void onClick(View v)
	{
		finish();
	}
}
