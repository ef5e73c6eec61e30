/*
 * Main screen of a host-card-emulation transit card: it shows the cached balance and the city
 * name, and it offers create, recharge, detail and account actions. onCreate wires the views and
 * compares the launch openid or account flag with values cached in CardPrefs, then either shows
 * the cached balance or starts background clean-up tasks. It ends in checkPermissions, which
 * reaches checkEnvironment once the three runtime permissions are held. checkEnvironment logs in
 * or re-queries the card and asks the system to make the HCE service the default payment service.
 * Results come back through MainActivityHandler messages, the refresher callback and the static
 * access$ methods, with CardPrefs as the state they all share.
 */
package com.melretra.qq.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.common.util.DeviceUtil;
import com.tencent.mobileqq.qipc.QIPCClientHelper;
import com.tool.listener.ResultCallback;
import com.tool.listener.ResultListener;
import com.tool.model.AttachInfo;
import com.tool.model.DefaultCityMsg;
import com.tool.model.PledgePayInfo;
import com.tool.model.VfcCardInfo;
import com.tool.util.CardPrefs;
import com.tool.util.DateFormatter;
import com.tool.util.Log2;
import com.tool.util.RootUtil;
import com.tool.util.ToolUtil;
import com.melretra.qq.R;
import com.melretra.qq.activity.account.AccountInfoActivity;
import com.melretra.qq.activity.cardinfo.CloudCardInfoActivity;
import com.melretra.qq.util.BackgroundExecutor;
import com.melretra.qq.util.CardOperationUnit;
import com.melretra.qq.util.CardRefresher;
import com.melretra.qq.util.PaymentApi;
import com.melretra.qq.util.RefreshState;
import com.tornero.Ticket;
import com.tornero.VCard;

import java.text.DecimalFormat;

/**
 * 主页，启动之后，在此页面展示数据
 *
 * **/
public class MainActivity extends CloudCardPluginActivity {

    /**
     * Instance obtained in onCreate and handed to the ToolUtil and RootUtil helpers; every other
     * read and write in this screen goes through CardPrefs static methods.
     */
    public CardPrefs settings;
    String logTag = "MainActivity";
    /**
     * Used only by showCardException to turn the card-info JSON string into a VfcCardInfo.
     */
    Gson gson = new Gson();

    /**
     * Assigned in checkEnvironment only when the device reports the HCE feature, so it stays null
     * on devices without it.
     */
    private NfcAdapter nfcAdapter;
    /**
     * Pattern "##0.00" turns cent amounts into yuan strings: 1234 / 100.0 formats as "12.34", and
     * 5 / 100.0 as "0.05".
     */
    DecimalFormat moneyFormat;
    /**
     * Read by cardDetailAction to choose a refresh over the create-card dialog, and passed to the
     * create-card page as "isBundle".
     */
    boolean fromBundle;

    /**
     * Network client used for the openid login in queryByOpenId and the card query in
     * sendCardData.
     */
    PaymentApi cardService;
    MainActivityHandler handler;
    /**
     * Card refresher; refreshCardStatus2 starts requestCardInfo on it, and checkEnvironment hands
     * it to ToolUtil.resendLastConsume.
     */
    public CardRefresher cardQuery;
    /**
     * Set to the screen most recently created in onCreate.
     */
    public static MainActivity instance;
    /**
     * Created in onCreate through ToolUtil.createTicket.
     */
    public static Ticket ticket;

    private boolean initialized = false;
    /**
     * While true, onResume skips getCardMsg2. It is set in onCreate and when permissions are
     * requested, and onPause clears it unless a permission request is still pending, so later
     * resumes reload card data.
     */
    private boolean permissionRequested = false;
    /**
     * True from requestPermissions until a fully granted result; it stops onPause, triggered by
     * the system permission dialog, from clearing permissionRequested.
     */
    boolean requestingPermission = false;
    /**
     * Either "recharge" or "detail", set by the click handlers; openCardPage reads it to choose
     * which page to open.
     */
    String cardAction;
    /**
     * When a click handler sees it true, the handler resets it and drops that click. onPause sets
     * it and onResume clears it, so a click delivered while paused is ignored once.
     */
    boolean clickSuppressed = true;
    /**
     * True when a launch intent exists; it is cleared for a new account that has no openid, and
     * personalAction does nothing while it is false.
     */
    boolean hasIntentData = false;
    /**
     * When true, the next onResume clears it and reruns checkPermissions instead of loading card
     * data.
     */
    boolean needPermissionCheck = false;
    /**
     * While true, the detail, recharge and personal actions show the locked-card dialog instead of
     * proceeding.
     */
    boolean cardLocked = false;
    /**
     * True when an openid arrived or the account flag matches the cached "newUser"; while false,
     * detail and recharge only show a toast.
     */
    boolean accountMatched = false;

    private ProgressBar loadingProgress;
    TextView cityNameView;
    /**
     * Passed to CreateNewCardActivity only when non-empty.
     */
    String orderMsg;
    /**
     * Value of the launch intent's "openid" extra; checkEnvironment logs in with it and
     * createCardAction forwards it.
     */
    String openId;

    @Override
    public void onBackPressed() {
        // Finishes the screen directly instead of running the default back handling.
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Android requires window features to be requested before setContentView, or it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_hce_card_consume_main);
        ToolUtil.applyStatusBarStyle(this, getResources().getColor(R.color.white));
        instance = this;
        ticket = ToolUtil.createTicket(this);
        cardService = new PaymentApi(this);
        // Handler for the result messages (46, 58, 8, …) that this screen posts to itself and that
        // background work reports through.
        handler = new MainActivityHandler(this, this);
        cardQuery = new CardRefresher(this, "");
        settings = CardPrefs.getInstance(this);
        moneyFormat = new DecimalFormat("##0.00");

