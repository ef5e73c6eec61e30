/*
 * Search screen: it starts a send or receive search, shows its progress and lists the contacts
 * found. `onCreate` reads mode and device extras, builds views and the animation helper, registers
 * the engine and observer listeners, and posts a delayed task one second later. `startSearch`
 * picks a role and engine start call from `sendMode` and `forIphone`. It then moves the page
 * through `changeSearchState`, which maps state plus those two flags to texts and panel
 * visibility. `searchedContacts` maps uin to `ContactViewInfo` and drives head refresh, removal
 * and click reporting. Three handler tasks (delayed search, 20 s pause timer, 5 min screen-on
 * release) are held in fields so they can be cancelled, and `onDestroy` cancels all of them.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.AsyncImageView;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs$Cb;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil$Log;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

import java.util.HashMap;
import java.util.Iterator;

import unnamed.ContactViewInfo;
import unnamed.DismissDialogClickListener;
import unnamed.ScreenOnReleaseTask;
import unnamed.SearchBackClickListener;
import unnamed.SearchContactClickListener;
import unnamed.SearchDialogDismissListener2;
import unnamed.SearchEngineListener;
import unnamed.SearchPauseTimerTask;
import unnamed.SearchRefreshTask;
import unnamed.SearchTipsClickListener;
import unnamed.SearchUserInfoObserver;

/**
 * 搜索页面
 */
public class QlinkSearchActivity extends QlinkBaseActivity {

    /**
     * Exposed through `getTag` so the animation helper logs under the same tag as this activity.
     */
    private static String TAG = "QlinkSearchActivity";

    // 初始化显示搜索状态
    private static final int STATE_INIT  = 0;
    /**
     * The `STATE_*` values are what `changeSearchState` switches on; any other value only logs an
     * error.
     */
    private static final int STATE_PREPARE = 1;
    // 显示要连接的AP SSID
    private static final int STATE_WAIT = 2;
    private static final int STATE_FOUND = 3;
    private static final int STATE_FAILED = 4;
    // 出错状态
    private static final int STATE_ERROR = 5;
    // 重新开始搜索
    private static final int STATE_RESTART = 6;
    // 保存搜索到的联系人信息
    // key: long   uin
    // value: ContactViewInfo
    private HashMap searchedContacts = new HashMap();

    // 是否正在搜索
    private boolean searching = false;
    /**
     * Cleared in `onActivityResult` for request 106 along with `pendingUin`, whatever the result
     * code.
     */
    private boolean resultPending = false;
    // 是否已暂停搜索
    private boolean pauseOnSelecting = false;

    // 当前页面状态
    private int searchState = STATE_INIT;

    private QlinkSearchActivity$SearchAnim searchAnim;

    private View.OnClickListener contactClickListener = new SearchContactClickListener(this);

    private QlinkLoyalObs$Cb loyalObsCallback = new SearchUserInfoObserver(this);

    private QlinkLogicEngineListenser engineListener = new SearchEngineListener(this);

    private TextView subtitleText;
    private TextView statusText;
    private TextView hintText;
    private TextView backText;

    private LinearLayout progressPanel;
    private LinearLayout tipLayout;

    private ProgressBar progressBar;
    private QlinkContactsRelativeLayout contactsLayout;

    private AsyncImageView avatarView;

    private Handler handler;

    private String filePath = null;
    private boolean sendMode;
    private boolean forIphone;
    private int fromType;


    private String pendingValue = null;
    private String pendingUin = null;
    private String apSsid;
    private boolean waitingSearch;
    // 延迟启动搜索任务handle
    private Runnable delaySearchTask;
    // 搜索暂停定时任务handle
    private Runnable pauseTimerTask;
    // 保持屏幕常亮定时任务handle
    private Runnable keepScreenTask;
    private boolean connectPending = false;

