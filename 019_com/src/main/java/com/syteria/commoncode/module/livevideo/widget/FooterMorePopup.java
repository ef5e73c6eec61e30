/*
 * Shows a "more" popup above an anchor view with comment, connect-online, voice-change and
 * shopping entries, scaled in and out by a spring. The constructor inflates the content, wires
 * each entry to the listener and decides entry visibility once from the helper, then builds the
 * spring. show measures the content, places the window above the anchor shifted left, and starts
 * the spring; hide reverses it and the at-rest callback dismisses the window once the end value is
 * near zero. Only showShoppingEntrance changes visibility after construction.
 */
package com.syteria.commoncode.module.livevideo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.syteria.commoncode.module.livevideo.ui.FenvoTecVideoHelper;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.fenvotec.R;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.tencent.component.animation.rebound.ui.SpringWrapper;
import com.tencent.component.animation.rebound.ui.SpringWrapperFactory;
import com.tencent.mobileqq.utils.ViewUtils;
import com.tencent.component.widget.SafePopupWindow;

public class FooterMorePopup {
    private SafePopupWindow mPopupWindow;
    private SpringSystem mSpringSystem;
    private SpringWrapper mPopupAnim;
    private View mContentView;
    private final int POP_WINDOW_HEIGHT = ViewUtils.dpToPx(92f);
    /**
     * The window is created with this fixed width, and show uses the same value to centre it on
     * the anchor.
     */
    private final int POP_WINDOW_WIDTH = ViewUtils.dpToPx(100f);
    private Context mContext;
    private LinearLayout mMusicLayout;
    private LinearLayout mCommentLayout;
    private LinearLayout mConnectOnlineLayout;
    private LinearLayout mShoppingLayout;
    private LinearLayout mVoiceChangeLayout;
    private OnFooterPopupListener mListener;
    /**
     * Read only in initUI, so entry visibility is settled at construction apart from
     * showShoppingEntrance.
     */
    private FenvoTecVideoHelper mHelper;

    public FooterMorePopup(Context context, FenvoTecVideoHelper helper, OnFooterPopupListener listener) {
        mContext = context;
        mHelper = helper;
        mListener = listener;
        initUI();
        initAnimation();
    }