        // 控件初始化
        TextView cardBalance = (TextView) findViewById(R.id.tv_hce_card_balance);
        TextView btnCreateCard = (TextView) findViewById(R.id.tv_btn_create_card);
        TextView btnCreateCard2 = (TextView) findViewById(R.id.tv_default_card_city_name);
        cityNameView = btnCreateCard2;
        TextView btnRechargeCard = (TextView) findViewById(R.id.tv_btn_recharge_card);
        LinearLayout consumExample = (LinearLayout) findViewById(R.id.lay_consum_example);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        ImageView consumSuccess = (ImageView) findViewById(R.id.iv_consum_success);
        View windowManagerServiceConsumeMonyLinea = findViewById(R.id
                .window_manager_service_consume_mony_linea);
        TextView consumeTime = (TextView) findViewById(R.id.consume_time);
        TextView consumeMony = (TextView) findViewById(R.id.consume_mony);
        loadingProgress.setIndeterminateDrawable(getResources().getDrawable(R.drawable
                .progressbar_gray));
        // Set before the first onResume so that it does not call getCardMsg2; the checkPermissions
        // call at the end of onCreate drives the initial load instead.
        permissionRequested = true;
        // Fixed city id that sendCardData and personalAction later read back.
        CardPrefs.putString("cityid", "2420");

        ToolUtil.loadDeviceId(this, settings);
        RootUtil util = new RootUtil();
        // The returned flag is only logged here; refreshCardStatus2 reads the "checkRoot"
        // preference on its own.
        boolean rootFlag = util.checkRoot(settings);
        Log2.warn(logTag, "--------- onCreate------------get root flag: " + rootFlag);

        // Registers qqEventListener, which is already built because field initializers run before
        // onCreate; onDestroy clears it again.
        CardRefresher.setRefreshCallback(qqEventListener);
        // Resets the "refreshEnd" preference to false for this screen instance.
        CardPrefs.putBoolean("refreshEnd", false);

        Log2.warn(logTag, "---------qqInit() onCreate------------");

        int fromType = getIntent().getIntExtra("from_type", 0);
        Log2.warn(logTag, "qqInit() start to get fromType: " + fromType);

        // A from_type of 1 tells the wallet module over IPC that the plugin started; onDestroy
        // sends the matching destroy call.
        if (fromType == 1) {
            Log2.warn(logTag, "FROM_TYPE_HCESERVICE QQ plugin start success !");
            callQWalletModule("onVfcPluginStart");
        }

        Intent intent = this.getIntent();
        if (intent != null) {
            hasIntentData = true;
            openId = (String) intent.getStringExtra("openid");
            String qqNumber = (String)intent.getStringExtra("vfcAccountFlag");
            Log2.info(logTag, ">>>>>>>>>>getData openid= " + openId);

            // No openid: the "vfcAccountFlag" extra decides whether the cached card is still this
            // user's.
            if (TextUtils.isEmpty(openId)) {
                Log2.info(logTag, ">>>>>>>>>>get empty openid !");
                ToolUtil.showToast(this, R.string.textOpenidEmpty);

                Log2.info(logTag, "vfcAccountFlag = " + qqNumber);
                if (TextUtils.isEmpty(qqNumber)) {
                    Log2.info(logTag, "vfcAccountFlag empty !");
                } else {
                    // The flag equals the cached "newUser", so the account is unchanged and the
                    // card data is reloaded in the background.
                    if (qqNumber.equals(CardPrefs.getString("newUser", ""))) {
                        accountMatched = true;
                        Log2.info(logTag, "same account..................");
                        getCardMsg2();
                    } else {
                        // A different account: the new flag is cached, the balance is blanked, and
                        // the cached card number and balance are cleared before the clean-retry
                        // task runs off the main thread.
                        Log2.info(logTag, "new account..................");
                        // openId is always empty in this branch, so hasIntentData is cleared,
                        // which later makes personalAction do nothing.
                        if (TextUtils.isEmpty(openId)) {
                            hasIntentData = false;
                        }
                        accountMatched = false;
                        CardPrefs.putString("newUser", qqNumber);
                        cardBalance.setText("--.--");
                        CardPrefs.putString("cardLogic", "");
                        CardPrefs.putString("logicBalance", "");
                        CardCleanRetryTask runnable = new CardCleanRetryTask(this);
                        BackgroundExecutor.execute(runnable);
                    }
                }
            } else {
                // An openid arrived: it is stored as "newopenid", which checkEnvironment requires
                // to be non-empty before it logs in.
                accountMatched = true;
                CardPrefs.putString("newopenid", openId);
                // If this is the same openid as the last login, the cached balance is shown at
                // once; otherwise state is cleared in the background, but only if an earlier login
                // left a user_id.
                if (openId.equals(CardPrefs.getString("openid", ""))) {
                    if (!TextUtils.isEmpty(CardPrefs.getString("logicBalance", ""))) {
                        Log2.info(logTag, "get balance ......2...: "
                                + CardPrefs.getString("logicBalance", ""));
                        cardBalance.setText(CardPrefs.getString("logicBalance", ""));
                    }
                } else {
                    if (!TextUtils.isEmpty(CardPrefs.getString("user_id", ""))) {
                        cardBalance.setText("--.--");
                        CardCleanStateTask runnable = new CardCleanStateTask(this);
                        BackgroundExecutor.execute(runnable);
                    }
                }
            }
        } else {
            // Without an intent no account state is set up, and only the toast is shown.
            ToolUtil.showToastText(this, "intent object and openID is empty !");
        }