    private Intent intent;

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // `setContentLayout` must come before `initViews` and `searchAnim.init`, since both look
        // views up by id.
        super.onCreate(savedInstanceState);
        setContentLayout(2130903651);
        titleText.setText(2131364456);
        initBackButton();
        backButton.setVisibility(View.INVISIBLE);
        // Missing extras default to 0, which makes `sendMode` and `forIphone` false, meaning
        // receive mode toward a non-iPhone device; `fromType` defaults to -1.
        int intExtra = getIntent().getIntExtra("_MODE_", 0);
        int deviceTypeIph = getIntent().getIntExtra("_DEVICE_", 0);
        fromType = getIntent().getIntExtra("string_from", -1);
        filePath = getIntent().getStringExtra("string_filepath");
        sendMode = (intExtra == 1);
        forIphone = deviceTypeIph == 1;
        handler = new Handler();
        // `sendMode` is already set here, which `initViews` needs to choose the action text.
        initViews();
        searchAnim = new QlinkSearchActivity$SearchAnim(this, this);
        searchAnim.init();

        // These two registrations and the showing flag are undone in `onDestroy`; they must stay
        // paired or the observers outlive the page.
        appInterface.getLogicEngine().addObserver(engineListener);
        appInterface.getLoyalObs().addObserver(loyalObsCallback);
        appInterface.getLoyalObs().setSearchPageShowing(true);

