package com.tencent.mobileqq.activity;

import android.view.View;

import com.tencent.widget.AdapterView;

/** A tap on SecretFileViewActivity's picture puts it away, as the back key does. */
class GalleryItemClickListener2 implements AdapterView.OnItemClickListener
{
	final SecretFileViewActivity activity;

	GalleryItemClickListener2(SecretFileViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		this.activity.hideWithAnimation();
	}
}
