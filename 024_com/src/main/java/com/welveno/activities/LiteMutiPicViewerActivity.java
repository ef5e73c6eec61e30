/*
 * Shows the pictures of one data-line message group in a three-column grid, with a bottom bar that
 * either offers to receive or resend every file or shows progress and a pause button. doOnCreate
 * looks up the group from the intent's group id, registers an observer, works out grid sizes, and
 * only then builds the views, because the views read those sizes. The static accessors give
 * outside code read access to private layout and data fields, and refreshBottomBar lets it redraw
 * the bar. updateBottomBar picks the bar's mode from the message set's state and refreshes the
 * adapter; the click handler calls it after each resume or pause.
 */
package com.welveno.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveno.util.file.DLFileInfo;
import com.welveno.util.widget.WaitTextView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.DataLineObserver;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.data.DataLineMsgRecord;
import com.tencent.mobileqq.data.DataLineMsgSet;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

import java.util.ArrayList;
import java.util.List;

import unnamed.TransferConfirmHelper;
import unnamed.ResumeTransferCallback;
import unnamed.PicViewerObserver;
import unnamed.PicGridAdapter;
import unnamed.DataLineReporter;
import unnamed.DLFileInfoHelper;
import unnamed.TimeOutListener;

public class LiteMutiPicViewerActivity extends IphoneTitleBarActivity implements View.OnClickListener, TimeOutListener
{
    /**
     * The group on show; it is set once in doOnCreate, and if both lookups fail the activity
     * finishes before any other code reads it.
     */
    private DataLineMsgSet msgSet;
    private GridView imageGrid;
    private PicGridAdapter adapter;
    private RelativeLayout bottomBar;
    private TextView actionText;
    private TextView progressText;
    private ProgressBar progressBar;
    private Button cancelButton;
    private WaitTextView refreshView;
    /**
     * Pixel sizes filled by initDimensions; itemWidth always equals columnWidth.
     */
    private int gridPadding;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int columnWidth;
    private int itemWidth;
    /**
     * Built when the field is initialised and bound to this activity; it is registered in
     * doOnCreate and removed in doOnDestroy.
     */
    private DataLineObserver observer = new PicViewerObserver(this);
    
    /**
     * Static accessor so code that holds only an activity reference can read this private field.
     */
    public static int getColumnWidth(LiteMutiPicViewerActivity activity)
    {
        return activity.columnWidth;
    }
    
    public static WaitTextView getRefreshView(LiteMutiPicViewerActivity activity)
    {
        return activity.refreshView;
    }
    
    public static DataLineMsgSet getMsgSet(LiteMutiPicViewerActivity activity)
    {
        return activity.msgSet;
    }
    
    /**
     * Lets outside code, such as the observer, redraw the bar and grid after the transfer state
     * changes.
     */
    public static void refreshBottomBar(LiteMutiPicViewerActivity activity)
    {
        activity.updateBottomBar();
    }
    
    public static int getItemWidth(LiteMutiPicViewerActivity activity)
    {
        return activity.itemWidth;
    }
    
    public static int getGridPadding(LiteMutiPicViewerActivity activity)
    {
        return activity.gridPadding;
    }
    
    @Override
    public boolean doOnCreate(Bundle savedInstanceState)
    {
        super.doOnCreate(savedInstanceState);
        setContentView(R.layout.lite_muti_pic_viewer);
        // A missing extra yields -1, which is passed as is to both lookups.
        int groupId = getIntent().getIntExtra("dataline_group_id", -1);
        this.msgSet = this.app.getDataLineMsgProxy(0).findMsgSetByGroupId(groupId);
        if (this.msgSet == null) {
            // The first proxy had no match, so try the second; a set found in neither ends the
            // activity below.
            this.msgSet = this.app.getDataLineMsgProxy(1).findMsgSetByGroupId(groupId);
        }
        if (this.msgSet == null)
        {
            QLog.e("IphoneTitleBarActivity", 1, "LiteMutiPicViewerActivity mSet is null, so finish");
            finish();
            // Returns true even on this path, so no observer is added and no views are built;
            // refreshView stays null, which doOnDestroy checks for.
            return true;
        }
        addObserver(this.observer);
        
        // Order matters: initViews uses columnWidth and gridPadding from initDimensions, and
        // showTotalCount writes into the refreshView that initViews creates.
        initDimensions();
        initViews();
        setupTitle();
        showTotalCount();
        
        return true;
    }
    
