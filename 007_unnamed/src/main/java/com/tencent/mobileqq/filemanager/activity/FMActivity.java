/*
 * Shows the recent-files list as the entry screen of the file manager, with three extra headers
 * when the intent's "from_aio" extra is true. onCreate registers an observer, takes the recent
 * list from the file manager, builds the adapter, list, title, headers and the "more" footer, then
 * draws the list. Header clicks lead to the local file browser or, after password checking, to the
 * cloud screen. finish unregisters the observer, resets the selection and releases the file
 * manager.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;
import com.tencent.mobileqq.filemanager.widget.NoFileRelativeLayout;
import com.tencent.mobileqq.filemanager.widget.ViewerMoreRelativeLayout;
import com.tencent.mobileqq.widget.ScrollerRunnable;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.widget.ActionSheet;
import com.tencent.widget.ActionSheetHelper;

import java.util.List;

import unnamed.FMLayoutListener;
import unnamed.FMActivityObserver;
import unnamed.FMSlideListener;
import unnamed.FMHeaderClickListener;
import unnamed.FMActionSheetItemListener;
import unnamed.FMActionSheetDismissListener;
import unnamed.FMActionSheetCancelListener;
import unnamed.FMMoreClickListener;
import unnamed.FMCloudClickListener;
import unnamed.FMLocalClickListener;

/**
 * Qfile main activity, containing most recent files view
 */