        delaySearchTask = new SearchRefreshTask(this);
        // The 1000 ms task is kept in a field so `cancelDelaySearch` can remove it if the user
        // leaves or `stopSearch` runs within that second.
        handler.postDelayed(delaySearchTask, 1000);

    }


    /**
     * Binds views and click listeners and sets the initial texts and visibility, matching what
     * `STATE_INIT` shows later.
     */
    private void initViews() {
        contactsLayout = (QlinkContactsRelativeLayout) findViewById(2131298976);
        contactsLayout.setContactViewClickListener(contactClickListener);

        statusText = (TextView) findViewById(2131298969);
        progressPanel = (LinearLayout) findViewById(2131298967);
        progressBar = (ProgressBar)findViewById(2131298968);
        tipLayout = (LinearLayout) findViewById(2131298964);
        hintText = (TextView) findViewById(2131298966);
        tipLayout.setOnClickListener(new SearchTipsClickListener(this));

        subtitleText = (TextView) findViewById(2131298962);
        backText = (TextView) findViewById(2131298979);
        backText.setOnClickListener(new SearchBackClickListener(this));

        if (sendMode){
            actionText.setText(2131364382);
        }else {
            actionText.setText(2131364458);
        }
        subtitleText.setText("");
        progressPanel.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        contactsLayout.setVisibility(View.VISIBLE);

        avatarView = (AsyncImageView) findViewById(2131298981);
        avatarView.setDefaultImage(2130838229);


        // This local shadows the `filePath` field, which keeps the intent value. If no head path
        // is cached yet, a request is made; `refreshContactHead` later sets the avatar when called
        // with the account's own uin.
        String filePath = appInterface.getLoyalObs().getHeadPath(appInterface.getAccount());
        if (filePath != null) {
            avatarView.setAsyncImage(filePath, true);
        } else {
            appInterface.getLoyalObs().requestHead(appInterface.getAccount());
        }
    }

    /**
     * 切换搜索状态
     * @param state
     * @param param  配合STATE_WAIT状态使用，STATE_WAIT要连接的Ap SSID
     */
    private void changeSearchState(int state, String param) {
        // Cleared in the non-iPhone send branches, and in the non-iPhone receive branch of
        // `STATE_WAIT`, to suppress the status panel or tip layout.
        boolean showTip = true;
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: changeSearchState. state:" + this.searchState + " -> " + state
                + " mSendMode:" + sendMode
                + " mForIphone:" + forIphone
                + " mStrApSsid:" + this.apSsid);

        // Stored before the switch, so even an unknown state value overwrites `searchState`.
        this.searchState = state;
        switch(state){
            case STATE_INIT:{
                if (sendMode){
                    actionText.setText(2131364382);
                }else {
                    actionText.setText(2131364458);
                }
                subtitleText.setText("");
                progressPanel.setVisibility(View.GONE);
                tipLayout.setVisibility(View.GONE);
                break;
            }
            case STATE_PREPARE:{
                if (sendMode){
                    actionText.setText(2131364382);

                    if (forIphone){
                        subtitleText.setText(2131364461);
                    }else {
                        subtitleText.setText(2131364383);
                    }
                }else {
                    actionText.setText(2131364458);
                    subtitleText.setText(2131364461);
                }
                tipLayout.setVisibility(View.GONE);

                progressPanel.setVisibility(View.GONE);
                break;
            }
            case STATE_WAIT: {
                // A null param keeps the previous SSID. `restartSend` passes null, so it shows
                // whatever SSID an earlier WAIT stored, unless FOUND or FAILED cleared it.
                if (param != null) {
                    apSsid = param;
                }

                if (sendMode){
                    actionText.setText(2131364382);

                    if (forIphone){
                        subtitleText.setText(2131364384);
                    }else {
                        subtitleText.setText(2131364383);
                        showTip = false;
                        progressPanel.setVisibility(View.GONE);
                    }
                }else {
                    actionText.setText(2131364387);

                    if (forIphone){
                        subtitleText.setText(2131364385);
                    }else {
                        subtitleText.setText(2131364388);
                        showTip = false;
                        progressPanel.setVisibility(View.GONE);
                    }
                }
                tipLayout.setVisibility(View.GONE);

                // Example: send mode to an iPhone keeps `showTip` true, so the progress panel
                // shows without its bar and the status reads the prefix string plus `apSsid`, or
                // "unkonw" when none is known. Sending to Android hides the panel instead.
                if (showTip) {
                    progressPanel.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    statusText.setBackgroundResource(2130839351);
                    statusText.setTextColor(getResources().getColor(2131427527));
                    if (apSsid != null) {
                        statusText.setText(getResources().getString(2131364462) + apSsid);
                    } else {
                        statusText.setText(getResources().getString(2131364462) + "unkonw");
                    }
                }
                break;
            }
            case STATE_FOUND:{
                // Clearing the SSID here means a later WAIT with a null param shows the fallback
                // text.
                apSsid = null;

                if (sendMode) {
                    if (forIphone){
                        subtitleText.setText(2131364384);
                    }else {
                        subtitleText.setText(2131364383);
                        showTip = false;
                    }
                }else {
                    // Unlike WAIT, receive mode keeps `showTip` true even for Android. For
                    // example, receive to Android shows the tip layout with hint 2131364425; only
                    // send-to-Android suppresses it.
                    if (forIphone){
                        subtitleText.setText(2131364385);
                    }else {
                        subtitleText.setText(2131364388);
                    }
                }

                actionText.setText(2131364459);
                progressPanel.setVisibility(View.GONE);

                if (showTip){
                    tipLayout.setVisibility(View.VISIBLE);
                    hintText.setText(2131364425);
                }
                break;
            }
            case STATE_FAILED:{
                // Mirrors `STATE_FOUND` except for the action text and the hint shown in the tip
                // layout.
                this.apSsid = null;

                if (sendMode){
                    if (forIphone){
                        subtitleText.setText(2131364384);
                    }else{
                        subtitleText.setText(2131364383);
                        showTip = false;
                    }
                }else {
                    if (forIphone){
                        subtitleText.setText(2131364385);
                    }
                    else{
                        subtitleText.setText(2131364388);
                    }
                }
                actionText.setText(2131364460);

                progressPanel.setVisibility(View.GONE);
                if (showTip){
                    tipLayout.setVisibility(View.VISIBLE);
                    hintText.setText(2131364426);
                }
                break;
            }
            case STATE_ERROR:{
                // The error texts depend only on `sendMode`; `forIphone` is not consulted here.
                if (sendMode){
                    subtitleText.setText(2131364451);
                    actionText.setText(2131364389);
                }else {
                    subtitleText.setText(2131364464);
                    actionText.setText(2131364463);
                }

                tipLayout.setVisibility(View.GONE);
                progressPanel.setVisibility(View.GONE);
                break;
            }
            case STATE_RESTART:{
                // Same texts and visibility as `STATE_PREPARE`.
                if (sendMode){
                    actionText.setText(2131364382);

                    if (forIphone){
                        subtitleText.setText(2131364461);
                    }else {
                        subtitleText.setText(2131364383);
                    }
                }else {
                    actionText.setText(2131364458);
                    subtitleText.setText(2131364461);
                }
                tipLayout.setVisibility(View.GONE);
                progressPanel.setVisibility(View.GONE);
                break;
            }
            default: {
                QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: changeSearchState. unkonw state:" + state);
                break;
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Called after `super.finish` so the given enter/exit animations apply to this close.
        overridePendingTransition(2130968591, 2130968592);
    }

    @Override
    protected boolean onInterceptBack() {
        reportClick();
        stopSearch();
        finish();
        return false;
    }


    @Override
    protected void onResume() {
        super.onResume();

        // The FOUND and FAILED screens stay still after resume; otherwise the animation restarts.
        // Repeated calls are absorbed by the running guard in the helper.
        if((searchState != STATE_FOUND) && (searchState != STATE_FAILED) ){
            resumeAnim();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Every pause stops the animation, so it never runs while the page is hidden.
        pauseAnim();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onInterceptBack();
            ret = true;
        }
        return ret;
    }

    @Override
    public void onDestroy() {

        // Unregisters the listeners, clears the showing flag and cancels the pause, screen-on and
        // delayed-search tasks before `super.onDestroy`, so no posted task runs on a destroyed
        // page.
        appInterface.getLogicEngine().deleteObserver(engineListener);
        appInterface.getLoyalObs().deleteObserver(loyalObsCallback);
        appInterface.getLoyalObs().setSearchPageShowing(false);

        cancelSearchPauseTimer();

        cancelKeepScreen();

        cancelDelaySearch();
        super.onDestroy();
    }

    /*
     * 各种UI操作
     */

    private void resumeAnim() {
        searchAnim.startAnim();
    }

    private void pauseAnim() {
        searchAnim.stopAnim();
    }

    /**
     * 开始搜索
     */
    private void startSearch() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: startSearch");
        // A second call while searching only logs, so the engine start and role change happen once
        // per search.
        if (searching == true) {
            QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: startSearch.had start");
            return;
        }

        // Role 1 marks the sender and 2 the receiver. Sending to Android enters WAIT directly; the
        // other three paths enter PREPARE.
        if (sendMode) { // 发送方
            appInterface.getLoyalObs().setRole(1);
            if (forIphone){
                appInterface.getLogicEngine().startSendForIphone();
                changeSearchState(STATE_PREPARE, null);
            }else {
                appInterface.getLogicEngine().startSendForAndroid();
                changeSearchState(STATE_WAIT, null);
            }
        } else { // 接收方
            appInterface.getLoyalObs().setRole(2);
            if (forIphone){
                appInterface.getLogicEngine().startReceiveForIphone();
            }else {
                appInterface.getLogicEngine().startReceiveForAndroid();
            }
            changeSearchState(STATE_PREPARE, null);
        }

        // Set after the engine start, for all four branches alike.
        appInterface.getLoyalObs().setState(1);
        // 开始搜索
        searching = true;

        resumeAnim();
        // Turns the keep-screen-on flag on and restarts its 5-minute release timer.
        keepScreenOn();
    }


    /**
     * Does not check `searching` the way `startSearch` does. It always takes the sender role,
     * restarts the engine send and shows WAIT with the stored SSID.
     */
    private void restartSend() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: restartSend");

        appInterface.getLoyalObs().setRole(1);
        appInterface.getLogicEngine().restartSend();
        appInterface.getLoyalObs().setState(1);

        changeSearchState(STATE_WAIT, null);

        // 开始搜索
        searching = true;

        resumeAnim();
        keepScreenOn();
    }

    /**
     * 停止搜索
     */
    private void stopSearch() {

        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: stopSearch");
        // Runs before the guard, so a pending delayed task is removed even when no search is
        // active, such as backing out within the first second.
        this.cancelDelaySearch();
        if (searching == false) {
            QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: stopSearch.had stop");
            return;
        }
        // Screen-on release and the observer's `stopSearch` run only when a search was active.
        cancelKeepScreen();

        appInterface.getLoyalObs().stopSearch();

        searching = false;
    }


    /**
     * Nulling the field makes later calls, including the one in `onDestroy`, no-ops.
     */
    private void cancelDelaySearch() {
        if (delaySearchTask != null) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: cancel setted delaySearchTimer");
            handler.removeCallbacks(delaySearchTask);
            delaySearchTask = null;
        }
    }


    /**
     * 清掉所有已找到的contact
     */
    private void removeAllContacts() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: removeAllContact hide all contact. clear  mSearchedUin2Key");

        // Each contact is hidden by its view key taken from the map, so the map must be cleared
        // only after the loop.
        Iterator contactIerator = this.searchedContacts.values().iterator();
        while (contactIerator.hasNext()) {
            ContactViewInfo cInfo = (ContactViewInfo)contactIerator.next();
            contactsLayout.hideContact(cInfo.key);
        }
        searchedContacts.clear();
    }


    /**
     * 更新对应的界面元素
     * @param uin
     * @param headPath
     */
    private void refreshContactHead(String uin, String headPath) {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: refreshContactHead "+ QlinkAppUtil.formatUin(uin) + " path:" + headPath);
        // A missing head file returns before either the avatar or any contact entry is touched.
        if (!FileUtil.fileExists(headPath)) {
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: refreshContactHead path is err ");
            return;
        }

        // The own account's uin updates the page avatar and then still falls through to the
        // contact lookup.
        if (appInterface.getAccount().equalsIgnoreCase(uin)) {
            avatarView.setAsyncImage(headPath, true);
        }

        // `uin` must parse as a decimal long or `Long.valueOf` throws `NumberFormatException`. The
        // lookup boxes the key to `Long`, so entries must be stored under `Long` keys or
        // `containsKey` misses them.
        long key = Long.valueOf(uin);
        if (searchedContacts.containsKey(key) == true) {
            ContactViewInfo cInfo = (ContactViewInfo)searchedContacts.get(key);
            int viewKey = cInfo.key;
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: refreshContactHead. key:" + viewKey + " uin:" + key);
            cInfo.contactData.setHeadPath(headPath);
            contactsLayout.refreshContacts();
        } else {
            QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: refreshContactHead no find in mSearchedUin2Key. uin:" + key);
        }
    }

    /**
     * 寻找联系人界面 的返回，请求码是106
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 106 is handled here; every other request goes straight to
        // `super.onActivityResult`.
        if (requestCode == 106) {
            QlinkAppUtil$Log.error(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);

            appInterface.getLoyalObs().onReturnFromSelect();
            setInQQPage(false);


            pendingUin = null;
            resultPending = false;
            // -1 is `Activity.RESULT_OK`; 0 is `RESULT_CANCELED`.
            if (resultCode == -1) {
                // When the search was paused during selection, the pause dialog is shown and the
                // method returns before `super.onActivityResult`.
                if (pauseOnSelecting){
                    QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: onActivityResult is PauseOnSelecting");
                    showPauseDialog();
                    return;
                }

                String selectedUin = data.getStringExtra("_UIN_");
                boolean sendNextFile = data.getBooleanExtra("_SEND_QLINK_FILE_", false);
                // With the flag set, the transfer page opens in mode 1 for the chosen uin and this
                // page finishes. Without it, an OK result does nothing more here.
                if (sendNextFile) {
                    Intent searchIntent = new Intent(this, QlinkTransferActivity.class);
                    searchIntent.putExtra("_MODE_", 1);
                    searchIntent.putExtra("_UIN_", selectedUin);
                    searchIntent.putExtra("_FROM_SEARCH_PAGE_", true);
                    startActivity(searchIntent);
                    finish();
                    return;
                }
            } else if ((resultCode == 0) || (5 == resultCode)) {
                // In send mode the found contacts are dropped and sending restarts. `restartSend`
                // already enters WAIT, so the second call only redraws it with the same stored
                // SSID; receive mode does nothing.
                if (sendMode){
                    removeAllContacts();
                    restartSend();
                    changeSearchState(STATE_WAIT, null);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Replaces this page with the default page by finishing it after the start.
     */
    private void openDefault() {
        Intent intent = new Intent(this, QlinkDefaultActivity.class);
        startActivity(intent);
        finish();
    }

    private void setSearchPauseTimer() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: set SearchPauseTimer");
        // Armed only while searching and only once at a time, firing after 20000 ms.
        // `setInQQPage(true)` and `onDestroy` cancel it.
        if (searching == false) {
            QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: SearchPauseTimer not mSearching");
            return;
        }

        if (pauseTimerTask != null) {
            QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: SearchPauseTimer had be setted");
            return;
        }
        pauseTimerTask = new SearchPauseTimerTask(this);
        handler.postDelayed(pauseTimerTask, 20000);
    }

    private void cancelSearchPauseTimer() {
        if (pauseTimerTask != null) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: cancel setted SearchPauseTimer");
            handler.removeCallbacks(pauseTimerTask);
            pauseTimerTask = null;
        }
    }

    private void keepScreenOn() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: keepScreen");

        // The screen state is only logged; the flag is added even when the screen is off.
        if (appInterface.getLoyalObs().isScreenOn() == false) {
            QlinkAppUtil$Log.warn(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: keepScreenOn. but screen is off");
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // 设置定时任务
        if (keepScreenTask != null) {
            handler.removeCallbacks(keepScreenTask);
        }
        keepScreenTask = new ScreenOnReleaseTask(this);
        handler.postDelayed(keepScreenTask, 5 * 60 * 1000);
    }

    private void cancelKeepScreen() {
        QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: cancelkeepScreen");

        Window window = getWindow();
        // The flag is cleared whether or not a release task was pending.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (keepScreenTask != null) {
            QlinkAppUtil$Log.info(TAG, QlinkAppUtil$Log.MODULE, "UI_LOG: cancelReleaseScreenOnTimer");
            handler.removeCallbacks(keepScreenTask);
            keepScreenTask = null;
        }
    }

    @Override
    public void setInQQPage(boolean inQQPage) {
        super.setInQQPage(inQQPage);

        // Entering that page cancels the pause timer; leaving it does not re-arm the timer here.
        if (inQQPage) {
            cancelSearchPauseTimer();
        }
    }

    private void showPauseDialog() {
        // Both buttons use string 2131364400. The dismiss listener is given the dialog itself.
        QQCustomDialog dialog = DialogUtil.createCustomDialog(this, 230,
                getString(2131364437), getString(2131364466),
                2131364400, 2131364400,
                new DismissDialogClickListener(this)
                , null);
        dialog.setOnDismissListener(new SearchDialogDismissListener2(this, dialog));
        dialog.show();
    }


    private void reportClick() {
        // Picks one of eight event ids, each sent with count 1, from whether any contact was found
        // and from `sendMode` and `forIphone`. For example, sending to an iPhone with contacts
        // found reports the first id.
        if(this.searchedContacts.size() > 0){
            if (sendMode){
                if (forIphone){
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004759", 1);
                }else {
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004757", 1);
                }
            }else {
                if (forIphone){
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X800475D", 1);
                }else {
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X800475B", 1);
                }
            }
        }else {
            if (sendMode){
                if (forIphone){
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X800475A", 1);
                }else {
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X8004758", 1);
                }
            }else {
                if (forIphone){
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X800475E", 1);
                }else {
                    QlinkProxyForQQ.getInstance().notifyStringIntEvent("0X800475C", 1);
                }
            }
        }
    }

}
