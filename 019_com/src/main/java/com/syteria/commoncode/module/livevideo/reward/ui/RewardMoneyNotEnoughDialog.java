/*
 * Shows one dialog telling the user their balance is too low, with cancel, close and buy buttons.
 * popDialog checks the static mPopDialogIsShowing flag, builds the dialog through
 * Builder.create(), shows it, sets the flag and reports the pop. The overridden dismiss() clears
 * the flag so that a later call can show the dialog again. Builder inflates the layout, wires all
 * three buttons to one shared click listener, and adjusts the image and texts for star coins or a
 * Google Play build. Only the buy button opens the H5 payment page and fires the optional
 * OnDialogEvent callback.
 */
package com.syteria.commoncode.module.livevideo.reward.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syteria.commoncode.module.livevideo.reward.RewardGiftReportHelper;
import com.syteria.commoncode.module.livevideo.reward.RewardGiftService;
import com.syteria.commoncode.module.livevideo.util.LiveVideoUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.syteria.widget.AsyncImageView;
import com.fenvotec.R;
import com.syteria.commoncode.module.verticalvideo.comment.SafeDialog;

public class RewardMoneyNotEnoughDialog extends SafeDialog {
    /**
     * Image that replaces the layout's own picture when star coins are in use.
     */
    public static final String NO_ENOUGH_MONEY_URL = "http://qzonestyle.gtimg.cn/qzone/phone/n/QQ-Qzone-Android/reward_not_enough_monney_dialog_buy_pic_star_coin.png";
    /**
     * Shared across all instances. It is true from a successful show until dismiss(), and while
     * true it stops popDialog from stacking a second dialog.
     */
    public static boolean mPopDialogIsShowing = false;
    /**
     * Set by popDialog and may be null, so the buy handler checks it before calling.
     */
    public OnDialogEvent mOnDialogEvent;

