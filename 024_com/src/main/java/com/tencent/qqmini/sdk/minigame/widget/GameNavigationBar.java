/*
 * Navigation bar view for a mini game that holds only a capsule button, pinned to the top-right of
 * an inner full-width layout. The constructors build that layout once through initView. The
 * setters keep the background and text colors in fields and push them to the inner layout and
 * capsule when those exist. applyWindowInfo applies text style, then background color, then style,
 * so a "custom" style replaces the configured background with transparent. Most setters return
 * this so calls can be chained.
 */
package com.tencent.qqmini.sdk.minigame.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.qqmini.sdk.core.widget.CapsuleButton;
import com.tencent.qqmini.sdk.launcher.model.NavigationBarInfo;
import com.tencent.qqmini.sdk.launcher.model.WindowInfo;
import com.tencent.qqmini.sdk.log.QMLog;
import com.tencent.qqmini.sdk.utils.DisplayUtil;
import com.tencent.qqmini.sdk.utils.LiuHaiUtils;

import unnamed.CapsuleButtonListener;
import unnamed.CapsuleListener;

public class GameNavigationBar extends RelativeLayout {

    /**
     * Set at the end of initView, so a second initView call returns early instead of building
     * another layout.
     */
    private boolean                initialized;
    private RelativeLayout         layout;
    /**
     * Defaults applied by initView: black background and white capsule text.
     */
    private int                    backgroundColor = Color.BLACK;
    private int                    textColor       = Color.WHITE;
    /**
     * Only "custom" has an effect, making the background transparent. Other values are stored but
     * not acted on.
     */
    private String                 style;
    private com.tencent.qqmini.sdk.core.widget.CapsuleButton capsuleButton;

    public GameNavigationBar(Context context) {
        this(context, null);
    }

    public GameNavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameNavigationBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Needs capsuleButton, which exists only once initView has finished building the views.
     */
    public void setCapsuleListener(CapsuleListener listener) {
        CapsuleButtonListener buttonListener = new CapsuleButtonListener(listener);
        capsuleButton.setListener(buttonListener);
    }

    /**
     * Stores the color and, when the inner layout exists, applies it at once.
     */
    public GameNavigationBar setNavBackgroundColor(int color) {
        backgroundColor = color;
        if (layout != null) {
            layout.setBackgroundColor(backgroundColor);
        }
        return this;
    }

    /**
     * Only "black" and "white" change textColor. Any other value keeps the current color, which is
     * still reapplied to the capsule.
     */
    public GameNavigationBar setTextStyle(String style) {
        if ("black".equals(style)) {
            textColor = Color.BLACK;
        } else if ("white".equals(style)) {
            textColor = Color.WHITE;
        }
        applyTextColor();
        return this;
    }

    private void applyTextColor() {
        if (capsuleButton != null) {
            capsuleButton.setTextColor(textColor);
        }
    }

    private void applyCustomStyle() {
        if ("custom".equals(style)) {
            // 0x0 has alpha 0, so the bar's background becomes fully transparent.
            setNavBackgroundColor(0x0);
        }
    }

    /**
     * A "custom" style replaces the current background with transparent when it is set. A later
     * setNavBackgroundColor call can still change it.
     */
    public GameNavigationBar setStyle(String style) {
        this.style = style;
        applyCustomStyle();
        return this;
    }

    public GameNavigationBar applyWindowInfo(WindowInfo windowInfo) {
        if (windowInfo != null) {
            NavigationBarInfo navigationBarInfo = windowInfo.navigationBarInfo;
            if (navigationBarInfo != null) {
                // An empty textStyle is skipped, leaving the current text color.
                if (!TextUtils.isEmpty(navigationBarInfo.textStyle)) {
                    setTextStyle(navigationBarInfo.textStyle);
                }
                // Applied even when zero, and before setStyle. For example, a backgoundColor of
                // 0xFF00FF00 with style "custom" ends as 0x0.
                setNavBackgroundColor(navigationBarInfo.backgoundColor);
                if (!TextUtils.isEmpty(navigationBarInfo.style)) {
                    setStyle(navigationBarInfo.style);
                }
            }
        }
        return this;
    }

    private void initView() {
        // Both a missing context and an already built bar take this early return and log the same
        // message.
        if (getContext() == null || initialized) {
            if (QMLog.isColorLevel()) {
                QMLog.d("GameNavigationBar", "[init] context null");
            }
            return;
        }

        layout = new RelativeLayout(getContext());
        // The inner layout spans the full width and is only as tall as its content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(layoutParams);
        // With clipping off, the capsule is not clipped to the inner layout's bounds.
        layout.setClipChildren(false);

        capsuleButton = new com.tencent.qqmini.sdk.core.widget.CapsuleButton(getContext());
        capsuleButton.setId(R.id.mini_sdk_game_navigation_menu_icon);
        // The capsule is 80 by 30 dp, converted to pixels for the screen density.
        LayoutParams buttonParams = new LayoutParams(
            DisplayUtil.dip2px(getContext(), 80), 
            DisplayUtil.dip2px(getContext(), 30)
        );
        // -1 is RelativeLayout.TRUE, which pins the capsule to the right edge.
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        // Starts at 9 dp. At density 3 that is 27 px, and on a notched screen with a 90 px status
        // bar it becomes 117 px.
        int topMargin = DisplayUtil.dip2px(getContext(), 9);
        // leave room for the status bar on notched screens
        if (LiuHaiUtils.isLiuHaiUseValid()) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());
            topMargin += statusBarHeight;
        }
        buttonParams.topMargin = topMargin;
        buttonParams.rightMargin = DisplayUtil.dip2px(getContext(), 12.5f);
        layout.addView(capsuleButton, buttonParams);
        addView(layout);
        // The stored colors can be applied only now that layout and capsuleButton exist.
        layout.setBackgroundColor(backgroundColor);
        applyTextColor();
        initialized = true;
    }

    /**
     * Resets the capsule's top margin to 9 dp, dropping any status-bar height added in initView.
     * It edits the existing LayoutParams in place and does not request a layout, so the change
     * shows at the next layout pass.
     */
    public void updateTopMargin() {
        LayoutParams layoutParams = (LayoutParams) capsuleButton.getLayoutParams();
        layoutParams.topMargin = DisplayUtil.dip2px(getContext(), 9);
    }
    
    /**
     * Returns null if initView took its early return.
     */
    public com.tencent.qqmini.sdk.core.widget.CapsuleButton getCapsuleButton() {
        return capsuleButton;
    }
}
