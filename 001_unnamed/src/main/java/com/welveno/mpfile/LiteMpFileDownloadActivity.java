/*
 * Shows the list of file download tasks in a slide-detecting list, and opens a detail screen for
 * the tapped task. doOnCreate builds the adapter around an empty task list and wires the click,
 * item and slide listeners. It then registers a receiver for the two download broadcast actions
 * and starts TaskListLoadRunnable on a worker thread. The public static getters and setters let
 * helper classes built with this activity reach its private adapter, list view, selected id and
 * task list. Observer updates are posted back to the UI thread, and doOnDestroy undoes the
 * receiver registration and detaches the observer.
 */
package com.welveno.mpfile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.DataLineHandler;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.widget.ScrollerRunnable;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import unnamed.DownloadProgressReceiver;
import unnamed.TaskActionClickListener;
import unnamed.TaskItemClickListener;
import unnamed.TaskListLoadRunnable;
import unnamed.TaskListSlideListener;
import unnamed.TaskListUpdateRunnable;

public class LiteMpFileDownloadActivity extends IphoneTitleBarActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, Observer {
    private SlideDetectListView listView; // 用于展示下载任务列表

    private MpfileTaskListAdapter adapter; // 下载任务列表ListView的数据适配器

    private List taskList = new ArrayList(); // 文件下载任务列表

    /**
     * Starts as an empty string rather than null, so getSelectedId returns an empty string before
     * any id is stored.
     */
    private String selectedId = "";

    private TextView titleView;

    ScrollerRunnable scroller;

    /**
     * Each helper below gets a reference to this activity during field initialization, which runs
     * before doOnCreate.
     */
    private BroadcastReceiver downloadReceiver = new DownloadProgressReceiver(this);
    public View.OnClickListener actionClickListener = new TaskActionClickListener(this);
    public View.OnClickListener itemClickListener = new TaskItemClickListener(this);

    public static MpfileTaskListAdapter getAdapter(LiteMpFileDownloadActivity activity) {
        return activity.adapter;
    }

    public static SlideDetectListView getListView(LiteMpFileDownloadActivity activity) {
        return activity.listView;
    }

    public static String getSelectedId(LiteMpFileDownloadActivity activity) {
        return activity.selectedId;
    }

    public static String setSelectedId(LiteMpFileDownloadActivity activity, String selectedId) {
        activity.selectedId = selectedId;
        return selectedId;
    }

    public static List getTaskList(LiteMpFileDownloadActivity activity) {
        return activity.taskList;
    }

    /**
     * Only swaps the field; the adapter keeps the list it was given in doOnCreate unless its own
     * setTaskList is also called.
     */
    public static List setTaskList(LiteMpFileDownloadActivity activity, List taskList) {
        activity.taskList = taskList;
        return taskList;
    }

    public void onClick(View v) {
    }
    
    @Override
    public boolean doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        setContentView(R.layout.lite_mpfile_download);
        this.setTitle(getResources().getString(R.string.mpfile_download_list));

        this.adapter = new MpfileTaskListAdapter(this, itemClickListener, actionClickListener);
        // A fresh list replaces the one from the field initializer and is handed to the adapter,
        // so the activity and the adapter start out sharing one list object.
        this.taskList = new ArrayList();
        this.adapter.setTaskList(this.taskList);

        listView = (SlideDetectListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.setLongClickable(true);
        listView.setOnItemClickListener(this);
        this.scroller = new ScrollerRunnable(listView);
        this.adapter.setListView(listView);
        listView.setOnSlideListener(new TaskListSlideListener(this));

        listView.setTranscriptMode(0);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welveno.mpfile.download_progress");
        filter.addAction("com.welveno.mpfile.download_completed");
        // The receiver stays registered for the activity's whole lifetime and is unregistered in
        // doOnDestroy.
        registerReceiver(downloadReceiver, filter);

        // Loading starts off the UI thread, so the list shows whatever taskList holds, at first
        // nothing, until it is updated.
        ThreadManager.executeOnSubThread(new TaskListLoadRunnable(this));

        return true;
    }

    @Override
    protected void doOnDestroy() {
        unregisterReceiver(downloadReceiver);
        ((DataLineHandler) app.getBusinessHandler(8)).getMpfileTaskManager().deleteObserver(this);
        super.doOnDestroy();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Observable notifications can arrive on any thread, so the refresh work is posted to the
        // UI thread.
        runOnUiThread(new TaskListUpdateRunnable(this));
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes the activity's own taskList, which must stay in step with the rows
        // the adapter shows; the detail screen gets that task's id, name and size as extras.
        MpfileTaskInfo info = (MpfileTaskInfo) this.taskList.get(position);

        Bundle bundle = new Bundle();
        bundle.putString("fileId", info.fileId);
        bundle.putString("name", info.fileName);
        bundle.putLong("size", info.fileSize);
        Intent intent = new Intent(this, LiteMpFileFileDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
        return;
    }
}
