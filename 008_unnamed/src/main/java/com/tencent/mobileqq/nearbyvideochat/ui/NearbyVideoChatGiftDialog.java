/*
 * Wraps a gift panel view that the constructor initializes with the session and any cached panel
 * data. show() attaches the panel to the container and turns auto-rotation off, while hide()
 * detaches it and restores rotation. sendGift starts an asynchronous request through GetGiftHelper
 * and leaves the rest to a callback. savedRotation is the state that show and hide share, so call
 * show before hide for the saved setting to come back.
 */
package com.tencent.mobileqq.nearbyvideochat.ui;

import android.content.Context;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.biz.troopgift.TroopGiftAioPanelData;
import com.tencent.common.app.AppInterface;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.nearbyvideochat.data.GetGiftHelper;
import com.tencent.mobileqq.troop.utils.AIOAnimationControlManager;
import com.tencent.mobileqq.troop.utils.TroopGiftManager;


public class NearbyVideoChatGiftDialog {
    private static final String TAG = NearbyVideoChatGiftDialog.class.getName() + "Q.nearby.video_chat";
    private AppInterface appInterface;
    private Context context;
    private ViewGroup container;
    private NearbyVideoChatGiftPanel giftPanel;
    private SessionInfo sessionInfo;
    /**
     * -1 means no rotation setting is saved. show() fills this field and hide() resets it to -1
     * after restoring the setting.
     */
    private int savedRotation = -1;

    /**
     * Static accessors that expose the private context and panel to code holding a dialog
     * reference.
     */
    public static Context getContext(NearbyVideoChatGiftDialog dialog) {
        return dialog.context;
    }

    public static NearbyVideoChatGiftPanel getGiftPanel(NearbyVideoChatGiftDialog dialog) {
        return dialog.giftPanel;
    }

    public static String getTag() {
        return TAG;
    }

    public NearbyVideoChatGiftDialog(final AppInterface appInterface, Context context, SessionInfo sessionInfo, NearbyVideoChatGiftPanel giftPanel, ViewGroup container) {
        this.appInterface = appInterface;
        this.context = context;
        this.sessionInfo = sessionInfo;
        this.giftPanel = giftPanel;
        this.container = container;
        initPanel();
    }

    /**
     * Panel data is applied only when load returns non-null; otherwise the panel keeps the state
     * that init gave it.
     */
    private void initPanel() {
        this.giftPanel.init(this.appInterface, this.sessionInfo);
        this.giftPanel.setIsShow(true);
        TroopGiftAioPanelData data = TroopGiftAioPanelData.load(context, 8);
        if (data != null) {
            this.giftPanel.setGiftData(data, true);
        }
    }

    public void sendGift(int giftIndex) {
        // Taken before the asynchronous request and handed to the callback together with the
        // managers and giftIndex.
        long startTime = System.currentTimeMillis();
        final AIOAnimationControlManager animationControlManager = (AIOAnimationControlManager) this.appInterface.getManager(222);
        final TroopGiftManager troopGiftManager = (TroopGiftManager) this.appInterface.getManager(112);
        // Only the request is made here; the outcome is handled later by GiftSendCallback, which
        // receives this dialog so it can act on it after the request returns.
        GetGiftHelper.sendGetGiftExtraInfo(this.appInterface, this.context, 9,
                new GiftSendCallback(this, startTime, troopGiftManager, animationControlManager, giftIndex));
    }

    public void show(boolean reload) {
        if (this.giftPanel != null) {
            this.giftPanel.setIsShow(true);
            // On reload, the panel goes back to its first tab, takes freshly loaded data when
            // present, and posts a background task built on this dialog.
            if (reload) {
                this.giftPanel.selectTab(0);
                TroopGiftAioPanelData panelData = TroopGiftAioPanelData.load(this.context, 8);
                if (null != panelData) {
                    this.giftPanel.setGiftData(panelData, true);
                }
                ThreadManager.post(new GiftPanelRunnable(this), 8, null, true);
            }

            ViewGroup parent = this.container;

            // attach the panel only once, at the bottom of the container
            if (this.container.findViewWithTag("mTroopGiftPanel") == null) {
                // Both dimensions are MATCH_PARENT (-1), so the panel fills the container.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                params.addRule(12);
                parent.addView(this.giftPanel, params);
                this.giftPanel.setTag("mTroopGiftPanel");
            }
        }
        // Turns off auto-rotation while the panel is shown, even when giftPanel is null. hide()
        // writes back the setting that was in place before.
        if (this.savedRotation < 0) {
            // Defaults to 1 when the setting is absent. The value is saved only while nothing is
            // saved, so a second show() does not overwrite the user's value with the 0 written
            // below.
            this.savedRotation = Settings.System.getInt(this.context.getContentResolver(), "accelerometer_rotation", 1);
        }
        android.provider.Settings.System.putInt(this.context.getContentResolver(), "accelerometer_rotation",
                0);
    }

    public void hide() {
        // The tag check lets hide run when the panel was never attached; rotation is set back to
        // the value saved by show() either way.
        if (this.container.findViewWithTag("mTroopGiftPanel") != null) {
            this.container.removeView(this.giftPanel);
            this.giftPanel.setIsShow(false);
        }
        if (this.savedRotation >= 0) {
            Settings.System.putInt(this.context.getContentResolver(), "accelerometer_rotation", this.savedRotation);
            this.savedRotation = -1;
        }
    }

    /**
     * Reports the panel's own flag, which show() sets and hide() clears through setIsShow when the
     * panel was attached.
     */
    public boolean isShowing() {
        return this.giftPanel.isShowing();
    }
}