    private void initUI() {
        if (mContext != null) {
            mContentView = LayoutInflater.from(mContext).inflate(R.layout.qz_livevideo_music_popupwindow_layout, null);
            mCommentLayout = (LinearLayout) mContentView.findViewById(R.id.comment_item_layout);
            mConnectOnlineLayout = mContentView.findViewById(R.id.connect_online_item_layout);
            mVoiceChangeLayout = mContentView.findViewById(R.id.voicechange_item_layout);
            mShoppingLayout = mContentView.findViewById(R.id.shopping_item_layout);
            mPopupWindow = new SafePopupWindow(mContentView, POP_WINDOW_WIDTH, LinearLayout.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            initListener();
        }

        // Connect-online and voice change are only offered to the broadcasting user in standalone mode
        if (mHelper != null && mHelper.isLaunchUser()
                && LiveVideoEnvPolicy.g().isStandalone()) {
            ViewUtil2.setViewVisible(mConnectOnlineLayout, View.VISIBLE);
            // Inside the broadcaster-in-standalone case a downgrade hides voice change; outside
            // that case its visibility stays as inflated.
            if (mHelper.isDowngradeHandle()) {
                mVoiceChangeLayout.setVisibility(View.GONE);
            } else {
                mVoiceChangeLayout.setVisibility(View.VISIBLE);
            }
        }

        // Shopping can be shown here or later through showShoppingEntrance; nothing in this class
        // hides it again.
        if (mHelper != null && mHelper.shouldShowShoppingEntrance()) {
            ViewUtil2.setViewVisible(mShoppingLayout, View.VISIBLE);
        }

        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * Reveals the shopping entry at any time after construction, independent of the helper check
     * in initUI.
     */
    public void showShoppingEntrance() {
        ViewUtil2.setViewVisible(mShoppingLayout, View.VISIBLE);
    }

    private void initAnimation() {
        mSpringSystem = SpringSystem.create();
        mPopupAnim = SpringWrapperFactory.createOrigamiTensionAndFriction(mSpringSystem, 60, 8);
        mPopupAnim.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringActivate(Spring spring) {
                if (mContentView != null) {
                    // Pivot at bottom centre, recomputed on every update as well, because the size
                    // is only known after layout.
                    ViewUtils.setPivotX(mContentView, mContentView.getWidth() / 2);
                    ViewUtils.setPivotY(mContentView, mContentView.getHeight());
                }
            }

            @Override
            public void onSpringUpdate(Spring spring) {
                if (mContentView != null) {
                    ViewUtils.setPivotX(mContentView, mContentView.getWidth() / 2);
                    ViewUtils.setPivotY(mContentView, mContentView.getHeight());
                    // Scale equals the spring value, so 0 makes the content invisible and 1 is
                    // full size.
                    ViewUtils.setScaleX(mContentView, (float) spring.getCurrentValue() * 1);
                    ViewUtils.setScaleY(mContentView, (float) spring.getCurrentValue() * 1);
                }
            }

            @Override
            public void onSpringAtRest(Spring spring) {
                // Dismiss once the collapse animation has finished
                if (spring != null && spring.getEndValue() < 0.0001) {
                    // Reached after hide's collapse settles; a spring resting at its expanded end
                    // leaves the window open.
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Each entry forwards its tap straight to the listener without dismissing the popup; entries
     * set to GONE keep their listeners but cannot be tapped.
     */
    private void initListener() {
        mCommentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickComment();
            }
        });
        mConnectOnlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickConnectOnline();
            }
        });
        mVoiceChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickVoiceChange();
            }
        });
        mShoppingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickShopping();
            }
        });
    }

    public void show(View parent) {
        MesuareSize mesuareSize = new MesuareSize();
        if (mContentView != null && mesuareSize != null) {
            // Measured with UNSPECIFIED specs before the first draw; unlike the camera popup there
            // is no try block, so an exception here propagates to the caller.
            getSizeBeforeDraw(mContentView, mesuareSize);
        }
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Gravity 0 gives absolute screen offsets; x is centred on the anchor then shifted 31.5 dp
        // left. Example at density 2 (100 dp = 200 px, 31.5 dp = 63 px): anchor at x 300 and 200
        // px wide gives 300 + 0 - 63 = 237; y is anchor top minus measured height minus 5 dp.
        mPopupWindow.showAtLocation(parent, 0, location[0] + (parent.getWidth() - POP_WINDOW_WIDTH) / 2 - ViewUtils.dpToPx(31.5f), location[1] - mesuareSize.height - ViewUtils.dpToPx(5f));
        mPopupAnim.popAnimation(true);
    }

    public void hide() {
        // With a spring, the window stays up during the collapse and is dismissed later by
        // onSpringAtRest.
        if (mPopupAnim != null) {
            mPopupAnim.popAnimation(false);
        } else {
            mPopupWindow.dismiss();
        }
    }

    private void getSizeBeforeDraw(View view, MesuareSize mesuareSize) {
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        mesuareSize.height = view.getMeasuredHeight();
        mesuareSize.width = view.getMeasuredWidth();
    }


    /**
     * Holder that getSizeBeforeDraw writes into; only height is read by show.
     */
    public class MesuareSize {
        int height = 0;
        int width = 0;

        public MesuareSize() {
        }
    }

    /**
     * One callback per entry, called from the click listeners on the UI thread.
     */
    public interface OnFooterPopupListener {
        void onClickComment();
        void onClickConnectOnline();
        void onClickVoiceChange();
        void onClickShopping();
    }
}