    @Override
    public void doOnDestroy()
    {
        super.doOnDestroy();
        
        if (this.observer != null) {
            removeObserver(this.observer);
        }
        // Releases the file manager proxy when the screen closes.
        if (this.app.getFileManagerProxy() != null) {
            this.app.getFileManagerProxy().release();
        }
        if (this.refreshView != null) {
            this.refreshView.stop();
        }
    }
    
    private void initViews()
    {
        this.imageGrid = ((GridView)findViewById(R.id.pic_grid));
        this.bottomBar = ((RelativeLayout)findViewById(R.id.dataline_bottom_bar));
        this.actionText = ((TextView)findViewById(R.id.dataline_action_text));
        this.progressText = ((TextView)findViewById(R.id.dataline_progress_text));
        this.progressText.setTextColor(getResources().getColor(R.color.dataline_progress_text));
        this.progressBar = ((ProgressBar)findViewById(R.id.dataline_progress_bar));
        this.cancelButton = ((Button)findViewById(R.id.dataline_cancel));
        
        this.actionText.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        
        // The count label is made in code, not in the layout, and this activity is set as its
        // refresh listener.
        this.refreshView = new WaitTextView(this);
        this.refreshView.setRefreshListener(this);
        this.refreshView.setGravity(Gravity.CENTER);
        this.refreshView.setTextColor(getResources().getColor(R.color.dataline_count_text));
        this.refreshView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);
        this.refreshView.setPadding(0, 0, 0, AIOUtils.dp2px(50.0F, getResources()));
        // Full screen width, and -2 means wrap-content height; AbsListView params are the type
        // used for children of list and grid views.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(getScreenWidth(this), -2);
        this.refreshView.setLayoutParams(layoutParams);
        
        // Three columns, to match the divisor used for columnWidth in initDimensions.
        this.imageGrid.setNumColumns(3);
        this.imageGrid.setColumnWidth(this.columnWidth);
        // Vertical spacing is doubled here; horizontal spacing matches the two single gaps
        // initDimensions subtracts, so columns fit the usable width.
        this.imageGrid.setVerticalSpacing(this.verticalSpacing * 2);
        this.imageGrid.setHorizontalSpacing(this.horizontalSpacing);
        this.imageGrid.setPadding(this.gridPadding, this.imageGrid.getPaddingTop(), this.gridPadding, this.imageGrid.getPaddingBottom());
        // Colour 0 is fully transparent, which hides the grid's press highlight.
        this.imageGrid.setSelector(new ColorDrawable(0));
        this.adapter = new PicGridAdapter(this, null);
        this.imageGrid.setAdapter(this.adapter);
        
