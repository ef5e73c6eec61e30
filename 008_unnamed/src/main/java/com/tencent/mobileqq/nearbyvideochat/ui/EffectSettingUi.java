/*
 * Builds and drives the bottom tool bar of the nearby video chat screen. The bar has effect and
 * beauty buttons, plus a connect button in chat mode 1 or a gift button in chat mode 4, and each
 * button is wrapped in a ButtonHolder stored in mHolders under its view id. initButtons inflates
 * the layout and registers the holders; show and changeButtonState pick a usable button and record
 * whether the bar can be used; selectButton and closeCurrentPanel move the single selection kept
 * in mCurSelectedId. tryConnect runs the connect checks in order: network, opening hours, bean
 * balance, a one-time cost notice, then auth status in checkAutoStatus. The gift dialog and panel
 * are created on first open and reused, and the activity is held weakly, with getActivity falling
 * back to the container's context.
 */
package com.tencent.mobileqq.nearbyvideochat.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.av.MatchedUser;
import com.tencent.av.ui.ControlUIObserver;
import com.tencent.av.ui.EffectSettingBtn;
import com.tencent.mobileqq.activity.aio.SessionInfo;
import com.tencent.mobileqq.chat1v1recommend.OneVsOneRecommender;
import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.data.AuthManager;
import com.tencent.mobileqq.nearbyvideochat.data.BeanNumManager;
import com.tencent.mobileqq.nearbyvideochat.data.GetGiftHelper;
import com.tencent.mobileqq.nearbyvideochat.data.LikeHelper;
import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectFilterTools$FilterDesc;
import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectsRenderController;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import unnamed.AlwaysAvailableCondition;
import unnamed.AuthCheckCondition;
import unnamed.EffectCondition;
import unnamed.GiftPanelListener;
import unnamed.InsufficientDialogListener;
import unnamed.PendantCondition;

public class EffectSettingUi {
    /**
     * Order sets the priority used by selectAvailableItem: the effect button is tried before the
     * beauty button.
     */
    static final int[] toolButtonIds = new int[]{R.id.qav_effect, R.id.qav_beauty};
    private ImageButton mBeautyImageButton;
    public PopupWindow mPopupWindow;
    public RelativeLayout mToolShell;
    /**
     * Released and cleared in onDestroy; show calls prepare on it only when it is set.
     */
    EffectSettingBtn mEffectSettingBtn;
    public OneVsOneRecommender mRecommender;
    private NearbyVideoChatGiftDialog mGiftDialog;
    private NearbyVideoChatGiftPanel mGiftPnael;
    /**
     * Zero until the gift panel has been measured; getGiftPanelHeight caches the first nonzero
     * height, and openGiftDialog treats zero as the signal to delay its notification.
     */
    protected int mGiftPnaelHeight;
    private ImageButton mHagImageButton;
    protected PopupWindow mTipPop;
    protected TextView mTimeView;
    /**
     * Held weakly so this UI does not keep the listener alive; show calls it only when get returns
     * non-null.
     */
    public WeakReference<EffectSettingUi$OnEffecttingUIBtnClick> mBtnClickListener;
    protected View mRoot;
    public View mGiftBtnView;
    protected View mEffectBtnView;
    protected View mVideoBtnView;
    public WeakReference<AVActivity> mActivity = null;
    public NearbyVideoAppInterface mApp = null;
    ViewGroup mContainer = null;
    ViewGroup mHiddenGroup = null;
    View mBottomBar = null;
    public View mEffectListBar = null;
    private List<ImageButton> mButtons = new ArrayList<>();
    /**
     * Set from the argument of show each time the bar is shown with usable abilities.
     */
    boolean mKeepOpen = true;
    /**
     * Written only by changeButtonState; show reads it right afterwards to choose between the
     * ability-bad toast and actually showing the bar.
     */
    boolean mAbilityOk = false;
    TextView mConnectTips = null;
    /**
     * View id of the button whose panel is open, or -1 for none; SparseArray lookups with -1
     * return null, so every method treats it as no selection.
     */
    public int mCurSelectedId = -1;
    /**
     * Keyed by button view id; addButton stores a holder only when the id is found in the inflated
     * bottom bar, and releaseHolders empties it.
     */
    SparseArray<ButtonHolder> mHolders = new SparseArray<>();
    /**
     * One shared listener for every tool button; closeCurrentPanel depends on performClick
     * reaching it.
     */
    private View.OnClickListener mToolBarClick = new ButtonClickListener(this);

    public static NearbyVideoChatGiftDialog getGiftDialog(EffectSettingUi ui) {
        return ui.mGiftDialog;
    }

    /**
     * Keeps the activity weakly and the container strongly; no views exist until init calls
     * onCreate, which inflates them through initButtons.
     */
    EffectSettingUi(NearbyVideoAppInterface appInterface, AVActivity activity, ViewGroup parent, ControlUIObserver uiObs) {
        if (QLog.isDevelopLevel()) {
            QLog.d("EffectSettingUi", 2, "EffectSettingUi");
        }

        this.mActivity = new WeakReference<>(activity);
        this.mApp = appInterface;
        this.mContainer = parent;
    }

