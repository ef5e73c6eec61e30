/*
 * Lists a group's photo albums in a pull-to-refresh list and lets the user refresh, page and
 * create albums, with a panel that slides over the list. onCreate picks a mode object from the
 * intent, reads the group id and name, and registers as an observer on three services. It then
 * builds the views and fills the list from cached albums. Refresh and load-more requests answer
 * through handleMessage, whose result handlers store a per-group has-more flag and set the footer
 * state. In normal mode the adapter shows albums two per row from albumRows; the other modes show
 * albumInfoList flat. Observer events go through onNotify to a runnable on the UI thread.
 */
package com.syteria.troopalbum.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.PublishBoxForTitle;
import com.syteria.activities.base.CustomListViewActivity;
import com.syteria.activities.base.IntentFactory;
import com.syteria.app.BaseConfig;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessAlbumInfo;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.QunAlbumCacheData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneCameraService;
import com.syteria.business.service.QZoneQunAlbumService;
import com.syteria.component.util.QZLog;
import com.syteria.troopalbum.adapter.TroopAlbumListAdapter;
import com.syteria.troopalbum.adapter.TroopAlbumUploadToListAdapter;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.Observer;
import com.tencent.component.app.common.ParcelableWrapper;
import com.syteria.widget.QZonePullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.TroopAlbumListActionClickListener;
import unnamed.TroopAlbumListAddClickListener;
import unnamed.TroopAlbumListAlbumClickListener;
import unnamed.TroopAlbumListDeleteConfirmListener;
import unnamed.TroopAlbumListEmptyClickListener;
import unnamed.TroopAlbumListItemClickListener;
import unnamed.TroopAlbumListMenuClickListener;
import unnamed.TroopAlbumListNewAlbumClickListener;
import unnamed.TroopAlbumListNotifyRunnable;
import unnamed.TroopAlbumListRefreshListener;
import unnamed.TroopAlbumListScrollListener;
import unnamed.TroopAlbumListSortClickListener;
import unnamed.TroopAlbumListTouchListener;

public class QZoneTroopAlbumListActivity extends CustomListViewActivity implements Observer {

    /**
     * Request code for the new-album screen; onActivityResult acts only on results carrying this
     * code.
     */
    private static final int REQUEST_CODE_NEWALBUM = 0;
    /**
     * Album id of the placeholder entry that reloadAlbumList puts first in upload and reship
     * modes.
     */
    public static final String TAG_ALBUMLIST_ADDITEM = "QZoneTroopAlbumListActivity.additem";
    /**
     * Intent extra read by initState; when the extra is missing it falls back to
     * STATE_TYPE_NORMAL.
     */
    public static final String KEY_STATE_TYPE_SRC = "QZoneTroopAlbumListActivity.key_state_type_src";

    public static final String KEY_ALBUM_ID = "QZoneTroopAlbumListActivity.key_album_id";
    public static final String KEY_ALBUM_NAME = "QZoneTroopAlbumListActivity.key_album_name";
    public static final String KEY_PHTOTO_COUNT = "QZoneTroopAlbumListActivity.key_photo_count";
    public static final String KEY_ALBUM_UIN = "QZoneTroopAlbumListActivity.key_album_uin";

    /**
     * Values of KEY_STATE_TYPE_SRC; createState maps any other value to the normal mode.
     */
    public static final int STATE_TYPE_NORMAL = 0;
    public static final int STATE_TYPE_UPLOAD_PHOTO = 1;
    public static final int STATE_TYPE_RESHIP_PHOTO = 2;

    /**
     * Prefix of the persisted has-more key; buildHasMoreKey appends the group id and the logged-in
     * uin.
     */
    private static final String KEY_QUN_ALBUM_LIST_HASMORE = "KEY_QUN_ALBUMLIST_HASMORE";

    /**
     * Handler message that stops the list's refreshing indicator; scheduleRefreshMessage posts it
     * with a delay.
     */
    public static final int MSG_REFRESH_LIST = 0x124;