        // Sets the bar's first state; it needs adapter to be assigned first, because
        // updateBottomBar notifies it.
        updateBottomBar();
    }
    
    @Override
    public void onClick(View view)
    {
        DataLineHandler datalineHandler = (DataLineHandler)this.app.getBusinessHandler(8);
        switch (view.getId())
        {
        case R.id.dataline_action_text: 
            // Without network the handler only shows a toast; the set stays paused and the bar is
            // not redrawn.
            if (NetworkUtil.isNetSupport(this))
            {
                TransferConfirmHelper.confirmTransfer(this.msgSet.isSendFromLocal(), this, new ResumeTransferCallback(this, datalineHandler));
                this.msgSet.setPaused(false);
                if ((this.msgSet.getGroupType() == -2000) && (!this.msgSet.isSingle())) {
                    DataLineReporter.reportResumePicGroup(this.app);
                }
                List<DataLineMsgRecord> recivedList = null;
                List<Long> resendList = null;
                // Sorts records by file state: state 1 goes to the receive list, states 2 and 4 go
                // to the resend list, and every other state is skipped. Lists are made only when
                // first needed.
                for (DataLineMsgRecord msg : this.msgSet.values())
                {
                    DLFileInfo fileInfo = DLFileInfoHelper.getFileInfo(msg);
                    int state = fileInfo.state;
                    if (state == 1)
                    {
                        if (recivedList == null) {
                            recivedList = new ArrayList();
                        }
                        recivedList.add(msg);
                    }
                    else if ((state == 4) || (state == 2))
                    {
                        // Must read fileMsgStatus before it is reset to 0 below, or this report
                        // would never fire.
                        if ((msg.fileMsgStatus == 1L) && (msg.strMoloKey != null)) {
                            if (DataLineMsgSet.isSingle(msg)) {
                                DataLineReporter.reportResendMoloSingle(this.app);
                            } else {
                                DataLineReporter.reportResendMoloGroup(this.app);
                            }
                        }
                        if (resendList == null) {
                            resendList = new ArrayList();
                        }
                        resendList.add(Long.valueOf(msg.sessionid));
                        
                        // The device type taken from the session id picks which message manager
                        // saves the reset status.
                        int reSendPic_devType = DataLineMsgRecord.getDevTypeBySeId(msg.sessionid);
                        msg.fileMsgStatus = 0L;
                        this.app.getMessageFacade().getDatalineMessageManager(reSendPic_devType).updateFileMsgStatus(msg.msgId);
                    }
                }
                // Each batch goes to the handler in one call, and only when it has entries.
                if ((recivedList != null) && (recivedList.size() > 0)) {
                    datalineHandler.receiveFiles(recivedList, true);
                }
                if ((resendList != null) && (resendList.size() > 0)) {
                    datalineHandler.resendFiles(resendList);
                }
                updateBottomBar();
            }
            else
            {
                FMToastUtil.showToast(R.string.dataline_no_network);
            }
            break;
        case R.id.dataline_cancel: 
            // Marks the set paused first, then reports and stops transfers.
            this.msgSet.setPaused(true);
            if ((this.msgSet.getGroupType() == -2000) && (!this.msgSet.isSingle())) {
                DataLineReporter.reportPausePicGroup(this.app);
            }
            // isReportPause makes sure this file-group pause is reported at most once per set.
            if ((this.msgSet.getGroupType() == -2335) && (!this.msgSet.isReportPause))
            {
                this.msgSet.isReportPause = true;
                if (!this.msgSet.isSingle()) {
                    DataLineReporter.reportPauseFileGroup(this.app);
                } else {
                    DataLineReporter.reportPauseSingleFile(this.app);
                }
            }
            // A multi-item set whose type is not -2335 is stopped with a single group-wide call,
            // passing session id 0. Otherwise each record in state 0 or 3 is stopped on its own.
            if ((!this.msgSet.isSingle()) && (this.msgSet.getGroupType() != -2335)) {
                datalineHandler.setTransferRunning(this.msgSet.getGroupId(), 0L, false);
            } else {
                for (DataLineMsgRecord msg : this.msgSet.values())
                {
                    DLFileInfo fileInfo = DLFileInfoHelper.getFileInfo(msg);
                    if ((fileInfo.state == 0) || (fileInfo.state == 3)) {
                        datalineHandler.setTransferRunning(msg.groupId, msg.sessionid, false);
                    }
                }
            }
            updateBottomBar();
            break;
        }
        // Runs after the switch, so every click, whatever the view, is passed to the collector.
        EventCollector.getInstance().onViewClicked(view);
    }

    
    private void updateBottomBar()
    {
        // Three modes: resumable with nothing running shows the action text; something running
        // shows progress and pause; anything else hides the bar. For example, a locally sent set
        // with failed items and no active transfer shows the resend-all text.
        if ((this.msgSet.isCanReciveOrResend()) && (!this.msgSet.hasSendingOrRecving()))
        {
            this.bottomBar.setVisibility(View.VISIBLE);
            this.actionText.setVisibility(View.VISIBLE);
            this.progressText.setVisibility(View.INVISIBLE);
            this.progressBar.setVisibility(View.INVISIBLE);
            this.cancelButton.setVisibility(View.INVISIBLE);
            if (this.msgSet.isSendFromLocal()) {
                this.actionText.setText(R.string.dataline_resend_all);
            } else {
                this.actionText.setText(R.string.dataline_receive_all);
            }
        }
        else if (this.msgSet.hasSendingOrRecving())
        {
            this.bottomBar.setVisibility(View.VISIBLE);
            this.actionText.setVisibility(View.INVISIBLE);
            
            this.progressText.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.VISIBLE);
            this.cancelButton.setVisibility(View.VISIBLE);
            updateProgressText();
        }
        else
        {
            this.bottomBar.setVisibility(View.GONE);
        }
        // Runs in every branch so grid cells reflect the new transfer states.
        this.adapter.notifyDataSetChanged();
    }
    
    final void updateProgressText()
    {
        // Total progress is treated as a fraction and scaled to the bar's 0–100 range, cut off
        // toward zero: 0.427 gives 42.
        this.progressBar.setProgress((int)(100.0F * this.msgSet.getTotalProcess()));
        // For example, 3 of 9 done gives "(3/9)", which is appended after the sending or receiving
        // label chosen by direction.
        String desc = "(" + this.msgSet.getCompletedCount() + "/" + this.msgSet.getTotalCount() + ")";
        desc = getString(this.msgSet.isSendFromLocal() ? R.string.dataline_sending : R.string.dataline_receiving) + desc;
        this.progressText.setText(desc);
    }
    
    private void setupTitle()
    {
        setTitle(R.string.dataline_pic_group);
        // Hides the title bar's right-hand image and text, so no right-side action appears.
        this.rightViewImg.setVisibility(View.INVISIBLE);
        this.rightViewText.setVisibility(View.INVISIBLE);
    }
    
    private void initDimensions()
    {
        // "window" is the window manager service name.
        WindowManager wm = (WindowManager)getSystemService("window");
        Display display = wm.getDefaultDisplay();
        this.gridPadding = getResources().getDimensionPixelSize(R.dimen.dataline_grid_padding);
        this.horizontalSpacing = getResources().getDimensionPixelSize(R.dimen.dataline_grid_horizontal_spacing);
        this.verticalSpacing = getResources().getDimensionPixelSize(R.dimen.dataline_grid_vertical_spacing);
        // Screen width minus both side paddings and two gaps, split over three columns with
        // integer division: width 1080, padding 20, spacing 10 gives (1080 - 40 - 20) / 3 = 340.
        this.columnWidth = ((display.getWidth() - this.gridPadding * 2 - this.horizontalSpacing * 2) / 3);
        this.itemWidth = this.columnWidth;
    }
    
    private void showTotalCount()
    {
        // Fills the format string with the set's total item count.
        this.refreshView.setText(String.format(getString(R.string.dataline_pic_total), new Object[] {Integer.valueOf(this.msgSet.getTotalCount()) }));
    }
    
    /**
     * Reads the same default display width that initDimensions uses.
     */
    private int getScreenWidth(Activity activity)
    {
        Display mDisplay = activity.getWindowManager().getDefaultDisplay();
        int width = mDisplay.getWidth();
        return width;
    }
    
    @Override
    public void onTimeOut()
    {
        // Refreshes the grid only once the set reports a time-out; the null checks cover msgSet
        // and adapter not being set yet.
        if ((this.msgSet != null) && (this.msgSet.isTimeOut()) && 
            (this.adapter != null)) {
            this.adapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent v) {
        // The collector is told about the event before dispatch, then again after it with the real
        // result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, v, false, true);
        boolean result = super.dispatchTouchEvent(v);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, v, result, false);
        return result;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes on to the collector after the base class handles them.
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