    public void setOnBtnClickListener(EffectSettingUi$OnEffecttingUIBtnClick listener) {
        this.mBtnClickListener = new WeakReference<>(listener);
    }

    /**
     * The flag is the button's availability as passed by addButton, not a pressed state; it only
     * chooses between the available and unavailable tint for the same icon.
     */
    public static void setButtonIcon(ImageButton button, boolean selected, int iconId) {
        if (selected) {
            AudioHelper.setButtonStyle(button, iconId, R.color.qav_toolbar_icon_available);
        } else {
            AudioHelper.setButtonStyle(button, iconId, R.color.qav_toolbar_icon_unavailable);
        }
    }

    public void setRecommender(OneVsOneRecommender recommender) {
        this.mRecommender = recommender;
    }

    void init() {
        this.onCreate();
    }

    /**
     * No-op when nothing is selected, since a lookup with -1 finds no holder.
     */
    public void refreshCurrentPanel() {
        ButtonHolder holder = this.mHolders.get(this.mCurSelectedId);
        if (holder != null) {
            holder.panel.refresh();
        }

    }

    /**
     * Registers a tool button; if the id is not in the bottom bar, nothing is stored and later
     * lookups for that id return null. SparseArray.put replaces any holder already under the id,
     * so calling it again, as updateConnectTips does, re-evaluates the condition and the icon.
     */
    private void addButton(int id, EffectCondition check, int iconId, String onVID, String offVID) {
        ButtonHolder holder = new ButtonHolder(this);
        holder.id = id;
        holder.button = (ImageButton) this.mBottomBar.findViewById(id);
        if (holder.button != null) {
            holder.onReportTag = onVID;
            holder.offReportTag = offVID;
            holder.button.setOnClickListener(this.mToolBarClick);
            holder.iconId = iconId;
            holder.check = check;
            this.mHolders.put(id, holder);
            setButtonIcon(holder.button, check.isAvailable(), holder.iconId);
            if (AudioHelper.getDebugFlag(0) == 1) {
                holder.button.setBackgroundColor(Color.BLACK);
            }

            // Cached separately because selectButton clears their selected state directly and
            // assumes both were found here.
            if (id == R.id.qav_beauty) {
                this.mBeautyImageButton = (ImageButton) this.mBottomBar.findViewById(R.id.qav_beauty);
            } else if (id == R.id.qav_effect) {
                this.mHagImageButton = (ImageButton) this.mBottomBar.findViewById(R.id.qav_effect);
            }
        }

    }

    /**
     * The selection is cleared only while the bar is visible, but icons are refreshed for every
     * holder either way, so availability changes also show on a hidden bar.
     */
    public void resetButtons() {
        if (this.isVisible()) {
            ButtonHolder holder = this.mHolders.get(this.mCurSelectedId);
            if (holder != null) {
                holder.unselect();
            }

            this.mCurSelectedId = -1;
        }

        for (int i = 0; i < this.mHolders.size(); ++i) {
            this.mHolders.valueAt(i).updateIcon();
        }

    }

    public void clearSelection() {
        this.mCurSelectedId = -1;
    }

    private void setAbilityOk(boolean state) {
        this.mAbilityOk = state;
    }

    /**
     * Returns the id that should be selected and sets mAbilityOk. If the current button is still
     * available it is kept. Otherwise the effect button is shown or hidden according to whether
     * effect rendering is supported, and the first available button in toolButtonIds is chosen.
     * Example: outside chat mode 1, with nothing selected, effects unsupported and beauty
     * available, the effect button goes INVISIBLE without a listener, and the beauty id is
     * returned with mAbilityOk true.
     */
    private int changeButtonState() {
        ButtonHolder holder = this.mHolders.get(this.mCurSelectedId);
        int result_id;
        if (holder != null && holder.check.isAvailable()) // 原按钮可用
        {
            if (QLog.isDevelopLevel()) {
                QLog.d("EffectEnable", 4, String.format("checkAbility 原按钮可用, mCurSelectedId[%s]", new Object[]{this.mCurSelectedId}));
            }
            setAbilityOk(true);
            result_id = this.mCurSelectedId;
        } else {
            // 原按钮不可用,自动找可用按钮
            if (this.mHolders.get(R.id.qav_effect) != null) {
                // 0 and 4 are View.VISIBLE and View.INVISIBLE; the click listener is removed
                // together with visibility, so an invisible button cannot be triggered.
                int effect_visible = EffectsRenderController.isEffectSupported() ? 0 : 4;
                this.mHolders.get(R.id.qav_effect).button.setVisibility(effect_visible);
                if (effect_visible == 0) {
                    this.mHolders.get(R.id.qav_effect).button.setOnClickListener(this.mToolBarClick);
                } else {
                    this.mHolders.get(R.id.qav_effect).button.setOnClickListener(null);
                }
            }

            result_id = this.selectAvailableItem();
            // In chat mode 1, with an activity present, the bar always counts as usable and no
            // button is auto-selected, whatever selectAvailableItem found.
            if (this.getActivity() != null && this.mApp.getVideoController().chatMode == 1) {
                this.setAbilityOk(true);
                result_id = -1;
            } else if (this.mHolders.get(result_id) != null) {
                this.setAbilityOk(true);
            } else {
                this.setAbilityOk(false);
            }
        }

        return result_id;
    }