    /**
     * In-memory has-more flags keyed by numeric group id; hasMore consults this map before
     * LocalConfig.
     */
    private ConcurrentHashMap<Long, Boolean> albumHasMoreCache = new ConcurrentHashMap<Long, Boolean>();

    /**
     * 请求的群相册ID
     */
    public String qunId;

    /**
     * 请求的群名称
     */
    String qunName;

    private QZoneQunAlbumService qunAlbumService;

    /**
     * 相册Entry列表
     */
    private List<BusinessAlbumInfo> albumInfoList;
    /**
     * 用来分行的相册Info列表
     */
    private List<BusinessAlbumInfo[]> albumRows;

    /**
     * 是否更改过照片数据
     */
    public boolean photoDataChanged;

    /**
     * Mode object from createState; it stays null if construction threw, and the code below tests
     * it for null before each use.
     */
    private QZoneTroopAlbumListActivity$State state;

    private LinearLayout toolbarLayout;
    /**
     * Its visibility decides whether back and togglePanel close or open the panel; openPanel makes
     * it visible.
     */
    public RelativeLayout albumPickerPanel;

    private PublishBoxForTitle publishBox;
    /**
     * Close animations are loaded once in initPanelViews and both report to animationListener.
     */
    private Animation panelCloseAnimation;
    private Animation overlayCloseAnimation;

    private Animation.AnimationListener animationListener = new PanelAnimationListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initState must run before initViews, because setupTitle and setupListView pick the
        // title, adapter and click listener from state.
        initState(getIntent());

        // qunId and qunAlbumService must be set before initViews, since refreshLoadMoreState and
        // reloadAlbumList query the service with qunId; without a service refreshLoadMoreState
        // returns early.
        readQunExtras();
        initQunAlbumService();
        registerObservers();

        initViews();
        // Fills the list from cached albums before any network result arrives.
        reloadAlbumList();
        pullToRefreshListView.setRefreshing(false);
        if (state != null && state.hasPublishBox()) {
            // Created only when the mode wants a publish box; onResume and onPause test the same
            // condition before touching it.
            publishBox = new PublishBoxForTitle(this);
        }

        // Overrides any footer state that refreshLoadMoreState set during initViews.
        this.setFooterState(3);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (state != null && state.hasPublishBox()) {
            publishBox.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (state != null && state.hasPublishBox()) {
            publishBox.pause();
        }
    }

