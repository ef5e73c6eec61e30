/*
 * Image view for one seal: it shows a placeholder and, unless the seal is locked and not yet
 * signed, loads the seal's picture from a URL. Every constructor runs initView, so the placeholder
 * and scaling apply however the view is built.
 */
package com.syteria.ui.operation.seal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.syteria.R;
import com.syteria.widget.AsyncMarkImageView;

public class SealIcon extends AsyncMarkImageView {

	public static final int SEAL_IMAGE_INTERNAL_CAPACITY = 300;
	public static final int SEAL_IMAGE_EXTERNAL_CAPACITY = 1000;
	public static final String SEAL_IMAGE_CACHE_NAME = "sealImage";

	public SealIcon(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		setDefaultImage(R.drawable.qz_image_empty);
		setFailImage(R.drawable.qz_image_empty);
	}

	public SealIcon(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public SealIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	/**
	 * A null info is ignored. Both paths set the placeholder first, so a recycled icon drops the
	 * previous seal's image. A locked, unsigned seal stops there and starts no load.
	 */
	public void setSignInfo(SealIcon$IconInfo info) {
		if(info != null){
			if(info.getLocked() && !info.getSigned()){
				setImageResource(R.drawable.qz_image_empty);
				return;
			}
			
			setImageResource(R.drawable.qz_image_empty);
			setAsyncPriority(false);
			setAsyncImage(info.getImageUrl());
		}
	}
}
