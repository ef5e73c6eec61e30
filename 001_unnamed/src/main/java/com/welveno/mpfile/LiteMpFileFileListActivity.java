/*
 * Lists the files and folders of one remote directory, fetched over HTTP as paged JSON. A tapped
 * folder opens a new instance of this screen, and a tapped file opens the detail screen.
 * doOnCreate sets up four views that take turns being visible (list, empty, error, loading) and,
 * for a non-empty parent id, requests the first page. The downloader callback hands the body to
 * parseResponse, which appends items, asks for the next page while more remain and posts a
 * runnable that shows the list. Errors appear through showError, and a retry tap reloads after a
 * delay.
 */
package com.welveno.mpfile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welveno.util.DBNetworkUtil;
import com.welveno.util.HttpUpload;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.RegisterProxySvcPackHandler;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import cooperation.qqdataline.MpFileConstant;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileListDownloadCallback;
import unnamed.FileListFailureRunnable;
import unnamed.FileListParseErrorRunnable;
import unnamed.FileListRefreshReceiver;
import unnamed.FileListReloadRunnable;
import unnamed.FileListShowRunnable;
import unnamed.FileListTitleButtonListener;
import unnamed.FileListUpdateRunnable;

public class LiteMpFileFileListActivity extends IphoneTitleBarActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, Observer {
    private ListView fileListView; // 用于展示已登录云的文件列表

    private RelativeLayout emptyLayout; // 展示没有已登录云的文件列表时的提示界面

    private RelativeLayout errorLayout; // 展示错误状态时的提示界面

    private RelativeLayout loadingLayout; // 展示正在加载已登录云文件列表时的提示界面

    private TextView errorText; // 当要展示错误界面时，用于设置错误提示文字

    private Button actionButton; // 错误提示界面中的操作按钮，根据不同错误提示做相应文字展示

    private MpfileFileListAdapter fileListAdapter; // 文件列表ListView的数据适配器

    /**
     * refreshList hands the adapter a copy of this list, so items appended by parseResponse only
     * show after the next refreshList.
     */
    private List items = new ArrayList(); // 已登录云的文件列表数据，用于存放从服务器获取的数据

    /**
     * Filled in with host, port, offset, page size and parent file id, in that order.
     */
    private String fileListUrlFormat = "http://%s:%d/qqmpfile/?action=fileList&offset=%d&limit=%d&fileId=%s"; // 从服务器获取文件列表的URL格式化字符串

    /**
     * Offset of the next page to request; parseResponse advances it from the server's offset and
     * currentcount.
     */
    private int offset = 0;

    private int pageSize = 40;

    /**
     * Static, so the id keeps counting up across every instance of this screen; the first request
     * after the class loads gets 101.
     */
    public static int requestCounter = 100;

    public HttpUpload httpUpload = new HttpUpload();

    private long lastReportTime = 0;

    /**
     * Set when each request starts, and sent as startTime in the reports built by parseResponse.
     */
    private long requestStartTime = 0;

    /**
     * Written only through setReportTime, and used as finishTime in those reports.
     */
    private long reportTime = 0;

    private TextView statusText;

    /**
     * Id of the directory this screen lists. It is sent as fileId in every page URL and is null
     * when the intent carries no id.
     */
    public String parentFileId = "";

    public static final int STATUS_0 = 0;
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int STATUS_7 = 7;
    public static final int STATUS_8 = 8;
    public static final int STATUS_NOT_FOUND = 101;

    public static ArrayList sharedItems = new ArrayList();

    private BroadcastReceiver refreshReceiver = new FileListRefreshReceiver(this);

    public static int getOffset(LiteMpFileFileListActivity activity) {
        return activity.offset;
    }

    public static int setOffset(LiteMpFileFileListActivity activity, int offset) {
        activity.offset = offset;
        return offset;
    }

    public static long getLastReportTime(LiteMpFileFileListActivity activity) {
        return activity.lastReportTime;
    }

    public static long setLastReportTime(LiteMpFileFileListActivity activity, long lastReportTime) {
        activity.lastReportTime = lastReportTime;
        return lastReportTime;
    }

    public static String getFileListUrlFormat(LiteMpFileFileListActivity activity) {
        return activity.fileListUrlFormat;
    }

    public static void callRequestFileList(LiteMpFileFileListActivity activity, String url) {
        activity.requestFileList(url);
    }

    public static int getPageSize(LiteMpFileFileListActivity activity) {
        return activity.pageSize;
    }

    public static long getRequestStartTime(LiteMpFileFileListActivity activity) {
        return activity.requestStartTime;
    }