    /**
     * Walks toolButtonIds in order and returns the first id whose holder exists and is available.
     * result_id is reset to -1 after each miss, so the loop ends at -1 when none qualifies.
     * Example: effect holder present but unavailable, beauty holder available, returns
     * R.id.qav_beauty.
     */
    int selectAvailableItem() {
        int result_id = -1;

        for (int i = 0; i < toolButtonIds.length; ++i) {
            result_id = toolButtonIds[i];
            if (this.mHolders.get(result_id) != null && this.mHolders.get(result_id).check.isAvailable()) {
                if (QLog.isDevelopLevel()) {
                    QLog.d("EffectEnable", 4, String.format("checkAbility selectAvailableItem[%s]", new Object[]{Integer.valueOf(i)}));
                }
                break;
            }

            result_id = -1;
        }

        return result_id;
    }

    /**
     * Safe to call again: an existing root is removed and every holder released before
     * re-inflating, so mHolders never keeps holders bound to discarded views. Only logs when the
     * activity is gone.
     */
    public void initButtons() {
        AVActivity activity = this.getActivity();
        if (activity == null) {
            QLog.e("EffectSettingUi", 1, "initBtn avActivity is null");
        } else {
            LayoutInflater inflater = activity.getLayoutInflater();
            if (this.mRoot != null) {
                this.mContainer.removeAllViews();
                this.mRoot = null;
                this.releaseHolders();
            }

            // Chat mode 1 uses the prepare layout, which holds the connect button and tips; other
            // modes use the regular one. The layout is attached directly to mContainer.
            View rootView = inflater.inflate(this.mApp.getVideoController().chatMode == 1 ? R.layout.qb_nearby_effect_setting_prepare_ui : R.layout.qb_nearby_effect_setting_ui, this.mContainer);
            this.mRoot = rootView;
            this.mBottomBar = rootView.findViewById(R.id.qav_effect_bottom);
            this.mGiftBtnView = rootView.findViewById(R.id.qav_gift);
            // The chat time view is looked up only in chat mode 4, so getTimeView returns null in
            // other modes.
            if (this.mApp.getVideoController().chatMode == 4) {
                this.mTimeView = (TextView) rootView.findViewById(R.id.video_chat_time);
            }

            this.mEffectBtnView = rootView.findViewById(R.id.qav_effect);
            this.mVideoBtnView = rootView.findViewById(R.id.qav_beauty);
            ViewGroup parentView = (ViewGroup) this.mContainer.getParent();
            this.mEffectListBar = this.mBottomBar.findViewById(R.id.qav_effect_list_bar);
            this.mToolShell = (RelativeLayout) this.mBottomBar.findViewById(R.id.qav_tool_shell);
            // The debug flag colours the container, bar, tool shell and parent so their bounds are
            // visible on screen.
            if (AudioHelper.getDebugFlag(0) == 1) {
                this.mContainer.setBackgroundColor(-256);
                this.mBottomBar.setBackgroundColor(-65281);
                this.mToolShell.setBackgroundColor(-16711936);
                parentView.setBackgroundColor(Color.argb(255, 255, 255, 255));
            }

            // Registration order is effect first, then the mode-specific connect or gift button,
            // then beauty; mode 1 also picks up the connect tips view used by updateConnectTips
            // and selectButton.
            this.initEffectButton();
            if (this.mApp.getVideoController().chatMode == 1) {
                EffectCondition check = new AuthCheckCondition(this);
                this.addButton(R.id.qav_connect, check, R.drawable.qav_btn_icon_connect_normal_light, "", "");
                this.mConnectTips = (TextView) this.mBottomBar.findViewById(R.id.qav_connect_tips);
            } else if (this.mApp.getVideoController().chatMode == 4) {
                EffectCondition check = new AlwaysAvailableCondition(this);
                this.addButton(R.id.qav_gift, check, R.drawable.qav_btn_icon_gift_normal_light, "", "");
            }
            this.addButton(R.id.qav_beauty, new AlwaysAvailableCondition(this), R.drawable.qav_btn_icon_beauty_normal_light, "0X8006F8D", "0X8006F8E");
        }
    }

    public void initEffectButton() {
        this.addButton(R.id.qav_effect, new PendantCondition(this), R.drawable.qav_toolbar_icon_effect_normal_light, "0X8006F89", "0X8006F8A");
    }