    /**
     * A null intent and a missing extra both yield the normal mode. If construction throws, the
     * exception is printed and state keeps its previous value, which is null on the first call.
     */
    public void initState(Intent intent) {

        if (intent != null) {
            try {
                int stateType = intent.getIntExtra(KEY_STATE_TYPE_SRC, STATE_TYPE_NORMAL);
                state = createState(stateType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                state = createState(STATE_TYPE_NORMAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unknown type values fall through to the normal mode.
     */
    private QZoneTroopAlbumListActivity$State createState(int stateType) throws Exception {
        QZoneTroopAlbumListActivity$State state = null;
        switch (stateType) {
            case STATE_TYPE_UPLOAD_PHOTO:
                state = new TroopAlbumListStateUploadPhoto(this);
                break;
            case STATE_TYPE_RESHIP_PHOTO:
                state = new TroopAlbumListStateReshipPhoto(this);
                break;
            case STATE_TYPE_NORMAL:
            default:
                state = new TroopAlbumListStateNormal(this);
        }
        return state;
    }

    /**
     * Reads the group id and name under the keys "key_qun_id" and "ken_qun_name"; a null intent
     * leaves both fields null.
     */
    private void readQunExtras() {
        Intent intent = getIntent();
        if (intent == null)
            return;
        qunId = intent.getStringExtra("key_qun_id");
        qunName = intent.getStringExtra("ken_qun_name");
    }

    private void initQunAlbumService() {
        qunAlbumService = QZoneBusinessService.getInstance().getQunAlbumService();
    }

    /**
     * Registers for event ids 1 and 3 from the group album service, 34 and 38 from the write
     * service and 3 from the local service. onNotify receives these events, and
     * unregisterObservers in onDestroy undoes all three registrations.
     */
    private void registerObservers() {
        QZoneBusinessService.getInstance().getQunAlbumService().register(this,
                new int[] {
                        1,
                        3
                });
        QZoneBusinessService.getInstance().getWriteOperationService().register(this,
                new int[] {
                        34, 38
                });
        QZoneBusinessService.getInstance().getLocalService().register(this,
                new int[] {3});
    }

    private void unregisterObservers() {
        QZoneBusinessService.getInstance().getWriteOperationService().unregisterAll(this);
        QZoneBusinessService.getInstance().getQunAlbumService().unregisterAll(this);
        QZoneBusinessService.getInstance().getLocalService().unregisterAll(this);
    }

    private void initViews() {
        this.setContentView(R.layout.qz_activity_troop_aibum_list);

        setupTitle();
        setupListView();
        initPanelViews();
    }

    private void setupListView() {
        pullToRefreshListView = (QZonePullToRefreshListView) this.findViewById(R.id.album_listview);
        pullToRefreshListView.setOnRefreshListener(new TroopAlbumListRefreshListener(this));
        pullToRefreshListView.setOnScrollListener(new TroopAlbumListScrollListener(this));

        // 初始化空显示布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.widget_empty_view, null);
        // The empty view's status text, hint and progress bar are stored in inherited fields. Each
        // child is optional, so a missing child leaves its field unchanged.
        if (emptyView != null) {
            TextView statusView = (TextView) emptyView.findViewById(R.id.textview_status);
            if (statusView != null) {
                statusTextView = statusView;
                // The first tip depends only on connectivity, since no load has run yet.
                if (isNetworkConnected()) {
                    this.showTip(R.string.QzoneAlbumLoadStartDefault);
                }
                else {
                    this.showTip(R.string.qzone_failed_network_content);
                }
            }
            TextView hintView = (TextView) emptyView.findViewById(R.id.empty_view_hint);
            if (hintView != null) {
                hintTextView = hintView;
                hintTextView.setOnClickListener(new TroopAlbumListNewAlbumClickListener(this));
                this.hideHintText();
            }
            ProgressBar bar = (ProgressBar) emptyView.findViewById(R.id.progress_bar);
            if (bar != null) {
                progressBar = bar;
                this.hideProgressBar();
            }
            emptyView.setOnClickListener(new TroopAlbumListDeleteConfirmListener(this));
            this.pullToRefreshListView.setEmptyView(emptyView);
            pullToRefreshListView.setEmptyEnabled(true);
        }

        // Both lists are created here, so reloadAlbumList, which clears them, must run after
        // initViews.
        albumInfoList = new ArrayList<BusinessAlbumInfo>();
        albumRows = new ArrayList<BusinessAlbumInfo[]>();
        // Normal mode shows albumRows, two albums per row, with per-album clicks. The other modes,
        // and a null state, use the flat albumInfoList with whole-row clicks.
        if (state == null || state.getStateType() != STATE_TYPE_NORMAL) {
            listAdapter = new TroopAlbumUploadToListAdapter(this, albumInfoList);
            pullToRefreshListView.getRefreshableView().setOnItemClickListener(
                    new TroopAlbumListItemClickListener(this));
        } else {
            listAdapter = new TroopAlbumListAdapter(this, albumRows);
            TroopAlbumListAdapter albumListAdapter = (TroopAlbumListAdapter) listAdapter;
            albumListAdapter.setOnAlbumItemClickListener(new TroopAlbumListAlbumClickListener(this));
        }

        initFooterView(true);

        pullToRefreshListView.getRefreshableView().setAdapter(listAdapter);
        pullToRefreshListView.setSupportPullUp(true);

        // Needs qunAlbumService and qunId already set.
        refreshLoadMoreState();
    }

    /**
     * Passes 1 to the new-album intent only in upload mode, and 0 otherwise, including for a null
     * state. The result returns to onActivityResult under REQUEST_CODE_NEWALBUM.
     */
    public final void startNewAlbumActivity() {
        int newId;
        if (state != null) {
            if (state.getStateType() == STATE_TYPE_NORMAL) {
                newId = 0;
            } else if (state.getStateType() == STATE_TYPE_UPLOAD_PHOTO) {
                newId = 1;
            } else {
                newId = 0;
            }
        } else {
            newId = 0;
        }
        Intent addAlbumIntent = IntentFactory.getQZoneTroopAlbumNewAlbumActivityIntent(this, newId,
                qunId);
        startActivityForResult(addAlbumIntent, REQUEST_CODE_NEWALBUM);
    }

    /**
     * Delegates to the mode; with a null state the album is dropped.
     */
    public void applyAlbumInfo(BusinessAlbumInfo albumInfo) {
        if (state != null) {
            state.applyAlbumInfo(albumInfo);
        }
    }

    /**
     * Title, subtitle and arrow come from the mode; with a null state the title bar keeps its
     * defaults.
     */
    private void setupTitle() {
        if (state != null) {
            this.setTitle(state.getTitle());
            leftView.setText(state.getSubtitle());
            if (state.hasPublishBox()) {
                setupArrowButton();
            }
        }
    }

    /**
     * Stores the cancel result with the photo-changed flag before the base class handles back.
     */
    @Override
    public boolean handleBack() {
        setResultForBack();
        return super.handleBack();
    }

    /**
     * An open panel consumes back by closing it; otherwise the result is set and the base class
     * decides.
     */
    @Override
    protected boolean shouldInterceptBack() {
        if (albumPickerPanel.getVisibility() == View.VISIBLE) {
            closePanel();
            return true;
        } else {
            setResultForBack();
            return super.shouldInterceptBack();
        }
    }

    /**
     * Reached only when hasPublishBox is true; it shows the arrow button and wires its click
     * listener.
     */
    private void setupArrowButton() {
        View vDownArrorBtn = this.findViewById(R.id.btn_up_arrow);
        vDownArrorBtn.setVisibility(View.VISIBLE);
        arrowImage = (ImageView) this.findViewById(R.id.btn_arrow);
        arrowImage.setImageResource(R.drawable.qz_decorate_btn_down);
        arrowImage.setMaxHeight((int) (getResources()
                .getDimension(R.dimen.down_arrow_height)));
        arrowImage.setVisibility(View.VISIBLE);
        vDownArrorBtn.setOnClickListener(new TroopAlbumListActionClickListener(this));

        setLayerType(vDownArrorBtn);
    }

    RotateAnimation arrowRotateDown;
    RotateAnimation arrowRotateUp;
    ImageView arrowImage;

    /**
     * Rotates the arrow from 0 to -45 degrees about its centre over 400 ms and keeps the end pose.
     * The animation is built on first use and then reused.
     */
    private void expandArrow() {
        if (arrowRotateDown == null) {
            arrowRotateDown = new RotateAnimation(0, -45,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            arrowRotateDown.setFillAfter(true);
            arrowRotateDown.setDuration(400);
        }
        arrowImage.startAnimation(arrowRotateDown);
    }

    /**
     * Reverse of expandArrow, from -45 back to 0; both assume setupArrowButton has already set
     * arrowImage.
     */
    private void collapseArrow() {
        if (arrowRotateUp == null) {
            arrowRotateUp = new RotateAnimation(-45, 0,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            arrowRotateUp.setFillAfter(true);
            arrowRotateUp.setDuration(400);
        }
        arrowImage.startAnimation(arrowRotateUp);
    }

    /**
     * Rebuilds both lists from the service cache, skipping null cache entries. In upload and
     * reship modes a placeholder tagged TAG_ALBUMLIST_ADDITEM comes first. Example: upload mode
     * with three cached albums gives four entries and the rows [placeholder,a1],[a2,a3].
     */
    public final void reloadAlbumList() {
        albumInfoList.clear();
        albumRows.clear();
        if (this.state != null
                && (this.state.getStateType() == STATE_TYPE_RESHIP_PHOTO || this.state
                        .getStateType() == STATE_TYPE_UPLOAD_PHOTO)) {
            BusinessAlbumInfo albumInfo = BusinessAlbumInfo
                    .create(TAG_ALBUMLIST_ADDITEM);
            albumInfoList.add(albumInfo);
        }

        List<QunAlbumCacheData> albumCacheList = qunAlbumService.getCachedAlbums(qunId);
        if (albumCacheList != null) {
            int size = albumCacheList.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    QunAlbumCacheData cache = albumCacheList.get(i);
                    if (cache == null) {
                        continue;
                    }
                    BusinessAlbumInfo albumInfo = BusinessAlbumInfo
                            .create(cache.albumId);
                    albumInfo.setTitle(cache.albumName);
                    albumInfo.setTotal(cache.photoCount);
                    albumInfo.setCover(cache.coverUrl);
                    albumInfo.setType(cache.type);
                    albumInfo.setPrivacy(cache.privacy);
                    albumInfoList.add(albumInfo);
                }
            }
        }
        // Rows are rebuilt from the flat list on every reload, so both lists stay in step
        // whichever adapter is active.
        splitIntoRows(albumInfoList);
        this.notifyAdapterChanged(listAdapter);
    }

    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.qz_translate_leftin_leftout,
                R.anim.qz_translate_rightin_leftout);
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        // The service answers through this activity's handler, so the result arrives in
        // handleMessage.
        qunAlbumService.refreshAlbumList(this.getHandler(), qunId);
    }

    @Override
    public void doLoadMore() {
        super.doLoadMore();
        // Load more is requested only when the stored has-more flag for this group is true;
        // hasMore returns true when no flag is stored.
        if (qunAlbumService != null && hasMore(getQunIdAsLong())) {
            qunAlbumService.loadMoreAlbums(getHandler(), qunId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // Only a successful result is used, and only upload and reship modes apply the returned
        // album; normal mode ignores it.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_NEWALBUM:
                    if (data != null) {
                        BusinessAlbumInfo albumInfo = (BusinessAlbumInfo) ParcelableWrapper
                                .getDataFromBudle(data.getExtras(), "albumlist.albuminfo");
                        if (this.state != null
                                && (this.state.getStateType() == STATE_TYPE_UPLOAD_PHOTO || this.state
                                        .getStateType() == STATE_TYPE_RESHIP_PHOTO)) {
                            applyAlbumInfo(albumInfo);
                        }
                    }
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // Dispatches on the message id. 88 schedules a refresh and MSG_REFRESH_LIST stops the
        // refresh indicator. 999991 and 999992 carry results, used only when requestType is 1 or 2
        // respectively. Other ids hide the progress bar unless requestType is 87.
        QZLog.d("QZLog", logTag + "\t " + msg.what);

        // Unpacked for every message, though only the two result cases read it.
        QZoneResult result = QZoneResult.unpack(msg);
        switch (msg.what) {
            case 88:
                this.scheduleRefresh();
                break;
            case MSG_REFRESH_LIST:
                pullToRefreshListView.setRefreshing(false);
                break;
            case 999991:
                hideProgressBar();
                this.setRefreshEnabled(true);
                if (requestType == 1) {
                    this.handleLoadResult(result);
                    scrollToTop();
                }
                break;
            case 999992:
                if (requestType == 2) {
                    this.handleRefreshResult(result);
                }
                break;
            default:
                if (requestType != 87) {
                    hideProgressBar();
                }
                break;
        }
    }

    /**
     * A null or failed result shows the loading-failed tip; success with error code 0 shows the
     * end tip and the hint. On success the result's has-more flag is stored for the group and
     * picks footer state 5 or 4. On failure the current footer state is set again.
     */
    private void handleLoadResult(QZoneResult result) {
        this.hideProgress();
        if (result == null) {
            QZLog.d("QZLog", logTag + "\t result is null");
            this.showStatusText();
            this.showTip(R.string.qzone_failed_loading_view_content);
        } else {
            QZLog.d("QZLog", logTag + "\t " + result.isSuccess());
            if (result.isSuccess()) {
                if (result.getErrorCode() == 0) {
                    this.showStatusText();
                    this.showTip(R.string.QzoneAlbumLoadEndDefault);
                    this.showHintText();
                }
                pullToRefreshListView
                        .completeRefreshWithEmptyMessage(getString(R.string.qzone_no_data_message));
                boolean hasMore = result.hasMore();
                setHasMore(hasMore, getQunIdAsLong());
                if (hasMore) {
                    this.setFooterState(5);
                } else {
                    this.setFooterState(4);
                }
            } else {
                this.showStatusText();
                this.showTip(R.string.qzone_failed_loading_view_content);
                pullToRefreshListView.completeRefreshWithMessages(
                        getString(R.string.qzone_list_failed_message), result.getErrorMessage());
                this.setFooterState(this.footerState);
            }
            // Runs for every non-null result, after the footer state has been chosen.
            hideFooterIfEmpty();
            // May switch footer state 4 to 3 when the list does not fill the screen.
            checkLoadMore();
        }
    }

    /**
     * Same footer and has-more handling as handleLoadResult, but it shows no tips, only logs a
     * null result, and skips checkLoadMore.
     */
    private void handleRefreshResult(QZoneResult result) {
        if (result == null) {
            QZLog.d("QZLog", logTag + "\t result is null");
        } else {
            QZLog.d("QZLog", logTag + "\t " + result.isSuccess());
            if (result.isSuccess()) {
                pullToRefreshListView
                        .completeRefreshWithEmptyMessage(getString(R.string.qzone_no_data_message));
                boolean hasMore = result.hasMore();
                setHasMore(hasMore, getQunIdAsLong());
                if (hasMore) {
                    this.setFooterState(5);
                } else {
                    this.setFooterState(4);
                }
            } else {
                pullToRefreshListView.completeRefreshWithMessages(
                        getString(R.string.qzone_list_failed_message), result.getErrorMessage());
                this.setFooterState(this.footerState);
            }
            hideFooterIfEmpty();
        }
    }

    public final void togglePanel() {
        if (albumPickerPanel.getVisibility() != View.VISIBLE) {
            openPanel();
        } else {
            closePanel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes all three registrations made in registerObservers.
        unregisterObservers();
    }

    public String getQunName() {
        return qunName;
    }

    public void setQunName(String qunName) {
        this.qunName = qunName;
    }

    public String getQunId() {
        return qunId;
    }

    public void setQunId(String qunId) {
        this.qunId = qunId;
    }

    public void openUploadPhoto(int photoType) {
        // Nothing happens when the SD card check returns false.
        if (QZoneCameraService.checkSDCardAndShowDialog(this)) {
            // 打开上传照片界面
            int type;
            // Maps photoType 4 to intent type 3 and 1 to 1, and any other value to 0. The raw
            // photoType is stored in LocalConfig before the upload screen starts.
            if (photoType == 4) {
                type = 3;
            } else if (photoType == 1) {
                type = 1;
            } else {
                type = 0;
            }
            Intent intent = IntentFactory.getQZoneUploadPhotoActivityIntent(this, type,
                    qunId, qunName);
            intent.putExtra("IsBack", true);
            if (intent != null) {
                LocalConfig.putInt("photoactivity_key_type", photoType);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onNotify(Object sender, int id, Object... arg) {
        QZLog.i("QZLog", logTag + " onNotify(), sender:" + sender + " eventId: " + id);
        // The notification is handed to a runnable on the UI thread instead of being handled on
        // the calling thread.
        runOnUiThread(new TroopAlbumListNotifyRunnable(this, sender, id, arg));
    }

    public void scheduleRefreshMessage(long delay) {
        // Removing pending copies first keeps only one delayed MSG_REFRESH_LIST queued, so each
        // call restarts the delay.
        this.getHandler().removeMessages(MSG_REFRESH_LIST);
        this.getHandler().sendEmptyMessageDelayed(MSG_REFRESH_LIST, delay);
    }

    @Override
    protected boolean isAutoRefreshEnabled() {
        return true;
    }

    /**
     * Compares the number of list rows with the rows that fit on screen, and switches footer state
     * 4 to 3 when the list is shorter. In normal mode rows are half the albums, rounded: 5 albums
     * give 3 rows. Example: 3 rows against 4.8 visible rows switches. 4 rows against 4.8 switches
     * only because the 0.8 fraction exceeds 0.7, while 4 rows against 4.5 does not.
     */
    protected void checkLoadMore() {
        if (albumInfoList == null) {
            return;
        }
        int size = albumInfoList.size();

        if (state != null && state.getStateType() == STATE_TYPE_NORMAL) {
            size = (int) Math.round(1.0 * albumInfoList.size() / 2);
        }

        double visibleRows = computeVisibleRows();
        if (size < (int) visibleRows) {
            if (this.getFooterState() == 4) {
                this.setFooterState(3);
            }
        } else if (size == (int) visibleRows) {
            double rest = visibleRows - (int) visibleRows;
            if (rest > 0.7) {
                if (this.getFooterState() == 4) {
                    this.setFooterState(3);
                }
            }
        } else if (size == 1 && visibleRows == 0) {
            if (this.getFooterState() == 4) {
                this.setFooterState(3);
            }
        }
    }

    /**
     * Height of the first child after the header views. Returns 0 when the list view or the albums
     * are missing, or when that child is not laid out.
     */
    private int getFirstItemHeight() {
        if (pullToRefreshListView == null || pullToRefreshListView.getRefreshableView() == null) {
            return 0;
        }
        int headerCount = pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
        if (albumInfoList == null || albumInfoList.size() <= 0) {
            return 0;
        }
        View item = pullToRefreshListView.getRefreshableView().getChildAt(headerCount);
        if (item == null) {
            return 0;
        }
        return item.getHeight();
    }

    /**
     * Estimates visible rows as screen height minus the title and status bars, divided by the
     * first item height plus the divider. Example: (1920-150-60)/(350+10) gives 4.75. Returns 0
     * when no item height is known.
     */
    private double computeVisibleRows() {
        if (pullToRefreshListView == null || pullToRefreshListView.getRefreshableView() == null) {
            return 0;
        }
        int itemHeight = getFirstItemHeight();
        if (itemHeight == 0) {
            return 0;
        }
        int listHeight = BaseConfig.screenHeight - this.getTitleBarHeight() - statusBarHeight;
        double rows = 1.0D * listHeight
                / (itemHeight + pullToRefreshListView.getRefreshableView().getDividerHeight());
        return rows;
    }

    /**
     * Key format is prefix_qunId_uin, so flags are kept apart per group and per logged-in account.
     */
    private String buildHasMoreKey(long qunId) {
        return KEY_QUN_ALBUM_LIST_HASMORE + "_" + qunId + "_"
                + LoginData.getInstance().getUin();
    }

    /**
     * Writes both the memory map and LocalConfig, so the flag outlives this activity instance.
     */
    public void setHasMore(boolean hasMore, long qunId) {
        albumHasMoreCache.put(qunId, hasMore);
        LocalConfig.putBool(buildHasMoreKey(qunId), hasMore);
    }

    /**
     * Checks memory first, then LocalConfig, and defaults to true when neither holds a value.
     */
    public boolean hasMore(long qunId) {
        Boolean count = albumHasMoreCache.get(qunId);
        if (count == null) {
            return LocalConfig.getBool(buildHasMoreKey(qunId), true);
        } else {
            return count.booleanValue();
        }
    }

    /**
     * Sets footer state 5 or 4 from the stored flag only when the service reports cached albums;
     * otherwise the footer is left as it is.
     */
    private void refreshLoadMoreState() {
        if (qunAlbumService == null) {
            return;
        }
        int count = qunAlbumService.getAlbumCount(qunId);
        if (count > 0) {
            if (hasMore(getQunIdAsLong())) {
                this.setFooterState(5);
            } else {
                this.setFooterState(4);
            }
        }
    }

    /**
     * A null or non-numeric qunId gives 0, so every such group shares the has-more flag keyed by
     * 0.
     */
    private Long getQunIdAsLong() {
        long long_qunId = 0;
        try {
            long_qunId = Long.parseLong(qunId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return long_qunId;
    }

    /**
     * Appends pairs to albumRows in list order, and the last pair has a null second cell when the
     * count is odd. Example: five albums give [a1,a2],[a3,a4],[a5,null]. It never clears
     * albumRows, so callers clear it first.
     */
    private void splitIntoRows(List<BusinessAlbumInfo> albumInfoList) {
        if (albumInfoList == null || albumInfoList.size() == 0) {
            return;
        }
        BusinessAlbumInfo[] rowInfo = new BusinessAlbumInfo[2];
        int size = albumInfoList.size();
        int colCount = 0;
        for (int i = 0; i < size; i++) {

            BusinessAlbumInfo albumInfo = albumInfoList.get(i);

            if (i == 0) {
                rowInfo[colCount++] = albumInfo;
            } else {
                if (colCount % 2 == 0) {
                    albumRows.add(rowInfo);
                    rowInfo = new BusinessAlbumInfo[2];
                    colCount = 0;
                }
                rowInfo[colCount++] = albumInfo;
            }
        }
        if (rowInfo != null) {
            albumRows.add(rowInfo);
        }
    }

    /**
     * Looks up the panel's toolbar and overlay and loads both close animations with the shared
     * listener. It then attaches click and touch listeners to the toolbar, the overlay and three
     * panel entries.
     */
    private void initPanelViews() {
        toolbarLayout = (LinearLayout) findViewById(R.id.panel_toolbar);
        albumPickerPanel = (RelativeLayout) findViewById(R.id.nearby_picker_panel);

        panelCloseAnimation = AnimationUtils.loadAnimation(getActivityContext(), R.anim.qz_overlay_out);
        panelCloseAnimation.setAnimationListener(animationListener);
        overlayCloseAnimation = AnimationUtils.loadAnimation(getActivityContext(), R.anim.qz_overlay_panel_out);
        overlayCloseAnimation.setAnimationListener(animationListener);

        toolbarLayout.setOnClickListener(new TroopAlbumListEmptyClickListener(this));
        findViewById(R.id.nearby_overlay).setOnTouchListener(new TroopAlbumListTouchListener(this));
        findViewById(R.id.panel_overlay_refresh).setOnClickListener(new TroopAlbumListMenuClickListener(this));
        findViewById(R.id.panel_overlay_distance).setOnClickListener(new TroopAlbumListSortClickListener(this));
        findViewById(R.id.panel_overlay_sex).setOnClickListener(new TroopAlbumListAddClickListener(this));
    }

    /**
     * Makes the panel visible first so its entrance animations run on shown views, then turns the
     * arrow.
     */
    private void openPanel() {
        expandArrow();
        albumPickerPanel.setVisibility(View.VISIBLE);
        toolbarLayout.startAnimation(AnimationUtils.loadAnimation(getActivityContext(), R.anim.qz_overlay_in));
        findViewById(R.id.nearby_overlay).startAnimation(AnimationUtils.loadAnimation(getActivityContext(), R.anim.qz_overlay_panel_in));
    }

    /**
     * Only starts the close animations and turns the arrow back; albumPickerPanel's visibility is
     * not changed here.
     */
    public final void closePanel() {
        collapseArrow();
        toolbarLayout.startAnimation(panelCloseAnimation);
        findViewById(R.id.nearby_overlay).startAnimation(overlayCloseAnimation);
    }

    /**
     * The result code is always RESULT_CANCELED; the caller learns from
     * "ken_qun_photo_data_has_changed" whether photos changed.
     */
    private void setResultForBack() {
        Intent intent = new Intent();
        intent.putExtra(
                "ken_qun_photo_data_has_changed", photoDataChanged);
        this.setResult(RESULT_CANCELED, intent);
    }
}
