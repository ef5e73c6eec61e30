package com.tencent.mobileqq.troop.ablum.activity;

import java.util.ArrayList;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;

import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.troop.activity.OpenTroopInfoActivity;

/**
 * Shows the pictures of an open troop's chat one at a time (OpenTroopInfoActivity's
 * EXTRA_TROOP_* extras), from the picture at EXTRA_TROOP_CURINDEX; a tap shows the next one and
 * the title tells which one of how many is shown.
 */
public class OpenTroopViewPhotoActivity extends IphoneTitleBarActivity implements View.OnClickListener {
	private final ArrayList<String> urls = new ArrayList<String>();
	private ImageView imageView;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			ArrayList<Parcelable> images = extras.getParcelableArrayList(OpenTroopInfoActivity.EXTRA_TROOP_IMGS);
			if (images != null) {
				for (Parcelable image : images) {
					if (image instanceof Uri) {
						urls.add(image.toString());
					}
				}
			}
			index = extras.getInt(OpenTroopInfoActivity.EXTRA_TROOP_CURINDEX, 0);
		}
		if (index < 0 || index >= urls.size()) {
			index = 0;
		}
		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(this);
		setContentView(imageView);
		show();
	}

	private void show() {
		if (urls.isEmpty()) {
			setTitle("0/0");
			return;
		}
		setTitle((index + 1) + "/" + urls.size());
		try {
			imageView.setImageDrawable(URLDrawable.getDrawable(urls.get(index)));
		} catch (IllegalArgumentException e) {
			imageView.setImageDrawable(null);
		}
	}

	@Override
	public void onClick(View v) {
		if (urls.size() > 1) {
			index = (index + 1) % urls.size();
			show();
		}
	}
}
