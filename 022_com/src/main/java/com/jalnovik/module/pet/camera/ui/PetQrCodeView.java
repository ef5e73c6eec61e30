/*
 * A RelativeLayout that inflates a QR code card with an image, a title and a description, and
 * fills its parent with it. Text setters and layout adjusters do nothing if inflation failed, and
 * the adjusters edit the card's own layout params in place.
 */
package com.jalnovik.module.pet.camera.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.petsdk.R;

public class PetQrCodeView extends RelativeLayout {
	private static final String TAG = "CalbeVelQrCodeView";
	private Context mContext;
	private ImageView mQrCodeView;
	private TextView mTitleView;
	private TextView mDesView;
	private RelativeLayout rootLayout;
	public PetQrCodeView(Context context) {
		super(context);
		this.mContext = context;

		LayoutInflater inflater = LayoutInflater.from(context);
		if (inflater != null) {
			View view = inflater.inflate(R.layout.qz_pet_camera_qrcode, null);
			if (view != null) {
				// The card is added with RelativeLayout params, which is why setRootHeight and
				// setMarginTop can cast its params to that type.
				addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				mQrCodeView = (ImageView) view.findViewById(R.id.qrcodeview);
				mTitleView = (TextView) view.findViewById(R.id.title);
				mDesView = (TextView) view.findViewById(R.id.description);
				// The inflated layout root must be a RelativeLayout for this cast.
				rootLayout = (RelativeLayout) view;
			}
		}
	}

	public void setQrImageView(final String qrUrl,int width,int height) {
	}
	
	public void setTitle(String title) {
		if (mTitleView != null)
			mTitleView.setText(title);
	}

	public void setDescription(String des) {
		if (mDesView != null)
			mDesView.setText(des);
	}
	
	/**
	 * Sets the card's height in pixels and leaves its width and margins as they are.
	 */
	public void setRootHeight(int height) {
		if(rootLayout!=null) {
			ViewGroup.LayoutParams layoutParams = this.rootLayout.getLayoutParams();
			if(layoutParams!=null) {
				RelativeLayout.LayoutParams rLayoutPrams = (LayoutParams) layoutParams;
				rLayoutPrams.height = height;
				this.rootLayout.setLayoutParams(rLayoutPrams);
			}
		}
	}
	
	/**
	 * Offsets the card from this view's top; a height set by setRootHeight is kept because the
	 * same params object is edited.
	 */
	public void setMarginTop(int topMargin) {
		if(rootLayout!=null) {
			ViewGroup.LayoutParams layoutParams = this.rootLayout.getLayoutParams();
			if(layoutParams!=null) {
				RelativeLayout.LayoutParams rLayoutPrams = (LayoutParams) layoutParams;
				rLayoutPrams.topMargin = topMargin;
				this.rootLayout.setLayoutParams(rLayoutPrams);
			}
		}
	}
}
