/*
 * Shows the gift types available for sending a gift back to one user, in a pull-to-refresh grid,
 * and opens the send screen for the gift the user picks. Types come from QzoneGiftService in two
 * ways: getTypes at start-up, whose non-null return is shown at once, and requestTypes on each
 * refresh, whose reply reaches handleMessage through the activity's handler. The recipient's uin,
 * nickname and back id arrive as Intent extras and are passed on unchanged to
 * QzoneGiftSendEditActivity. If that screen returns RESULT_OK, this screen also returns RESULT_OK
 * and closes.
 */
package com.syteria.ui.gift;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.CustomListViewActivity;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.gift.QzoneGiftCacheManager;
import com.syteria.business.gift.QzoneGiftService;
import com.syteria.business.result.QZoneResult;
import com.syteria.model.gift.GiftItem;
import com.syteria.model.gift.GiftItemType;
import com.syteria.model.gift.GiftTypeResult;
import com.syteria.util.config.LocalConfig;
import com.syteria.widget.QZonePullToRefreshListView;

import java.util.ArrayList;

import unnamed.GiftItemGridAdapter;
import unnamed.GiftListRefreshListener;
import unnamed.GiftListRetryClickListener;
import unnamed.GiftTypeCallback;
import unnamed.GiftTypeResultTask;

public class QzoneGiftListActivity extends CustomListViewActivity {
    private static final int REQUEST_OPEN_VIP = 2;
    private static final int REQUEST_SEND_GIFT = 1;
    /**
     * Object handed to QzoneGiftService.getTypes; it holds a reference to this activity.
     */
    private QzoneGiftCacheManager.Callback cacheCallback = new GiftTypeCallback(this);
    private String giftBackId;
    private String giftNickname;
    private long giftUin;
    /**
     * Set to true on every onResume; nothing in this file sets it to false.
     */
    public boolean isResumed = true;
    /**
     * Set from the result of request code 2 in onActivityResult, then read and cleared in
     * handleMessage.
     */
    private boolean needCheckVipInfo = false;

    @Override
    protected final void onRefreshFinished() {
        super.onRefreshFinished();
        // The time is stored for the logged-in uin, so each account keeps its own last-refresh
        // time.
        LocalConfig.putLong4Uin("key_gift_list_refresh_last_timestamp", System.currentTimeMillis(), LoginData.getInstance().getUin());
    }

    @Override
    public final long getDefaultUpdateTime() {
        // The base value is thrown away; the per-uin timestamp saved in onRefreshFinished is
        // returned, or 0 if this account has never finished a refresh.
        super.getDefaultUpdateTime();
        return LocalConfig.getLong4Uin("key_gift_list_refresh_last_timestamp", 0L, LoginData.getInstance().getUin());
    }

    public final void openSendGift(GiftItem giftItem) {
        Intent intent = new Intent(this, QzoneGiftSendEditActivity.class);
        intent.putExtra("gift_uin", this.giftUin);
        intent.putExtra("gift_nickname", this.giftNickname);
        intent.putExtra("gift_back_id", this.giftBackId);
        intent.putExtra("gift_INFOR", giftItem);
        // Request code 1 (REQUEST_SEND_GIFT) is what onActivityResult checks before closing this
        // screen.
        startActivityForResult(intent, 1);
    }

    private void initViews() {
        pullToRefreshListView = ((QZonePullToRefreshListView) findViewById(R.id.qzone_gift_list));
        // The adapter starts with no items; handleMessage fills it once a successful reply
        // arrives.
        listAdapter = new GiftItemGridAdapter(this, null, this);
        setupPullListener();
        pullToRefreshListView.getRefreshableView().setAdapter(listAdapter);
        pullToRefreshListView.setOnRefreshListener(new GiftListRefreshListener(this));
        initFooter();
        View emptyView = LayoutInflater.from(this).inflate(R.layout.qzone_gift_list_empty, null, false);
        if (emptyView != null) {
            TextView emptyText = (TextView) emptyView.findViewById(R.id.qzone_gift_list_empty_text);
            ProgressBar emptyProgress = (ProgressBar) emptyView.findViewById(R.id.qzone_gift_list_empty_progress);
            if (emptyProgress != null) {
                // The empty view's progress bar and text replace the inherited progressBar and
                // hintTextView fields, before the hint is set and the bar shown or hidden below.
                progressBar = emptyProgress;
            }
            if (emptyText != null) {
                hintTextView = emptyText;
                // The hint shows the refresh state at this moment only: loading text with a
                // spinner while a refresh is running, otherwise the no-network text.
                if (pullToRefreshListView.isRefreshing()) {
                    setHintText(R.string.qzone_gift_list_loading);
                    showProgressBar();
                } else {
                    setHintText(R.string.qzone_no_network);
                    hideProgressBar();
                }
            }
            emptyView.setOnClickListener(new GiftListRetryClickListener(this));
            pullToRefreshListView.setEmptyView(emptyView);
            pullToRefreshListView.setEmptyEnabled(true);
        }
        setTitle("回赠礼物");
        pullToRefreshListView.setSupportPullUp(true);
        // Runs last, after the adapter and empty view are set up, so a result returned at once has
        // views to fill.
        loadGiftTypes();
    }

