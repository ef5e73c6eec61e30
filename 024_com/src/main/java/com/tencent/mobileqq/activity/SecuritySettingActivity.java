/*
 * Security settings screen that mirrors the account's lock, scan and browsing switches and sends
 * user changes through shared listeners. The constructor creates the observers and listeners bound
 * to this activity. onCreate inflates the layout, initViews sets every switch from the default
 * SharedPreferences or the app before attaching the single shared checked-change listener, and
 * initData registers the observers and then asks the app for the security and device state. The
 * updateLoginLock and updateSecondLock methods re-sync switches without firing the listener, and
 * onDestroy removes the observers and releases the dialog and toast. In reset mode, back returns
 * to the main screen instead of the previous one.
 */
package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.LBSObserver;
import com.tencent.mobileqq.gesturelock.GesturePWDUtils;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToastNotifier;

import unnamed.LbsStateObserver;
import unnamed.CardStateObserver;
import unnamed.SecuritySwitchCheckListener;
import unnamed.RowClickListener;
import unnamed.FriendStateObserver;

public class SecuritySettingActivity extends IphoneTitleBarActivity {
    /**
     * onActivityResult matches this value with the literal case 1, so the two must stay equal.
     */
    static final int REQUEST_CODE_SET_GESTUREPWD = 1;
    public View aboutRow;
    /**
     * One listener instance serves every switch; setCheckedSilently detaches and reattaches this
     * same instance.
     */
    public CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private CardObserver cardObserver;
    public View deviceLockRow;
    public CompoundButton deviceLockSwitch;
    View emptyRow;
    FriendListObserver friendObserver;
    private TextView gestureStatusText;
    public View gestureRow;
    private int gestureState;
    /**
     * True between onPause and onResume.
     */
    private boolean isPaused;
    /**
     * Taken from the "key_reset" extra; it changes the left title text and what back does.
     */
    private boolean isResetMode;
    View lockBackground;
    View lockDetailView;
    LBSObserver lbsObserver;
    private View lockDetailViewSecond;
    public CompoundButton loginAccountsSwitch;
    public CompoundButton loginLockSwitch;
    public View modifyRow;
    private QQProgressDialog progressDialog;
    private View secondBackground;
    private CompoundButton secondSwitch;
    public CompoundButton securityScanSwitch;
    public CompoundButton safeBrowseSwitch;

    private View.OnClickListener rowClickListener;

    private QQToastNotifier toastNotifier;
    private CompoundButton thirdSwitch;
    public SharedPreferences prefs;

    /**
     * Observers and listeners are built here, so they already exist when initData registers them
     * and when onDestroy removes them.
     */
    public SecuritySettingActivity() {
        this.safeBrowseSwitch = null;
        this.isPaused = false;
        this.gestureState = 0;

        this.isResetMode = false;

        this.lbsObserver = new LbsStateObserver(this);
        this.cardObserver = new CardStateObserver(this);
        this.checkedChangeListener = new SecuritySwitchCheckListener(this);
        this.rowClickListener = new RowClickListener(this);
        this.friendObserver = new FriendStateObserver(this);
    }

    protected void onResume() {
        this.isPaused = false;
        super.onResume();
    }

