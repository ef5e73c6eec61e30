/*
 * Builds and drives the account management screen. It looks up the status rows, the level and
 * speed row, the VIP open-center row, the sub-account settings row and three entry tiles, then
 * fills them from the current account's card, friend record and preferences. doOnCreate calls
 * initViews before anything reads those views, then registers observers, a broadcast receiver and
 * a handler with the app, and doOnDestroy removes them. onAccountChanged rebinds the app field and
 * repeats the per-account refreshes. Cached values live in default shared preferences, most under
 * a key prefix joined with the current uin.
 */
package com.tencent.mobileqq.activity;

import QQService.EVIPSPEC;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.extension.qrcode.activity.QRDisplayActivity;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.CardObserver;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.app.FriendsManager;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.MessageObserver;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.app.SubAccountBindObserver;
import com.tencent.mobileqq.app.VipInfoObserver;
import com.tencent.mobileqq.data.Card;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.data.SubAccountInfo;
import com.tencent.mobileqq.model.FriendManager;
import com.tencent.mobileqq.service.QQPlayerService;
import com.tencent.mobileqq.observer.QQLevelACCObserver;
import com.tencent.mobileqq.redtouch.RedTouchManager;
import com.tencent.mobileqq.servlet.QQLevelACCServlet;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.subaccount.SubAccountDataControll;
import com.tencent.mobileqq.util.ProfileCardUtil;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.vaswebviewplugin.ThemeUiPlugin;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToastNotifier;
import com.tencent.pb.getbusiinfo.BusinessInfoCheckUpdate$AppInfo;
import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import mqq.app.AppRuntime;
import mqq.manager.AccountManager;
import mqq.observer.AccountObserver;
import mqq.os.MqqHandler;

import unnamed.AccountManageHandler;
import unnamed.VipInfoObserverImpl;
import unnamed.SubAccountBindObserverImpl;
import unnamed.MessageObserverImpl;
import unnamed.AccountObserverImpl;
import unnamed.QQLevelACCObserverImpl;
import unnamed.SKeyUpdateCallback;
import unnamed.AccountChangeCallback;
import unnamed.VipInfoBroadcastReceiver;
import unnamed.LevelLayoutClickListener;
import unnamed.OpenCenterClickListener;
import unnamed.AccountSettingsClickListener;
import unnamed.ClickableViewListener;
import unnamed.EntryClickListener;
import unnamed.StatusUpdateRunnable;
import unnamed.AccountFriendListObserver;
import unnamed.CardObserverImpl;
import unnamed.EntryAnimationListener;
import unnamed.VipStateHolder;

/**
 * Serves as the click listener for the three entry tiles set up by initEntry; other rows get their
 * own listener objects in initViews.
 */
public class AccountManageActivity extends IphoneTitleBarActivity implements View.OnClickListener {
	private static final String TAG = "AccountManageActivity";
	public static final String IS_CHANGE_ACCOUNT = "is_change_account";
	public static final String IS_ADD_ACCOUNT = "IS_ADD_ACCOUNT";
	public float screenDensity;
	/**
	 * Shared by the online and hidden status rows, so both taps go through the same listener
	 * instance.
	 */
	private View.OnClickListener entryClickListener = new EntryClickListener(this);
	FriendListObserver mFriendListObserver = new AccountFriendListObserver(this);
	private CardObserver mCardObserver = new CardObserverImpl(this);
	private VipInfoObserver mVipInfoObserver = new VipInfoObserverImpl(this);
	private SubAccountBindObserver mSubAccountObserver = new SubAccountBindObserverImpl(this);
	private MessageObserver mMessageObserver = new MessageObserverImpl(this);
	/**
	 * Public and set to null in doOnDestroy; refreshWebInfo passes it to the account manager, so
	 * it is only valid while the activity is alive.
	 */
	public AccountObserver mAccountObserver = new AccountObserverImpl(this);
	private QQLevelACCObserver mLevelAccObserver = new QQLevelACCObserverImpl(this);
	private BroadcastReceiver vipInfoReceiver = new VipInfoBroadcastReceiver(this);
	public static final int LOGIN_REQUEST_CHANGE = 9876;
	public static final int SUBACCOUNT_REQUEST_CHANGE_HANDLER_VALUE = 9875;
	public static final int UPDATE_VIPWORD_HANDLER_VALUE = 9874;
	private static final int REQUEST_FOR_AUTOREPLY_CONTENT = 2010;
	/**
	 * The values 34 and 250 match the literals used for the slide distance (in dp, scaled by
	 * screenDensity) and the duration in ms in playEntryAnimation.
	 */
	public static final int MAX_ACCOUNT = 999;
	public static final int TRANSLATE_DISTANCE = 34;
	public static final int TRANSLATE_DURATION = 250;
	private static final boolean TALK_BACK = true;
	public static final boolean quit_in_accountmanage = true;
	/**
	 * Consumed once by onAccountChanged: when true it is reset and that call skips
	 * refreshAccountList.
	 */
	private boolean skipRefresh = false;
	public Handler mainHandler = new Handler();
	ActionSheet as = null;
	/**
	 * Registered with the app under this class in doOnCreate and onAccountChanged;
	 * updateOpenCenterWordInfo posts UPDATE_VIPWORD_HANDLER_VALUE to it.
	 */
	public MqqHandler handler = new AccountManageHandler(this);
	TextView tempText;
	ImageView tempIcon;
	View tempView;
	View tempView2;
	View tempView3;
	public SharedPreferences defaultPrefs;
	SharedPreferences shareSp;
	View onlineStatusView;
	public View hiddenStatusView;
	TextView onlineStatusText;
	TextView hiddenStatusText;
	ImageView onlineStatusIcon;
	ImageView hiddenStatusIcon;
	ImageView vipIcon;
	TextView xManText;
	Dialog mDialog;
	QQCustomDialog dlg;
	/**
	 * Rebuilt by refreshAccountList; after each rebuild its last element is null.
	 */
	List accountList;
	SimpleAccount currentAccount = null;
	LinearLayout settingsLayout;
	public TextView settingsText;
	LinearLayout levelLayout;
	TextView levelText;
	TextView speedText;
	LinearLayout xManLayout;
	LinearLayout openCenterLayout;
	TextView openCenterText;
	TextView openCenterWordText;
	CheckBox checkBox;
	Animation rightAnimation;
	Animation leftAnimation;
	boolean updateFlag = false;
	private float minScreenSize;
	private View clickableView;
	private QQProgressDialog progressDialog;
	private QQToastNotifier toastNotifier;
	private String redPointId = null;
	private ImageView redDotIcon = null;
	/**
	 * Prefix key: the current uin is appended when reading, so each account keeps its own growth
	 * value.
	 */
	public String growthValueKey = "key_selfvip_growthvalue";
	public VipStateHolder vipState;
	/**
	 * Timestamps used by the throttle checks in openVipPage and refreshWebInfo; each is only moved
	 * forward when the action is allowed to run.
	 */
	private long lastVipUpdateTime;
	long lastWebUpdateTime;
	/**
	 * Like growthValueKey, this and the keys below are prefixes or names in default shared
	 * preferences; vipUpdateTimeKey is read without a uin suffix in updateOpenCenterWordInfo.
	 */
	public String qqLevelAccKey = "key_qqlevelacc";
	public String vipUpdateTimeKey = "key_vipentry_updatetime";
	public String nVipWordKey = "key_vipentry_nvipword";
	public String vipWordKey = "key_vipentry_vipword";
	public String sVipWordKey = "key_vipentry_svipword";
	public String vipConfigUrl = "http://static.example/ACT/vip_act/act_data/23543.json";
	public String configFileName = "vipEntryTextConfig.txt";