    private void loadGiftTypes() {
        // A non-null return is shown at once; a null return shows nothing here.
        GiftTypeResult typeResult = QzoneGiftService.getInstance().getTypes(this.cacheCallback);
        if (typeResult != null) {
            showGiftTypes(typeResult);
        }
    }

    public final void showGiftTypes(GiftTypeResult typeResult) {
        if (typeResult != null) {
            // The result is shown through runOnUiThread, so it can be passed in from any thread.
            runOnUiThread(new GiftTypeResultTask(this, typeResult));
        }
    }

    private void showResult(QZoneResult result) {
        if (result != null) {
            if (result.isSucceed()) {
                pullToRefreshListView.completeRefreshWithEmptyMessage(getString(R.string.qzone_gift_list_refresh_succeed));
            } else {
                pullToRefreshListView.completeRefreshWithMessages(getString(R.string.qzone_gift_list_refresh_failed), result.getMessage());
            }
            // The refresh time is saved only when a result exists; a null result ends the refresh
            // with the failure text and keeps the old timestamp.
            onRefreshFinished();
            return;
        }
        pullToRefreshListView.completeRefreshWithMessages(getString(R.string.qzone_gift_list_refresh_failed), null);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Only message 1000002, the reply to requestTypes in doRefresh, is handled here; other
        // codes go only to the base class.
        if (message.what == 1000002) {
            QZoneResult result = QZoneResult.unpack(message);
            showResult(result);
            if (result != null) {
                GiftTypeResult typeResult = (GiftTypeResult) result.getData();
                if ((result.isSucceed()) && (typeResult != null)) {
                    // needCheckVipInfo is set after returning from the VIP page and is cleared once
                    // the notice is shown, so it does not repeat on later refreshes.
                    if ((this.needCheckVipInfo) && (!LoginData.getInstance().isVip())) {
                        toast(R.string.qzone_gift_list_vip_failed);
                        this.needCheckVipInfo = false;
                    }
                    // If no entry has typeId 570, or the list is null or empty, the adapter keeps
                    // its current items.
                    ArrayList<GiftItemType> typeList = typeResult.getTypeList();
                    if ((typeList != null) && (!typeList.isEmpty())) {
                        // only the gift type with id 570 is shown in this list
                        for (int i = 0; i < typeList.size(); i++) {
                            if ((typeList.get(i) != null) && (typeList.get(i).typeId == 570)) {
                                if (listAdapter != null) {
                                    ((GiftItemGridAdapter) listAdapter).setItems(typeList.get(i).giftList);
                                }
                                // Returns at the first match, so a later entry with the same type
                                // id is ignored.
                                return;
                            }
                        }
                    }
                } else if (result.getMessage() != null) {
                    toast(result.getMessage());
                }
            } else {
                toast("拉去礼物列表失败");
            }
        }
    }

    protected boolean isRefreshable() {
        return true;
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        // The reply comes back to handleMessage through getHandler().
        QzoneGiftService.getInstance().requestTypes(0, 10, getHandler());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 is RESULT_CANCELED and -1 is RESULT_OK; request codes 2 and 1 match
        // REQUEST_OPEN_VIP and REQUEST_SEND_GIFT.
        if (resultCode == 0) {
            if ((requestCode == 2) && (data != null)) {
                // Later read by handleMessage, which warns once if the user is still not a VIP
                // after the next successful refresh.
                this.needCheckVipInfo = data.getBooleanExtra("key_qzone_vip_open_back_need_check_vipinfo", false);
            }
        } else if ((resultCode == -1) && (requestCode == 1)) {
            setResult(-1);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qzone_gift_list);
        // Views are set up, and the first type load started, before the extras are read; the
        // extras are only used later, when openSendGift runs.
        initViews();
        Intent intent = getIntent();
        // Missing extras leave the uin at 0 and the nickname and back id null; they are passed on
        // to the send screen as they are.
        this.giftUin = intent.getLongExtra("gift_uin", 0L);
        this.giftNickname = intent.getStringExtra("gift_nickname");
        this.giftBackId = intent.getStringExtra("gift_back_id");
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
    }
}
