package com.tencent.mobileqq.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import com.tencent.mobileqq.R;

/**
 * The one page of SecretFileViewActivity's gallery: a frame (id_frame) the screen puts the secret
 * picture in once it is opened, showing the given bitmap until then (none when null).
 */
class GalleryAdapter extends BaseAdapter
{
	private final Context context;
	private final Bitmap placeholder;

	GalleryAdapter(Context context, Bitmap placeholder)
	{
		this.context = context;
		this.placeholder = placeholder;
	}

	public int getCount()
	{
		return 1;
	}

	public Object getItem(int position)
	{
		return this.placeholder;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView != null) {
			return convertView;
		}
		FrameLayout frame = new FrameLayout(this.context);
		frame.setId(R.id.id_frame);
		frame.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (this.placeholder != null) {
			ImageView image = new ImageView(this.context);
			image.setImageBitmap(this.placeholder);
			frame.addView(image);
		}
		return frame;
	}
}