	@Override
	protected boolean doOnCreate(Bundle paramBundle) {
		// initViews must run before updateSubAccountName, because that method writes into
		// settingsText, which is only assigned inside initViews.
		super.doOnCreate(paramBundle);
		setContentView(R.layout.account_manage);
		setTitle(R.string.account_manage_title);
		this.screenDensity = getResources().getDisplayMetrics().density;
		setContentBackgroundResource(R.drawable.account_manage_bg);
		initViews();
		updateSubAccountName();
		refreshAccountList();
		initVipInfoReceiver();
		addObserver(this.mFriendListObserver);
		addObserver(this.mSubAccountObserver);
		addObserver(this.mMessageObserver);
		addObserver(this.mCardObserver);
		// The handler is keyed by this class, so onAccountChanged must remove it from the old app
		// before switching the app field and then register it again.
		this.app.setHandler(getClass(), this.handler);
		return true;
	}

	@Override
	protected void doOnDestroy() {
		// Teardown mirrors doOnCreate and initViews: handler, level-speed observer, VIP broadcast
		// receiver and each added observer are removed before the activity goes away.
		this.app.removeHandler(getClass());
		this.app.unRegistObserver(this.mLevelAccObserver);
		unregisterReceiver(this.vipInfoReceiver);
		removeObserver(this.mFriendListObserver);
		removeObserver(this.mSubAccountObserver);
		removeObserver(this.mMessageObserver);
		removeObserver(this.mCardObserver);
		removeObserver(this.mVipInfoObserver);
		// mDialog is created by initLogoutDialog during initViews, so it is non-null here for any
		// activity that completed doOnCreate.
		this.mAccountObserver = null;
		if (mDialog.isShowing()) {
			mDialog.dismiss();
		}

		SubAccountBaseActivity.isFromAccountManager = false;
		super.doOnDestroy();
	}

