/*
 * Builds one horizontal row: a name TextView created in initViews, optionally preceded by an icon.
 * setIconColor draws a small filled circle and setIconResource loads a drawable. Both pass through
 * addIcon, which inserts the ImageView at index 0 so it sits before the name.
 */
package com.eg.fuzedmod.homepage.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mobileqq.util.DisplayUtil;

public class DotDeviceItemView extends LinearLayout {
    private ImageView icon;
    private TextView nameText;

    public DotDeviceItemView(Context context) {
        super(context);
        initViews();
    }

    public DotDeviceItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DotDeviceItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        nameText = new TextView(getContext());
        nameText.setTextColor(0xff333333);
        nameText.setTextSize(13);
        addView(nameText);
    }

    public void setIconColor(int color) {
        // The oval gets an intrinsic size of 5 dp by 5 dp via DisplayUtil.dp2px, which the
        // wrap_content ImageView in addIcon adopts as its size.
        GradientDrawable icon = new GradientDrawable();
        icon.setShape(GradientDrawable.OVAL);
        icon.setColor(color);
        icon.setSize(DisplayUtil.dp2px(getContext(), 5), DisplayUtil.dp2px(getContext(), 5));
        addIcon(icon);
    }

    public void setIconResource(@DrawableRes int resId) {
        addIcon(getResources().getDrawable(resId));
    }

    /**
     * Each call creates and inserts another ImageView; earlier icons stay in the row, and the icon
     * field keeps only the newest. The 15 dp margins above, below and at the end space the icon
     * from the row edges and from the name.
     */
    private void addIcon(Drawable icon) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.topMargin = DisplayUtil.dp2px(getContext(), 15);
        params.bottomMargin = DisplayUtil.dp2px(getContext(), 15);
        params.setMarginEnd(DisplayUtil.dp2px(getContext(), 15));

        this.icon = new ImageView(getContext());
        this.icon.setLayoutParams(params);
        this.icon.setImageDrawable(icon);
        addView(this.icon, 0);
    }

    public void setDevicesName(CharSequence deviceName) {
        this.nameText.setText(deviceName);
    }

    public void setDeviceNameColor(int color) {
        this.nameText.setTextColor(color);
    }
}
