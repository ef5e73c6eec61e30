/*
 * Main picking screen: a refreshable list of item categories backed by SelectAdapter, with a
 * footer and a select-all header button. onCreate connects the shared BussinessEngine to two UI
 * listeners, builds the views and subscribes to the APK and similar-image managers; onDestroy
 * removes the APK and image callbacks and the pending timer. Opening a category goes through
 * startActivity, which parks that category's data in the engine under its type and opens
 * SubItemActivity. onActivityResult reads the engine list back under the returned type and pushes
 * it into the adapter. Leaving always goes through a two-button confirmation dialog, and
 * startBackgroundExit runs a ResetEngineTask on a worker thread at most once.
 */
package com.tencent.huanji.activity;

import com.tencent.huanji.R;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.huanji.AppConst;
import com.tencent.huanji.component.FooterView;
import com.tencent.huanji.component.dialog.DialogUtils;
import com.tencent.huanji.component.listener.OnTMAParamClickListener;
import com.tencent.huanji.component.txscrollview.TXRefreshListView;
import com.tencent.huanji.localres.ApkManager;
import com.tencent.huanji.localres.ApkManager$ApkCallback;
import com.tencent.huanji.media.image.SimilarImageManager;
import com.tencent.huanji.media.image.SimilarImageManager$SimilarImageCallback;
import com.tencent.huanji.st.STLogV2;
import com.tencent.huanji.st.page.STInfoBuilder;
import com.tencent.huanji.st.page.STInfoV2;
import com.tencent.huanji.st.page.STPageInfo;
import com.tencent.huanji.switchphone.AdapterSelectedChangeListener;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.switchphone.BussinessEngine$IUiListener;
import com.tencent.huanji.switchphone.BussinessEngine$IUiListener2;
import com.tencent.huanji.switchphone.SelectAdapter;
import com.tencent.huanji.switchphone.SelectAdapter$StartActivityHelper;
import com.tencent.huanji.utils.BeaconReport;
import com.tencent.huanji.utils.HandlerUtils;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

import unnamed.ApkListCallback;
import unnamed.FadeOutRunnable;
import unnamed.ResetEngineTask;
import unnamed.SelectAllClickListener;
import unnamed.SelectItemsUiListener;
import unnamed.SelectItemsUiListener2;
import unnamed.SimilarImageResultCallback;
import unnamed.StartSendClickListener;
import unnamed.TwoButtonExitDialogInfo;

public class SelectItemsActivity extends BaseActivity implements AdapterSelectedChangeListener, SelectAdapter$StartActivityHelper {
    private TextView hintView;
    private FooterView footerView;
    private TXRefreshListView listView;
    private BussinessEngine engine;
    private SelectAdapter adapter;
    /**
     * Set once startBackgroundExit has started its task, so repeated exit requests start nothing
     * more.
     */
    private boolean exiting;
    /**
     * Boxed but never null: it starts as false and is only replaced with Boolean.valueOf in
     * onSelectionChanged.
     */
    private Boolean allSelected = false;
    /**
     * Both engine listeners are created with this activity at field initialisation and registered
     * in onCreate.
     */
    private BussinessEngine$IUiListener engineListener = new SelectItemsUiListener(this);
    private BussinessEngine$IUiListener2 engineListener2 = new SelectItemsUiListener2(this);

    private OnTMAParamClickListener tmaClickListener = new SelectAllClickListener(this);
    private SimilarImageManager$SimilarImageCallback imageCallback = new SimilarImageResultCallback(this);
    /**
     * Posted 3000 ms after initViews and removed in onDestroy, so it cannot run once the activity
     * is destroyed.
     */
    private Runnable timeoutTask = new FadeOutRunnable(this);
    /**
     * Added in onCreate only when ApkManager is not loading; removed in onDestroy in either case.
     */
    private ApkManager$ApkCallback apkCallback = new ApkListCallback(this);