        // 按钮设置
        ImageView backButton = (ImageView) findViewById(R.id.iv_back);
        // Each listener calls back into one of this screen's action methods.
        backButton.setOnClickListener(new MainBackClickListener(this));
        TextView btnSeleteCity = (TextView) findViewById(R.id.tvBtn_selete_city);
        btnSeleteCity.setOnClickListener(new MainCityListClickListener(this));

        LinearLayout dealDetail = (LinearLayout) findViewById(R.id.lay_deal_detail);
        dealDetail.setOnClickListener(new MainActionClickListener(this));

        btnCreateCard.setOnClickListener(new MainSecondClickListener(this));
        btnRechargeCard.setOnClickListener(new MainThirdClickListener(this));

        View tvBtnPersonal = findViewById(R.id.tvBtn_personal);
        tvBtnPersonal.setOnClickListener(new MainFourthClickListener(this));

        // Runs last so that checkEnvironment, if reached at once, finds openId and the cached
        // values already set.
        checkPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log2.info(logTag, "onDestroy.....................");
        // Unregisters the refresher callback so that later refresh results do not reach this
        // destroyed screen.
        CardRefresher.setRefreshCallback(null);
        callQWalletModule("onVfcPluginDestroy");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log2.info(logTag, "onPause().................");
        // Arms click suppression for the paused period.
        clickSuppressed = true;
        // A pause caused by the permission dialog keeps permissionRequested set, so the following
        // onResume does not start a second load.
        if (!requestingPermission) {
            permissionRequested = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int permissions, String[] arr_str, int[] grantResults) {
        super.onRequestPermissionsResult(permissions, arr_str, grantResults);
        // Code 300 matches the request in checkPermissions; the length check also guards the case
        // where the system returns empty arrays for a cancelled request.
        if (permissions == 300 && grantResults.length >= 3) {
            // Results are in request order (write storage, read storage, phone state), and all
            // three must be granted.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                Log2.info(logTag, "动态申请 success !!!");
                requestingPermission = false;
                // 申请到权限后，检查环境
                checkEnvironment();
            } else {
                // shouldShowRequestPermissionRationale exists only from API 23, hence the version
                // check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The rationale is true only for a permission denied without "don't ask
                    // again". If all three are true the operation "4" dialog is shown; otherwise,
                    // with at least one permanently refused, operation "6" is used.
                    if (shouldShowRequestPermissionRationale(arr_str[0]) && shouldShowRequestPermissionRationale(arr_str[1]) && shouldShowRequestPermissionRationale(arr_str[2])) {
                        Log2.info(logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>不同意授权2");
                        showDialog(getResources().getString(R.string.textApplyPermissionTitle),
                                getResources().getString(R.string.textApplyPermissionContent),
                                getResources().getString(R.string.confirmString), "4");
                    } else {
                        Log2.info(logTag, ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>不同意授权1");
                        showDialog(getResources().getString(R.string.textApplyPermissionTitle),
                                getResources().getString(R.string.textApplyPermissionContent2),
                                getResources().getString(R.string.confirmString), "6");
                    }
                } else {
                    // On a denial requestingPermission stays true, so onPause keeps
                    // permissionRequested set and onResume does not reload data.
                    Log2.info(logTag, "--- onRequestPermissionsResult Build.VERSION.SDK_INT < 23 ---");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log2.info(logTag, "onResume().................: ");
        // Lets clicks through again now that the screen is in front.
        clickSuppressed = false;
        // A pending permission recheck takes priority over the normal card reload.
        if (needPermissionCheck) {
            needPermissionCheck = false;
            checkPermissions();
            return;
        }
        // Skipped right after onCreate or a permission request, because those paths load the data
        // themselves.
        if (!permissionRequested) {
            getCardMsg2();
        }
    }

    private void checkEnvironment() {
        // 判断登录状态
        boolean hasPreVfcTokenValue = !TextUtils.isEmpty(CardPrefs.getString("newopenid", ""));
        if (hasPreVfcTokenValue) {
            String currentOpenId = openId;
            Log2.info(logTag, "QQ already load, previous user_id=" + CardPrefs.getString("user_id", ""));
            Log2.info(logTag, ">>>>>>>>>previous openid= " + CardPrefs.getString("openid",
                    ""));
            Log2.info(logTag, ">>>>>>>>>get openid: " + currentOpenId);
            if (!TextUtils.isEmpty(currentOpenId)) {
                // Same user as the last login: show the cached balance. With a cached user_id, try
                // to resend the last consume record with flag "0", and if that returns false,
                // query tickets in the background. Without a user_id, log in from scratch.
                if (currentOpenId.equals(CardPrefs.getString("openid", ""))) {
                    if (!TextUtils.isEmpty(CardPrefs.getString("logicBalance", ""))) {
                        Log2.info(logTag, "get balance ......1...: " + CardPrefs.getString("logicBalance", ""));
                        TextView cardBalance = (TextView) findViewById(R.id.tv_hce_card_balance);
                        cardBalance.setText(CardPrefs.getString("logicBalance", ""));
                    }
                    if (!TextUtils.isEmpty(CardPrefs.getString("user_id", ""))) {
                        if (!ToolUtil.resendLastConsume(settings, "0", cardQuery)) {
                            TicketQueryTask runnable = new TicketQueryTask(this);
                            BackgroundExecutor.execute(runnable);
                        }
                    } else {
                        queryByOpenId(currentOpenId);
                    }
                } else {
                    // Another user but an earlier login exists: when online, resend the last
                    // consume record with flag "1", show the spinner, and post message 58 with the
                    // new openid to the handler.
                    if (!TextUtils.isEmpty(CardPrefs.getString("user_id", ""))) {
                        if (!ToolUtil.isNetworkAvailable(this)) {
                            ToolUtil.showToast(this, R.string.text_toolunit_no_network);
                        } else {
                            ToolUtil.resendLastConsume(settings, "1", cardQuery);
                            showLayoutState(2);
                            Message.obtain(handler, 58, currentOpenId)
                                    .sendToTarget();
                        }
                    } else {
                        queryByOpenId(currentOpenId);
                    }
                }
            } else {
                Log2.info(logTag, ">>>>>>>>>supplementLogin openid empty !");
            }
        } else {
            ToolUtil.showToast(this, R.string.textOpenidEmpty);
        }

        // NFC 设置
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
            //不支持HCE
            ToolUtil.showToast(this, R.string.dialog_hce_unsupport);
        } else {
            nfcAdapter = NfcAdapter.getDefaultAdapter(this);
            if (nfcAdapter != null) {
                // NFC is present but switched off, so the operation "8" dialog is shown; the
                // default-service check below still runs.
                if (!nfcAdapter.isEnabled()) {
                    Log2.info(logTag, "check nfc is enabled .......");
                    showDialog(getResources().getString(R.string.textNFCOpenTitle),
                            getResources().getString(R.string.textNFCOpenContent),
                            getResources().getString(R.string.confirmString), "8");
                } else {
                    Log2.info(logTag, "checkSupportHCE() checkIsDefaultApp....");
                }

                // 更改默认 HCE 应用
                CardEmulation cardEmu = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter
                        (this));
                // The component name is a class-name string resolved against this application's
                // package.
                ComponentName compName = new ComponentName(MainActivity.this.getApplicationContext(), "cooperation.hce.HceService");
                // If the service is not already the default for the "payment" category, the system
                // dialog asking the user to change the default payment service is launched.
                if (!cardEmu.isDefaultServiceForCategory(compName, "payment")) {
                    Intent intent = new Intent("android.nfc.cardemulation.action" +
                            ".ACTION_CHANGE_DEFAULT");
                    intent.putExtra("category", "payment");
                    intent.putExtra("component", compName);
                    startActivity(intent);
                }
            } else {
                ToolUtil.showToast(this, R.string.textNoticeNfcDisable);
            }
        }
    }

    /**
     * 控制页面显示
     * **/
    void showLayoutState(int layoutStatus) {
        // All four areas are hidden first, so each state shows exactly its own area; any value
        // other than 1, 2 or 3 leaves them all hidden.
        Log2.info(logTag, "showlayoutStatus=" + layoutStatus);
        ((LinearLayout) this.findViewById(R.id.lay_consum_example)).setVisibility(View.GONE);
        ((ProgressBar) this.findViewById(R.id.loading_progress)).setVisibility(View.GONE);
        ((ImageView) this.findViewById(R.id.iv_consum_success)).setVisibility(View.GONE);
        ((RelativeLayout) this.findViewById(R.id.window_manager_service_consume_mony_linea)).setVisibility(View.GONE);

        switch (layoutStatus) {
            case 1: {
                ((LinearLayout) this.findViewById(R.id.lay_consum_example)).setVisibility(View.VISIBLE);
                return;
            }
            case 2: {
                ((ProgressBar) this.findViewById(R.id.loading_progress)).setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                ((LinearLayout) this.findViewById(R.id.lay_consum_example)).setVisibility(View.GONE);
                ((ImageView) this.findViewById(R.id.iv_consum_success)).setVisibility(View.VISIBLE);
                ((RelativeLayout) this.findViewById(R.id.window_manager_service_consume_mony_linea)).setVisibility(View.VISIBLE);
                handler.sendEmptyMessageDelayed(46, 2000L);
                return;
            }
            default: {
                return;
            }
        }
    }

    private void updateCardButtons(VfcCardInfo cardInfo) {
        TextView cardBalance;

        // The balance always comes from the cached "logicBalance", not from cardInfo, so callers
        // cache it before calling this method.
        Log2.info(logTag, "get balance ......3...: " + CardPrefs.getString("logicBalance", ""));
        cardBalance = (TextView) this.findViewById(R.id.tv_hce_card_balance);
        cardBalance.setText(CardPrefs.getString("logicBalance", ""));

        if (cardInfo != null) {
            // Leading zeros are stripped, so "000123" becomes "123" and "0000" becomes "", which
            // counts as no card and shows the create button instead of recharge.
            String cloudCardNo = cardInfo.getCloudCardNo().replaceFirst("^0*", "");
            Log2.info(logTag, "cardno=" + cloudCardNo);
            if (TextUtils.isEmpty(cloudCardNo)) {
                ((TextView) findViewById(R.id.tv_btn_create_card)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_btn_recharge_card)).setVisibility(View.GONE);
            } else {
                ((TextView) findViewById(R.id.tv_btn_create_card)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_btn_recharge_card)).setVisibility(View.VISIBLE);
            }
        }

