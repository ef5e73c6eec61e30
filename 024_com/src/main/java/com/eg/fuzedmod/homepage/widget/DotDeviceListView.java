/*
 * Builds a vertical list of connected input devices. Each device becomes a DotDeviceItemView row
 * appended to the inflated content layout, with name and dot colors chosen by the current style.
 */
package com.eg.fuzedmod.homepage.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.InputDevice;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.mobileqq.R;

import java.util.List;

/**
 * 显示已连接设备的列表
 */
public class DotDeviceListView extends LinearLayout {
    public static final int STYLE_DARK = 1; // 深色，#333333
    public static final int STYLE_LIGHT = 2; // 浅色  #AAAAAA
    private LinearLayout contentLayout;

    private int style = STYLE_DARK;

    public DotDeviceListView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public DotDeviceListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DotDeviceListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        View.inflate(getContext(), R.layout.item_dot_device_list, this);
        contentLayout = findViewById(R.id.layout_list_content);
    }

    /**
     * Only affects rows added afterwards; existing rows keep their colors, so call this before
     * addDevices.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Appends without clearing, so calling twice lists the devices twice; a null list is ignored.
     * A style other than the two constants leaves the row's default text color and adds no icon.
     */
    public void addDevices(List<InputDevice> devices) {
        if (devices != null) {

            for (int i = 0; i < devices.size(); i++) {
                DotDeviceItemView itemView = new DotDeviceItemView(getContext());
                itemView.setDevicesName(devices.get(i).getName());

                if (style == STYLE_DARK) {
                    itemView.setDeviceNameColor(0xff333333);
                    itemView.setIconColor(0xff28c691);
                } else if (style == STYLE_LIGHT) {
                    itemView.setDeviceNameColor(0xffaaaaaa);
                    itemView.setIconColor(0xffaaaaaa);
                }
                contentLayout.addView(itemView);
            }
        }
    }
}
