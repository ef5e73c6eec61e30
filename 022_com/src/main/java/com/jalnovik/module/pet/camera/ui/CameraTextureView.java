/*
 * A TextureView built from XML attributes that only stores its Context and adds no behavior of its
 * own.
 */
package com.jalnovik.module.pet.camera.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CameraTextureView extends TextureView {
	private static final String TAG = "CameraTextureView";
	Context mContext;

	public CameraTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
}