	/**
	 * Order matters in this method: the status icons must be found before updateStatus, and
	 * defaultPrefs must be assigned before updateQQLevelAccInfo and updateOpenCenterInfo read it.
	 */
	public void initViews() {
		this.onlineStatusView = findViewById(R.id.onlineStatus);
		this.hiddenStatusView = findViewById(R.id.hiddenStatus);
		this.onlineStatusText = ((TextView) findViewById(R.id.onlineStatusTextView));
		this.hiddenStatusText = ((TextView) findViewById(R.id.hiddenStatusTextView));
		this.onlineStatusIcon = ((ImageView) findViewById(R.id.onlineStatusImageView));
		this.hiddenStatusIcon = ((ImageView) findViewById(R.id.hiddenStatusImageView));
		this.onlineStatusView.setOnClickListener(this.entryClickListener);
		this.hiddenStatusView.setOnClickListener(this.entryClickListener);
		this.xManLayout = ((LinearLayout) findViewById(R.id.xManLayout));
		this.vipIcon = ((ImageView) findViewById(R.id.vipIcon));
		this.xManText = ((TextView) findViewById(R.id.xManTextView));
		// Converts the app status to a code and back so the icons are set through the same path
		// used by StatusUpdateRunnable after an account change.
		updateStatus(statusToCode(this.app.getOnlineStatus()));
		this.defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		this.shareSp = BaseApplication.getContext().getSharedPreferences("share", Context.MODE_PRIVATE);
		initLogoutDialog();
		this.levelLayout = ((LinearLayout) findViewById(R.id.levelLayout));
		this.levelText = ((TextView) findViewById(R.id.levelText));
		this.speedText = ((TextView) findViewById(R.id.speedAccTextView));
		this.levelLayout.setOnClickListener(new LevelLayoutClickListener(this));
		updateQQLevelInfo(this.app.getCurrentUin());
		updateQQLevelAccInfo();
		updateSKey();
		this.openCenterLayout = ((LinearLayout) findViewById(R.id.openCenterLayout));
		this.openCenterText = ((TextView) findViewById(R.id.openCenterTextView));
		this.openCenterWordText = ((TextView) findViewById(R.id.openCenterWordTextView));
		this.openCenterLayout.setOnClickListener(new OpenCenterClickListener(this));
		updateOpenCenterInfo();
		this.settingsLayout = ((LinearLayout) findViewById(R.id.settingsLayout));
		this.settingsText = ((TextView) findViewById(R.id.settingsTextView));
		AccountSettingsClickListener settingsLC = new AccountSettingsClickListener(this);
		this.settingsLayout.setOnClickListener(settingsLC);
		DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
		// Smaller of the two display dimensions in pixels, so it stays the same in portrait and
		// landscape.
		this.minScreenSize = Math.min(localDisplayMetrics.widthPixels, localDisplayMetrics.heightPixels);
		this.clickableView = findViewById(R.id.whole_layout);
		this.clickableView.setContentDescription(getString(R.string.account_manage_profile_desc));
		this.clickableView.setVisibility(View.VISIBLE);
		this.clickableView.setOnClickListener(new ClickableViewListener(this));

		initEntry(R.id.qvip_entry, R.string.account_manage_entry_qvip, 0, R.drawable.account_entry_qvip_bg);
		initEntry(R.id.qzone_entry, R.string.account_manage_entry_qzone, 0, R.drawable.account_entry_qzone_bg);
		initEntry(R.id.entry_qrcode, R.string.account_manage_entry_qrcode, 0, R.drawable.account_entry_qrcode_bg);
		// When the app has a VIP entry drawable for the current uin, the VIP tile gets it as its
		// entry background and the QR tile switches to its VIP background below.
		Drawable vipEntryDrawable = app.getVipEntryDrawable(app.getCurrentUin());
		if(vipEntryDrawable!=null){
			View entryVipView = findViewById(R.id.qvip_entry);
			setEntryBackground(entryVipView, 0, vipEntryDrawable);
			View entryBgView = entryVipView.findViewById(R.id.entryBg);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) entryBgView.getLayoutParams();
			float density = getResources().getDisplayMetrics().density;
			// Sizes the background to a 40 dp square with 10 dp top and bottom margins; for
			// example, density 2.0 gives 80 px and 20 px margins. The tile height then wraps its
			// content so the larger icon fits.
			params.height = params.width = (int) (density * 40f);
			params.topMargin = (int) (density * 10f);
			params.bottomMargin = (int) (density * 10);
			entryBgView.setLayoutParams(params);
			ViewGroup.LayoutParams rootParams = entryVipView.getLayoutParams();
			rootParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			entryVipView.setLayoutParams(rootParams);
		}

