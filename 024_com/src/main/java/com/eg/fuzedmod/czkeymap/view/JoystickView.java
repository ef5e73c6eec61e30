/*
 * Stretchable key view for a joystick. keyType is stored, and an image centred in the inherited
 * inner view shows the left joystick drawable when keyType is 6, or the right one for any other
 * value.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;

public class JoystickView extends BaseStretchView {

    public JoystickView(Context context, int keyType) {
        super(context);
        this.keyType = keyType;

        RelativeLayout.LayoutParams params;
        ImageView imageView = new ImageView(context);
        imageView.setBackgroundResource(keyType == 6 ? R.drawable.btn_joystick_left : R.drawable.btn_joystick_right);
        params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        innerView.addView(imageView, params);
    }
}
