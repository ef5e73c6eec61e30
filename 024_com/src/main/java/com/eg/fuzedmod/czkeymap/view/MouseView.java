/*
 * Builds a mouse-key control on the stretchable key base: it sets its key type, centers a mouse
 * icon inside the inherited innerView, and hides the inherited delete button.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.mobileqq.R;

public class MouseView extends BaseStretchView {
    public MouseView(Context context) {
        super(context);
        keyType = 8;

        ImageView btn = new ImageView(context);
        btn.setBackgroundResource(R.drawable.btn_mouse);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        p.addRule(RelativeLayout.CENTER_IN_PARENT);
        this.innerView.addView(btn, p);

        // The delete button comes from the base view's layout; this lookup requires that id to be
        // present there.
        findViewById(R.id.btn_delete).setVisibility(GONE);
    }

    @Override
    public String getKeyName() {
        return "mouse";
    }
}
