/*
 * Shows the images of one album in a four-column grid, lets the user tick images, and returns the
 * chosen paths to the caller. onCreate reads the album id from the launch intent. It also takes
 * the earlier selection from the shared BussinessEngine extra list under key 32, then clears that
 * data. initViews loads the album's images into SPPicAdapter and re-ticks the earlier selection.
 * The Back key leads to sendResult, which writes the adapter's selected paths back into the same
 * engine slot and returns the album id with result code -1; onSelectionChanged keeps allSelected
 * and the select-all label in step with the adapter.
 */
package com.tencent.huanji.activity;

import com.tencent.huanji.R;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.huanji.component.FooterView;
import com.tencent.huanji.component.WifiTransferTitleView;
import com.tencent.huanji.component.WifiTransferTitleView$IWifiTransferTitleViewListener;
import com.tencent.huanji.component.txscrollview.TXGridView;
import com.tencent.huanji.media.image.SimilarImageManager;
import com.tencent.huanji.switchphone.AdapterSelectedChangeListener;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.huanji.switchphone.SPPicAdapter;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.ArrayList;

import unnamed.PicSelectCheckClickListener;
import unnamed.PicSelectClickListener;
import unnamed.PicSelectTitleListener;

public class PicSelectActivity extends BaseActivity implements AdapterSelectedChangeListener {
    /**
     * Bucket id of the album to show, read from the "album_id_key" extra and echoed back in the
     * result intent under the same key.
     */
    private String albumId;

    private FooterView footerView;
    private SPPicAdapter adapter;
    private TXGridView gridView;
    /**
     * Built at field initialisation, so it exists before initViews attaches it to the title view.
     */
    private WifiTransferTitleView$IWifiTransferTitleViewListener titleListener = new PicSelectTitleListener(this);
    private WifiTransferTitleView titleView;
    private TextView selectAllButton;
    /**
     * Last value reported by the adapter through onSelectionChanged; false until the first report
     * arrives.
     */
    private boolean allSelected;
    /**
     * Paths selected before this screen opened, taken from engine slot 32 and passed to the
     * adapter so those images start out ticked.
     */
    private ArrayList selectedItems;

    @Override
    public void onCreate(Bundle bundle) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPv3pSOZwNsQKX7Bv+PuIewD+ElU0PAaYoPKMeftFKRYJBWwHOv9CRjt");
        super.onCreate(bundle);
        setContentView(R.layout.huanji_pic_select);
        this.albumId = getIntent().getStringExtra("album_id_key");
        BussinessEngine engine = BussinessEngine.getInstance();
        // The list is read before clearExtraData runs; swapping these two calls would drop the
        // earlier selection before it is read.
        this.selectedItems = engine.getExtraList(32);
        engine.clearExtraData();
        initViews();
        // initViews has already run at this point, so with an empty id the grid is still built and
        // the activity then finishes without calling setResult, which leaves the default canceled
        // result.
        if (TextUtils.isEmpty(this.albumId)) {
            finish();
        }
    }

    private void sendResult() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPv3pSOZwNsQKX7Bv+PuIewD1LfpmtJrSnsMc+cZ+y41Cw==");
        Intent intent = new Intent();
        // The selection travels through the engine rather than the intent; the caller is expected
        // to read it back with getExtraList(32).
        BussinessEngine.getInstance().putExtraList(32, this.adapter.getSelectedPaths());
        intent.putExtra("album_id_key", this.albumId);
        // -1 is Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPv3pSOZwNsQKX7Bv+PuIewDz4En2eurezuClUKv84hbJwyhZ9iSy65XN6T0JQDZb0M=");
        // Back always returns the current selection as a confirmed result, not a cancel;
        // super.onKeyDown still runs afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendResult();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    private void initViews() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPv3pSOZwNsQKX7Bv+PuIewD4qYHk0M3iOdIfsbyelwfIg==");
        this.titleView = (WifiTransferTitleView) findViewById(R.id.hj_title_view);
        this.titleView.setTitleBgColor(getResources().getColor(R.color.hj_page_bg));
        this.titleView.setTitle("照片");
        this.titleView.setListener(this.titleListener);
        this.selectAllButton = (TextView) findViewById(R.id.hj_select_all);
        this.selectAllButton.setOnClickListener(new PicSelectCheckClickListener(this));
        this.footerView = (FooterView) findViewById(R.id.hj_footer);
        this.footerView.setFooterText(getResources().getString(R.string.hj_done_selecting));
        this.footerView.setOnClickListener(new PicSelectClickListener(this));
        this.gridView = (TXGridView) findViewById(R.id.hj_grid);
        this.gridView.setNumColumns(4);
        // A ColorDrawable of colour 0 is fully transparent, so tapped cells show no selector
        // highlight.
        this.gridView.setSelector(new ColorDrawable(0));
        this.gridView.setBackgroundColor(getResources().getColor(R.color.hj_grid_bg));
        this.adapter = new SPPicAdapter(this);
        ArrayList images = SimilarImageManager.getInstance().scanBucketImages(this, this.albumId);
        // setImages runs before selectByPaths, so the earlier paths are applied to an adapter that
        // already holds this album's images.
        this.adapter.setImages(images);
        // The listener is attached before selectByPaths, so any change that call reports reaches
        // onSelectionChanged and updates the label.
        this.adapter.setSelectionListener(this);
        this.adapter.selectByPaths(this.selectedItems);
        this.gridView.setAdapter(this.adapter);
    }

    @Override
    public int getPageId() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPv3pSOZwNsQKX7Bv+PuIewDA7YA5xvRMtAs/BtblRkQGsbbYmv/t4Mf");
        return 2015;
    }

    @Override
    public void onSelectionChanged(boolean selected, long value, String text) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPv3pSOZwNsQKX7Bv+PuIewDjcVzHLLSIt9Glai3v5CLW+QgO/bQyxu0jbYFA9gxV60aM8fYKL7cki7CGq1gjpVH");
        // True means every image is ticked and switches the button to select_all_text_ex; false
        // restores select_all_text. The value and text arguments are not used here.
        this.allSelected = selected;
        this.selectAllButton.setText(selected ? getResources().getString(R.string.select_all_text_ex) : getResources().getString(R.string.select_all_text));
    }

    /**
     * Static accessors expose private state and sendResult to code that holds a reference to this
     * activity.
     */
    public static SPPicAdapter getAdapter(PicSelectActivity picSelectActivity) {
        return picSelectActivity.adapter;
    }

    public static void doSendResult(PicSelectActivity picSelectActivity) {
        picSelectActivity.sendResult();
    }

    public static boolean isAllSelected(PicSelectActivity picSelectActivity) {
        return picSelectActivity.allSelected;
    }
}
