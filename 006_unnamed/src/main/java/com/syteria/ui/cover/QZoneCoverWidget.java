/*
 * Base for cover widgets. The static factory picks the constellation, lunar, VIP or weather
 * subclass by type code, and any unknown code falls through to weather. Subclasses supply
 * createView and bindData. The protected clickView, iconView and animation fields hold the shared
 * views that the helpers here toggle. Refreshes go through the shared Handler: scheduleRefresh and
 * enable post MSG_REFRESH_WIDGET, while cancelRefresh and dismiss remove pending posts. The
 * loading, dismissed and enabled flags gate the icon animation, error toasts and refresh posts.
 */
package com.syteria.ui.cover;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.R;
import com.tencent.utils.ToastUtil;

import unnamed.WidgetDetailClickListener;

public abstract class QZoneCoverWidget {
    public static final String TAG = "Watermark ";
    public static final boolean DEBUG_CONFIG_ENABLED = false;
    public static final int MSG_REFRESH_WIDGET = 20130703;
    /**
     * Type codes read by buildCoverWidget. Weather is also the result for any code not listed.
     */
    public static final int WIDGET_TYPE_CONSTELLATION = 1;
    public static final int WIDGET_TYPE_LUNAR = 2;
    public static final int WIDGET_TYPE_WEATHER = 0;
    public static final int WIDGET_TYPE_QZONEVIP = 1000;

    protected View contentView;
    protected ImageView iconView;
    protected View clickView;
    protected AnimationDrawable animation;
    protected int priority = 0;
    protected int counter = 0;
    protected int index = 0;
    protected boolean dataReady = false;
    protected boolean viewCreated = false;
    /**
     * While true, setLoading and showIcon do nothing. hideAndDismiss sets it.
     */
    protected boolean dismissed = false;
    /**
     * Gates scheduleRefresh. dismiss clears it and enable sets it.
     */
    protected boolean enabled = true;
    protected boolean loading = false;
    protected Handler handler;
    public Context context;

    public QZoneCoverWidget(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public abstract View createView();

    protected void setClickListener() {
        if (clickView != null) {
            // A new WidgetDetailClickListener is bound to this widget. Nothing happens while
            // clickView is null, so call this after the view is built.
            clickView.setOnClickListener(new WidgetDetailClickListener(this));
        }
    }

    public abstract void bindData(Object data);

    protected void initIconView(View stateView) {
        if (stateView != null) {
            // stateView must contain stateImageView, because the following lines use iconView
            // without a null check.
            iconView = (ImageView)stateView.findViewById(R.id.stateImageView);
            iconView.setBackgroundResource(R.drawable.qz_widget_loading);
            // This cast assumes the loading resource is an animation-list drawable. The animation
            // starts only if loading was set before the view was built.
            animation = (AnimationDrawable)iconView.getBackground();
            if (loading) {
                animation.start();
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setLoading(boolean loading) {
        if (!dismissed) {
            // Only stores the flag. The animation starts later, in initIconView or showIcon.
            this.loading = loading;
        }
    }

    public void showIcon() {
        if (!dismissed) {
            if (iconView != null) {
                iconView.setVisibility(View.VISIBLE);
            }
            // Started only when it is not already running, so repeated calls do not restart it.
            if (animation != null && !animation.isRunning()) {
                animation.start();
            }
        }
    }

    protected void hideAnimation() {
        if (animation != null && animation.isRunning()) {
            animation.stop();
        }
        if (iconView != null) {
            iconView.setVisibility(View.INVISIBLE);
        }
    }

    protected void hideAndDismiss() {
        hideAnimation();
        // clickView is used without a null check, so it must be set before this call. After it,
        // setLoading and showIcon become no-ops.
        clickView.setVisibility(View.VISIBLE);
        dismissed = true;
        loading = false;
    }

    public void scheduleRefresh() {
        if (enabled && handler != null) {
            // Posts only while the widget is enabled and has a handler.
            handler.sendEmptyMessage(MSG_REFRESH_WIDGET);
        }
    }

    public int getPriority() {
        return priority;
    }

    public void onRefresh() {
        // do nothing by default
    }

    public void cancelRefresh() {
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_WIDGET);
        }
    }

    public void showError(String msg) {
        // Toasts only if a load was in progress and clears that state, so several errors in a row
        // give one toast. An empty message falls back to "加载失败". The animation is hidden in every
        // case.
        if (loading) {
            loading = false;
            if (TextUtils.isEmpty(msg)) {
                ToastUtil.showToast("加载失败");
            } else {
                ToastUtil.showToast(msg);
            }
        }
        hideAnimation();
    }

    public void dismiss() {
        if (clickView != null) {
            clickView.setVisibility(View.INVISIBLE);
        }
        // Disabling blocks later scheduleRefresh calls, and removing pending messages stops a
        // refresh that is already queued.
        enabled = false;
        dismissed = false;
        if (handler != null) {
            handler.removeMessages(MSG_REFRESH_WIDGET);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void enable() {
        enabled = true;
        // With no handler, nothing is shown or posted, but the widget is still marked enabled.
        if (handler != null) {
            showIcon();
            handler.sendEmptyMessage(MSG_REFRESH_WIDGET);
        }
    }

    public boolean isDismissed() {
        return dismissed;
    }

    protected void setTextSafe(TextView textView, String text) {
        if (textView != null) {
            // Null or empty text clears the view rather than leaving old text.
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            } else {
                textView.setText("");
            }
        }
    }

    public static QZoneCoverWidget buildCoverWidget(Context context, Handler handler, int type) {
        QZoneCoverWidget widget = null;
        switch (type) {
        case WIDGET_TYPE_CONSTELLATION:
            widget = new QZoneCoverWidgetConstellation(context, handler);
            break;
        case WIDGET_TYPE_LUNAR:
            widget = new QZoneCoverWidgetLunar(context, handler);
            break;
        case WIDGET_TYPE_QZONEVIP:
            widget = new QZoneCoverWidgetQzoneVip(context, handler);
            break;
        default:
        // default sits above this case, so unknown codes fall through to the weather widget.
        case WIDGET_TYPE_WEATHER:
            widget = new QZoneCoverWidgetWeather(context, handler);
            break;
        }
        return widget;
    }
}
