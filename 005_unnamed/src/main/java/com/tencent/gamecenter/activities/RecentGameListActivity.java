/*
 * Shows the list of games a friend, or the signed-in user, has recently played, with per-game
 * download, install and launch buttons, or forwards straight to the web game center page when the
 * intent carries a profile URL. onCreate picks one of those two paths; on the native path
 * loadRecentGames shows the locally cached list at once, asks the server for a fresh one, and
 * parseRecentList rebuilds the shared gameInfoList from the reply and then queries download
 * states. Download-manager callbacks and helper tasks all reach the UI thread through
 * runOnUiThread or the Handler, and handleMessage drops every message once destroyed is set. Icons
 * are loaded from a soft-reference cache, then a local file, then a background download that
 * notifies the adapter when done.
 */
package com.tencent.gamecenter.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.config.AppSetting;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.gamecenter.common.util.ReportInfoManager;
import com.tencent.gamecenter.common.util.TrafficStatistics;
import com.tencent.gamecenter.data.RecengGameInfoList;
import com.tencent.gamecenter.data.RecengGameInfoList$RecentGameInfo;
import com.tencent.gamecenter.data.RecentGameInfoListManager;
import com.tencent.gamecenter.http.utils.AsyncHttpConnection;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.msf.sdk.MsfSdkUtils;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.transfile.filebrowser.FileUtils;
import com.tencent.mobileqq.utils.HttpDownloadUtil;
import com.tencent.mobileqq.utils.PackageUtil;
import com.tencent.open.downloadnew.DownloadApi;
import com.tencent.open.downloadnew.DownloadConstants;
import com.tencent.open.downloadnew.DownloadInfo;
import com.tencent.open.downloadnew.DownloadListener;
import com.tencent.open.downloadnew.DownloadManager;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.RecentGameQueryListener;
import unnamed.RecentGameInstalledTask;
import unnamed.RecentGameResetTask;
import unnamed.RecentGameBatchUpdateTask;
import unnamed.RecentGameDownloadingTask;
import unnamed.RecentGameFinishTask;
import unnamed.RecentGameRemovedTask;
import unnamed.RecentGameDoneTask;
import unnamed.RecentGameLaunchTask;
import unnamed.RecentGameClickListener;
import unnamed.RecentGameActionListener;
import unnamed.EmptyClickListener;
import unnamed.RecentGameThread;
import unnamed.NotifyAdapterTask;
import unnamed.RecentGameReportHandler;
import unnamed.RecentGameDownloadProgressTask;
import unnamed.RecentGameWaitingTask;
import unnamed.RecentGameListAdapter;
import unnamed.RecentGameViewHolder;

/**
 * "我最近在玩" 界面
 */
public class RecentGameListActivity extends IphoneTitleBarActivity implements Handler.Callback, View.OnClickListener, DownloadListener
{
    /**
     * Starts the title-bar progress indicator and schedules a MSG_LOAD_DONE 45000 ms later, so the
     * indicator stops even if the server never answers.
     */
    protected static final int MSG_LIST_READY = 2003;

    /**
     * Stops the title-bar progress indicator; it can be sent more than once, by the timeout, by
     * parseRecentList and by MSG_SAVE_LIST.
     */
    protected static final int MSG_LOAD_DONE = 2004;

    /**
     * Saves gameInfoList locally, stops the progress indicator and redraws the header and rows.
     */
    protected static final int MSG_SAVE_LIST = 2200;

    /**
     * Carries the text to show in a long toast in msg.obj.
     */
    protected static final int MSG_SHOW_TOAST = 2211;

    public static final String TAG = RecentGameListActivity.class.getSimpleName();

    /**
     * Created in setupList, after the server request has been sent, so parseRecentList checks it
     * for null before using it.
     */
    private RecentGameListAdapter adapter;

    private ImageView avatarView;

    /**
     * The one list shared by the adapter, the header, the download queries and the save step;
     * parseRecentList clears and refills it in place rather than replacing it.
     */
    private RecengGameInfoList gameInfoList;

    private ListView listView;

    private TextView subtitleView;

    private TextView titleView;

    private boolean isSelf = false; // 是否是自己，是通过 visitUin 与 selfUin 对比出来的
    private String visitUin = ""; // 好友的 uin
    private String visitName = ""; // 好友的昵称