    /**
     * Shows the auth tips text only for tips type 1 and hides the tips otherwise. In mode 1 the
     * connect button is registered again, so its AuthCheckCondition and icon reflect the new auth
     * state. Any pending auth item is also reported as an action.
     */
    public void updateConnectTips() {
        if (this.getActivity() != null && this.mConnectTips != null) {
            AuthManager.AuthItem authItem = AuthManager.getAuthItem(1);
            if (authItem != null && authItem.tipsType == 1) {
                this.mConnectTips.setText(authItem.tips);
                this.mConnectTips.setVisibility(View.VISIBLE);
            } else {
                this.mConnectTips.setVisibility(View.GONE);
            }

            if (this.mApp.getVideoController().chatMode == 1) {
                this.addButton(R.id.qav_connect, new AuthCheckCondition(this), R.drawable.qav_btn_icon_connect_normal_light, "", "");
            }

            if (authItem != null) {
                this.mApp.getVideoController().reportAction("video_unopen");
            }
        }

    }

    /**
     * resultCode -1 is Activity.RESULT_OK; after a successful return the auth request is resent
     * and the tips are refreshed.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (QLog.isColorLevel()) {
            QLog.d("nearby.bindphone", 2, "EffectSettingUi onActivityResult, requestCode=" + requestCode + ", resultCode=" + resultCode);
        }
        // 1032: phone verification finished successfully
        if (requestCode == 1032 && resultCode == -1) {
            AuthManager.sendAuthReq(this.mApp);
            this.updateConnectTips();
        }
    }

    void onCreate() {
        if (QLog.isDevelopLevel()) {
            QLog.d("EffectSettingUi", 2, "onCreate");
        }

        this.initButtons();
    }

    /**
     * The checks run in a fixed order, and each failure stops the chain. No network shows a toast
     * and reports. Closed opening hours show their own dialog inside checkShowProperity. Too few
     * beans show the insufficient dialog. A first paid connect per price class shows the cost
     * notice. Otherwise an event is posted and checkAutoStatus continues.
     */
    public void tryConnect() {
        if (this.mApp.getVideoController().networkState == 0 && this.getActivity() != null && this.getActivity().videoControlUi != null) {
            this.getActivity().videoControlUi.onStateChanged(37, 0);
            QQToast.makeText(this.getActivity(), 1, "当前网络不可用，请检查网络设置", 0).show();
            ReportController.reportEvent(null, "dc00899", "grp_lbs", "", "video_chat", "video_open", 0, 0, VideoController.getInstance().getReportUin(), "" + VideoController.getInstance().getSelfInfo().uint32_gender.get(), "1", "4");
        } else if (!this.checkShowProperity()) {
            int type = 0;
            int price = 0;
            // Without a filter item, type and price stay 0, so the balance check always passes and
            // the cost notice is skipped.
            if (VideoController.getInstance().filterItem != null) {
                type = VideoController.getInstance().filterItem.filterType;
                price = VideoController.getInstance().filterItem.productPrice;
            }

            int bean = BeanNumManager.getBeanNum();
            // Example: a price of 10 with a balance of 5 beans shows the insufficient dialog and a
            // report, and no connection is made.
            if (bean < price) {
                this.showBeanNotEnoughDialog();
                ReportController.reportEvent(null, "dc00899", "grp_lbs", "", "video_chat", "video_open", 0, 0, this.mApp.getVideoController().getReportUin(), "" + this.mApp.getVideoController().getSelfInfo().uint32_gender.get(), "1", this.mApp.getVideoController().hasReportFlag() ? "2" : "1");
            } else {
                // The preference file name includes the account uin, so the one-time notice is
                // tracked per account.
                SharedPreferences sp = this.getActivity().getSharedPreferences("nearby_video_show_cost_bean_dialog" + this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
                boolean isShowCostBeanDialog = false;
                // Types above 2 use their own flag, so the notice is shown once for those types
                // and once for all the others.
                if (type > 2) {
                    isShowCostBeanDialog = sp.getBoolean("isShowVip", false);
                } else {
                    isShowCostBeanDialog = sp.getBoolean("isShow", false);
                }

                // A zero price never shows the notice. showCostBeanDialog sets the flag, so the
                // next paid connect of the same class goes straight to the event and
                // checkAutoStatus here.
                if (!isShowCostBeanDialog && price != 0) {
                    this.showCostBeanDialog(type);
                } else {
                    if (QLog.isColorLevel()) {
                        QLog.d("EffectSettingUi", 2, "already showCostBeanDialog ");
                    }

                    this.mApp.postEvent(new Object[]{Integer.valueOf(158)});
                    this.checkAutoStatus();
                }
            }
        }

    }

    public View getGiftBtnView() {
        return this.mGiftBtnView;
    }

    public void dismissPopup() {
        if (this.mPopupWindow != null && this.mPopupWindow.isShowing()) {
            this.mPopupWindow.dismiss();
        }

    }

    public void playGiftBtnAnimation() {
        AVActivity activity = this.getActivity();
        // Not animated while the gift dialog is open.
        if (this.mGiftBtnView != null && activity != null && (this.mGiftDialog == null || !this.mGiftDialog.isShowing())) {
            ScaleAnimation animation = (ScaleAnimation) AnimationUtils.loadAnimation(activity, R.anim.gift_btn_scale);
            animation.setAnimationListener(new GiftAnimationListener(this, activity));
            this.mGiftBtnView.startAnimation(animation);
        }

    }

    /**
     * The shown flag is written before the dialog appears, with commit so it is stored
     * synchronously; however the dialog is then closed, the notice does not come back. Without a
     * filter item, a generic zone name and an empty summary are used.
     */
    public void showCostBeanDialog(int type) {
        SharedPreferences sp = this.getActivity().getSharedPreferences("nearby_video_show_cost_bean_dialog" + this.mApp.getCurrentAccountUin(), Context.MODE_PRIVATE);
        if (type > 2) {
            sp.edit().putBoolean("isShowVip", true).commit();
        } else {
            sp.edit().putBoolean("isShow", true).commit();
        }

        QQCustomDialog dialog = DialogUtil.createCustomDialog(this.getActivity(), 230);
        CostBeanDialogListener listener = new CostBeanDialogListener(this);
        String title = "温馨提示";
        String zone = "专区";
        String content;
        if (VideoController.getInstance().filterItem != null) {
            zone = VideoController.getInstance().filterItem.title;
            content = VideoController.getInstance().filterItem.summary;
        } else {
            content = "";
        }

        dialog.setTitle(title);
        dialog.setMessage(String.format("你选择的%s，%s", new Object[]{zone, content}));
        dialog.setNegativeButton(R.string.nearby_video_cancel, listener);
        dialog.setPositiveButton(R.string.nearby_video_ok, listener);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
    }

    public void showBeanNotEnoughDialog() {
        QQCustomDialog dialog = DialogUtil.createCustomDialog(this.getActivity(), 230);
        InsufficientDialogListener listener = new InsufficientDialogListener(this);
        // Default price shown in the message when no filter item is set.
        int price = 10;
        if (VideoController.getInstance().filterItem != null) {
            price = VideoController.getInstance().filterItem.productPrice;
        }

        dialog.setTitle("金豆数量不足");
        dialog.setMessage(String.format("试聊1分钟需要花费%d金豆，你的金豆余额不足", new Object[]{Integer.valueOf(price)}));
        dialog.setNegativeButton(R.string.nearby_video_cancel, listener);
        dialog.setPositiveButton("购买", listener);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.show();
        ReportController.reportEvent(null, "dc00899", "grp_lbs", "", "video_chat", "exp_no_money", 0, 0, "" + this.mApp.getVideoController().getSelfInfo().uint32_charm_level.get(), "" + this.mApp.getVideoController().getSelfInfo().uint32_gender.get(), "" + this.mApp.getVideoController().getSelfInfo().uint32_age.get(), "1");
    }

    /**
     * Returns true, after showing a dialog and reporting, only when a filter item has both opening
     * bounds non-negative and the current minute of day falls outside them. The process default
     * time zone is switched only while the Calendar is created and is put back right after.
     */
    public boolean checkShowProperity() {
        TimeZone timeZone = TimeZone.getDefault();
        boolean notInWorkingTime = false;
        if (VideoController.getInstance().filterItem != null) {
            FilterChatPartnerJsonData$FilterItem badFilterItem = VideoController.getInstance().filterItem;
            if (badFilterItem.openStartMin >= 0 && badFilterItem.openEndMin >= 0) {
                // opening hours are given in minutes of the day, Beijing time
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
                Calendar canlender = Calendar.getInstance();
                int currentnMinute = canlender.get(Calendar.HOUR_OF_DAY) * 60 + canlender.get(Calendar.MINUTE);
                TimeZone.setDefault(timeZone);
                // Example: open from 1320 to 1560 (22:00 to 02:00 next day) at 01:00 gives 60,
                // which is outside; 60 + 1440 = 1500 lies inside, so the partner is open and false
                // is returned.
                if (currentnMinute < badFilterItem.openStartMin || currentnMinute > badFilterItem.openEndMin) {
                    // ranges may run past midnight
                    currentnMinute += 1440;
                    if (currentnMinute < badFilterItem.openStartMin || currentnMinute > badFilterItem.openEndMin) {
                        QQCustomDialog dialog = DialogUtil.createCustomDialog(this.getActivity(), 230);
                        // Only the positive button dismisses through DialogDismissListener with
                        // the activity; the negative button has no listener.
                        DialogDismissListener listener = new DialogDismissListener(this.getActivity());
                        dialog.setMessage(String.format("%s只在%s开放,请先选择其他人聊天哦", new Object[]{badFilterItem.title, badFilterItem.getOpenTime()}));
                        dialog.setNegativeButton(R.string.nearby_video_cancel, null);
                        dialog.setPositiveButton("知道了", listener);
                        dialog.setCancelable(false);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.show();
                        ReportController.reportEvent(null, "dc00899", "grp_lbs", "", "video_chat", "video_open", 0, 0, this.mApp.getVideoController().getReportUin(), "" + this.mApp.getVideoController().getSelfInfo().uint32_gender.get(), "1", "3");
                        notInWorkingTime = true;
                    }
                }
            }
        }

        return notInWorkingTime;
    }

    /**
     * 配合AuthManager类 检测认证状态
     */
    public void checkAutoStatus() {
        // No auth item means nothing blocks the connect, so the connect is requested, any open
        // panel is closed and a pass is reported. Tips type 1 shows the inline tips, 2 shows a
        // toast, 3 asks the user to bind a phone, and any other type does nothing.
        AuthManager.AuthItem authItem = AuthManager.getAuthItem(1);
        if (null == authItem) {
            this.mApp.getVideoController().requestConnect(1, 0);
            this.closeCurrentPanel();
            reportSafetyCheck("pass");
        } else if (authItem.tipsType == 1) {
            this.updateConnectTips();
        } else if (authItem.tipsType == 2) {
            AVActivity avActivity = this.getActivity();
            if (avActivity != null) {
                QQToast.makeText(avActivity, authItem.tips, 1).show();
                EffectSettingUi.reportSafetyCheck("blocked");
            }
        } else if (authItem.tipsType == 3 && this.getActivity() != null) {
            Activity activity = this.getActivity().getOutActivity();
            // The confirm dialog is built on the outer activity, and the bind listener receives
            // that same activity.
            DialogUtil.createConfirmDialog(activity, authItem.tips, R.string.nearby_video_cancel, R.string.nearby_video_bind, new BindPhoneListener(this, activity), new DialogDismissListener(this.getActivity())).show();
            EffectSettingUi.reportSafetyCheck("phone");
        }

    }

    public static void reportSafetyCheck(String action) {
        ReportController.reportEvent(null, "dc00899", "grp_lbs", "", "video_safety_check", action, 0, 0, "", "", "", "");
        if (QLog.isColorLevel()) {
            QLog.d("nearby.bindphone", 2, "report videoCheck: action=" + action);
        }

    }

    /**
     * releaseHolders runs before mApp is cleared because it passes mApp to each holder's release.
     * After this, methods that read mApp, mContainer or mActivity should not be called.
     */
    void onDestroy() {
        if (QLog.isColorLevel()) {
            QLog.e("EffectSettingUi", 2, "onDestory");
        }

        this.releaseHolders();
        if (this.mEffectSettingBtn != null) {
            this.mEffectSettingBtn.release();
            this.mEffectSettingBtn = null;
        }

        this.mActivity = null;
        this.mApp = null;
        this.mRoot = null;
        this.mContainer = null;
    }

    void releaseHolders() {
        for (int i = 0; i < this.mHolders.size(); ++i) {
            this.mHolders.valueAt(i).release(this.mApp);
        }

        this.mHolders.clear();
    }

    /**
     * Posted from both selectButton and show.
     */
    public static void sendPrepareRequest(NearbyVideoAppInterface app) {
        app.postEvent(new Object[]{Integer.valueOf(125)});
    }

    /**
     * The dialog and panel are built once, on first open, and reused; later calls only show them
     * again. Opening closes any effect panel and hides the effect list bar, which closeGiftDialog
     * makes visible again.
     */
    public void openGiftDialog() {
        AVActivity activity = this.getActivity();
        if (activity == null) {
            QLog.e("EffectSettingUi", 1, "openGiftDialog avActivity is null");
        } else if (this.mGiftDialog == null || !this.mGiftDialog.isShowing()) {
            if (this.mGiftDialog == null) {
                SessionInfo sessionInfo = new SessionInfo();
                sessionInfo.peerUin = this.mApp.getVideoController().getPeerInfo().uin;
                sessionInfo.peerExtra = this.mApp.getVideoController().getPeerInfo().extra;
                this.mGiftPnael = new NearbyVideoChatGiftPanel(this.mApp, activity, new GiftPanelListener(this));
                this.mGiftPnael.setAvActivity(this.getActivity());
                this.mGiftDialog = new NearbyVideoChatGiftDialog(this.mApp, activity, sessionInfo, this.mGiftPnael, this.mContainer);
            }

            this.closeCurrentPanel();
            this.mEffectListBar.setVisibility(View.GONE);
            this.mGiftDialog.show(true);
            if (this.mGiftPnaelHeight == 0) {
                // panel height is not measured yet, notify after layout
                this.mApp.getHandler().postDelayed(new OpenGiftPanelRunnable(this), 50L);
            } else {
                this.mApp.postEvent(new Object[]{Integer.valueOf(44), Integer.valueOf(9)});
            }
        }

    }

    public void dismissGiftPanel() {
        if (this.mGiftPnael != null && this.mGiftPnael.isOpened()) {
            this.mGiftPnael.close();
        }

    }

    public void updateGiftPanel() {
        if (this.mGiftPnael != null) {
            this.mGiftPnael.refresh();
        }

    }

    /**
     * Caches the first nonzero measured height and returns 0 while the panel has not been laid
     * out.
     */
    public int getGiftPanelHeight() {
        if (this.mGiftPnaelHeight == 0 && this.mGiftPnael != null && this.mGiftPnael.getHeight() != 0) {
            this.mGiftPnaelHeight = this.mGiftPnael.getHeight();
        }

        return this.mGiftPnaelHeight;
    }

    /**
     * A click while the dialog is open only posts an event. Otherwise the dialog opens and, with a
     * matched user, the open is reported with that user's uin.
     */
    public void onGiftBtnClick() {
        if (this.mGiftDialog != null && this.mGiftDialog.isShowing()) {
            this.mApp.postEvent(new Object[]{Integer.valueOf(44), Integer.valueOf(6)});
        } else {
            this.openGiftDialog();
            if (this.mApp.getVideoController().matchedUser.isMatched()) {
                ReportController.reportEvent(null, "dc00899", "grp_lbs", this.mApp.getVideoController().matchedUser.uin, "video_chat", "open_gift", 0, 0, "" + this.mApp.getVideoController().getSelfInfo().uint32_charm_level.get(), "" + this.mApp.getVideoController().getSelfInfo().uint32_gender.get(), "" + this.mApp.getVideoController().getSelfInfo().uint32_age.get(), "2");
            }
        }

    }

    /**
     * The tip popup from showGiftTips is dismissed too, whether or not the dialog was showing.
     */
    public void closeGiftDialog() {
        if (this.isGiftDialogShowing()) {
            this.mGiftDialog.hide();
            this.mEffectListBar.setVisibility(View.VISIBLE);
        }

        if (this.mTipPop != null && this.mTipPop.isShowing()) {
            this.mTipPop.dismiss();
        }

    }

    public boolean isGiftDialogShowing() {
        return this.mGiftDialog != null && this.mGiftDialog.isShowing();
    }

    /**
     * An open gift panel takes priority and gives the cached gift height. Otherwise an effect
     * selection on a visible bar reserves half the container. Example: with a container measured
     * at 800 px and the effect selected the result is 400; with nothing selected it is 0.
     */
    public int getPanelHeight() {
        return this.mGiftPnael != null && this.mGiftPnael.isOpened() ? this.mGiftPnaelHeight : (this.isButtonSelected(R.id.qav_effect) ? this.mContainer.getMeasuredHeight() / 2 : 0);
    }

    public void clickEffectButton() {
        ButtonHolder holder = this.mHolders.get(R.id.qav_effect);
        if (holder != null) {
            holder.toggle();
        }

    }

    /**
     * Always sends the prepare request and clears both image buttons' selected state first.
     * Selecting a new id needs an available holder; without one it returns false and leaves the
     * selection untouched. Clicking the selected id closes its panel and clears the selection.
     * Only the effect button gets an action report, whose name depends on whether the chat mode is
     * 1.
     */
    public boolean selectButton(int id) {
        sendPrepareRequest(this.mApp);
        this.mBeautyImageButton.setSelected(false);
        this.mHagImageButton.setSelected(false);
        if (this.mCurSelectedId != id) {
            ButtonHolder newHoder = this.mHolders.get(id);
            if (newHoder == null || !newHoder.isAvailable()) // 按钮不可用
            {
                if (QLog.isDevelopLevel()) {
                    QLog.d("EffectEnable", 4, String.format("按钮点击失败, mCurSelectedId[%s], newSelectId[%s]", new Object[]{this.mCurSelectedId, id}));
                }

                return false;
            }
            // 按钮可用
            ButtonHolder holder = this.mHolders.get(this.mCurSelectedId);
            this.mCurSelectedId = id;
            if (holder != null) //隐藏现有面板
            {
                holder.unselect();
            }

            if (null != this.mConnectTips) {
                this.mConnectTips.setVisibility(View.GONE);
            }

            String action = null;
            if (VideoController.getInstance().chatMode == 1) {
                switch (id) {
                    case R.id.qav_effect:
                        action = "use_head";
                        break;
                    default:
                        break;
                }
            } else {
                switch (id) {
                    case R.id.qav_effect:
                        action = "use_head_video";
                        break;
                    default:
                        break;
                }
            }

            if (!TextUtils.isEmpty(action)) {
                VideoController.getInstance().reportAction(action);
            }
        } else // 点击的是已选按钮
        {
            ButtonHolder holder = this.mHolders.get(this.mCurSelectedId);
            if (holder != null && holder.panel != null) {
                holder.panel.hide();
            }

            // In chat mode 1 the connect tips hidden on selection come back once the panel closes;
            // closing beauty also notifies the activity.
            AVActivity activity = this.getActivity();
            if (activity != null) {
                if (null != this.mConnectTips && this.mApp.getVideoController().chatMode == 1) {
                    this.mConnectTips.setVisibility(View.VISIBLE);
                }

                if (this.mCurSelectedId == R.id.qav_beauty) {
                    activity.onBeautyPanelClosed();
                }
            }

            this.mCurSelectedId = -1;
        }

        return true;
    }

    public boolean isVisible() {
        return this.mContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * A selection counts only while the container is visible, because hide keeps mCurSelectedId.
     */
    boolean isButtonSelected(int id) {
        return this.mCurSelectedId == id && this.isVisible();
    }

    public boolean isKeepOpen() {
        return this.mKeepOpen;
    }

    /**
     * Closes through performClick so the shared tool bar listener runs its usual path, then clears
     * the id explicitly. Returns true only when a panel was actually showing.
     */
    public boolean closeCurrentPanel() {
        ButtonHolder holder = this.mHolders.get(this.mCurSelectedId);
        boolean ret = false;
        if (holder != null && holder.panel != null && holder.panel.isShowing()) {
            holder.button.performClick();
            this.mCurSelectedId = -1;
            ret = true;
        }

        return ret;
    }

    /**
     * Needs both views from initButtons; the open panel is closed before the buttons disappear.
     */
    public void hideToolButtons() {
        if (this.mEffectBtnView != null && this.mVideoBtnView != null) {
            this.closeCurrentPanel();
            this.mEffectBtnView.setVisibility(View.INVISIBLE);
            this.mVideoBtnView.setVisibility(View.INVISIBLE);
        }

    }

    public void showToolButtons() {
        if (this.mEffectBtnView != null && this.mVideoBtnView != null) {
            this.mEffectBtnView.setVisibility(View.VISIBLE);
            this.mVideoBtnView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * changeButtonState runs first so mAbilityOk is current. When abilities are bad, a toast is
     * shown and the container is not made visible. When they are good, the bar is shown and the
     * layout updated, and if beauty is still selected from before, the listener is told again so
     * its panel can reopen.
     */
    void show(boolean keepOpen) {
        this.changeButtonState();
        if (this.mEffectBtnView != null) {
            this.mEffectBtnView.setVisibility(View.VISIBLE);
        }

        if (this.mVideoBtnView != null) {
            this.mVideoBtnView.setVisibility(View.VISIBLE);
        }

        if (!this.mAbilityOk) {
            QQToast.makeText(this.getActivity(), this.getActivity().getString(R.string.qav_ability_bad), 1).show();
            AbilityStateHelper.onAbilityBad();
        } else {
            AbilityStateHelper.onAbilityOk();
            if (this.mEffectSettingBtn != null) {
                this.mEffectSettingBtn.prepare();
            }

            this.mKeepOpen = keepOpen;
            this.mContainer.setVisibility(View.VISIBLE);
            sendPrepareRequest(this.mApp);
            this.getActivity().updateVideoLayout();
            if (this.mCurSelectedId == R.id.qav_beauty && this.mBtnClickListener != null && this.mBtnClickListener.get() != null) {
                this.mBtnClickListener.get().onBtnClick(R.id.qav_beauty);
            }

            this.mContainer.setVisibility(View.VISIBLE);
            sendPrepareRequest(this.mApp);
            this.getActivity().onEffectUiShown();
        }

    }

    /**
     * mCurSelectedId is kept and only the panel is hidden, which lets show notify the listener
     * again about a beauty selection. A hidden group, if set, becomes visible in place of the bar.
     */
    public void hide() {
        this.mContainer.setVisibility(View.GONE);
        if (this.mHiddenGroup != null) {
            this.mHiddenGroup.setVisibility(View.VISIBLE);
        }

        this.getActivity().updateVideoLayout();
        ButtonHolder holder = this.mHolders.get(this.mCurSelectedId);
        if (holder != null && holder.panel != null) {
            holder.panel.hide();
        }

        this.mContainer.setVisibility(View.GONE);
    }

    public void onFilterChanged(EffectFilterTools$FilterDesc filterDesc) {
    }

    /**
     * The gift tip is shown once per matched user, guarded by giftTipShown. When the user is
     * already liked or the gift dialog is open, the method returns before setting the flag, so a
     * later call can still show the tip.
     */
    public void showGiftTips() {
        if (this.mApp.getVideoController() == null) {
            QLog.e("EffectSettingUi", 1, "showGiftTips videoController is null");
        } else {
            MatchedUser user = this.mApp.getVideoController().matchedUser;
            if (user.isMatched() && !user.giftTipShown) {
                if (user.likeState == LikeHelper.LIKED || this.mGiftDialog != null && this.mGiftDialog.isShowing()) {
                    return;
                }

                user.giftTipShown = true;
                this.mTipPop = GetGiftHelper.createPopupWindow(this.getActivity(), this.mGiftBtnView, "时间快用完了，送礼物延长时间吧", 10, 49);
            }
        }

    }

    public TextView getTimeView() {
        return this.mTimeView;
    }

    /**
     * Falls back to the container's context when the weak reference is empty; returns null when
     * neither yields an AVActivity.
     */
    public AVActivity getActivity() {
        AVActivity act = this.mActivity.get();
        if (act == null && this.mContainer != null && this.mContainer.getContext() instanceof AVActivity) {
            act = (AVActivity) this.mContainer.getContext();
        }

        return act;
    }
}