		Drawable qrDrawable = getResources().getDrawable(R.drawable.account_entry_qrcode_vip_bg);
		// The condition tests vipEntryDrawable, not qrDrawable, so the QR tile's VIP background
		// follows the VIP entry state.
		if(vipEntryDrawable!=null){
			View qrcodeView = findViewById(R.id.entry_qrcode);
			setEntryBackground(qrcodeView, 0, qrDrawable);
		}
	}

	/**
	 * Builds the login intent first, then clears theme, chat backgrounds, session, image cache and
	 * album state before starting it. The activity finishes at the end whether or not the player
	 * broadcast is sent.
	 */
	public void logout(Activity activity, QQAppInterface app) {
		Intent intent = new Intent("com.tencent.mobileqq.action.LOGIN");
		intent.putExtra("logout_intent", true);
		intent.putExtra("tab_index", 0);

		ThemeUiPlugin.destroy(app);
		// destroy() would clash with the instance method Context.destroy() of the Android 15 classes
		ChatBackgroundSettingActivity.destroyBackgrounds();
		app.logout(true);
		if(BaseApplicationImpl.sImageCache != null){
			BaseApplicationImpl.sImageCache.evictAll();
		}
		AlbumUtil.clearLastAlbumInfo();

		// Reads and increments a per-uin logout counter kept by QQSetting; it is keyed by the uin
		// still current at this point, as app.logout has already been called.
		int l_gotoLoignCount = QQSetting.getLogoutExitClickCount(activity, app.getCurrentUin());

		QQSetting.setLogoutExitClickCount(activity, app.getCurrentUin(), l_gotoLoignCount + 1);

		startActivity(intent);
		// A music player that is still playing is told to exit through a broadcast so it does not
		// outlive the logged-out session.
		if(QQPlayerService.isPlaying()){
			Intent pintent = new Intent();
			pintent.setAction("qqplayer_exit_action");
			activity.sendBroadcast(pintent);
		}
		finish();
	}

	/**
	 * Builds a non-cancelable wait dialog with the logging-out text; it is only created here and
	 * reused for the activity's lifetime.
	 */
	private void initLogoutDialog() {
		mDialog = new Dialog(this, R.style.account_wait_dialog);
		mDialog.setContentView(R.layout.account_wait);
		TextView tv = (TextView) mDialog.findViewById(R.id.progress_text);
		tv.setText(getString(R.string.account_manage_logging_out));
		mDialog.setCancelable(false);
	}

	/**
	 * Only online, invisiable and away are handled; for offline or any other status both icons
	 * keep their previous visibility.
	 */
	public void updateStatusIcon(AppRuntime.Status status) {
		if (status == AppRuntime.Status.online) {
			this.onlineStatusIcon.setVisibility(View.VISIBLE);
			this.hiddenStatusIcon.setVisibility(View.INVISIBLE);
		} else if (status == AppRuntime.Status.invisiable) {
			this.onlineStatusIcon.setVisibility(View.INVISIBLE);
			this.hiddenStatusIcon.setVisibility(View.VISIBLE);
		} else if (status == AppRuntime.Status.away) {
			this.onlineStatusIcon.setVisibility(View.INVISIBLE);
			this.hiddenStatusIcon.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Unknown codes fall back to offline, which leaves the icons unchanged in updateStatusIcon.
	 */
	public void updateStatus(long status) {
		AppRuntime.Status stat = AppRuntime.Status.offline;
		if (status == 11L) {
			stat = AppRuntime.Status.online;
		} else if (status == 41L) {
			stat = AppRuntime.Status.invisiable;
		} else if (status == 31L) {
			stat = AppRuntime.Status.away;
		}
		updateStatusIcon(stat);
	}

	/**
	 * Inverse of updateStatus for the three known states; offline and any other status map to 11,
	 * so a round trip turns offline into online. For example, away gives 31, and 31 maps back to
	 * away.
	 */
	public long statusToCode(AppRuntime.Status status) {
		long i = 11;
		if (status != AppRuntime.Status.online) {
			if (status == AppRuntime.Status.invisiable) {
				i = 41L;
			} else if (status == AppRuntime.Status.away) {
				i = 31L;
			}
		}
		return i;
	}

	/**
	 * The list object is reused and cleared rather than replaced. After the accounts are copied,
	 * one null entry is appended, so with no stored accounts the list holds a single null.
	 */
	public final void refreshAccountList() {
		if (this.accountList == null) {
			this.accountList = new ArrayList();
		} else {
			this.accountList.clear();
		}
		List tmp = getAppRuntime().getApplication().getAllAccounts();
		if (tmp != null) {
			this.accountList.addAll(tmp);
		}
		if (this.accountList != null) {
			this.accountList.add(null);
		}
	}

	/**
	 * dir 0 slides right and dir 1 slides left by 34 dp over 250 ms; any other dir loads the
	 * animation from resId. setFillAfter keeps the view at its end position, and clearAnimation
	 * cancels any running one first.
	 */
	void playEntryAnimation(View entry, int resId, int dir) {
		Animation animation = null;
		if (dir == 0) {
			animation = new TranslateAnimation(0.0F, 34.0F * this.screenDensity, 0.0F, 0.0F);
			animation.setDuration(250L);
		} else if (dir == 1) {
			animation = new TranslateAnimation(0.0F, -34.0F * this.screenDensity, 0.0F, 0.0F);
			animation.setDuration(250L);
		} else {
			animation = AnimationUtils.loadAnimation(this, resId);
		}
		if (animation != null) {
			animation.setFillAfter(true);
			animation.setAnimationListener(new EntryAnimationListener(this, entry, dir));
			entry.clearAnimation();
			entry.startAnimation(animation);
		}
	}

	/**
	 * Runs when the runtime switches accounts. The app field is rebound to the new runtime, then
	 * every per-account view is refreshed and the handler and observers are registered again on
	 * the new app.
	 */
	@Override
	protected void onAccountChanged() {
		if (QLog.isColorLevel()) {
			QLog.d("AccountManageActivity", 2, "onAccountChanged zsw");
		}
		super.onAccountChanged();
		this.app.removeHandler(getClass());
		this.app = ((QQAppInterface) getAppRuntime());
		Drawable vipEntryDrawable = app.getVipEntryDrawable(app.getCurrentUin());
		if(vipEntryDrawable!=null){
			View entryVipView = findViewById(R.id.qvip_entry);
			setEntryBackground(entryVipView, 0, vipEntryDrawable);
		}
		updateQQLevelInfo(this.app.getCurrentUin());
		updateQQLevelAccInfo();
		updateSKey();
		updateOpenCenterInfo();
		if (this.skipRefresh) {
			this.skipRefresh = false;
		} else {
			refreshAccountList();
		}
		// The status update is posted to the UI thread through StatusUpdateRunnable with the code
		// already computed from the new app.
		runOnUiThread(new StatusUpdateRunnable(this, statusToCode(this.app.getOnlineStatus())));
		addObserver(this.mFriendListObserver);
		addObserver(this.mSubAccountObserver);
		addObserver(this.mMessageObserver);
		this.app.setHandler(getClass(), this.handler);
		if (QLog.isColorLevel()) {
			QLog.d("Switch_Account", 2, "onAccountChanged2");
		}
		updateSubAccountName();
		// Saves the last account state and reloads the application's account list, then hides the
		// switching progress dialog shown by showProgressDialog.
		if (this.app != null) {
			this.app.saveLastAccountState();
			this.app.getApplication().refreAccountList();
		}
		dismissProgressDialog();
	}

	/**
	 * Clears every entry in the shared preferences file named after the given uin; commit writes
	 * synchronously, and its result is ignored.
	 */
	public void deleteDataFromSP(String accountUin) {
		if (QLog.isColorLevel()) {
			QLog.d(TAG, 2, "----clear_sp----deleteDataFromSP: uin:" + accountUin);
		}
		SharedPreferences accountSP = this.app.getAppContext().getSharedPreferences(accountUin, Context.MODE_PRIVATE);
		SharedPreferences.Editor accountEditor = accountSP.edit();
		accountEditor.clear();
		accountEditor.commit();
	}

	/**
	 * Shows an empty string when there is no sub-account or its uin is empty. If the app's display
	 * name differs from the stored subname, the SubAccountInfo object is updated in place with
	 * that name.
	 */
	public final void updateSubAccountName() {
		SubAccountInfo info = SubAccountDataControll.getInstance().getSubAccountInfo(this.app);
		String subNickName = "";
		if(info!=null && !TextUtils.isEmpty(info.subuin)){
			subNickName = info.subname;
			String nickName = this.app.getDisplayName(info.subuin,true);
			if(!TextUtils.isEmpty(nickName) && (TextUtils.isEmpty(info.subname) || !nickName.equals(info.subname))){
				info.subname = nickName;
				subNickName = nickName;
			}
		}
		this.settingsText.setText(subNickName);
	}
	/**
	 * The dialog is created once, then reused on later calls; any exception from creating or
	 * showing it is only logged.
	 */
	public void showProgressDialog(){
		try{
			if(this.progressDialog == null){
				progressDialog = new QQProgressDialog(getActivity(),getTitleBarHeight());
				progressDialog.setMessage(R.string.account_manage_switching);
				progressDialog.setBackCancelable(false);
			}
			progressDialog.show();
		}catch(Exception e){
			if (QLog.isColorLevel()){
				QLog.i(TAG,2,e.toString());
			}
		}

	}
	/**
	 * Safe to call when no dialog was ever created; doOnResume and onAccountChanged both call it
	 * to clear a leftover switching dialog.
	 */
	public void dismissProgressDialog(){
		try{
			if(this.progressDialog != null && this.progressDialog.isShowing()){
				this.progressDialog.dismiss();
			}
		}catch(Exception e){
			if (QLog.isColorLevel()){
				QLog.i(TAG,2,e.toString());
			}
		}

	}
	@Override
	protected void doOnResume(){
		super.doOnResume();
		this.dismissProgressDialog();
	}
	/**
	 * Throttled by ProfileActivity.isValideToDoAction; the timestamp is only updated when the
	 * request actually goes out, so rejected calls do not extend the wait.
	 */
	public void refreshWebInfo() {
		long currentTime = System.currentTimeMillis();
		if(ProfileActivity.isValideToDoAction(lastWebUpdateTime, currentTime)){
			lastWebUpdateTime = currentTime;
			AccountManager mananger = (AccountManager) this.app.getManager(0);
			mananger.updateSTwxWeb(mAccountObserver);
		}
	}
	/**
	 * The notifier is created lazily on first use and posts the message below the title bar.
	 */
	public void showToast(int err, int duration) {
		if (this.toastNotifier == null) {
			this.toastNotifier = new QQToastNotifier(this);
		}
		this.toastNotifier.postToast(err, duration, getTitleBarHeight(), 0);
	}

	// 更新QQ等级
	private void updateLevelView(int level) {
		// Level 0, which updateQQLevelInfo also uses when there is no card, hides both the text
		// and the whole row. Visibility is only changed when it differs from the target.
		if (level == 0) {
			if (this.levelText.getVisibility() != View.GONE) {
				this.levelText.setVisibility(View.GONE);
				this.levelLayout.setVisibility(View.GONE);
			}
		} else {
			if (this.levelText.getVisibility() != View.VISIBLE) {
				this.levelText.setVisibility(View.VISIBLE);
				this.levelLayout.setVisibility(View.VISIBLE);
			}
			SpannableString ss = buildLevelSpan(level);
			this.levelText.setText(ss);
			// The talkback description spells out the level number, because the visible text is
			// made only of image spans.
			String talkback = getString(R.string.account_manage_level) + getString(R.string.account_manage_level_word) + Integer.toString(level);
			this.levelText.setContentDescription(talkback);
		}
	}
	// 更新QQ大人
	private void updateXManView(Card card) {
		// The threshold is stored in a static field of FriendProfileCardActivity, defaulting to 20
		// when the card gives 0 or less. Example with threshold 20: lLoginDays 7 shows the days
		// text with 7 and 13 remaining, and 20 or more shows the done text. A value below 1 leaves
		// the row visible with its old text.
		if (card != null && card.isShowXMan() == true) {
			if (card.lQQMasterLogindays > 0L)
				FriendProfileCardActivity.lQQMasterLogindays = card.lQQMasterLogindays;
			else
				FriendProfileCardActivity.lQQMasterLogindays = 20L;
			this.xManLayout.setVisibility(View.VISIBLE);
			if (card.lLoginDays == 1L) {
				this.vipIcon.setBackgroundResource(R.drawable.account_xman_off);
				this.xManText.setText(String.format(getString(R.string.account_manage_xman_first), new Object[] { Integer.valueOf((int) FriendProfileCardActivity.lQQMasterLogindays) }));
				this.xManText.setContentDescription(String.format(getString(R.string.account_manage_xman_first), new Object[] { Integer.valueOf((int) FriendProfileCardActivity.lQQMasterLogindays) }));
			} else if ((card.lLoginDays > 1L) && (card.lLoginDays < FriendProfileCardActivity.lQQMasterLogindays)) {
				this.vipIcon.setBackgroundResource(R.drawable.account_xman_off);
				this.xManText.setText(String.format(getString(R.string.account_manage_xman_days), new Object[] { Integer.valueOf(card.lLoginDays), Integer.valueOf((int) (FriendProfileCardActivity.lQQMasterLogindays - card.lLoginDays)) }));
				this.xManText.setContentDescription(String.format(getString(R.string.account_manage_xman_days), new Object[] { Integer.valueOf(card.lLoginDays), Integer.valueOf((int) (FriendProfileCardActivity.lQQMasterLogindays - card.lLoginDays)) }));
			} else if (card.lLoginDays >= FriendProfileCardActivity.lQQMasterLogindays) {
				this.vipIcon.setBackgroundResource(R.drawable.account_xman_on);
				this.xManText.setText(String.format(getString(R.string.account_manage_xman_done), new Object[] { Integer.valueOf(card.lLoginDays) }));
				this.xManText.setContentDescription(String.format(getString(R.string.account_manage_xman_done), new Object[] { Integer.valueOf(card.lLoginDays) }));
			}
		} else {
			this.xManLayout.setVisibility(View.GONE);
		}
	}

	// the level is split into base-4 digits, each shown as that many icons
	private SpannableString buildLevelSpan(int level) {
		// Example: level 27 gives c = 0, d = 1, b = 2 and a = 3, so the bar is "@##%%%". c is not
		// capped at 3, so levels of 256 and above give four or more first-kind icons.
		int c = level / 64;
		int d = (level % 64) / 16;
		int b = (level % 64 % 16) / 4;
		int a = level % 64 % 16 % 4;

		String bar = "";
		String icon = "";
		for (int j = 0; j < 4; j++) {
			icon = "";
			int count;
			switch (j) {
				case 0:
					icon = "!";
					count = c;
					break;
				case 1:
					icon = "@";
					count = d;
					break;
				case 2:
					icon = "#";
					count = b;
					break;
				case 3:
					icon = "%";
					count = a;
					break;
				default:
					count = 0;
					break;
			}
			for (int i = 0; i < count; i++) {
				bar += icon;
			}
		}
		// Each placeholder character in bar is then replaced by an image span of the matching
		// drawable, sized to the level icon dimension.
		SpannableString ss = new SpannableString(bar);

		Drawable d2 = null;
		int s = (int) getResources().getDimension(R.dimen.info_card_level_icon_size);
		for (int i = 0; i < bar.length(); ++i) {
			d2 = null;
			if ("!".equalsIgnoreCase(bar.substring(i, i + 1))) {
				d2 = getResources().getDrawable(R.drawable.account_level_crown);
			}
			if ("@".equalsIgnoreCase(bar.substring(i, i + 1))) {
				d2 = getResources().getDrawable(R.drawable.account_level_sun);
			}
			if ("#".equalsIgnoreCase(bar.substring(i, i + 1))) {
				d2 = getResources().getDrawable(R.drawable.account_level_moon);
			}
			if ("%".equalsIgnoreCase(bar.substring(i, i + 1))) {
				d2 = getResources().getDrawable(R.drawable.account_level_star);
			}
			if (d2 != null) {
				d2.setBounds(0, 0, s, s);
				ss.setSpan(new ImageSpan(d2), i, i + 1, 33);
			}
		}
		return ss;
	}

	/**
	 * Looks up the card for the given uin and drives both the level row and the XMan row. A null
	 * card hides both, and any exception is swallowed after logging.
	 */
	public void updateQQLevelInfo(String uin) {
		try {
			if (this.app != null) {
				FriendManager friendManager = (FriendManager) this.app.getManager(6);
				if (friendManager != null) {
					Card card = friendManager.getCard(uin);
					updateLevelView(card != null ? card.iQQLevel : 0);
					updateXManView(card);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (QLog.isColorLevel()) {
				QLog.d("AccountManageActivity", 2, "updateQQLevelInfo Exception! ");
			}
		}
	}

	public void updateQQLevelAccInfo() {
		// The cached speed for this account is shown first; a missing value gives -1, which clears
		// the speed text. A fresh value is requested only when the network is available, through
		// the registered level-speed observer.
		int speedValueShared = this.defaultPrefs.getInt(this.qqLevelAccKey + this.app.getCurrentUin(), -1);
		if (QLog.isColorLevel()) {
			QLog.d("AccountManageActivity",2,"updateQQLevelACCInfo:--SharedPreferences speed="+speedValueShared);
		}
		updateSpeedView(speedValueShared);
		if (!NetworkUtil.isNetSupport(this)) {
			return;
		}
		this.app.registObserver(this.mLevelAccObserver);
		QQLevelACCServlet.getLevelACCInfo(this.app);
	}
	/**
	 * The stored value is in tenths: 15 becomes 1.5 and shows as accelerated. Any value up to 10
	 * (1.0) uses the not-accelerated text.
	 */
	public void updateSpeedView(int speedValue){
		if(this.speedText != null){
			double speedValueMulti = speedValue / 10.0;
			if(speedValueMulti < 0.0){//speed < 0
				// For a negative value any earlier speed text and icon are cleared, so a previous
				// account's reading does not stay on screen.
				if(!TextUtils.isEmpty(this.speedText.getText())){
					this.speedText.setText("");
					this.speedText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//No compound Drawable
				}

			}else if (speedValueMulti <= 1.0) {//不加速
				this.speedText.setText("未加速");
				this.speedText.setContentDescription("未加速");
				this.speedText.setTextColor(-5855578);//no speed text color
				this.speedText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);//No compound Drawable
			}else if (speedValueMulti > 1.0) {//加速
				this.speedText.setText(speedValueMulti +  "倍");
				this.speedText.setContentDescription("加速" + speedValueMulti +  "倍");
				this.speedText.setTextColor(0xffff9000);
				this.speedText.setCompoundDrawablePadding(5);
				this.speedText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.account_speed_icon, 0);
			}

		}
	}
	/**
	 * Does nothing until openCenterText exists. SVIP takes precedence over VIP. A non-VIP account
	 * gets the renew text when its VIP level or its stored growth value is above 0, and the open
	 * text otherwise.
	 */
	public final void updateOpenCenterInfo() {
		int level = 0;
		boolean isSvip = false;
		boolean isVip = false;
		if (openCenterText != null) {
			String uin = this.app.getCurrentUin();
			FriendsManager friendsManagerImp = (FriendsManager) this.app.getManager(6);
			Friends friends = friendsManagerImp == null ? null : friendsManagerImp.findFriend(uin);
			if (friends != null) {
				isSvip = friends.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP);
				isVip = friends.isServiceEnabled(EVIPSPEC.E_SP_QQVIP);
				level = friends.getServiceLevel(EVIPSPEC.E_SP_QQVIP);
				if (QLog.isColorLevel()) {
					QLog.d("AccountManageActivity",2,
							"updateOpenCenterInfo:level:" + level + " isVip:" + isVip + " isSvip:"
									+ isSvip);
				}
			}
			// vipState is created once and then updated in place, so other code holding it sees
			// the new flags.
			if(this.vipState == null){
				this.vipState = new VipStateHolder(this,isSvip,isVip);
			}else{
				this.vipState.update(isSvip,isVip);
			}

			if (isSvip == true) {//是svip
				openCenterText.setText(R.string.account_manage_svip);
			} else if (isVip == true) {//是vip
				openCenterText.setText(R.string.account_manage_vip);
			}else {//不是vip
				int growthValue = 0;
				if(this.defaultPrefs != null){
					growthValue = this.defaultPrefs.getInt(this.growthValueKey + this.app.getCurrentUin(), 0);
				}
				if( level > 0 || growthValue > 0){
					openCenterText.setText(R.string.account_manage_renew_vip);
				}else{
					openCenterText.setText(R.string.account_manage_open_vip);
				}
			}
			updateOpenCenterWordInfo();
		}
	}
	/**
	 * The VIP info observer is added on each call, which here means in initViews and in
	 * onAccountChanged. The skey update result is delivered to SKeyUpdateCallback.
	 */
	public final void updateSKey(){
		addObserver(this.mVipInfoObserver);
		AccountManager mgr = (AccountManager)this.app.getManager(0);
		mgr.updateSKey(new SKeyUpdateCallback(this));
	}
	/**
	 * A null word is shown as empty text, and surrounding whitespace is trimmed.
	 */
	public final void setOpenCenterWordText(String vipword){
		if(openCenterWordText != null){
			if( vipword == null){
				vipword = "";
			}
			if (QLog.isColorLevel()) {
				QLog.d(TAG,2,"setOpenCenterWordText:vipword="+vipword);
			}
			openCenterWordText.setText(vipword.trim());
		}
	}
	/**
	 * Ensures vipState exists, then asks the handler to show the current word. If the last update
	 * was under 24 hours ago (86,400,000 ms, which still fits in an int) and a cached word exists,
	 * it stops there; otherwise AccountChangeCallback runs on the app's executor.
	 */
	private void updateOpenCenterWordInfo(){
		boolean isSvip = false;
		boolean isVip = false;
		if(this.vipState == null){
			String uin = this.app.getCurrentUin();
			FriendsManager friendsManagerImp = (FriendsManager) this.app.getManager(6);
			Friends friends = friendsManagerImp == null ? null : friendsManagerImp.findFriend(uin);
			if (friends != null) {
				isSvip = friends.isServiceEnabled(EVIPSPEC.E_SP_SUPERVIP);
				isVip = friends.isServiceEnabled(EVIPSPEC.E_SP_QQVIP);
			}
			this.vipState = new VipStateHolder(this,isSvip,isVip);
		}
		this.handler.sendEmptyMessage(UPDATE_VIPWORD_HANDLER_VALUE);
		long lastUpdateTime = this.defaultPrefs.getLong(this.vipUpdateTimeKey, 0);
		long update_interval = System.currentTimeMillis() - lastUpdateTime;
		if(update_interval < 24 * 3600 * 1000){
			if (QLog.isColorLevel()) {
				QLog.d(TAG,2,"UpdateOpenCenterWordInfo:vipword is already in cache!");
			}
			String cacheVipword = this.vipState.getVipWord();
			if(cacheVipword != null){
				return;
			}
		}
		this.app.execute(new AccountChangeCallback(this));
	}
	/**
	 * Lines are joined without separators, so line breaks in the file are dropped. The result is
	 * null when the file is null or missing, or when reading fails, because jsonStr is only
	 * assigned after the full read.
	 */
	public String readFromCache(File configFile){
		String jsonStr = null;
		if(configFile != null && configFile.exists()){
			BufferedReader buff = null;
			try {
				StringBuilder sb = new StringBuilder();
				buff = new BufferedReader(new FileReader(configFile));
				String line = null;
				while((line = buff.readLine()) != null){
					sb.append(line);
				}
				buff.close();
				jsonStr = sb.toString();
			}catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}catch (IOException e2){
				e2.printStackTrace();
			}
			finally {
				if(buff != null){
					try {
						buff.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			if (QLog.isColorLevel()) {
				QLog.d(TAG,2,"readFromCache: json="+jsonStr);
			}
		}
		return jsonStr;
	}

	/**
	 * 设置Entry样式
	 */
	public void setEntryBackground(View entry, int visible, Drawable bg) {
		// The background view is inflated from its ViewStub the first time; later calls find the
		// already inflated view by id.
		View bg_view = entry.findViewById(R.id.entryBg);
		if(bg_view == null){
			bg_view = ((ViewStub)entry.findViewById(R.id.entryBgStub)).inflate();
		}
		bg_view.setVisibility(visible);
		// visible takes a View visibility constant, where 0 is View.VISIBLE; the drawable is only
		// applied when the view is shown.
		if (visible == View.VISIBLE) {
			bg_view.setBackgroundDrawable(bg);
		}
	}

	/**
	 * 初始化Entry
	 */
	public void initEntry(int entryId, int nameId, int srcId, int bgId) {
		// Entries missing from the layout are skipped silently. A srcId of 0 or less adds no left
		// drawable, which is what every call in initViews passes.
		View entry = findViewById(entryId);
		if (entry != null) {
			//entry上的文本View
			((TextView) entry.findViewById(R.id.entryName)).setText(nameId);
			if (srcId > 0) {
				Drawable src = getResources().getDrawable(srcId);
				((TextView) entry.findViewById(R.id.entryName)).setCompoundDrawablesWithIntrinsicBounds(src, null, null, null);//设置entry文本自带左边的图片
			}
			entry.setBackgroundResource(bgId);
			entry.setOnClickListener(this);
			if (entryId == R.id.qzone_entry) {
				redDotIcon = (ImageView) entry.findViewById(R.id.qzone_icon_dot);
				// redPointId is kept only when ProfileCardUtil reports that the red point is
				// shown, so onClick clears it only in that case.
				if (redDotIcon != null) {
					redPointId = "100100.100102";
					if (!ProfileCardUtil.updateRedPointStatus(app, redPointId, redDotIcon)) {
						redPointId = null;
					}
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.qvip_entry:
				Intent intent = new Intent(getActivity(), AccountChangeActivity.class);
				getActivity().startActivity(intent);
				break;
			// Opens the own profile card for result with request code 1009. The red point is
			// cleared once, and both fields are nulled so later taps skip that step.
			case R.id.qzone_entry:
				ProfileActivity.AllInOne item = new ProfileActivity.AllInOne(this.app.getCurrentUin(), 0);
				item.srcType = 1;
				item.subSrcType = 8;
				ProfileActivity.openProfileCardForResult(getActivity(), item, 1009);
				if (!TextUtils.isEmpty(redPointId)) {
					RedTouchManager redMgr = (RedTouchManager) app.getManager(32);
					redMgr.clearRedPoint(redPointId);
					redPointId = null;
				}
				if (redDotIcon != null) {
					redDotIcon.setVisibility(View.GONE);
					redDotIcon = null;
				}
				ReportController.reportClickEvent(app,
						"CliOper", "", "", "Setting_tab", "Clk_profile", 0, 0, "", "", "", "");
				break;
			case R.id.entry_qrcode:
				Intent qrIntent = new Intent(getActivity(),QRDisplayActivity.class);
				String qqUin = this.app.getCurrentUin();
				qrIntent.putExtra("title",this.getString(R.string.account_manage_qrcode_title));
				qrIntent.putExtra("nick",this.app.getNickName(qqUin));
				qrIntent.putExtra("uin", qqUin);
				qrIntent.putExtra("type", 1);
				startActivity(qrIntent);
				ReportController.reportClickEvent(app,
						"CliOper", "", "", "P_prof", "Pp_clk_myQR", 8, 0, Integer.toString(2), "", "", "");
				break;
			default:
				break;
		}

	}
	/**
	 * Throttled the same way as refreshWebInfo. The broadcastAction extra matches the action
	 * registered in initVipInfoReceiver. After opening the page, the red point is cleared and the
	 * indicator is redrawn.
	 */
	public final void openVipPage(){
		long currentTime = System.currentTimeMillis();
		if(ProfileActivity.isValideToDoAction(lastVipUpdateTime, currentTime)){
			lastVipUpdateTime = currentTime;
			String vipUrl = "https://vipcenter.example?platform=1&sid="+this.app.getSid()+"&_bid=138";
			BusinessInfoCheckUpdate$AppInfo appInfo = ((RedTouchManager)this.app.getManager(32)).getAppInfo("100100.100101");
			vipUrl = ((RedTouchManager)this.app.getManager(32)).appendRedPointParams(vipUrl,appInfo);
			Intent intent = new Intent(this, QQBrowserActivity.class);
			intent.putExtra("broadcastAction", "com.tencent.mobileqq.opencenter.vipInfo");
			intent.putExtra("uin", this.app.getCurrentUin());
			intent.putExtra("hide_operation_bar", true);
			intent.putExtra("hide_more_button", true);
			startActivity(intent.putExtra("url", vipUrl));
			((RedTouchManager)this.app.getManager(32)).clearRedPoint("100100.100101");
			updateVipRedPoint();
		}
	}
	/**
	 * Registration failures are only logged, and the receiver is still unregistered
	 * unconditionally in doOnDestroy.
	 */
	protected void initVipInfoReceiver(){
		try{
			IntentFilter filter = new IntentFilter("com.tencent.mobileqq.opencenter.vipInfo");
			registerReceiver(vipInfoReceiver,filter);
		}catch (Exception e){
			if(QLog.isColorLevel()){
				QLog.d(TAG,2,"initUpdateVipInfoReceiver:"+e.toString());
			}
		}
	}
	public final void updateVipRedPoint(){
		BusinessInfoCheckUpdate$AppInfo appInfo = ((RedTouchManager)this.app.getManager(32)).getAppInfo("100100.100101");
		// Padding and drawables are reset first, so a zero new-flag or missing app info leaves no
		// old indicator. Types 0 and 2 share the same drawable, and type 1 uses the number
		// drawable.
		this.openCenterWordText.setCompoundDrawablePadding(0);
		this.openCenterWordText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		if(appInfo != null){
			if(appInfo.iNewFlag.get() != 0){
				switch (appInfo.type.get()){
					case 0:
						this.openCenterWordText.setCompoundDrawablePadding(10);
						this.openCenterWordText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.account_red_point_new,0,0,0);
						break;
					case 1:
						this.openCenterWordText.setCompoundDrawablePadding(10);
						this.openCenterWordText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.account_red_point_num,0,0,0);
						break;
					case 2:
						this.openCenterWordText.setCompoundDrawablePadding(10);
						this.openCenterWordText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.account_red_point_new,0,0,0);
						break;
					default:
						this.openCenterWordText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
						break;
				}
			}
		}
	}
}