    public static long setReportTime(LiteMpFileFileListActivity activity, long reportTime) {
        activity.reportTime = reportTime;
        return reportTime;
    }

    public static void callParseResponse(LiteMpFileFileListActivity activity, String response) {
        activity.parseResponse(response);
    }

    public static long getReportTime(LiteMpFileFileListActivity activity) {
        return activity.reportTime;
    }

    public void onClick(View v) {
        // Only the error layout's action button is handled: it reports a click event, switches to
        // the loading view and posts FileListReloadRunnable to run 3000 ms later.
        if (v == actionButton) {
            ReportController.reportEvent(app, "CliOper", "", "", "0X800421A", "0X800421A", 0, 0, "", "", "", "");
            showLoading();
            actionButton.postDelayed(new FileListReloadRunnable(this), 3000L);
        }
    }

    @Override
    protected boolean doOnCreate(Bundle bundle) {
        super.doOnCreate(bundle);
        setContentView(R.layout.lite_mpfile_file_list);

        String fileId = getIntent().getExtras().getString("fileId");

        String name = getIntent().getExtras().getString("name");
        this.setLeftViewName(R.string.mpfile_back);
        parentFileId = fileId;
        // A non-null empty name shows the my-computer title; any other value, including null, is
        // passed to setTitle as it is.
        if (name != null && name.length() == 0) {
            this.setTitle(getResources().getString(R.string.mpfile_my_computer));
        } else {
            this.setTitle(name);
        }

        errorLayout = (RelativeLayout) findViewById(R.id.rl_error);
        errorLayout.setVisibility(View.GONE);

        loadingLayout = (RelativeLayout) findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.GONE);

        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty);
        emptyLayout.setVisibility(View.GONE);

        actionButton = (Button) findViewById(R.id.button_action);
        actionButton.setOnClickListener(this);

        errorText = (TextView) findViewById(R.id.txt_error);

        fileListAdapter = new MpfileFileListAdapter(this);
        // The adapter starts on the live items list; refreshList later swaps in copies.
        fileListAdapter.setItems(items);

        fileListView = (ListView) findViewById(R.id.list);
        fileListView.setAdapter(fileListAdapter);
        fileListView.setOnItemClickListener(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction(MpFileConstant.ACTION_REFRESH);
        registerReceiver(refreshReceiver, filter);

        // The first page is requested only for a non-empty parent id, from offset 0 with a page
        // size of 40.
        if (fileId != null && fileId.length() != 0) {
            String uploadFileListUrl = String.format(this.fileListUrlFormat, MpfileDataCenter.serverHost, MpfileDataCenter.serverPort, offset, pageSize, parentFileId);
            showLoading();
            this.requestFileList(uploadFileListUrl);
        }


        this.rightViewText.setVisibility(View.GONE);
        this.rightViewImg.setVisibility(View.VISIBLE);
        this.rightViewImg.setImageResource(R.drawable.mpfile_title_download_list);
        this.rightViewImg.setContentDescription(getString(R.string.mpfile_download_list));
        this.rightViewImg.setOnClickListener(new FileListTitleButtonListener(this));

        // refreshList first shows the list or empty view for the current items, then showLoading
        // puts the loading view in front, so the screen ends in the loading state.
        refreshList();
        showLoading();
        return true;
    }

    /**
     * Makes only the list visible; refreshList builds on this.
     */
    public void showList() {

        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        fileListView.setVisibility(View.VISIBLE);

    }

    public void refreshList() {
        this.showList();
        // Example: with no items, the empty layout replaces the list; with 12 items, the list
        // stays visible.
        if (items.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            fileListView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        fileListAdapter.setItems(new ArrayList(items));
        fileListAdapter.notifyDataSetChanged();
    }

    public void showLoading() {
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        fileListView.setVisibility(View.GONE);

    }

    public void showError(int error) {
        // Each call resets the button to visible with the retry label, so a login label or hidden
        // button from an earlier error does not carry over.
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(getResources().getString(R.string.mpfile_retry));

        // Unreachable and timeout share one message; a code that matches nothing leaves errorText
        // with whatever it showed before.
        if (error == MpfileDataCenter.ERR_SERVER_UNREACHABLE) {
            errorText.setText(getResources().getString(R.string.mpfile_err_unreachable));
        }
        else if (error == MpfileDataCenter.ERR_SERVER_BUSY) {
            errorText.setText(getResources().getString(R.string.mpfile_err_busy));
        }
        else if (error == MpfileDataCenter.ERR_TIMEOUT) {
            errorText.setText(getResources().getString(R.string.mpfile_err_unreachable));
        }
        else if (error == MpfileDataCenter.ERR_PROXY_UNAVAILABLE) {
            errorText.setText(getResources().getString(R.string.mpfile_pc_offline));
        }
        else if (error == MpfileDataCenter.ERR_FILE_NOT_FOUND) {
            errorText.setText(getResources().getString(R.string.mpfile_err_not_found));
        }
        else if (error == MpfileDataCenter.ERR_NOT_SUPPORTED) {
            // A not-supported error hides the button, so this error offers no retry.
            errorText.setText(getResources().getString(R.string.mpfile_err_not_supported));
            actionButton.setVisibility(View.GONE);
        }
        else if (error == MpfileDataCenter.ERR_NEED_LOGIN) {
            errorText.setText(getResources().getString(R.string.mpfile_err_need_login));
            // Need-login relabels the button, but a click on it still goes through onClick's
            // reload path.
            actionButton.setText(getResources().getString(R.string.mpfile_login));
        }
        else if (error == 7) {
            errorText.setText(getResources().getString(R.string.mpfile_err_denied));
        }

        // The error layout is shown and the other three are hidden, so only one view is visible at
        // a time.
        errorLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        fileListView.setVisibility(View.GONE);
    }

    @Override
    protected void doOnDestroy() {
        unregisterReceiver(refreshReceiver);
        super.doOnDestroy();
    }

    public void update(Observable observable, Object data) {
        // Observer callbacks are posted to the UI thread through FileListUpdateRunnable.
        runOnUiThread(new FileListUpdateRunnable(this));
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // The report gets its common fields first, so each early-return branch only has to set its
        // result code.
        MpfileDataReportInfo reportInfo = new MpfileDataReportInfo();
        reportInfo.workType = MpFileDataReportCenter.MPFWorkType.fileList.ordinal();
        reportInfo.serverHost = MpfileDataCenter.serverHost;
        reportInfo.clientIp = DBNetworkUtil.getClientIp();
        reportInfo.serverPort = MpfileDataCenter.serverPort;

        // The network and then the PC's online status are checked before the tapped item is read;
        // each failure sends a report and shows a toast.
        if(!NetworkUtil.isNetworkAvailable(this))
        {
            reportInfo.resultCode = MpfileDataCenter.ERR_NO_NETWORK;
            MpFileDataReportCenter.report(app, reportInfo);
            FMToastUtil.showToast(R.string.f2f_network_error);

            return;
        }

        RegisterProxySvcPackHandler proxyHandler = app.getRegisterProxySvcPackHandler();
        if(proxyHandler.getOnlineStatus() == 0)
        {
            reportInfo.resultCode = MpfileDataCenter.ERR_PROXY_UNAVAILABLE;
            MpFileDataReportCenter.report(app, reportInfo);

            FMToastUtil.showToast(R.string.mpfile_pc_offline);
            return;
        }

        // The item comes from the adapter, whose list is the copy last set by refreshList.
        MpfileItemInfo itemInfo = (MpfileItemInfo) fileListAdapter.getItem(position);

        if (itemInfo != null) {
            if (itemInfo.fileId != null && !itemInfo.fileId.equalsIgnoreCase("")) {
                // Type 0 is a directory, as the parser's note says, so it opens another instance
                // of this screen with the folder as parent. Any other type opens the detail
                // screen, which also needs the size.
                if (itemInfo.type == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fileId", itemInfo.fileId);
                    bundle.putString("name", itemInfo.name);
                    Intent intent = new Intent(this, LiteMpFileFileListActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                else {
                    Bundle bundle = new Bundle();
                    bundle.putString("fileId", itemInfo.fileId);
                    bundle.putString("name", itemInfo.name);
                    bundle.putLong("size", itemInfo.size);
                    Intent intent = new Intent(this, LiteMpFileFileDetailActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
            else {
                // An empty fileId is reported with result code 253 and shows a toast; a null item,
                // below, is reported with the same code but no toast.
                reportInfo.resultCode = 253;
                MpFileDataReportCenter.report(app, reportInfo);
                Toast.makeText(this, "fileId为空", Toast.LENGTH_SHORT).show();
            }
        }
        else {
            reportInfo.resultCode = 253;
            MpFileDataReportCenter.report(app, reportInfo);
        }

    }


    /**
     * 获取已登录云文件列表。
     *
     * @param url 请求列表的URL地址。
     */
    private void requestFileList(String url) {
        // The start time and the counter are updated before the call, so the id passed belongs to
        // this request alone.
        requestStartTime = System.currentTimeMillis();
        requestCounter++;
        MpfileFileListDownloader.download(requestCounter, url, new FileListDownloadCallback(this));
    }

    /**
     * 解析文件列表HTTP响应, 请求更多<br/>
     *
     * @param response 远程服务器返回的文件列表数据.
     */
    private void parseResponse(String response) {
        //  解析到的文件列表保存在items中
        //  将最新结果加到ListView, 同时看请求offset
        try {
            JSONObject responseJson = new JSONObject(response);
            // A body without a result key changes nothing: no items, no view change and no report.
            if (responseJson.has("result")) {
                int result = responseJson.getInt("result");
                if (result == 0) {
                    if (responseJson.has("items")) {
                        JSONArray itemsArray = (JSONArray) responseJson.get("items");
                        MpfileItemInfo mpItem;
                        if (itemsArray != null) {
                            int length = itemsArray.length();

                            // A missing name, fileid, type, group or time makes getString or
                            // getInt throw JSONException, which jumps to the parse-error runnable;
                            // items added before the bad entry stay in the list. Only size is
                            // optional, and it defaults to 0.
                            for (int j = 0; j < length; j++) {
                                JSONObject itemObject = (JSONObject) itemsArray.get(j);

                                mpItem = new MpfileItemInfo();
                                mpItem.name = itemObject.getString("name");
                                mpItem.fileId = itemObject.getString("fileid"); // fileid字段
                                if (itemObject.has("size")) {
                                    mpItem.size = itemObject.getLong("size"); // size字段
                                }
                                else {
                                    mpItem.size = 0;
                                }
                                mpItem.type = itemObject.getInt("type"); // type字段：0 - 目录
                                mpItem.group = itemObject.getInt("group");
                                mpItem.time = itemObject.getString("time");

                                items.add(mpItem);

                            }
                            MpfileDataReportInfo reportInfo = new MpfileDataReportInfo();
                            reportInfo.resultCode = 0;
                            reportInfo.workType = MpFileDataReportCenter.MPFWorkType.fileList.ordinal();
                            reportInfo.serverHost = MpfileDataCenter.serverHost;
                            reportInfo.clientIp = DBNetworkUtil.getClientIp();
                            reportInfo.serverPort = MpfileDataCenter.serverPort;
                            reportInfo.startTime = requestStartTime;
                            reportInfo.finishTime = reportTime;
                            // itemCount is this page's length, not the running total held in
                            // items.
                            reportInfo.itemCount = length;
                            MpFileDataReportCenter.report(app, reportInfo);
                        }

                        // 检查offset
                        if (responseJson.has("offset") && responseJson.has("currentcount") && responseJson.has("totalcount")) {
                            int offset = responseJson.getInt("offset");
                            int count = responseJson.getInt("currentcount");
                            int totalCount = responseJson.getInt("totalcount");
                            // Example with page size 40 and 95 files: offset 0 and count 40 give a
                            // next offset of 40; then 40+40=80 < 95 gives 80; then 80+15=95 is not
                            // below 95, so paging stops. A count of 0 also stops it, so an empty
                            // page cannot loop.
                            if (count > 0 && offset + count < totalCount) {
                                // 服务器还未返回完所有文件结果
                                this.offset = offset + count;
                                // 请求下一批文件
                                String fileListUrl = String.format(this.fileListUrlFormat, MpfileDataCenter.serverHost, MpfileDataCenter.serverPort, this.offset, this.pageSize, parentFileId);
                                this.requestFileList(fileListUrl);
                            }
                        }

                    }

                    // Posted after every successful page, including a page that has just requested
                    // the next one.
                    runOnUiThread(new FileListShowRunnable(this));

                }
                else if (result == 2) {
                    // Result 2 goes to FileListFailureRunnable; results other than 0, 2 and 7 are
                    // ignored.
                    runOnUiThread(new FileListFailureRunnable(this));
                }
                else if (result == 7) {
                    // Result 7 is reported with the request timing and then shown through
                    // showError(7).
                    MpfileDataReportInfo reportInfo = new MpfileDataReportInfo();
                    reportInfo.resultCode = 7;
                    reportInfo.workType = MpFileDataReportCenter.MPFWorkType.fileList.ordinal();
                    reportInfo.serverHost = MpfileDataCenter.serverHost;
                    reportInfo.clientIp = DBNetworkUtil.getClientIp();
                    reportInfo.serverPort = MpfileDataCenter.serverPort;
                    reportInfo.startTime = requestStartTime;
                    reportInfo.finishTime = reportTime;
                    MpFileDataReportCenter.report(app, reportInfo);

                    showError(7);
                }
            }
        } catch (JSONException e1) {
            // A body that is not valid JSON, or that has a bad item, ends here, and the
            // parse-error runnable is posted to the UI thread.
            e1.printStackTrace();

            runOnUiThread(new FileListParseErrorRunnable(this));
        }
    }

}