    /**
     * Keyed by appId + "_" + iconMd5, so a new icon hash for the same app gets a new entry; values
     * are SoftReferences, so the garbage collector may clear them and get() can return null.
     */
    private HashMap photoCache = new HashMap(); // 图标 Drawable 的 SoftReference 缓存
    /**
     * Holds the local icon paths being downloaded; loadPhoto adds and downloadIcon removes,
     * possibly on different threads, hence the synchronized set.
     */
    private final Set<String> downloadingIcons = Collections.synchronizedSet(new HashSet<String>());

    private String selfUin = ""; // 登录 QQ 的号码
    private String sid = ""; // 每次请求服务器都需要带上这个

    /**
     * Stays null on the forwarding path; onDestroy clears its pending messages and nulls it.
     */
    private Handler handler = null;

    /**
     * Checked by requestRecentGames and handleMessage so no request is started and no message is
     * handled after onDestroy.
     */
    private boolean destroyed = false;

    /**
     * Built by applyProfileUrl; non-null and non-empty only when the web page is to be opened.
     */
    private String profileUrl = null;

    // 是否改为打开网页版的游戏中心
    private boolean openedGameCenter = true;


    /**
     * These static accessors forward to private members so code outside this class that holds the
     * activity can reach its handler, adapter, list and helper methods.
     */
    public static Handler getHandler(RecentGameListActivity act) {
        return act.handler;
    }

    public static RecentGameListAdapter getAdapter(RecentGameListActivity act) {
        return act.adapter;
    }

    public static RecengGameInfoList getGameInfoList(RecentGameListActivity act) {
        return act.gameInfoList;
    }

    /**
     * Re-runs the download-state query for every game in the current list.
     */
    public static void syncDownloads(RecentGameListActivity act) {
        act.queryDownloadStates();
    }

    public static void downloadIcon(RecentGameListActivity act, RecengGameInfoList$RecentGameInfo info) {
        act.downloadIcon(info);
    }

    public static void startDownload(RecentGameListActivity act, RecengGameInfoList$RecentGameInfo info, int relation) {
        act.startDownload(info, relation);
    }

    public static void loadPhoto(RecentGameListActivity act, RecengGameInfoList$RecentGameInfo info, ImageView img) {
        act.loadPhoto(info, img);
    }

    public static void parseRecentList(RecentGameListActivity act, String json) {
        act.parseRecentList(json);
    }

    public static void updateItemView(RecentGameListActivity act, boolean installing, RecengGameInfoList$RecentGameInfo info, RecentGameViewHolder holder) {
        act.updateItemView(installing, info, holder);
    }

