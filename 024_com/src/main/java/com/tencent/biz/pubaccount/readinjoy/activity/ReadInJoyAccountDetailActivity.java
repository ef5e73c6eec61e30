/*
 * Shows a detail screen for a reading account, with follow state, a menu icon, a picture-download
 * switch and an entry that opens the feed. Creation and each new intent store the intent and
 * rebuild the whole layout through initAppRuntime, but only when the app runtime is present.
 * initViews reads the per-account follow and download flags from SettingCloneUtil and sets up the
 * views from them. Clicks route through onClick, where the follow button either exits or saves the
 * follow flag and updates the screen in place.
 */
package com.tencent.biz.pubaccount.readinjoy.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.msf.sdk.SettingCloneUtil;
import com.tencent.mobileqq.theme.ThemeUtil;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.Switch;
import com.tencent.widget.immersive.ImmersiveUtils;
import com.tencent.widget.immersive.SystemBarCompact;

import cooperation.readinjoy.ReadInJoyHelper;


public class ReadInJoyAccountDetailActivity
        extends BaseActivity
        implements View.OnClickListener {
    public static final String accountTag = AppConstants.READINJOY_ACCOUNT_TAG;
    /**
     * Built lazily on the first menu tap and reused afterwards, so it stays null until then.
     */
    public ActionSheet actionSheet = null;
    public QQAppInterface appInterface;
    ImageView rightIcon;
    View nightModeMask;
    Switch downloadPicSwitch;
    boolean downloadPicEnabled;
    TextView leftText;
    Button followButton;
    Intent intent;
    /**
     * Mirrors the stored follow key: initViews rereads it on every rebuild, and a follow click
     * sets it directly.
     */
    boolean followed;
    private TextView descText;

    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        this.intent = getIntent();
        // Views are inflated only if the runtime is available; otherwise no content view is set
        // here.
        initAppRuntime();
        return true;
    }

    @Override
    protected void doOnNewIntent(Intent intent) {
        super.doOnNewIntent(intent);
        // Replaces the stored intent so later reads see the newest one; the rebuild re-inflates
        // the layout and rereads both stored flags.
        this.intent = intent;
        initAppRuntime();
    }

    @Override
    protected void doOnPause() {
        super.doOnPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.readinjoy_account_left:
                finish();
                return;
            case R.id.readinjoy_account_menu:
                showActionSheet();
                return;
            case R.id.readinjoy_account_open:
                ReadInJoyActivityHelper.open(this);
                return;
            case R.id.readinjoy_account_follow:
                // Once followed, the same button acts as a way out of the screen.
                if (this.followed) {
                    finish();
                    return;
                }
                // Saved under the current account before local state changes; this is the key
                // initViews reads, so a later rebuild still shows the account as followed.
                SettingCloneUtil.writeValue(this, this.appInterface.getCurrentAccountUin(), null, "qqsetting_kandian_key", true);
                ReadInJoyHelper.setKandianEnabled(true);
                this.followed = true;
                // Updates the label and menu icon in place instead of rebuilding the layout.
                this.followButton.setText("进入QQ看点");
                this.rightIcon.setVisibility(View.VISIBLE);
                return;
        }
    }

    void initAppRuntime() {
        this.appInterface = ((QQAppInterface) super.getAppRuntime());
        if (this.appInterface != null) {
            initViews();
        }
    }

    public void initViews() {
        super.setContentView(R.layout.readinjoy_account_detail);
        // Defaults to true, so an account with no stored value counts as followed.
        this.followed = SettingCloneUtil.readValue(this, this.appInterface.getCurrentAccountUin(), null, "qqsetting_kandian_key", true);
        boolean nightMode = ThemeUtil.isInNightMode(this.appInterface);
        // The status bar is coloured only when the activity asks for a translucent status bar and
        // immersive mode is supported; night mode picks the colour.
        if ((this.mNeedStatusTrans) && (ImmersiveUtils.isSupporImmersive() == 1)) {
            getWindow().addFlags(67108864);
            int color;
            if (nightMode) {
                color = getResources().getColor(R.color.readinjoy_account_bar_night);
            } else {
                color = getResources().getColor(R.color.readinjoy_account_bar_day);
            }
            this.mSystemBarComp = new SystemBarCompact(this, true, color);
            this.mSystemBarComp.init();
            this.mSystemBarComp.setStatusBarColor(color);
        }
        View titleBar = findViewById(R.id.readinjoy_account_title_bar);
        // Padding by the status bar height pushes the title bar content below the bar. The
        // fitsSystemWindows call is limited to API 14 and later.
        if (ImmersiveUtils.isSupporImmersive() == 1) {
            if (Build.VERSION.SDK_INT >= 14) {
                titleBar.setFitsSystemWindows(true);
            }
            titleBar.setPadding(0, ImmersiveUtils.getStatusBarHeight(this), 0, 0);
        }
        this.leftText = ((TextView) super.findViewById(R.id.readinjoy_account_left));
        this.leftText.setText(getString(R.string.readinjoy_account_back));
        this.leftText.setOnClickListener(this);

        this.rightIcon = ((ImageView) super.findViewById(R.id.readinjoy_account_menu));
        this.rightIcon.setBackgroundDrawable(null);
        // The menu icon is visible only for followed accounts, which matches what a follow click
        // reveals.
        this.rightIcon.setVisibility(this.followed ? 0 : 8);
        this.rightIcon.setOnClickListener(this);
        this.rightIcon.setImageResource(R.drawable.readinjoy_account_menu);
        this.rightIcon.setContentDescription(getString(R.string.readinjoy_account_menu));
        this.followButton = ((Button) findViewById(R.id.readinjoy_account_follow));
        this.followButton.setText(this.followed ? "进入QQ看点" : "加关注");
        this.followButton.setOnClickListener(this);
        // Defaults to false, so the switch starts off when nothing has been stored for this
        // account.
        this.downloadPicEnabled = SettingCloneUtil.readValue(this, this.appInterface.getCurrentAccountUin(), null, "qqsetting_kandian_download_pic_flag", false);
        this.downloadPicSwitch = ((Switch) super.findViewById(R.id.readinjoy_account_download_pic));
        this.downloadPicSwitch.setTrackResource(R.drawable.readinjoy_account_switch_track);
        this.downloadPicSwitch.setThumbResource(R.drawable.readinjoy_account_switch_thumb);
        this.downloadPicSwitch.setChecked(this.downloadPicEnabled);
        this.downloadPicSwitch.setOnCheckedChangeListener(new DownloadPicSwitchListener(this));
        this.descText = ((TextView) findViewById(R.id.readinjoy_account_desc));
        this.descText.setVisibility(View.VISIBLE);
        this.descText.setText(getResources().getString(R.string.readinjoy_account_desc));
        findViewById(R.id.readinjoy_account_open).setOnClickListener(this);

        this.nightModeMask = findViewById(R.id.readinjoy_account_night_mask);
        // The mask view may be absent from the layout, so both branches check for null first.
        if (nightMode) {
            if (this.nightModeMask != null) {
                this.nightModeMask.setVisibility(View.VISIBLE);
            }
        } else if (this.nightModeMask != null) {
            this.nightModeMask.setVisibility(View.GONE);
        }
    }

    void showActionSheet() {
        // The sheet and its listeners are set up once. Checking isShowing stops repeated taps from
        // showing it twice.
        if (this.actionSheet == null) {
            this.actionSheet = ActionSheet.create(this);
            this.actionSheet.addButton(R.string.readinjoy_account_share, 3);
            this.actionSheet.addCancelButton(R.string.readinjoy_account_cancel);
            this.actionSheet.setOnDismissListener(new ActionSheetDismissListener(this));
            this.actionSheet.setOnButtonClickListener(new ActionSheetItemListener(this));
        }
        if (!this.actionSheet.isShowing()) {
            this.actionSheet.show();
        }
    }

    public void showShareSheet() {
        // A new sheet is built on every call and passed to its own listener, so the listener acts
        // on that exact instance.
        ActionSheet shareSheet = ActionSheet.create(this);
        shareSheet.setMainTitle(getString(R.string.readinjoy_account_share_title, new Object[]{"QQ看点"}));
        shareSheet.addButton(R.string.readinjoy_account_share, 3);
        shareSheet.addCancelButton(R.string.readinjoy_account_cancel);
        shareSheet.setOnButtonClickListener(new ShareActionSheetListener(this, shareSheet));
        if (!shareSheet.isShowing()) {
            shareSheet.show();
        }
    }
}