    public static class Builder {
        /**
         * An empty id means no item parameter is added to the payment URL.
         */
        private String mBubbleItemId = "";
        private TextView mBuyBtn;
        private TextView mCancelBtn;
        private ImageView mCloseBtn;
        private Context mContext;
        private RewardMoneyNotEnoughDialog mDialog;
        /**
         * Relies on mDialog, which create() assigns before it attaches this listener to any
         * button.
         */
        public View.OnClickListener mOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                int viewId = v.getId();
                // Cancel and close both dismiss the dialog, but only cancel reports; the buy path
                // reports and also dismisses.
                if (viewId == R.id.reward_gift_money_not_enough_dialog_cancel) {
                    Builder.this.mDialog.dismiss();
                    RewardGiftReportHelper.monneyNotEnoughPopCancel();
                } else if (viewId == R.id.reward_gift_money_not_enough_dialog_buy) {
                    String url = RewardGiftService.getInstance().getH5PayUrl();
                    // TextUtils.isEmpty treats null and "" alike, so popDialog calls that pass ""
                    // open the plain payment URL.
                    if (!TextUtils.isEmpty(Builder.this.mBubbleItemId)) {
                        url = url + "&itemId = " + Builder.this.mBubbleItemId;
                    }
                    LiveVideoEnvPolicy.g().jumpToBrowser(Builder.this.mContext, url);
                    RewardGiftReportHelper.monneyNotEnoughPopConfirm();
                    // The dialog is dismissed after the browser jump and before the callback, so
                    // the static flag is already false when onClickRecharge runs.
                    Builder.this.mDialog.dismiss();
                    if (Builder.this.mDialog.mOnDialogEvent != null) {
                        Builder.this.mDialog.mOnDialogEvent.onClickRecharge();
                    }
                } else if (viewId == R.id.reward_gift_money_not_enough_dialog_close_btn) {
                    Builder.this.mDialog.dismiss();
                }
            }
        };

        public Builder(Context context, String bubbleItemId) {
            this.mContext = context;
            this.mBubbleItemId = bubbleItemId;
        }

        public RewardMoneyNotEnoughDialog create() {
            RewardMoneyNotEnoughDialog rewardMoneyNotEnoughDialog = null;
            // With a null context nothing is built and null is returned, which popDialog treats as
            // nothing to show.
            if (this.mContext != null) {
                LayoutInflater inflater = LayoutInflater.from(this.mContext);
                this.mDialog = new RewardMoneyNotEnoughDialog(this.mContext, R.style.LiveRewardDialog);
                View DiaLayout = inflater.inflate(R.layout.reward_gift_not_enough_money_dialog, null);
                this.mDialog.addContentView(DiaLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                this.mCancelBtn = (TextView) DiaLayout.findViewById(R.id.reward_gift_money_not_enough_dialog_cancel);
                this.mCancelBtn.setOnClickListener(this.mOnClickListener);
                this.mBuyBtn = (TextView) DiaLayout.findViewById(R.id.reward_gift_money_not_enough_dialog_buy);
                this.mBuyBtn.setOnClickListener(this.mOnClickListener);
                this.mCloseBtn = (ImageView) DiaLayout.findViewById(R.id.reward_gift_money_not_enough_dialog_close_btn);
                this.mCloseBtn.setOnClickListener(this.mOnClickListener);
                this.mDialog.setContentView(DiaLayout);
                // Star-coin mode swaps the image and the first description; the Google Play block
                // below runs afterwards and can overwrite that description again.
                if (RewardGiftService.getInstance().isUseStarCoin()) {
                    ((AsyncImageView) DiaLayout.findViewById(R.id.reward_not_enough_monney_dialog_image)).setAsyncImage(RewardMoneyNotEnoughDialog.NO_ENOUGH_MONEY_URL);
                    ((TextView) DiaLayout.findViewById(R.id.reward_not_enough_monney_dialog_desc_1)).setText("星币不够了");
                }
                // On a Google Play build the buy button is hidden, leaving only cancel and close,
                // and both descriptions are replaced with text about recharging elsewhere.
                if (LiveVideoUtil.isGooglePlay()) {
                    this.mBuyBtn.setVisibility(View.GONE);
                    TextView mDesc1 = (TextView) DiaLayout.findViewById(R.id.reward_not_enough_monney_dialog_desc_1);
                    TextView mDesc2 = (TextView) DiaLayout.findViewById(R.id.reward_not_enough_monney_dialog_desc_2);
                    if (RewardGiftService.getInstance().isUseStarCoin()) {
                        mDesc1.setText("Google市场暂不支持星币充值");
                    } else {
                        mDesc1.setText("Google市场暂不支持星星充值");
                    }
                    mDesc2.setText("请通过电脑等其他渠道充值");
                }
                rewardMoneyNotEnoughDialog = this.mDialog;
            }
            return rewardMoneyNotEnoughDialog;
        }
    }

    public interface OnDialogEvent {
        void onClickRecharge();
    }

    public RewardMoneyNotEnoughDialog(Context context, int theme) {
        super(context, theme);
    }

    public void dismiss() {
        // Clearing the static flag after the base dismiss covers all three buttons, because each
        // of their handlers ends in dismiss().
        super.dismiss();
        mPopDialogIsShowing = false;
    }

    public void setOnDialogEventListener(OnDialogEvent onDialogEvent) {
        this.mOnDialogEvent = onDialogEvent;
    }

    public static void popDialog(Context context) {
        popDialog(context, null);
    }

    /**
     * Passes an empty item id, so the payment URL gets no item parameter.
     */
    public static void popDialog(Context context, OnDialogEvent onDialogEvent) {
        popDialog(context, onDialogEvent, "");
    }

    public static void popDialog(Context context, OnDialogEvent onDialogEvent, String bubbleItemId) {
        // A call made while a dialog is already showing does nothing, and sends no report.
        if (!mPopDialogIsShowing) {
            RewardMoneyNotEnoughDialog dialog = new Builder(context, bubbleItemId).create();
            if (dialog != null) {
                dialog.setOnDialogEventListener(onDialogEvent);
                dialog.show();
                // The flag is set only after show(), and only when create() returned a dialog.
                mPopDialogIsShowing = true;
                RewardGiftReportHelper.monneyNotEnoughPopWindow();
            }
        }
    }
}