        // With a null cardInfo the buttons keep their current visibility, but the idle layout is
        // still restored.
        showLayoutState(1);
    }

    /**
     * 缓存卡片数据
     * **/
    void saveCardInfo(VCard vCard) {
        // A null card leaves the cache and the layout untouched.
        if (vCard == null) {
            return;
        }

        Log2.info(logTag, "card getCardId: " + vCard.getCardId()
                + " ,getLogic: " + vCard.getLogic().replaceFirst("^0*", "")
                + " ,getBalance: " + vCard.getBalance()
                + " ,getState: " + vCard.getState()
                + " ,getCardAvailDate: " + vCard.getCardAvailDate()
                + " ,get card token: " + vCard.getToken());

        // The balance is in cents, so 2550 becomes "25.50"; that string is what the balance view
        // and the detail and recharge pages show.
        String formatedBalance = moneyFormat.format(vCard.getBalance() / 100.0);
        Log2.info(logTag, "get card balance: " + formatedBalance);
        CardPrefs.putString("cardToken", vCard.getToken());
        // The card number is cached without leading zeros, the form the detail and recharge pages
        // receive.
        CardPrefs.putString("cardLogic", vCard.getLogic().replaceFirst("^0*", ""));
        CardPrefs.putString("logicBalance", formatedBalance);
        CardPrefs.putString("CardAvailDate", vCard.getCardAvailDate());

        VfcCardInfo vfcCardInfo = new VfcCardInfo();
        // The raw number is passed on; updateCardButtons strips the zeros again to decide which
        // button to show.
        vfcCardInfo.setCloudCardNo(vCard.getLogic());
        updateCardButtons(vfcCardInfo);
    }

    void queryByOpenId(String openID) {
        // The openid is cached before the network check, so it is stored even when the login
        // cannot start.
        CardPrefs.putString("openid", openID);
        if (!ToolUtil.isNetworkAvailable(this)) {
            ToolUtil.showToast(this, R.string.text_toolunit_no_network);
            showLayoutState(1);
        } else {
            showLayoutState(2);
            // The login result arrives in MainLoginCallback.
            cardService.thirdPartyLogin(openID, "", "", "1", new MainLoginCallback(this, this));
        }
    }

    final void showDialog(String title, String message, String confirmBtnText, String curOperation) {
        // Resets to the idle layout so that no spinner remains behind the dialog.
        showLayoutState(1);
        // The operation code is handed to CardOperationUnit together with dialogCallback, which
        // acts on the user's choice.
        CardOperationUnit.showRetryDialog(this, title, message, confirmBtnText, curOperation, dialogCallback);
    }

    final void showLockedCardDialog() {
        String title = getResources().getString(R.string.text_vfc_card_name);
        String cardNumber = getResources().getString(R.string.text_card_nummber) + CardPrefs.getString("cardLogic", "");
        // The message is the card label plus the cached number, a blank line, then the lock
        // notice; it uses operation "3".
        String dialogMsg = cardNumber + "\n\n" + getResources().getString(R.string.textLockCard);
        String confirmButtonText = getResources().getString(R.string.text_create_card_fail_to_service2);
        showDialog(title, dialogMsg, confirmButtonText, "3");
    }

    private static void callQWalletModule(String module) {
        // A one-way IPC call: an empty Bundle goes to "QWalletIPCModule" with module as the action
        // name and no result callback.
        QIPCClientHelper ipcHelper = QIPCClientHelper.getInstance();
        // construct request params
        Bundle params = new Bundle();
        // call server wallet module
        ipcHelper.callServer("QWalletIPCModule", module, params, null);
    }

    final void refreshCardStatus2() {
        Log2.info(logTag, "refreshCardStatus() action **********************************");
        // Checks run in order: network, then the cached root flag (which posts message 8), then
        // the busy flag.
        if (!ToolUtil.isNetworkAvailable(this)) {
            showLayoutState(1);
            ToolUtil.showToast(this, R.string.text_toolunit_no_network);
        } else if (CardPrefs.getBoolean("checkRoot", false)) {
            Message.obtain(handler, 8).sendToTarget();
        } else {
            Log2.info(logTag, "refreshCardStatus() Constants.communication : " + RefreshState.refreshing);
            // RefreshState.refreshing keeps a second card request from starting while one is still
            // running.
            if (RefreshState.refreshing) {
                Log2.info(logTag, "busy status **********************************");
            } else {
                cardQuery.requestCardInfo();
            }
        }
    }

    final void getCardMsg2() {
        Log2.info(logTag, "getCardMsg() vQuery................");
        // The card query runs on BackgroundExecutor, off the main thread.
        CardMsgTask runnable = new CardMsgTask(this);
        BackgroundExecutor.execute(runnable);
    }

    /**
     * Instance field initializers run in the constructor, before onCreate, so both callbacks exist
     * when onCreate first uses them.
     */
    private ResultCallback<String> dialogCallback = new MainMenuCallback(this, this);


    /**
     * Receives refresh results from CardRefresher once onCreate registers it.
     */
    private ResultListener qqEventListener = new RefreshCardCallback(this);

    /**
     * 动态申请权限， Android M 以上要动态检查写扩展、读扩展、读手机权限
     */
    final void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writeExtStoPerimission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readExtStoPerimission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            int readPhonePerimission = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            // All three must already be granted to skip the request; one missing permission asks
            // again for all three.
            if (writeExtStoPerimission == PackageManager.PERMISSION_GRANTED
                    && readExtStoPerimission == PackageManager.PERMISSION_GRANTED
                    && readPhonePerimission == PackageManager.PERMISSION_GRANTED) {

                Log2.info(logTag, "-------------all PERMISSION_GRANTED ------------");
                requestingPermission = false;
                // 申请到权限后，检查环境
                checkEnvironment();
            } else {
                Log2.info(logTag, "-------------requestPermissions ------------");
                // Both flags are set so that the pause caused by the permission dialog does not
                // trigger a reload in onResume.
                requestingPermission = true;
                permissionRequested = true;
                // 进行申请的权限
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE}, 300);
            }
        } else {
            Log2.info(logTag, "------------- Build.VERSION.SDK_INT < 23 ------------");
            // Below API 23 permissions are granted at install time, so the environment check runs
            // at once.
            requestingPermission = false;
            // 6.0 版本以下，检查环境
            checkEnvironment();
        }
    }

    /**
     * 显示默认城市名称与余额
     * **/
    void showDefaultCityMsg(DefaultCityMsg msg) {
        Log2.info(logTag, "get default card msg: " + msg);
        if (msg != null) {
            if (!TextUtils.isEmpty(msg.getCityName())) {
                // The name is shown with a leading "·" and a trailing "联合"; an empty name leaves
                // the previous text.
                cityNameView.setText("·" + msg.getCityName() + "联合");
            }
            if (!TextUtils.isEmpty(msg.getCityBalance())) {
                // The city balance is an integer count of cents, so "1500" becomes "15.00", which
                // is cached and shown. A non-integer string makes Integer.parseInt throw, and
                // nothing here catches it.
                String cityBalance = moneyFormat.format(Integer.parseInt(msg.getCityBalance()) / 100.0);
                CardPrefs.putString("logicBalance", cityBalance);
                Log2.info(logTag, "get balance ......4...: " + cityBalance);
                ((TextView) findViewById(R.id.tv_hce_card_balance)).setText(cityBalance);
            }
        }
    }

    /**
     * 处理查询到的卡片：状态正常时缓存，否则刷新卡片状态
     * **/
    void handleQueriedCard(VCard vCard) {
        if (vCard != null) {
            Log2.info(logTag, "card getState=" + vCard.getState());
            Bundle extras = getIntent().getExtras();
            Log2.info(logTag, "bundle=" + extras);
            // If the launch intent has extras whose "type" is "consume", the card is cached
            // whatever its state. Otherwise a nonzero state starts a refresh instead of caching.
            if (extras != null) {
                if ("consume".equals(extras.getString("type"))) {
                    Log2.info(logTag, "bundle type=" + extras.getString("type"));
                } else if (vCard.getState() != 0) {
                    refreshCardStatus2();
                    return;
                }
                saveCardInfo(vCard);
                return;
            }
            // Without extras, only state 0 is cached; any other state starts a refresh.
            if (vCard.getState() == 0) {
                saveCardInfo(vCard);
                return;
            }
            refreshCardStatus2();
            return;
        }
        Log2.info(logTag, "vQuery card object for null !!!");
    }

    /**
     * 显示消费金额与时间
     * **/
    void showConsumeResult(String payAmount) {
        Log2.info(logTag, "CODE_BEGIN_PAY ..................");
        CardPrefs.getInstance(this);
        // Nothing is shown unless both the cached balance and the pay amount are present.
        if (TextUtils.isEmpty(CardPrefs.getString("logicBalance", ""))) {
            Log2.info(logTag, "CODE_BEGIN_PAY ...............get logicBalance empty !");
            return;
        }
        if (TextUtils.isEmpty(payAmount)) {
            Log2.info(logTag, "CODE_BEGIN_PAY ...............get pay string empty !");
            return;
        }
        try {
            CardPrefs.getInstance(this);
            Double balance = Double.parseDouble(CardPrefs.getString("logicBalance", ""));
            Double amount = Double.parseDouble(payAmount);
            // The balance is in yuan and the amount in cents: "12.50" and "300" give (1250 - 300)
            // / 100 = "9.50". That remainder is only logged, and the cache is not updated.
            String remaining = new DecimalFormat("##0.00").format((balance.doubleValue() * 100.0 - amount.doubleValue()) / 100.0);
            Log2.info(logTag, "balance=" + remaining);
            String subtracted = new DecimalFormat("##0.00").format(amount.doubleValue() / 100.0);
            Log2.info(logTag, "subtract for: " + subtracted);
            ((TextView) findViewById(R.id.consume_mony)).setText("-" + subtracted + "元");
            String consumeTime = DateFormatter.format("yyyy-MM-dd HH:mm:ss");
            ((TextView) findViewById(R.id.consume_time)).setText(consumeTime);
        } catch (Exception e) {
            // A parse failure is only logged; state 3 is still shown below with whatever text the
            // views already hold.
            Log2.info(logTag, "Exception  printf: " + e.toString());
            e.printStackTrace();
        }
        showLayoutState(3);
    }

    /**
     * 按当前操作打开充值页或卡详情页
     * **/
    void openCardPage(VCard vCard) {
        // A card without a number opens nothing.
        if (TextUtils.isEmpty(vCard.getLogic())) {
            ToolUtil.showToast(this, R.string.textOpenidEmpty);
            return;
        }
        String formatedBalance = moneyFormat.format(vCard.getBalance() / 100.0);
        String cardNo = vCard.getLogic().replaceFirst("^0*", "");
        // cardAction picks the target page; if it holds neither value, no page opens.
        if ("recharge".equals(cardAction)) {
            Intent intent = new Intent(this, CloudCardRchargePayActivity.class);
            Bundle extras = new Bundle();
            intent.putExtra("balance", formatedBalance);
            intent.putExtra("cardNo", cardNo);
            intent.putExtras(extras);
            startActivity(intent);
            return;
        }
        if ("detail".equals(cardAction)) {
            Intent intent = new Intent(this, CloudCardInfoActivity.class);
            intent.putExtra("balance", formatedBalance);
            intent.putExtra("cardNo", cardNo);
            startActivity(intent);
        }
    }

    /**
     * 卡片异常时缓存卡信息并提示锁卡
     * **/
    void showCardException(String vfcCardInfoStr) {
        Log2.info(logTag, "vfcCardInfoStr=" + vfcCardInfoStr);
        if (!TextUtils.isEmpty(vfcCardInfoStr)) {
            // Parsed with Gson; the balance field is cents, so "880" is cached as "8.80".
            VfcCardInfo cardInfo = gson.fromJson(vfcCardInfoStr, VfcCardInfo.class);
            String cloudCardBal = cardInfo.getCloudCardBal();
            if (!TextUtils.isEmpty(cloudCardBal)) {
                Double cardBal = Double.parseDouble(cloudCardBal);
                Log2.info(logTag,
                        " card exception get balance: " + moneyFormat.format(cardBal.doubleValue() / 100.0));
                CardPrefs.putString("logicBalance", moneyFormat.format(cardBal.doubleValue() / 100.0));
            }
            // Unlike saveCardInfo, the card number is cached as received, leading zeros included.
            CardPrefs.putString("cardLogic", cardInfo.getCloudCardNo());
            updateCardButtons(cardInfo);
        }
        // The locked-card dialog is shown even when the string is empty and nothing was cached.
        showLockedCardDialog();
    }

    /**
     * 同步卡片数据到服务端
     * **/
    void sendCardData() {
        Log2.info(logTag, "sendCardData vfc card synchronize to service !!!!");
        // The request is assembled from cached values: city, IMEI, user_id, account phone, card
        // token and SDK info, plus fixed channel and query fields.
        PledgePayInfo payInfo = new PledgePayInfo();
        payInfo.setChnltype("00");
        payInfo.setCity(CardPrefs.getString("cityid", ""));
        payInfo.setImei(CardPrefs.getString("IMEI", ""));
        payInfo.setInstid("YOUR_INST_ID");
        payInfo.setMchntid("YOUR_MERCHANT_ID");
        payInfo.setMobiletype(DeviceUtil.getDeviceModel());
        payInfo.setMch_userid(CardPrefs.getString("user_id", ""));
        payInfo.setMch_username(CardPrefs.getString("cur_account_phone", ""));
        payInfo.setQueryType("0");
        payInfo.setCardapptype("SOAPP");
        payInfo.setToken(CardPrefs.getString("cardToken", ""));
        payInfo.setIsneeddata("1");
        payInfo.setDatacity(CardPrefs.getString("cityid", ""));
        payInfo.setSdk_info(CardPrefs.getString("cloudCard", ""));
        // The login token travels separately, in AttachInfo.
        AttachInfo attachInfo = new AttachInfo();
        attachInfo.setLoginToken(CardPrefs.getString("cur_account_token", ""));
        // The outcome is handled by SendCardDataCallback.
        cardService.queryCard(payInfo, attachInfo, new SendCardDataCallback(this, this));
    }

    void cleanCard() {
        Log2.info(logTag, "begin to clean card ");
        // Clean-up runs on BackgroundExecutor.
        BackgroundExecutor.execute(new CardCleanTask(this));
    }

    void showRootReminder() {
        // Shown with operation "9".
        showDialog(getResources().getString(R.string.textSafetyTip),
                getResources().getString(R.string.text_reminder_root),
                getResources().getString(R.string.confirmString), "9");
    }

    /**
     * 点击交易明细
     * **/
    void cardDetailAction() {
        // Guards run in order: lock, account match, cached card number, then create-button
        // visibility; the first one that fails ends the click.
        if (cardLocked) {
            showLockedCardDialog();
            return;
        }
        if (!accountMatched) {
            ToolUtil.showToast(this, R.string.textOpenidEmpty);
            return;
        }
        if (TextUtils.isEmpty(CardPrefs.getString("cardLogic", ""))) {
            Log2.info(logTag, "cardDetailAction() isBundle: " + fromBundle);
            // If no card is cached and fromBundle is true, the card is refreshed instead of
            // offering creation.
            if (fromBundle) {
                refreshCardStatus2();
                return;
            }
            if (!ToolUtil.isNetworkAvailable(this)) {
                ToolUtil.showToast(this, R.string.text_toolunit_no_network);
                return;
            }
            // Otherwise, when online, the create-card dialog is offered with operation "2".
            showDialog(getResources().getString(R.string.text_vfc_card_name),
                    getResources().getString(R.string.text_create_card_dialog_content),
                    getResources().getString(R.string.text_create_card_btn), "2");
            return;
        }
        // A visible create button means updateCardButtons found no card number, so the create-card
        // dialog is offered here too.
        if (((TextView) findViewById(R.id.tv_btn_create_card)).getVisibility() == View.VISIBLE) {
            if (!ToolUtil.isNetworkAvailable(this)) {
                ToolUtil.showToast(this, R.string.text_toolunit_no_network);
                return;
            }
            showDialog(getResources().getString(R.string.text_vfc_card_name),
                    getResources().getString(R.string.text_create_card_dialog_content),
                    getResources().getString(R.string.text_create_card_btn), "2");
            return;
        }
        // Recorded before the suppression check, so a dropped click still leaves "detail" for
        // openCardPage.
        cardAction = "detail";
        if (clickSuppressed) {
            clickSuppressed = false;
            return;
        }
        // Both cached values are needed to open the detail page directly; if either is missing, a
        // toast is shown.
        if (!TextUtils.isEmpty(CardPrefs.getString("logicBalance", ""))
                && !TextUtils.isEmpty(CardPrefs.getString("cardLogic", ""))) {
            Intent intent = new Intent(this, CloudCardInfoActivity.class);
            intent.putExtra("balance", CardPrefs.getString("logicBalance", ""));
            intent.putExtra("cardNo", CardPrefs.getString("cardLogic", ""));
            startActivity(intent);
            return;
        }
        ToolUtil.showToast(this, R.string.textOpenidEmpty);
    }

    void createCardAction() {
        // Unlike detail and recharge, creation skips the lock and account checks.
        if (clickSuppressed) {
            clickSuppressed = false;
            Log2.info(logTag, "btn onclick.............");
            return;
        }
        Intent intent = new Intent(this, CreateNewCardPayActivity.class);
        intent.putExtra("isBundle", fromBundle);
        intent.putExtra("openID", openId);
        startActivity(intent);
    }

    void rechargeAction() {
        if (cardLocked) {
            showLockedCardDialog();
            return;
        }
        if (!accountMatched) {
            ToolUtil.showToast(this, R.string.textOpenidEmpty);
            return;
        }
        // Recorded before the suppression check, so a dropped click still leaves "recharge" for
        // openCardPage.
        cardAction = "recharge";
        if (clickSuppressed) {
            clickSuppressed = false;
            Log2.info(logTag, "btn onclick.............");
            return;
        }
        // The recharge page receives the cached balance and the cached, zero-stripped card number.
        if (!TextUtils.isEmpty(CardPrefs.getString("logicBalance", ""))
                && !TextUtils.isEmpty(CardPrefs.getString("cardLogic", ""))) {
            Intent intent = new Intent(this, CloudCardRchargePayActivity.class);
            Bundle extras = new Bundle();
            intent.putExtra("balance", CardPrefs.getString("logicBalance", ""));
            intent.putExtra("cardNo", CardPrefs.getString("cardLogic", ""));
            intent.putExtras(extras);
            startActivity(intent);
            return;
        }
        ToolUtil.showToast(this, R.string.textOpenidEmpty);
    }

    void personalAction() {
        if (cardLocked) {
            showLockedCardDialog();
            return;
        }
        // Does nothing when the launch had no usable intent data.
        if (hasIntentData) {
            if (clickSuppressed) {
                clickSuppressed = false;
                return;
            }
            Intent intent = new Intent(this, AccountInfoActivity.class);
            Bundle extras = new Bundle();
            // Passes the cached city id that onCreate stored.
            extras.putString("cityid", CardPrefs.getString("cityid", ""));
            intent.putExtras(extras);
            startActivity(intent);
        }
    }

    void runCardCheckTask() {
        // The card check runs on BackgroundExecutor.
        BackgroundExecutor.execute(new CardQueryTask(this));
    }

    void openCreateCard() {
        Intent intent = new Intent(this, CreateNewCardActivity.class);
        // The order message is forwarded only when one was set.
        if (!TextUtils.isEmpty(orderMsg)) {
            intent.putExtra("orderMsg", orderMsg);
        }
        startActivity(intent);
    }

    /**
     * 打开系统 NFC 设置
     * **/
    void openNfcSettings() {
        Intent intent;
        // Above GINGERBREAD_MR1 the NFC settings action is used; older versions open the wireless
        // settings component directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            intent = new Intent("android.settings.NFC_SETTINGS");
        } else {
            intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
            intent.setAction("android.intent.action.VIEW");
        }
        // Started with request code 11.
        startActivityForResult(intent, 11);
    }

    // The accessors MainActivityHandler reaches this screen's steps through.
    static void access$600(MainActivity activity, int layoutStatus) {
        activity.showLayoutState(layoutStatus);
    }

    static void access$700(MainActivity activity, DefaultCityMsg msg) {
        activity.showDefaultCityMsg(msg);
    }

    static void access$800(MainActivity activity, VCard vCard) {
        activity.saveCardInfo(vCard);
    }

    static void access$1200(MainActivity activity, VCard vCard) {
        activity.handleQueriedCard(vCard);
    }

    static void access$1300(MainActivity activity, String payAmount) {
        activity.showConsumeResult(payAmount);
    }

    static void access$1600(MainActivity activity, VCard vCard) {
        activity.openCardPage(vCard);
    }

    static void access$1700(MainActivity activity, String vfcCardInfoStr) {
        activity.showCardException(vfcCardInfoStr);
    }

    static void access$1900(MainActivity activity) {
        activity.sendCardData();
    }

    /**
     * Like queryByOpenId itself, this caches the openid before checking the network.
     */
    static void access$2000(MainActivity activity, String openID) {
        activity.queryByOpenId(openID);
    }

    static void access$2200(MainActivity activity) {
        activity.cleanCard();
    }

    static void access$2400(MainActivity activity) {
        activity.showRootReminder();
    }
}