    @Override
    public void onCreate(Bundle bundle) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tAP79jPS8oEmnWx7k+3SJfHnfWePyt65d");
        super.onCreate(bundle);
        setContentView(R.layout.huanji_select_items);
        this.engine = BussinessEngine.getInstance();
        // The listeners are set before getPendingList, so they are in place when that request is
        // made.
        this.engine.setUiCallback(this.engineListener);
        this.engine.setUiCallback2(this.engineListener2);
        this.engine.getPendingList();
        initViews();
        if (!ApkManager.getInstance().isLoading()) {
            ApkManager.getInstance().addCallback(this.apkCallback);
        }
        // A refresh is also requested in initViews after the image callback is added; this second
        // call follows the APK setup.
        SimilarImageManager.getInstance().refresh();
        BeaconReport.report("OldPhone_Expose_SelectFile");
    }

    public void startBackgroundExit() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tmbDIXLh4LVBtQ5PQkNArmw==");
        // Only the first call starts the task; later calls return at once because exiting stays
        // true.
        if (!this.exiting) {
            this.exiting = true;
            TemporaryThreadManager.getInstance().start(new ResetEngineTask(this));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tAP79jPS8oEnscvAMh06mOA5IcHbohoYFZWxaMe5RtzQ=");
        // Back shows the confirmation dialog and then still passes the key on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected boolean exitActivity() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tAP79jPS8oEkjw0xh4uDrpxwsG/YWV10k");
        showExitDialog();
        return true;
    }

    private void showExitDialog() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tAP79jPS8oEnpnOlIbrqpqS7CGq1gjpVH");
        AppConst.TwoBtnDialogInfo twoBtnDialogInfo = new TwoButtonExitDialogInfo(this);
        // The buttons read "Cancel" on the left and "Exit" on the right, and the message warns
        // that exiting drops the connection; cancelable lets the user dismiss the dialog without
        // choosing, and the button actions live in TwoButtonExitDialogInfo.
        twoBtnDialogInfo.leftButtonText = "取消";
        twoBtnDialogInfo.rightButtonText = "退出";
        twoBtnDialogInfo.message = "退出将会断开连接，确定要退出吗？";
        twoBtnDialogInfo.cancelable = true;
        DialogUtils.showTwoButtonDialog(this, twoBtnDialogInfo);
    }

    private void initViews() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tk7jeq4wjoiJuJl/osbQuYS7CGq1gjpVH");
        setLeftText(R.string.huanji_back);
        setTitle(getString(R.string.huanji_app_name));
        this.hintView = (TextView) findViewById(R.id.hj_hint);
        this.listView = (TXRefreshListView) findViewById(R.id.hj_list);
        // No dividers, a transparent selector and a cache colour hint of 0, so rows draw over the
        // page background without extra lines or highlight.
        this.listView.setDivider(null);
        this.listView.setSelector(R.color.hj_transparent);
        this.listView.setCacheColorHint(0);
        this.footerView = (FooterView) findViewById(R.id.hj_footer);
        this.footerView.setFootViewBgColor(getResources().getColor(R.color.hj_page_bg));
        // The adapter receives the footer view itself; this activity only sets the footer's
        // background colour and click listener.
        this.adapter = new SelectAdapter(this, this.footerView);
        // This activity is both the helper the adapter uses to open a category, through
        // startActivity(int), and the listener for select-all changes.
        this.adapter.setStartActivityHelper(this);
        this.adapter.setSelectedChangeListener(this);
        // rightText comes from BaseActivity; the select-all button is added at this point only
        // when it is non-null.
        if (this.rightText != null) {
            showRightButton(R.string.select_all_text, this.tmaClickListener);
        }
        this.listView.setAdapter(this.adapter);
        // The callback is added before refresh, so it is registered before the refresh starts.
        SimilarImageManager.getInstance().addCallback(this.imageCallback);
        SimilarImageManager.getInstance().refresh();
        this.footerView.setOnClickListener(new StartSendClickListener(this));
        // Runs on the main thread after 3 seconds unless onDestroy removes it first.
        HandlerUtils.getMainHandler().postDelayed(this.timeoutTask, 3000L);
    }

    @Override
    public void onSelectionChanged(boolean selected, long value, String text) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tBhMOOj6r1Z6AjPgathZO970TjQnZmaodULDJhMFFEIZUzucGPR3h1gqLrhcPte54");
        this.allSelected = Boolean.valueOf(selected);
        // The label mirrors onSelectionChanged: select_all_text_ex when everything is selected,
        // otherwise select_all_text.
        showRightButton(selected ? R.string.select_all_text_ex : R.string.select_all_text, this.tmaClickListener);
    }

    @Override
    public void onResume() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tAP79jPS8oEk0tGanWj0qLC7CGq1gjpVH");
        super.onResume();
        // adapter is null only before initViews has run; item type 32 is refreshed each time the
        // screen returns to the foreground.
        if (this.adapter != null) {
            this.adapter.refreshItem(32);
        }
    }

    @Override
    public void onPause() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tAP79jPS8oEn4Thmf9N1mAA==");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tAP79jPS8oEm9+TLAXkqIAZ4rwPz+MVS9");
        // Registrations made in onCreate and initViews are undone before super.onDestroy: the
        // adapter is released, the APK and image callbacks are dropped and the delayed runnable is
        // cancelled.
        if (this.adapter != null) {
            this.adapter.release();
        }
        ApkManager.getInstance().removeCallback(this.apkCallback);
        SimilarImageManager.getInstance().removeCallback(this.imageCallback);
        HandlerUtils.getMainHandler().removeCallbacks(this.timeoutTask);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tAP79jPS8oEm5Mv5tByTaAZ+Boo+A/9DnqamknXxk6gMAh3AhoWeftQ==");
        super.onActivityResult(requestCode, resultCode, intent);
        // A null intent is ignored. resultCode is not checked, so any returned intent is applied
        // whatever its result code.
        if (intent != null) {
            // Missing extras default to 0, so a result without type_key reads engine slot 0.
            int type = intent.getIntExtra("type_key", 0);
            int allCount = intent.getIntExtra("all_count_key", 0);
            BussinessEngine engine = BussinessEngine.getInstance();
            // Read before clear. For example, a result with type_key 32 and all_count_key 120
            // fetches the list stored under 32 and calls setItemData(32, items, 120).
            ArrayList items = engine.getExtraList(type);
            engine.clearExtraData();
            if (this.adapter != null) {
                this.adapter.setItemData(type, items, allCount);
            }
        }
    }

    @Override
    public void startActivity(int type) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40t7iPnc2eiUDkyyxNVUBCauNrceJzqeMckgIBYS/2rSgI=");
        Intent intent = new Intent();
        intent.setClass(this, SubItemActivity.class);
        intent.putExtra("type_key", type);
        // SINGLE_TOP reuses a SubItemActivity that is already on top instead of stacking a second
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        ArrayList paramList = this.adapter.getParamList(type);
        ArrayList paths = this.adapter.getPaths(type);
        // Engine data is parked only when the adapter has a param list for this type; otherwise
        // this call stores nothing for the child.
        if (paramList != null) {
            BussinessEngine.getInstance().putExtraList(type, paramList);
            BussinessEngine.getInstance().putItemList(type, paths);
        }
        // The type doubles as the request code, and Android delivers results only for non-negative
        // request codes; onActivityResult reads type_key from the result rather than using
        // requestCode.
        startActivityForResult(intent, type);
    }

    @Override
    public int getPageId() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tiRV2/Sz/6pZ5UW0y7iSyBk0Yx+IjbDIFnivA/P4xVL0=");
        return 2009;
    }

    @Override
    public STPageInfo getPageInfo() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40tiRV2/Sz/6pYavMz4icv/BDtoKbltcEj1");
        // pageInfo comes from BaseActivity; its pageId is set from getPageId on every call before
        // it is returned.
        this.pageInfo.pageId = getPageId();
        return this.pageInfo;
    }

    /**
     * Builds a stat record for the context and int, sets the slot id and extra data on it, and
     * reports it through STLogV2.
     */
    public static void reportSlotExpose(Context context, String slotId, int i, String extraData) {
        PreciseLogCat_raven.getInstance().log("+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40t7iPnc2eiUDmElAqJGEwjVlCCyfuKcPv3yZNzLnavvcWVX3W2n3SMTZ4rwPz+MVS9");
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(context, i);
        stInfo.slotId = slotId;
        stInfo.extraData = extraData;
        STLogV2.report(stInfo);
    }

    /**
     * Same as reportSlotExpose, except that the status field is also set before the record is
     * reported.
     */
    public static void reportSlotStatus(Context context, String slotId, int i, String status, String extraData) {
        PreciseLogCat_raven.getInstance().log("+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvOEvIqnHiIgEaRaS6lR40t7iPnc2eiUDmElAqJGEwjVlCCyfuKcPv3yZNzLnavvcWVX3W2n3SMTRozx9govtySLsIarWCOlUc=");
        STInfoV2 stInfo = STInfoBuilder.buildSTInfo(context, i);
        stInfo.slotId = slotId;
        stInfo.status = status;
        stInfo.extraData = extraData;
        STLogV2.report(stInfo);
    }

    /**
     * Static accessors expose private fields to code that holds a reference to this activity.
     */
    public static TextView getHintView(SelectItemsActivity selectItemsActivity) {
        return selectItemsActivity.hintView;
    }

    public static ApkManager$ApkCallback getApkCallback(SelectItemsActivity selectItemsActivity) {
        return selectItemsActivity.apkCallback;
    }

    public static BussinessEngine getEngine(SelectItemsActivity selectItemsActivity) {
        return selectItemsActivity.engine;
    }

    public static SelectAdapter getAdapter(SelectItemsActivity selectItemsActivity) {
        return selectItemsActivity.adapter;
    }

    public static Boolean getAllSelected(SelectItemsActivity selectItemsActivity) {
        return selectItemsActivity.allSelected;
    }
}
