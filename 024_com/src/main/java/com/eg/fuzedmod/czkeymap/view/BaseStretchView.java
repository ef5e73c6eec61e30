/*
 * Resizable circular key view: dragging the stretch button scales the whole view uniformly by
 * horizontal travel, and getRadius follows that scale so BaseView.getKeyInfo reports the scaled
 * size. Its key type is 1, so when it has no key code and no shortcut label getKeyInfo gives it
 * code 291.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.eg.fuzedmod.czkeymap.R;
import com.eg.fuzedmod.czkeymap.utils.DisplayUtils;

public class BaseStretchView extends BaseView implements OnTouchListener{
    View stretchButton;
    private float touchDownX;
    private float startScale;
    int defaultWidth;
    RelativeLayout innerView;

    public BaseStretchView(Context context) {
        super(context);
        keyType = 1;
        this.setBackgroundResource(R.drawable.circle_background);
        LayoutInflater.from(this.context).inflate(R.layout.base_stretch_view, this);
        Resources res = context.getResources();
        defaultWidth = res.getDimensionPixelSize(R.dimen.base_stretch_view_default_width);
        Log.d("BaseStretchView", "mDefWidth:"+defaultWidth + " Utils.dip2px(mContext, 150):" + DisplayUtils.dip2px(this.context, 150.0f));
        // Starts square at the default dimension; scaling changes only the drawn size, not these
        // layout params.
        android.widget.RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(defaultWidth, defaultWidth);
        setLayoutParams(params);
        stretchButton = findViewById(R.id.btn_stretch);
        stretchButton.setOnTouchListener(this);
        innerView = (RelativeLayout) findViewById(R.id.inner_view);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        int id = v.getId();
        if (id == R.id.btn_stretch) {
            switch (e.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = e.getRawX();
                    startScale = getScaleX();
                    // Stops ancestors, including BaseView's own drag interception, from taking
                    // this gesture, so dragging the button resizes instead of moving the view.
                    stretchButton.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Scale = startScale + horizontal drag / current scaled width, clamped to
                    // 0.5–2.0: width 300, start 1.0 and a 150 px drag give 1.5.
                    float baseWidth = getWidth() * getScaleX();
                    float endScale = Math.min((e.getRawX() - touchDownX) / baseWidth + startScale, 2.0f);
                    endScale = Math.max(endScale, 0.5f);
                    setScaleX(endScale);
                    setScaleY(endScale);
                    break;
            }
        }
        return false;
    }

    @Override
    protected int getRadius() {
        // Radius is half the scaled width divided by density (display density / 3): width 300,
        // scale 1.5 and display density 3 give 225.
        float scale = this.getWidth() * this.getScaleX() / density / 2;
        return (int) scale;
    }

    @Override
    public void hideDeleteButton() {
        super.hideDeleteButton();
        // The stretch handle hides and shows together with the delete button, i.e. while dragging.
        stretchButton.setVisibility(View.GONE);
    }

    @Override
    public void showDeleteButton() {
        super.showDeleteButton();
        stretchButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected View getInnerView() {
        return innerView;
    }
}