    public static boolean isSelfVisit(RecentGameListActivity act) {
        return act.isSelf;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // openedGameCenter keeps its default true when the method returns early on a missing
        // intent or empty visitUin, so onDestroy then skips the cleanup that only the native path
        // needs.
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        if (intent == null) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "intent == null error");
            }
            this.finish();
            return;
        }

        this.visitUin = intent.getStringExtra("visitUin");
        this.visitName = intent.getStringExtra("visitName");

        if (TextUtils.isEmpty(this.visitUin)) {
            if (QLog.isColorLevel()) {
                QLog.e(TAG, 2, "mVisitUin is empty error");
            }
            this.finish();
            return;
        }

        // sid must be read before applyProfileUrl, because the URL that method builds embeds it.
        this.sid = "" + this.app.getSid();
        this.openedGameCenter = applyProfileUrl(intent);
        // On the forwarding path no views, handler or listener are set up; the activity finishes
        // right after starting GameCenterActivity.
        if(openedGameCenter == true){
            Intent gameIntent = new Intent(this, GameCenterActivity.class);
            gameIntent.putExtra("url", profileUrl);
            startActivity(gameIntent);
            finish();
        }else{
            this.selfUin = "" + this.app.getCurrentUin();
            // isSelf decides whether the friend header is shown and which title text is used.
            if (visitUin.equals(selfUin)) {
                this.isSelf = true;
            }
            this.destroyed = false;
            // The handler must exist before loadRecentGames, which posts MSG_LIST_READY and hands
            // the handler to the HTTP connection.
            this.handler = new Handler(this);
            initViews();
            loadRecentGames();
            TrafficStatistics.start(this.app);
            ReportInfoManager.getInstance().addReport(this, "1", "profile", System.currentTimeMillis() / 1000L + "");
            ReportController.reportClickEvent(this.app, "CliOper", "", "", "Game", "Clk_Recently_in", 0, 0, "", "", "", "");
        }

    }

    // 退出页面时上报统计数据
    @Override
    public void onDestroy() {
        // Stats reporting, listener removal and traffic counting are undone only when they were
        // started, that is on the native path.
        if(!openedGameCenter){
          reportStats();
          DownloadApi.unregisterListener(this);
          TrafficStatistics.stop();
        }

        this.destroyed = true;

        // Removing all callbacks also drops the pending 45 s MSG_LOAD_DONE timeout.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        super.onDestroy();
    }

    /**
     * 设置界面布局、标题栏和列表 View。
     */
    private void initViews() {
        // Only the ListView is looked up here; the header views are inflated later in setupList
        // and only when visiting a friend.
        setContentView(R.layout.recent_game_list); // 最近在玩界面的布局

        this.centerView.setVisibility(View.VISIBLE);
        this.leftView.setOnClickListener(this); // 左上角的返回按钮

        this.listView = ((ListView) findViewById(R.id.recent_game_list));
    }

    /**
     * 从本地缓存读取游戏列表，没有缓存就新建一个，然后向服务器请求最新的列表
     */
    private void loadRecentGames() {
        DownloadManager.getInstance();
        // The listener is registered before any list loading so download events for the listed
        // games are not missed.
        DownloadApi.registerListener(this);

        try {
            // A cached list for this self/visit pair is shown first, so the page is filled before
            // the server answers.
            this.gameInfoList = RecentGameInfoListManager.getInstance().loadList(this.selfUin, this.visitUin);
            if (this.gameInfoList == null) {
                this.gameInfoList = new RecengGameInfoList();
                this.gameInfoList.setSelfUin(this.selfUin);
                this.gameInfoList.setVisitUin(this.visitUin);
                this.gameInfoList.setVisitName(this.visitName);
            } else {
                // Cached install states can be stale, since apps may have been installed or
                // removed since the list was saved, so each is recomputed from the package name.
                for (RecengGameInfoList$RecentGameInfo i : (ArrayList<RecengGameInfoList$RecentGameInfo>) this.gameInfoList.getGameList()) {
                    i.setInstallState(PackageUtil.getInstallState(this, i.getPackageName()));
                }
            }

            // Posted rather than run directly; the progress indicator and its 45 s timeout start
            // when the handler processes it.
            this.handler.sendEmptyMessage(MSG_LIST_READY);

            requestRecentGames();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even if loading threw, so the adapter and header are always set up on the native
        // path.
        setupList();
    }

    /**
     * 拼装 url
     *
     * @param intent
     * @return 是否带有 profileUrl
     */
    private boolean applyProfileUrl(Intent intent) {
        // Returns true only when the profileUrl extra is non-empty; for a missing or empty extra
        // profileUrl keeps that value and false is returned.
        boolean flag = true;
        this.profileUrl = intent.getStringExtra("profileUrl");
        boolean bNative = intent.getBooleanExtra("bNative", true);
        if (!(TextUtils.isEmpty(this.profileUrl))) {
            // Only the visitor name is URL-encoded; for example a name "A B" is appended as
            // "vname=A+B", while sid and visitUin are appended as is.
            this.profileUrl = (this.profileUrl + "?plat=qq&tt=1&_wv=3&qappid=" + AppSetting.APP_ID + "&osv=" + Build.VERSION.RELEASE + "&sid=" + this.sid + "&vuin=" + this.visitUin + "&vname=" + encodeParam(this.visitName) + "&bn=" + bNative);
        } else {
            flag = false;
        }

        return flag;
    }

    /**
     * 连接服务器，请求好友最近在玩的游戏列表，结果回到 handler
     */
    private void requestRecentGames() {
        // The connection is given the activity handler, and the reply is parsed in handleMessage
        // case 2.
        if (!this.destroyed) {
            AsyncHttpConnection connection = new AsyncHttpConnection(this.handler);
            String str = "http://gamecenter.qq.com/appfriends/get_recent?sid=" + this.sid + "&tt=1&qappid=" + AppSetting.APP_ID + "&visituin=" + this.visitUin + "&osv=" + Build.VERSION.RELEASE;

            connection.get(str);
        }
    }

    /**
     * 查询列表中各个游戏的下载状态
     */
    private void queryDownloadStates() {
        try {
            // One DownloadInfo is built per game, in list order, with only the identity fields the
            // query needs.
            int gameCount = this.gameInfoList.getGameList().size(); // 列表中的游戏数量
            List tasks = new ArrayList(); // 每个游戏对应一个 DownloadInfo
            for (int i = 0; i < gameCount; ++i) {
                RecengGameInfoList$RecentGameInfo info = (RecengGameInfoList$RecentGameInfo) this.gameInfoList.getGameList().get(i);
                DownloadInfo task = new DownloadInfo();
                task.appId = info.getAppId(); // appid
                task.packageName = info.getPackageName(); // package
                task.apkId = info.getApkId(); // apk id
                task.myAppId = info.getMyAppId(); // my app id
                task.versionCode = info.getVersionCode(); // vercode
                tasks.add(task);
            }

            // gameCount is passed to the listener along with the tasks; any exception, for example
            // from a null list, is swallowed and no query is made.
            DownloadApi.queryDownloadInfos(tasks, new RecentGameQueryListener(this, gameCount));
        } catch (Exception e) {
        }
    }

    /**
     * 设置列表的一些布局显示相关。非本人的访问方式是在列表最上面添加一个 游戏好友UI 本人的只需要改个标题有几个属于自己的标识就可以了
     */
    private void setupList() {
        // Title text is set only when centerView is a TextView; visitors get a friend header with
        // name, recent text and avatar, the user gets a different title.
        if (!this.isSelf) {
            View view = LayoutInflater.from(this).inflate(R.layout.recent_game_list_header, null); // 最近在玩界面的头部，显示好友信息
            // The header is added before setAdapter, which older Android versions require; passing
            // false makes the header row unselectable.
            this.listView.addHeaderView(view, null, false);
            this.titleView = ((TextView) view.findViewById(R.id.recent_game_header_name));
            this.subtitleView = ((TextView) view.findViewById(R.id.recent_game_header_recent));
            this.avatarView = ((ImageView) view.findViewById(R.id.recent_game_header_avatar));

            if ((this.centerView != null) && ((this.centerView instanceof TextView)))
                ((TextView) this.centerView).setText("最近在玩");
        } else if ((this.centerView != null) && ((this.centerView instanceof TextView))) {
            ((TextView) this.centerView).setText("我最近在玩");
        }


        // The activity is passed twice, once as the context and once as the owner the adapter
        // works with.
        this.adapter = new RecentGameListAdapter(this, this); // 设置最近在玩列表的 adapter
        this.listView.setAdapter(this.adapter);

        bindHeader();
    }

    // 在头部显示好友的信息和头像
    private void bindHeader() {
        // The header views exist only when isSelf is false, so this guard is also what prevents
        // dereferencing null views.
        if (!this.isSelf) { // 不是本人的访问
            this.titleView.setText(this.gameInfoList.getVisitName());
            this.subtitleView.setText(this.gameInfoList.getRecentStr());
            Drawable avatar = this.app.getAvatarDrawable(this.visitUin);
            if (avatar != null)
                this.avatarView.setBackgroundDrawable(avatar);
            else {
                this.avatarView.setBackgroundResource(R.drawable.recent_game_default_avatar);
            }
        }
    }

    /**
     * installing overrides the download state and shows a launch button; otherwise the download
     * state chooses the button label or the progress bar.
     */
    private void updateItemView(boolean installing, RecengGameInfoList$RecentGameInfo info, RecentGameViewHolder holder)
    {
        if (installing)
        {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.INVISIBLE);
            holder.actionButton.setBackgroundResource(R.drawable.recent_game_btn_launch);
            holder.actionButton.setText(R.string.recent_game_launch);
        } else {
            // Mapping of states to labels: 1 download, 2 with progress 0 pause, 2 with progress
            // above 0 the progress bar, 3 and -2 resume, 4 install, 20 waiting; any other value
            // leaves the views as they were.
            switch (info.getDownloadState()) {
                case 2:
                    int progress = (int) info.getProgress();
                    // Progress is truncated to int; for example 37.8 shows "37%" and a bar at 37,
                    // while anything below 1 counts as 0 and shows the pause button instead.
                    if (progress == 0) {
                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.progressLayout.setVisibility(View.INVISIBLE);
                        holder.actionButton.setBackgroundResource(R.drawable.recent_game_btn_download);
                        holder.actionButton.setText(R.string.recent_game_pause);

                    } else {
                        holder.actionButton.setVisibility(View.INVISIBLE);
                        holder.progressLayout.setVisibility(View.VISIBLE);

                        holder.progressBar.setProgress(progress);
                        holder.speedView.setText(progress + "%");
                    }
                    break;
                case 1:
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.progressLayout.setVisibility(View.INVISIBLE);
                    holder.actionButton.setBackgroundResource(R.drawable.recent_game_btn_download);
                    holder.actionButton.setText(R.string.recent_game_download);
                    break;
                case 3:
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.progressLayout.setVisibility(View.INVISIBLE);
                    holder.actionButton.setBackgroundResource(R.drawable.recent_game_btn_download);
                    holder.actionButton.setText(R.string.recent_game_resume);
                    break;
                case -2:
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.progressLayout.setVisibility(View.INVISIBLE);
                    holder.actionButton.setBackgroundResource(R.drawable.recent_game_btn_download);
                    holder.actionButton.setText(R.string.recent_game_resume);
                    break;
                case 4:
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.progressLayout.setVisibility(View.INVISIBLE);
                    holder.actionButton.setBackgroundResource(R.drawable.recent_game_btn_launch);
                    holder.actionButton.setText(R.string.recent_game_install);
                    break;
                case 20:
                    holder.actionButton.setVisibility(View.VISIBLE);
                    holder.progressLayout.setVisibility(View.INVISIBLE);
                    holder.actionButton.setBackgroundResource(R.drawable.recent_game_btn_download);
                    holder.actionButton.setText(R.string.recent_game_waiting);
            }

        }

        // New listeners are attached on every bind so they always capture the current holder and
        // info; the button row's listener consumes taps so they do not fall through.
        holder.actionButton.setOnClickListener(new RecentGameClickListener(this, holder, info));
        holder.progressLayout.setOnClickListener(new RecentGameActionListener(this, info));
        holder.buttonLayout.setOnClickListener(new EmptyClickListener(this));
    }

    /**
     * 下载行为执行
     *
     * @param info
     *            下载的游戏的信息
     * @param relation
     *            传给下载接口的 relation 参数
     */
    private void startDownload(RecengGameInfoList$RecentGameInfo info, int relation) {
        // Every game field the download API needs is copied into the Bundle; the fixed source tag,
        // download type 0, notification on and update flag identify this page's downloads.
        Bundle params = new Bundle();
        try {
            params.putString(DownloadConstants.PARAM_APP_ID, info.getAppId()); // appid
            params.putString(DownloadConstants.PARAM_URL, info.getAppUrl()); // app url
            params.putString(DownloadConstants.PARAM_PACKAGE_NAME, info.getPackageName()); // package
            params.putInt(DownloadConstants.PARAM_RELATION, relation); // relation

            params.putString(DownloadConstants.PARAM_SOURCE, "ANDROIDQQ.GAME.RECENT");
            params.putString(DownloadConstants.PARAM_APP_NAME, info.getAppName()); // name
            params.putString(DownloadConstants.PARAM_MY_APP_ID, info.getMyAppId()); // my app id
            params.putString(DownloadConstants.PARAM_APK_ID, info.getApkId()); // apk id
            params.putInt(DownloadConstants.PARAM_VERSION_CODE, info.getVersionCode()); // vercode

            params.putInt(DownloadConstants.PARAM_DOWNLOAD_TYPE, 0);
            params.putBoolean(DownloadConstants.PARAM_SHOW_NOTIFICATION, true);
            params.putBoolean(DownloadConstants.PARAM_IS_UPDATE, true);

            // A failure here is only printed; the report entries below are still recorded.
            DownloadApi.startDownload(this, params, 2, null, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Timestamps are in whole seconds, for example 1700000000123 ms becomes "1700000000".
        ReportInfoManager.getInstance().addReport(this, info.getAppId(), "download", System.currentTimeMillis() / 1000L + "");
        ReportController.reportClickEvent(this.app, "CliOper", "", "", "Game", "Clk_Recently_download", 0, 0, info.getAppId(), "", "", "");
    }


    /**
     * 在列表项上显示游戏图标：先用内存缓存，再读本地文件，本地没有就开线程下载
     *
     * @param info
     *            游戏信息
     * @param photoView
     *            显示图标的 View
     */
    private void loadPhoto(RecengGameInfoList$RecentGameInfo info, ImageView photoView) {
        // Steps are in order: cached drawable, then the saved file, then a background download if
        // no other download for that path is running.
        String url = info.getIconUrl(); // 图标的 url
        String md5 = info.getIconMd5(); // 图标的 md5
        String appId = info.getAppId(); // appid
        String filePath = GCCommon.getIconFilePath(url, md5); // 图标在本地的保存路径
        // A cleared SoftReference yields null, which then clears the view background until the
        // file step below sets it again.
        SoftReference reference = (SoftReference) this.photoCache.get(appId + "_" + md5);
        if (reference != null) { // 先显示缓存中的图标
            photoView.setBackgroundDrawable((Drawable) reference.get());
        }

        // Without an icon URL or a local path there is nothing to load or download, so only the
        // cached drawable, if any, is shown.
        if ((TextUtils.isEmpty(url)) || (TextUtils.isEmpty(filePath))) {
            return;
        }

        if (QLog.isColorLevel())
            QLog.d("GameCenter", 2, "showPhoto() url = " + url + ", filePath = " + filePath);

        File photoFile = new File(filePath);
        // A zero-length file is treated as absent, so an empty file leads to a new download rather
        // than a blank icon.
        if ((photoFile.exists()) && (photoFile.length() > 0L)) { // 保存在本地的图片存在
            try {
                URLDrawable photoUrl = URLDrawable.getDrawable(photoFile.toURL());
                photoView.setBackgroundDrawable(photoUrl);
                SoftReference drawableRef = new SoftReference(photoUrl);
                this.photoCache.put(appId + "_" + md5, drawableRef);
            } catch (MalformedURLException e) {
                if (QLog.isColorLevel())
                    QLog.e("GameCenter", 2, e.toString());
            }
        } else if (downloadingIcons.add(filePath)) {
            // Set.add returns false when the path is already present, so only one download thread
            // per icon path is started while one is in progress.
            new RecentGameThread(this, info).start();
        }
    }

    /**
     * 下载游戏图标
     *
     * @param info
     *            图标对应的游戏信息
     */
    private void downloadIcon(RecengGameInfoList$RecentGameInfo info) {
        // The icon is fetched into "<target>_temp" and copied over only on success, so loadPhoto,
        // which accepts any non-empty file, never shows a partly written icon.
        String picUrl = info.getIconUrl(); // 图标的 url
        String targetFilePath = GCCommon.getIconFilePath(picUrl, info.getIconMd5()); // 图标在本地的保存路径
        // For example a target path X is downloaded as "X_temp"; a leftover temp file from an
        // earlier attempt is deleted first.
        String tempTargetFilePath = targetFilePath + "_temp";
        File oldPicFile = new File(tempTargetFilePath);
        if (oldPicFile.exists()) {
            oldPicFile.delete();
        }

        File picFile = oldPicFile.getParentFile();
        if ((picFile != null) && (!picFile.exists())) {
            picFile.mkdirs();
        }

        boolean ret;
        try {
            // The URL is rewritten with a "gameicon" type before the download; any exception
            // counts as a failed download.
            picUrl = MsfSdkUtils.insertMtype("gameicon", picUrl);
            ret = HttpDownloadUtil.downloadFile(this.app, picUrl, oldPicFile);
        } catch (Exception e) {
            if (QLog.isColorLevel())
                QLog.i("GameCenter", 2, "downloadQzonePic() " + e.toString());
            ret = false;
        }
        // The old target is deleted, its directory created if needed, then the temp file is copied
        // over and removed.
        if(ret){ // 下载成功，把临时文件复制到目标路径
            picFile = new File(targetFilePath);
            if (picFile.exists()) {
                picFile.delete();
            }
            File downloadedfile = picFile.getParentFile();
            if ((downloadedfile != null) && (!downloadedfile.exists())) {
                downloadedfile.mkdirs();
            }

            FileUtils.copyFile(tempTargetFilePath, targetFilePath);
            oldPicFile.delete();

            // The adapter is notified on the UI thread so rows rebind and loadPhoto now finds the
            // saved file.
            runOnUiThread(new NotifyAdapterTask(this));
        }
        // Removed whether or not the download succeeded, so a later loadPhoto call may try again.
        downloadingIcons.remove(targetFilePath);

    }

    // 将积累的统计数据上报给服务器
    private void reportStats() {
        // Nothing is sent when there is no stored report data.
        String reportInfo = ReportInfoManager.getInstance().getReportData(this);
        if (!TextUtils.isEmpty(reportInfo)) {
            // The byte count uses the platform default charset and is handed to the reply handler
            // with the request.
            long dataCount = reportInfo.getBytes().length; // 上报数据的字节数
            AsyncHttpConnection connection = new AsyncHttpConnection(new RecentGameReportHandler(this, dataCount));
            String url = "http://gamecenter.qq.com/report/action?sid=" + this.sid + "&tt=1&qappid=" + AppSetting.APP_ID + "&osv=" + Build.VERSION.RELEASE;

            connection.post(url, reportInfo);
            // Stored data is cleared right after posting, not after a reply, so the same entries
            // are not sent twice.
            ReportInfoManager.getInstance().clearReportData(this);
        }
    }

    /**
     * String.valueOf turns null into the text "null" before encoding; if UTF-8 were unsupported
     * the raw value would be returned.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    private void closeActivity() {
        finish();
    }

    // 解析服务器返回的游戏列表，更新到列表 UI 上
    private void parseRecentList(String json) {
        // The list is replaced only when the reply has ret 0 and an items array; any other reply
        // keeps the list already shown.
        JSONArray items = null;
        try {
            if (!TextUtils.isEmpty(json)) { // 列表 json 不是空
                JSONObject jsonObject = new JSONObject(json);
                // getInt throws when "ret" is missing or not numeric, and the catch block then
                // ends loading.
                int ret = jsonObject.getInt("ret");
                JSONArray uins;
                if (ret == 0) { // 0 表示成功
                    items = jsonObject.optJSONArray("items");

                    if (items != null) {
                        String recentStr = jsonObject.optString("recentstr", "");

                        this.gameInfoList.setSelfUin(this.selfUin); //设置当前登陆用户的 uin
                        this.gameInfoList.setVisitUin(this.visitUin); //设置当前访问好友的 uin
                        this.gameInfoList.setRecentStr(recentStr);
                        // The existing list object is cleared and refilled, so the adapter and
                        // other holders keep the same reference.
                        this.gameInfoList.getGameList().clear();

                        int length = items.length();
                        int i = 0;
                        while (i < length) {
                            RecengGameInfoList$RecentGameInfo info = new RecengGameInfoList$RecentGameInfo();

                            JSONObject jsonItem = (JSONObject) items.opt(i);
                            info.setAppId(jsonItem.optString("appid", ""));
                            info.setAppName(jsonItem.optString("appname", ""));
                            info.setIconUrl(jsonItem.optString("iconurl", ""));
                            info.setIconMd5(jsonItem.optString("iconmd5", ""));
                            info.setPackageName(jsonItem.optString("package", ""));
                            info.setAppUrl(jsonItem.optString("appurl", ""));
                            info.setLevel(jsonItem.optString("level", ""));
                            info.setPoints(jsonItem.optString("points", ""));
                            info.setPointsFlag(jsonItem.optString("pointsflag", ""));
                            info.setInstallStr(jsonItem.optString("installstr", ""));
                            info.setUninstallStr(jsonItem.optString("uninstallstr", ""));
                            info.setSocialStr(jsonItem.optString("socialstr", ""));
                            info.setMyAppId(jsonItem.optString("myAppId", ""));
                            info.setApkId(jsonItem.optString("apkId", ""));

                            // A missing or empty versionCode becomes 1, for example "" gives 1 and
                            // "12" gives 12.
                            String vercode = jsonItem.optString("versionCode", "1");

                            if (TextUtils.isEmpty(vercode)) {
                                vercode = "1";
                            }
                            info.setVersionCode(Integer.parseInt(vercode));

                            // Install state is computed locally from the package name, not taken
                            // from the reply.
                            info.setInstallState(PackageUtil.getInstallState(this, info.getPackageName()));


                            uins = jsonItem.optJSONArray("uins");
                            if (uins != null) {
                                int uinCount = uins.length();
                                int j = 0;
                                while (j < uinCount) {
                                    String uin = uins.getString(j);
                                    info.getUins().add(uin);
                                    ++j;
                                }

                            }
                            this.gameInfoList.getGameList().add(info);
                            ++i;
                        }

                        // Rows are refreshed before the download-state query, which updates states
                        // later through its listener.
                        if (this.adapter != null) {
                            this.adapter.notifyDataSetChanged();
                        }
                        queryDownloadStates(); // 查询下载状态
                    }
                }
                // Sent for any non-empty reply, success or not; an empty reply sends nothing,
                // leaving the 45 s timeout to stop the indicator.
                this.handler.sendEmptyMessage(MSG_LOAD_DONE); // 结束加载
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.handler.sendEmptyMessage(MSG_LOAD_DONE); // 出错也结束加载
        }

    }

    @Override
    public void onDownloadProgress(DownloadInfo downloadInfo)
    {
        // Download callbacks may arrive on other threads, so each one posts a task to the UI
        // thread instead of touching views directly.
        runOnUiThread(new RecentGameDownloadProgressTask(this, downloadInfo));
    }

    @Override
    public void onDownloadWait(DownloadInfo downloadInfo)
    {
        runOnUiThread(new RecentGameWaitingTask(this, downloadInfo));
    }

    @Override
    public void onDownloadFinish(DownloadInfo downloadInfo)
    {
        runOnUiThread(new RecentGameInstalledTask(this, downloadInfo));
        // Finished and cancelled downloads also record a report entry stamped in seconds, sent
        // later by reportStats.
        ReportInfoManager.getInstance().addReport(this, downloadInfo.appId, "finish", System.currentTimeMillis() / 1000L + "");
    }

    @Override
    public void onDownloadCancel(DownloadInfo downloadInfo)
    {
        runOnUiThread(new RecentGameResetTask(this, downloadInfo));
        ReportInfoManager.getInstance().addReport(this, downloadInfo.appId, "cancel", System.currentTimeMillis() / 1000L + "");
    }

    @Override
    public void onDownloadListUpdate(List downloadInfos)
    {
        runOnUiThread(new RecentGameBatchUpdateTask(this, downloadInfos));
    }

    @Override
    public void onDownloadError(DownloadInfo downloadInfo, int i, String text, int j)
    {
        // A toast is shown only when the error carries text; the row update is posted in either
        // case.
        if (!TextUtils.isEmpty(text))
        {
            Message message = Message.obtain();
            message.obj = text;
            message.what = MSG_SHOW_TOAST;
            this.handler.sendMessage(message);
        }
        runOnUiThread(new RecentGameDownloadingTask(this, downloadInfo));
    }

    @Override
    public void onPackageInstalled(String appId, String packageName)
    {
        // Install and replace events pass the appId to their task, while removal passes the
        // package name.
        runOnUiThread(new RecentGameFinishTask(this, appId));
    }

    @Override
    public void onPackageRemoved(String appId, String packageName)
    {
        runOnUiThread(new RecentGameRemovedTask(this, packageName));
    }

    @Override
    public void onPackageReplaced(String appId, String packageName)
    {
        runOnUiThread(new RecentGameDoneTask(this, appId));
    }


    @Override
    public void onClick(View view)
    {
        // The default case returns first, so only a click on leftView reaches closeActivity.
        switch (view.getId()) {
          default:
              return;
          case R.id.leftView:
        }
        closeActivity();
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        boolean flag = true;

        // Every message is ignored after onDestroy, and true is returned in every case so no other
        // handling follows.
        if (!this.destroyed)
        {
            switch (msg.what){
              case MSG_SHOW_TOAST:
                  Toast.makeText(this, (String)msg.obj, Toast.LENGTH_LONG).show();
                  break;
              // Case 1 only logs, and only when color-level logging is on.
              case 1:
                  if (!QLog.isColorLevel()) break;
                  QLog.e("GameCenter", 2, "getRecentGameListFromServer http error ~~not success  msg.what = " + msg.what);
                  break;
              // Case 2 expects a String array in msg.obj; its first elements are handed to the
              // task, and a third element, when present, is parsed as the traffic size to record.
              case 2:
                  String[] jsonResult = (String[])(String[])msg.obj;
                  if ((jsonResult != null) && (jsonResult.length > 0)) {
                      runOnUiThread(new RecentGameLaunchTask(this, jsonResult));
                      if (jsonResult.length >= 3) {
                          TrafficStatistics.addTraffic("get recent game list from server", GCCommon.parseNumber(jsonResult[2]), (short) 0);
                      }
                  }
                  break;
              // Re-arming the timeout each time means every MSG_LIST_READY gets its own 45 s
              // limit.
              case MSG_LIST_READY: // 开始加载，超时后自动结束
                  startTitleProgress();
                  handler.sendEmptyMessageDelayed(MSG_LOAD_DONE, 45000L);
                  break;
              case MSG_LOAD_DONE:
                  stopTitleProgress();
                  break;
              case MSG_SAVE_LIST:
                  // The list is saved before the header and rows are redrawn, so the stored copy
                  // matches what is shown.
                  RecentGameInfoListManager.getInstance().saveList(this.gameInfoList);  // 保存列表到本地
                  handler.sendEmptyMessage(MSG_LOAD_DONE);
                  bindHeader();
                  adapter.notifyDataSetChanged();
                  break;
              default:
                  break;
            }
        }
        return flag;
    }
}