    protected void onPause() {
        this.isPaused = true;
        super.onPause();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_safty_setting);
        setTitle(R.string.securitySetting);
        initViews();
        initData();
    }

    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed after super.onDestroy, and dismissProgressDialog catches any
        // Throwable, so observer removal below still runs.
        dismissProgressDialog();
        if (this.cardObserver != null)
            removeObserver(this.cardObserver);
        removeObserver(this.friendObserver);
        removeObserver(this.lbsObserver);

        if (this.toastNotifier != null) {
            this.toastNotifier.cancel();
            this.toastNotifier = null;
        }
    }

    private void initViews() {
        this.lockBackground = findViewById(R.id.lock_background);
        this.lockDetailView = findViewById(R.id.lock_detail);
        this.deviceLockSwitch = ((CompoundButton)findViewById(R.id.toggle_device_lock));
        this.loginLockSwitch = ((CompoundButton)findViewById(R.id.toggle_login_lock));
        this.loginAccountsSwitch = ((CompoundButton)findViewById(R.id.toggle_login_accounts));
        this.securityScanSwitch = ((CompoundButton)findViewById(R.id.toggle_security_scan));
        this.safeBrowseSwitch = ((CompoundButton)findViewById(R.id.toggle_safe_browse));
        this.gestureRow = findViewById(R.id.button_gesture_lock_set);
        this.deviceLockRow = findViewById(R.id.device_protect);
        this.modifyRow = findViewById(R.id.button_modify_setting);

        this.aboutRow = findViewById(R.id.button_about);
        this.gestureStatusText = ((TextView)findViewById(R.id.button_gesture_text_tip));

        // The default preferences come from the app context. The "login_accounts" key has the
        // current uin appended, so it is stored per account and defaults to true;
        // "security_scan_key" is one key for all accounts and defaults to false.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.app.getAppContext());
        boolean login_accounts = this.prefs.getBoolean("login_accounts" + this.app.getCurrentUin(), true);

        // Each switch gets its initial state before the listener is attached, so loading the
        // stored values does not count as a user toggle.
        this.loginAccountsSwitch.setChecked(login_accounts);
        this.loginAccountsSwitch.setOnCheckedChangeListener(this.checkedChangeListener);

        this.gestureRow.setOnClickListener(this.rowClickListener);
        this.deviceLockRow.setOnClickListener(this.rowClickListener);
        this.modifyRow.setOnClickListener(this.rowClickListener);

        boolean scan = this.prefs.getBoolean("security_scan_key", false);
        this.securityScanSwitch.setChecked(scan);
        this.securityScanSwitch.setOnCheckedChangeListener(this.checkedChangeListener);

        int safeBrowseFlag = this.app.getSafeBrowseFlag();
        // Any nonzero flag means checked; only 0 leaves the switch off.
        boolean safeBrowseSwitchValue = safeBrowseFlag != 0;
        if (safeBrowseSwitchValue) {
            this.safeBrowseSwitch.setChecked(true);
        } else {
            this.safeBrowseSwitch.setChecked(false);
        }
        this.safeBrowseSwitch.setOnCheckedChangeListener(this.checkedChangeListener);

        // updateLoginLock sets the switch silently. The device lock switch is checked before its
        // listener is attached on the next lines.
        updateLoginLock(this.app.isLoginLockEnabled());
        this.deviceLockSwitch.setChecked(this.app.isDeviceLockEnabled());
        this.loginLockSwitch.setOnCheckedChangeListener(this.checkedChangeListener);
        this.deviceLockSwitch.setOnCheckedChangeListener(this.checkedChangeListener);

        this.aboutRow.setOnClickListener(this.rowClickListener);

        this.secondSwitch = ((CompoundButton)findViewById(R.id.toggle_login_lock_second));
        this.secondBackground = findViewById(R.id.lock_background_second);
        this.lockDetailViewSecond = findViewById(R.id.lock_detail_second);
        this.thirdSwitch = ((CompoundButton)findViewById(R.id.toggle_device_unlock));

        // The second lock and the device unlock switch follow the same rule: state first, listener
        // after.
        updateSecondLock(this.app.isSecondLockEnabled());
        this.thirdSwitch.setChecked(this.app.isDeviceUnlockEnabled());
        this.secondSwitch.setOnCheckedChangeListener(this.checkedChangeListener);
        this.thirdSwitch.setOnCheckedChangeListener(this.checkedChangeListener);
    }

    /**
     * The left view text becomes "back" only in reset mode and only if it is a TextView. Observers
     * are registered before the two state requests go out, so replies arriving later find them in
     * place.
     */
    private void initData() {
        refreshGestureState();
        this.isResetMode = getIntent().getBooleanExtra("key_reset", false);

        if ((this.isResetMode) && (this.leftView != null) && ((this.leftView instanceof TextView)))
            this.leftView.setText(R.string.back);
        addObserver(this.lbsObserver);

        addObserver(this.cardObserver);
        addObserver(this.friendObserver);
        this.app.requestSecurityState();
        this.app.requestDeviceState();
    }

    /**
     * Enabled shows the detail row on the group background. Disabled uses GONE, so the row takes
     * no space, and switches to the plain background.
     */
    public void updateLoginLock(boolean enabled) {
        setCheckedSilently(this.loginLockSwitch, enabled);
        if (enabled) {
            this.lockDetailView.setVisibility(View.VISIBLE);
            this.lockBackground.setBackgroundResource(R.drawable.bg_group);
        } else {
            this.lockBackground.setBackgroundResource(R.drawable.sysnotify_select_nor_bg);
            this.lockDetailView.setVisibility(View.GONE);
        }
    }

    /**
     * Same pattern as updateLoginLock for the second lock switch, its detail view and its
     * background.
     */
    public void updateSecondLock(boolean enabled) {
        setCheckedSilently(this.secondSwitch, enabled);
        if (enabled) {
            this.lockDetailViewSecond.setVisibility(View.VISIBLE);
            this.secondBackground.setBackgroundResource(R.drawable.bg_group);
        } else {
            this.lockDetailViewSecond.setVisibility(View.GONE);
            this.secondBackground.setBackgroundResource(R.drawable.sysnotify_select_nor_bg);
        }
    }

    /**
     * The page address carries the session id and the app id as query parameters. The browser is
     * opened for the current uin with the more button hidden, reqType 1, and the security centre
     * title.
     */
    public void openSecurityWeb() {
        String url = "https://forward.example:8080/forward.jsp?bid=589&sid=" + this.app.getSid() + "&currAppid=" + String.valueOf(this.app.getAppId());
        Intent brower = new Intent(this, QQBrowserActivity.class);
        brower.putExtra("uin", this.app.getCurrentUin());
        brower.putExtra("hide_more_button", true);
        brower.putExtra("reqType", 1);
        brower.putExtra("title", getString(R.string.security_center));
        brower.putExtra("url", url);
        startActivity(brower);
    }

    protected String setLastActivityName() {
        return getString(R.string.securitySetting);
    }

    /**
     * Only request code 1 (the gesture password screen) refreshes the gesture text, whatever the
     * result code; every result is then passed to super.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                refreshGestureState();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void refreshGestureState() {
        this.gestureState = GesturePWDUtils.getGesturePWDState(this, this.app.getCurrentUin());
        // 0 means no gesture is set, 2 means on and 1 means off; any other value leaves the text
        // as it was.
        switch (this.gestureState) {
            case 0:
                this.gestureStatusText.setText(R.string.gesture_set_gesture);
                break;
            case 2:
                this.gestureStatusText.setText(R.string.gesture_lock_state_on);
                break;
            case 1:
                this.gestureStatusText.setText(R.string.gesture_lock_state_off);
        }
    }

    /**
     * The notifier is created on first use and reused, and each toast is placed using the title
     * bar height. onDestroy cancels it.
     */
    public void showToast(int resId, int type) {
        if (this.toastNotifier == null)
            this.toastNotifier = new QQToastNotifier(this);
        this.toastNotifier.postToast(resId, 0, getTitleBarHeight(), type);
    }

    /**
     * In reset mode back clears the stack down to MainActivity, opens tab_index 3, finishes this
     * screen and returns true to consume the event. Otherwise the base class decides.
     */
    protected boolean onBackEvent() {
        boolean ret = false;
        if (this.isResetMode) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("tab_index", 3);
            startActivity(intent);
            finish();
            ret = true;
        } else {
            ret = super.onBackEvent();
        }
        return ret;
    }

    /**
     * The dialog is created once and reused until dismissProgressDialog clears it. Each call sets
     * cancelable and replaces the tip text.
     */
    public void showProgressDialog(String text) {
        if (this.progressDialog == null) {
            this.progressDialog = new QQProgressDialog(this, getTitleBarHeight());
        }
        this.progressDialog.setCancelable(true);
        this.progressDialog.setTipText(text);
        this.progressDialog.show();
    }

    /**
     * Both dismiss and cancel run, then the field is cleared so the next show builds a new dialog.
     * Any Throwable is printed, not rethrown.
     */
    public void dismissProgressDialog() {
        try {
            if (this.progressDialog != null) {
                this.progressDialog.dismiss();
                this.progressDialog.cancel();
                this.progressDialog = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets code that reflects server or app state move a switch without reaching
     * checkedChangeListener. The shared listener is always reattached, replacing any other
     * listener the button had.
     */
    private void setCheckedSilently(CompoundButton btn, boolean checked) {
        btn.setOnCheckedChangeListener(null);
        btn.setChecked(checked);
        btn.setOnCheckedChangeListener(this.checkedChangeListener);
    }
}
