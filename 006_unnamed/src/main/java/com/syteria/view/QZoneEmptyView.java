/*
 * An empty-state view with an icon and a message, inflated from qz_activity_empty_view and hidden
 * from the start. When autoSwitch is on and a content view is set, showing this view hides the
 * content, and any other visibility shows the content again, so the two swap places.
 */
package com.syteria.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;

/**
 * Qzone列表空view
 * 
 */
public class QZoneEmptyView extends FrameLayout {

    private View contentView;
    private ImageView iconView;
    private TextView messageView;

    private boolean autoSwitch = true;

    public QZoneEmptyView(Context context) {
        super(context);
        initViews();
    }

    public QZoneEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        // Inflated without a parent, then added with match-parent params and centred horizontally.
        View view = inflate(getContext(), R.layout.qz_activity_empty_view, null);
        addView(view, params);

        iconView = (ImageView) findViewById(R.id.empty_view_icon);
        messageView = (TextView) findViewById(R.id.empty_view_msg);
        // contentView is still null here, so nothing else is toggled.
        this.setVisibility(View.GONE);
    }

    /**
     * Only stored; the next setVisibility call applies the switch.
     */
    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    public void setIcon(int resid) {
        iconView.setImageResource(resid);
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public boolean isAutoSwitch() {
        return this.autoSwitch;
    }

    /**
     * INVISIBLE and GONE both count as hidden and bring the content back.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            if (isAutoSwitch()) {
                if (contentView != null) {
                    contentView.setVisibility(View.GONE);
                }
            }
        } else {
            if (isAutoSwitch()) {
                if (contentView != null) {
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
