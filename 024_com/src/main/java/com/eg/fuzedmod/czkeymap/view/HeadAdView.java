/*
 * A banner ad view that reconciles two flags: whether the ad SDK has reported an exposure, and
 * whether the host most recently asked for the ad to be shown. showAd records the request but only
 * makes the view visible once exposure has happened. The exposure callback then applies the latest
 * request, and reports the ad as shown to AdConfig only when it actually becomes visible. Separate
 * methods move the view horizontally within a clamped range.
 */
package com.eg.fuzedmod.czkeymap.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.db.ta.sdk.TMAwView;
import com.db.ta.sdk.TmListener;
import com.eg.fuzedmod.convert.ConvertLogger;
import com.eg.fuzedmod.czkeymap.App;
import com.eg.fuzedmod.czkeymap.bean.AdIdUtils;
import com.eg.fuzedmod.czkeymap.utils.AdConfig;
import com.eg.fuzedmod.czkeymap.utils.AdType;

public class HeadAdView extends TMAwView {
    private static final String TAG = "HeadAdView";

    /**
     * Reset by loadAd and set by onAdExposure; showAd stays hidden until this is true.
     */
    private boolean adExposed = false;
    /**
     * Holds the latest showAd/hideAd request so a late exposure callback can honour it.
     */
    private boolean wantsVisible = false;

    private TmListener adListener = new TmListener() {
        @Override
        public void onReceiveAd() {
            ConvertLogger.Logger.debug(TAG, "TmListener onReceiveAd");
        }

        @Override
        public void onFailedToReceiveAd() {
            ConvertLogger.Logger.debug(TAG, "TmListener onFailedToReceiveAd: ");
        }

        @Override
        public void onLoadFailed() {
            ConvertLogger.Logger.debug(TAG, "TmListener onLoadFailed: ");
        }

        @Override
        public void onCloseClick() {
            ConvertLogger.Logger.debug(TAG, "TmListener onCloseClick: ");
        }

        @Override
        public void onAdClick() {
            ConvertLogger.Logger.debug(TAG, "TmListener onAdClick: ");
        }

        @Override
        public void onAdExposure() {
            ConvertLogger.Logger.debug(TAG, " TmListener onAdExposure: ");
            adExposed = true;
            // Exposure may arrive after hideAd, so the stored request decides visibility here.
            if (!wantsVisible) {
                setVisibility(View.GONE);
            } else {
                setVisibility(View.VISIBLE);
                AdConfig.getInstance().onAdShown(AdType.TUIA.number());
            }
        }
    };

    public HeadAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The listener is registered at construction so exposure is tracked from the first load.
        setAdListener(adListener);
    }

    public void setAdPositionX(float x) {
        // Before layout, width is 0 and setX would not stick, so leftMargin is used instead; this
        // cast needs a RelativeLayout parent.
        if (getWidth() <= 0) {
            RelativeLayout.LayoutParams layoutParam = (RelativeLayout.LayoutParams) getLayoutParams();
            layoutParam.leftMargin = (int) x;
            setLayoutParams(layoutParam);
        } else {
            setX(x);
        }
    }

    public void shiftAdX(float dx, float headMaxX) {
        // Clamps to [0, headMaxX]: with getX 50, dx -80, headMaxX 300, the result is max(0, -30) =
        // 0.
        float newX = Math.max(0f, Math.min(getX() + dx, headMaxX));
        setAdPositionX(newX);
    }

    public void loadAd() {
        adExposed = false;
        if (App.forceAd || AdConfig.getInstance().isAdEnabled(AdType.TUIA.number())) {
            // the ad id is only read here, no request is made with it
            if (!App.isX86 || !App.forceAd) {
                int adId = AdIdUtils.get().TUIA;
            } else {
                int adId = AdIdUtils.get().TUIA_X86;
            }
        }
    }

    public void showAd() {
        wantsVisible = true;
        // The request is kept, and onAdExposure makes the view visible later.
        if (!adExposed) {
            return;
        }
        setVisibility(View.VISIBLE);
    }

    public void hideAd() {
        wantsVisible = false;
        setVisibility(View.GONE);
    }
}
