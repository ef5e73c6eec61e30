/*
 * A stretchable key view for a cross-shaped control, with key type 5, which shows a centered cross
 * image and reports its key name as "cross".
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;

public class CrossView extends BaseStretchView {

	public CrossView(Context context) {
		super(context);
		keyType= 5;
		ImageView iv = new ImageView(context);
		iv.setBackgroundResource(R.drawable.btn_cross);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The image keeps its own size and is centered in the inner container.
		innerView.addView(iv, lp);
	}

	@Override
	public String getKeyName() {
		return "cross";
	}
}
