/*
 * Shows short tips: the network-failure text goes to ToastUtil with a vertical offset, while
 * dismissTips and FadeRunnable hide the tip view held in mView, either at once or after a fade
 * that ends with the view gone and a listener told.
 */
package com.tencent.qqpicshow.ui.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tencent.qqpicshow.resource.Listener;
import com.tencent.qqpicshow.util.ToastUtil;
import com.tencent.qqpicshow.util.Util;

public class CenterTips {

    private View mView;

    private int WIDTH_INDP = 280;

    private FadeRunnable hideTipsRunnable = null;

    /**
     * Fades mView from full to zero opacity over 500 ms; when mView is null only the listener
     * runs.
     */
    public class FadeRunnable implements Runnable {
        private Listener<Object> listener;

        public FadeRunnable(Listener<Object> l) {
            listener = l;
        }

        @Override
        public void run() {
            if (mView != null) {
                AlphaAnimation aa = new AlphaAnimation(1.0f, 0f);
                long duration = 500;
                aa.setDuration(duration);
                aa.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding at the end keeps the view from showing again at full opacity once
                        // the fade is over.
                        mView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                });
                mView.startAnimation(aa);
            }
            // The listener is called right after the fade starts, not when it ends, so the view
            // may still be visible when it runs.
            if (listener != null) {
                listener.onUpdate(null);
            }
        }

    }

    public void dismissTips() {
        if (mView != null && mView.getVisibility() == View.VISIBLE) {
            mView.setVisibility(View.GONE);
        }
    }

    public void showNetWorkFailure(Context con) {
        showTopTips(con, "当前网络不可用,请检查你的网络设置", 20, Util.dip2px(con, 48));
    }

    public void showTopTips(Context ctx, String msg, int left, int top) {
        ToastUtil.showToast(ctx, msg, top);
    }

}