public class FMActivity extends BaseFileAssistantActivity implements View.OnClickListener {
    public static final int REQUEST_LOCAL = 0;
    public static final int REQUEST_OFFLINE = 1;
    public static final int REQUEST_CLOUDLET = 2;
    public static final int REQUEST_FILEVIEWER = 3;
    public static String TAG = "FMActivity<FileAssistant> ";
    public ViewerMoreRelativeLayout moreLayout;
    public SlideDetectListView listView;
    ScrollerRunnable scroller;
    NoFileRelativeLayout noFileLayout = null;
    public long lastClickTime = -1L;
    View aioHeaderView;
    View secondHeaderView;
    View thirdHeaderView;
    LayoutInflater inflater = null;
    public List recentFileList = null;
    public RecentFileAdapter recentFileAdapter = null;
    int pendingCount = 0;
    boolean isFromAio;
    /**
     * Volatile so a value written on one thread is seen by others; set in onPause and cleared in
     * verifyPassword.
     */
    public volatile boolean isPaused = false;
    public View.OnClickListener headerClickListener = new FMHeaderClickListener(this);
    public View.OnClickListener moreClickListener = new FMMoreClickListener(this);
    public View.OnClickListener cloudClickListener = new FMCloudClickListener(this);
    public View.OnClickListener localClickListener = new FMLocalClickListener(this);
    private FMObserver fmObserver = new FMActivityObserver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfile_main_activity);
        this.inflater = LayoutInflater.from(getActivity());

        app.getFileManager().addObserver(this.fmObserver);

        recentFileList = app.getFileManager().getRecentFiles();
        // The adapter must exist before initListView, which calls setListView and setSlidePosition
        // on it.
        recentFileAdapter = new RecentFileAdapter(this, recentFileList, this,
                headerClickListener, cloudClickListener, localClickListener);
        initListView();
        initTitle();
        // Headers and the footer are added before setAdapter; older Android ListView versions
        // reject addHeaderView once an adapter is set.
        initHeaders();
        listView.setAdapter(recentFileAdapter);
        listView.setTranscriptMode(0);

        // moreLayout is created in initHeaders, so this must follow it. Fewer than 30 recent
        // files, e.g. 12, hides the footer; 30 or more shows it.
        if (recentFileList.size() < 30) {
            setMoreVisible(true);
        } else {
            setMoreVisible(false);
        }
        refreshList();
        this.listView.getViewTreeObserver().addOnGlobalLayoutListener(new FMLayoutListener(this));
    }

    /**
     * An empty list shows the no-file hint and hides the footer; a non-empty one only hides the
     * hint and leaves the footer as setMoreVisible set it.
     */
    public final void refreshList() {
        if (recentFileList.size() == 0) {
            noFileLayout.setVisible();
            moreLayout.setGone();
        } else
            noFileLayout.setGone();
        recentFileAdapter.notifyDataSetChanged();
    }

    /**
     * The scroller created here is stopped in onDestroy.
     */
    private void initListView() {
        listView = (SlideDetectListView) findViewById(R.id.most_frequent);
        scroller = new ScrollerRunnable(listView);
        listView.setSelection(0);
        recentFileAdapter.setListView(listView);
        recentFileAdapter.setSlidePosition(Integer.valueOf(-1));
        listView.setOnSlideListener(new FMSlideListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isPaused = true;
    }

    private void initTitle() {
        if (isSelectMode()) {
            setTitle(R.string.more_entry1);
        }
        // Outside select mode, the title depends on the "from_aio" extra.
        else if (getIntent().getBooleanExtra("from_aio", false))
            setTitle(R.string.more_entry1);
        else
            setTitle(R.string.more_entry9);
    }

    /**
     * The three extra headers are added only when "from_aio" is true. Any exception is printed and
     * swallowed, so onCreate carries on.
     */
    private void initHeaders() {
        try {
            if (getIntent().getBooleanExtra("from_aio", false) == true) {
                aioHeaderView = inflater.inflate(R.layout.file_category_header, listView, false);
                aioHeaderView.setOnClickListener(this);
                listView.addHeaderView(aioHeaderView);

                secondHeaderView = inflater.inflate(R.layout.recent_files, listView, false);
                secondHeaderView.setOnClickListener(this);
                listView.addHeaderView(secondHeaderView);

                thirdHeaderView = inflater.inflate(R.layout.local_files_header, listView, false);
                listView.addHeaderView(thirdHeaderView);
            }

            noFileLayout = new NoFileRelativeLayout(this);
            listView.addHeaderView(noFileLayout);

            moreLayout = new ViewerMoreRelativeLayout(this);

            moreLayout.setOnClickListener(moreClickListener);
            listView.addFooterView(moreLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the extra headers present, the hint fills what they and the footer leave, e.g. a 1200
     * px list with headers of 100, 80 and 60 px and a 90 px footer gives 870 px.
     */
    public void updateLayoutParams() {
        if (getIntent().getBooleanExtra("from_aio", false) == true) {
            int height = 0;
            height += aioHeaderView.getHeight();
            height += secondHeaderView.getHeight();
            height += thirdHeaderView.getHeight();
            height += moreLayout.getHeight();

            noFileLayout.setLayoutParams(listView.getWidth(), listView.getHeight() - height);
        } else {
            noFileLayout.setLayoutParams(listView.getWidth(), listView.getHeight() - moreLayout.getHeight());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.scroller != null)
            this.scroller.stop();
        if (this.fmObserver != null)
            app.getFileManager().deleteObserver(this.fmObserver);
    }

    /**
     * Besides unregistering the observer, closing this screen resets the selection and releases
     * the file manager.
     */
    @Override
    public void finish() {
        super.finish();

        if (this.fmObserver != null) {
            app.getFileManager().deleteObserver(this.fmObserver);
        }

        app.getFileManager().resetSelection();
        app.getFileManager().release();
    }

    @Override
    public void onClick(View view) {
        // Only these two view ids act; every other clicked view is ignored.
        switch (view.getId()) {
            case R.id.qfile_qs_oss_file_name:
                verifyPassword();
                break;

            case R.id.qfile_qs_info_and_controller_container:
                //点击本地目录
                app.getFileManager().resetSelection();
                startActivityForResult(new Intent(getApplicationContext(), FMLocalFileActivity.class), 100);
                refreshList();
                break;

            default:
                break;
        }
    }

    /**
     * An already verified password goes straight into the cloud through the file manager;
     * otherwise VerifyPwdActivity opens with request code 101.
     */
    private void verifyPassword() {
        isPaused = false;
        if (app.getFileManager().isPasswordVerified()) {
            app.getFileManager().enterCloud();
        } else {
            startActivityForResult(new Intent(getApplicationContext(), VerifyPwdActivity.class),
                    101);
        }
    }

    /**
     * Resets the selection before opening the cloud screen with request code 101, then redraws the
     * list.
     */
    public final void openCloud() {
        app.getFileManager().resetSelection();
        startActivityForResult(new Intent(getApplicationContext(), FMCloudActivity.class),
                101);
        refreshList();
    }

    public final void startVerify() {
        startActivityForResult(new Intent(this.getApplicationContext(), VerifyPwdActivity.class),
                101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes 4 and 5 end handling early; otherwise only request code 102 redraws the
        // list, and the 100 and 101 requests started here fall to default.
        if (resultCode == 4) {
            return;
        } else if (resultCode == 5) {
            return;
        }

        switch (requestCode) {
            case 102:
                refreshList();
                break;

            default:
                break;
        }
    }

    /**
     * Only the first entry of forward_lists is added, with id 3; the item, dismiss and cancel
     * listeners are each given this activity.
     */
    public void showActionSheet() {
        ActionSheet as = (ActionSheet) ActionSheetHelper.createDialog(this, null);
        String[] clearTitles = getResources().getStringArray(R.array.forward_lists);
        as.addButton(clearTitles[0], 3);
        as.setOnButtonClickListener(new FMActionSheetItemListener(this, as));
        as.setOnDismissListener(new FMActionSheetDismissListener(this));
        as.setOnCancelListener(new FMActionSheetCancelListener(this));
        as.addCancelButton(R.string.button_cancel);
        as.show();
    }

    /**
     * Returns the value last passed to setMoreVisible, not the "from_aio" intent extra.
     */
    public boolean isFromAioFlag() {
        return this.isFromAio;
    }

    //设置屏底显示的"更多"按钮是否可见
    public void setMoreVisible(boolean isFromAio) {
        // Passing true hides the footer and false shows it; the same value is stored in isFromAio.
        if (isFromAio) {
            this.moreLayout.setGone();
        } else {
            this.moreLayout.setVisible();
        }
        this.isFromAio = isFromAio;
    }
}
