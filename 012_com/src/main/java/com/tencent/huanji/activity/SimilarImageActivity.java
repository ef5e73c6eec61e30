/*
 * Shows similar-image results in a three-column grid with non-sticky section headers, and hands
 * the adapter's image list back when the user leaves. initViews takes the earlier selection from
 * engine slot 32, clears the engine's extra data, and builds the title, loading view, grid and
 * footer. It then subscribes SimilarImageResultCallback2, which is created with this activity, to
 * SimilarImageManager and requests a refresh. The static accessors expose the views, adapter and
 * earlier selection to code holding an activity reference. The Back key leads to sendResult, and
 * onDestroy unsubscribes the callback.
 */
package com.tencent.huanji.activity;

import com.tencent.huanji.R;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.huanji.component.FooterView;
import com.tencent.huanji.component.LoadingView;
import com.tencent.huanji.component.WifiTransferTitleView;
import com.tencent.huanji.component.WifiTransferTitleView$IWifiTransferTitleViewListener;
import com.tencent.huanji.component.stickygridheaders.StickyGridHeadersGridView;
import com.tencent.huanji.media.image.SimilarImageManager;
import com.tencent.huanji.media.image.SimilarImageManager$SimilarImageCallback;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.switchphone.SimilarImgAdapter;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

import unnamed.SimilarImageCloseClick;
import unnamed.SimilarImageResultCallback2;
import unnamed.WifiTitleListener;

public class SimilarImageActivity extends BaseActivity {
    private WifiTransferTitleView$IWifiTransferTitleViewListener titleListener = new WifiTitleListener(this);
    private StickyGridHeadersGridView gridView;
    private LoadingView loadingView;
    private WifiTransferTitleView titleView;
    private FooterView footerView;
    private SimilarImgAdapter adapter;
    /**
     * Selection handed over through engine slot 32 before this screen opened; only getSelectedList
     * reads it.
     */
    private ArrayList selectedList;
    /**
     * Subscribed in registerImageCallback and removed in onDestroy.
     */
    private SimilarImageManager$SimilarImageCallback imageCallback = new SimilarImageResultCallback2(this);

    @Override
    public void onCreate(Bundle bundle) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvCGB509LuySi89Dqj8CmUpbZlqNTIuj3chEJOQV28VkSR7OP94rK3l");
        super.onCreate(bundle);
        setContentView(R.layout.huanji_similar_image);
        initViews();
    }

    private void sendResult() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvCGB509LuySi89Dqj8CmUpbZlqNTIuj3cXo4ogWYg2Yp4rwPz+MVS9");
        Intent intent = new Intent();
        // Nothing is stored under a type key here: the adapter's whole image list goes through
        // addExtraList, and the returned intent carries no extras.
        BussinessEngine.getInstance().addExtraList(this.adapter.getImages());
        // -1 is Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvCGB509LuySi89Dqj8CmUpbZlqNTIuj3ex2FZ6MoCiGj0gu4qN5h9L0MpK4OBLw28=");
        // Back always hands the images back as a confirmed result; super.onKeyDown still runs
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendResult();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void initViews() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvCGB509LuySi89Dqj8CmUp7v7x+slhglwwhAMc0EuwAJ4rwPz+MVS9");
        BussinessEngine engine = BussinessEngine.getInstance();
        // The same singleton as engine; the list is read before clearExtraData, which would
        // otherwise drop it.
        this.selectedList = BussinessEngine.getInstance().getExtraList(32);
        engine.clearExtraData();
        this.titleView = (WifiTransferTitleView) findViewById(R.id.hj_title_view);
        this.titleView.setTitleBgColor(getResources().getColor(R.color.hj_page_bg));
        this.titleView.setListener(this.titleListener);
        this.titleView.setTitle(getString(R.string.hj_similar_pictures));
        this.titleView.setBackgroundColor(getResources().getColor(R.color.hj_page_bg));
        this.loadingView = (LoadingView) findViewById(R.id.hj_loading_view);
        this.gridView = (StickyGridHeadersGridView) findViewById(R.id.hj_grid);
        // Three columns, section headers scroll with the content instead of staying pinned, and
        // the transparent selector hides tap highlights.
        this.gridView.setNumColumns(3);
        this.gridView.setAreHeadersSticky(false);
        this.gridView.setSelector(new ColorDrawable(0));
        this.adapter = new SimilarImgAdapter(this);
        // The adapter is set on the grid before any image results are requested.
        this.gridView.setAdapter(this.adapter);
        this.footerView = (FooterView) findViewById(R.id.hj_footer);
        this.footerView.setFooterText(getResources().getString(R.string.hj_done_selecting));
        this.footerView.setOnClickListener(new SimilarImageCloseClick(this));
        // Called last, so every view the accessors expose already exists when the image callback
        // is registered.
        registerImageCallback();
    }

    private void registerImageCallback() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvCGB509LuySi89Dqj8CmUpznWVvJZPCSjgWbBkqIcRX54rwPz+MVS9");
        // The callback is added before refresh, so it is registered before the refresh starts.
        SimilarImageManager.getInstance().addCallback(this.imageCallback);
        SimilarImageManager.getInstance().refresh();
    }

    @Override
    public void onDestroy() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvCGB509LuySi89Dqj8CmUpbZlqNTIuj3cR9eKljd0/scxRscquykUN");
        // super.onDestroy runs first, and only then is the callback removed from
        // SimilarImageManager.
        super.onDestroy();
        SimilarImageManager.getInstance().removeCallback(this.imageCallback);
    }

    @Override
    public int getPageId() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPvCGB509LuySi89Dqj8CmUpwJvjTg2VTC/+9zjz6lDFCBrq2LaSjtd3zFGxyq7KRQ0=");
        return 2016;
    }

    public static FooterView getFooterView(SimilarImageActivity similarImageActivity) {
        return similarImageActivity.footerView;
    }

    public static LoadingView getLoadingView(SimilarImageActivity similarImageActivity) {
        return similarImageActivity.loadingView;
    }

    public static StickyGridHeadersGridView getGridView(SimilarImageActivity similarImageActivity) {
        return similarImageActivity.gridView;
    }

    public static SimilarImgAdapter getAdapter(SimilarImageActivity similarImageActivity) {
        return similarImageActivity.adapter;
    }

    public static ArrayList getSelectedList(SimilarImageActivity similarImageActivity) {
        return similarImageActivity.selectedList;
    }

    public static void doSendResult(SimilarImageActivity similarImageActivity) {
        similarImageActivity.sendResult();
    }
}
