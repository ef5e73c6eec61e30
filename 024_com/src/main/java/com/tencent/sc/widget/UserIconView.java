/*
 * An ImageView whose setImageBitmap overload can fade the new bitmap in from transparent to opaque
 * over one second, using one AlphaAnimation shared by all calls; both constructors set its
 * duration.
 */
package com.tencent.sc.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

public class UserIconView extends ImageView {

	Animation fadeAnimation = new AlphaAnimation(0f, 1f);

	public UserIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		fadeAnimation.setDuration(1000);
	}

	public UserIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fadeAnimation.setDuration(1000);
	}

	public void setImageBitmap(Bitmap bm, boolean animation) {
		super.setImageBitmap(bm);
		if(animation){
			startAnimation(fadeAnimation);
		}

	}

}
