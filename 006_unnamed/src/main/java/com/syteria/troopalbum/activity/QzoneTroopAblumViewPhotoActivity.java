/*
 * Shows one group album's photos as a pull-to-refresh list of three-photo rows, and starts the
 * upload and preview flows. onCreate reads the state type and album extras, builds the list with
 * its empty view, header and footer, then fills the rows from the album service's cached photo
 * list. Refresh and load-more requests go to the album service with this activity's handler, and
 * the replies come back through handleMessage, which sets the footer and stores the has-more flag.
 * A LocalConfig flag, set when the server reports the album as not found, makes the back paths ask
 * the service to refresh the album list.
 */
package com.syteria.troopalbum.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.PublishBoxForTitle;
import com.syteria.activities.base.CustomListViewActivity;
import com.syteria.activities.base.IntentFactory;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.QunPhotoCacheData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneCameraService;
import com.syteria.business.service.QZoneQunAlbumService;
import com.syteria.component.util.QZLog;
import com.syteria.protocol.ProtocolRetCodeConst;
import com.syteria.troopalbum.adapter.TroopAlbumPhotoListAdapter;
import com.syteria.troopalbum.adapter.TroopAlbumPhotoListAdapter$ImageViewTag;
import com.syteria.troopalbum.adapter.TroopAlbumPhotoListAdapter$PhotoViewHolder;
import com.tencent.utils.ToastUtil;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.observers.Observer;
import com.syteria.view.util.DateUtil;
import com.syteria.widget.PullToRefreshBase$Mode;
import com.syteria.widget.AsyncMarkImageView;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.PullRefreshListener;
import unnamed.ScrollStateListener;
import unnamed.LoadMoreClickListener;
import unnamed.EmptyViewClickListener;
import unnamed.PhotoItemClickListener;
import unnamed.HeaderUploadClickListener;
import unnamed.ActionSheetItemListener;
import unnamed.UiNotifyRunnable;

/**
 * Registers as an Observer of the album service for event 2 and unregisters in onDestroy; onNotify
 * hands each notification to a runnable on the UI thread.
 */
public class QzoneTroopAblumViewPhotoActivity extends CustomListViewActivity implements Observer {
    /**
     * Intent extra read by initPhotoState through the same literal string; its value picks the
     * state object in createPhotoState.
     */
    public static final String KEY_STATE_TYPE_SRC = "QzoneTroopAblumViewPhotoActivity.KEY_STATE_TYPE_SRC";
    /**
     * Values of KEY_STATE_TYPE_SRC: 1 selects the upload-photo state, and 0 or any other value
     * selects the normal state.
     */
    public static final int STATE_TYPE_NORMAL = 0;
    public static final int STATE_TYPE_UPLOAD_PHOTO = 1;
    /**
     * Number of photo slots in each list row, used as the array length and column limit in
     * buildPhotoRows.
     */
    public static final int PHOTO_NUM_PER_CULUMN = 3;
    /**
     * Prefix of the LocalConfig key built in buildHasMoreKey, which writes it out as the same
     * literal.
     */
    private static final String KEY_QUNPHOTO_LIST_HASMORE = "KEY_QUNPHOTO_LIST_HASMORE";
    /**
     * 空间群相册Id
     */
    public String albumId;
    public String albumName;
    /**
     * Key for the in-memory has-more map and part of the persisted has-more key; it is 0 when the
     * intent lacks it.
     */
    public long albumUin;
    /**
     * Starts as the count passed in the intent and is replaced by the cached list size in
     * reloadPhotos.
     */
    public int albumPhotoCount;
    //上传者的Qq UIN
    private String uploaderUin;
    /**
     * Filled by collectVisiblePhotoViews in step with the view list it returns, so index i in both
     * refers to the same photo.
     */
    public ArrayList<QunPhotoCacheData> visiblePhotos;
    /**
     * Set to the size of the list passed to buildPhotoRows; it is left unchanged for an empty
     * list.
     */
    public int loadedPhotoCount;
    private PublishBoxForTitle publishBox;
    /**
     * Chosen once in onCreate from the intent; onCreate asks it whether to start a refresh.
     */
    private QzoneTroopAblumViewPhotoActivity$State photoState;
    private QZoneQunAlbumService qunAlbumService;
    /**
     * 每行的照片
     */
    private List<QunPhotoCacheData[]> photoRows;
    /**
     * 所有照片
     */
    public List<QunPhotoCacheData> photos;
    private ActionSheet actionSheet;
    /**
     * 空间群id String类型
     */
    public String troopId;
    /**
     * Set to true again in every onResume.
     */
    public boolean resumed = true;
    /**
     * KEY 相册uin
     * VALUE hasMore
     * hasMore是否有更多
     */
    private ConcurrentHashMap<Long, Boolean> hasMoreByAlbum = new ConcurrentHashMap();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps below run in a fixed order: extras and the service must exist before
        // initContentView, because initListView calls updateFooterState, which reads
        // qunAlbumService and albumId; reloadPhotos must follow initContentView, because photoRows
        // is created in initListView.
        super.onCreate(savedInstanceState);

        this.initPhotoState(this.getIntent());

        this.readIntentExtras();

        this.initQunAlbumService();

        this.registerObserver();

        this.initContentView();
        this.reloadPhotos();

        if (this.photoState.allowsRefresh()) {
            this.pullToRefreshListView.setRefreshing(false);
        }

        this.hideFooterIfEmpty();

        this.publishBox = new PublishBoxForTitle(this);
        this.publishBox.init();

        // Clears the album-list refresh flag, so only a not-found reply received while this screen
        // is open can trigger a list refresh on back.
        LocalConfig.putBool("key_qun_need_refresh_album_list_flag", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.resumed = true;
        // publishBox is created at the end of onCreate, which Android always runs before onResume
        // and onPause.
        this.publishBox.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.publishBox.pause();
    }

    /**
     * Missing extras leave the strings null, the photo count 0 and albumUin 0; doRefresh later
     * finishes the activity if troopId or albumId is empty.
     */
    private void readIntentExtras() {
        Intent data = this.getIntent();
        if (data != null) {
            this.troopId = data.getStringExtra("key_qun_id");
            this.albumId = data.getStringExtra("QZoneTroopAlbumListActivity.key_album_id");
            this.albumName = data.getStringExtra("QZoneTroopAlbumListActivity.key_album_name");
            this.albumPhotoCount = data.getIntExtra("QZoneTroopAlbumListActivity.key_photo_count", 0);
            this.albumUin = data.getLongExtra("QZoneTroopAlbumListActivity.key_album_uin", 0L);
        }

    }

    private void initQunAlbumService() {
        this.qunAlbumService = QZoneBusinessService.getInstance().getQunAlbumService();
    }

    private void registerObserver() {
        // Subscribes to event id 2 only; the notification is delivered to onNotify.
        QZoneBusinessService.getInstance().getQunAlbumService().register(this, new int[]{2});
    }

    private void unregisterObserver() {
        QZoneBusinessService.getInstance().getQunAlbumService().unregisterAll(this);
    }

    public void initPhotoState(Intent data) {
        if (data != null) {
            // A missing extra gives 0, which createPhotoState maps to the normal state, the same
            // result as a null intent.
            int type = data.getIntExtra("QzoneTroopAblumViewPhotoActivity.KEY_STATE_TYPE_SRC", 0);
            this.photoState = this.createPhotoState(type);
        } else {
            this.photoState = this.createPhotoState(0);
        }

    }

    private QzoneTroopAblumViewPhotoActivity$State createPhotoState(int type) {
        switch (type) {
            case 1:
                return new TroopAblumViewPhotoStateUploadPhoto(this);
            default:
                return new TroopAblumViewPhotoStateNormal(this);
        }
    }

    private void initContentView() {
        this.setContentView(R.layout.qzone_troopalbum_viewphoto_activity);
        this.initTitle();
        this.initListView();
    }

    private void initTitle() {
        if (this.titleView != null) {
            // Caps the title width so a long album name does not take the whole title bar.
            this.titleView.setMaxWidth((int) this.getResources().getDimension(R.dimen.qz_troopalbum_title_max_width));
        }

        this.setTitle(this.albumName);
        this.rightView.setText(R.string.qz_troopalbum_upload);
    }

    /**
     * The flag is set in handleMessage when a reply carries the album-not-found code, and cleared
     * in onCreate.
     */
    private void refreshAlbumListIfNeeded() {
        if (LocalConfig.getBool("key_qun_need_refresh_album_list_flag", false)) {
            QZoneBusinessService.getInstance().getQunAlbumService().refreshAlbumList(null, this.troopId);
        }
    }

    @Override
    protected boolean shouldInterceptBack() {
        // Both back paths check the flag before leaving, so whichever one the base class uses, the
        // album list is refreshed when this album was reported missing.
        refreshAlbumListIfNeeded();
        return super.shouldInterceptBack();
    }

    @Override
    public boolean handleBack() {
        refreshAlbumListIfNeeded();
        return super.handleBack();
    }

    private void initListView() {
        this.pullToRefreshListView = (QZonePullToRefreshListView) this.findViewById(R.id.troopalbum_viewphoto_list);
        this.pullToRefreshListView.setOnRefreshListener(new PullRefreshListener(this));
        this.pullToRefreshListView.setOnScrollListener(new ScrollStateListener(this));
        // The empty view carries three optional children; each one found is stored in the base
        // class field used by showTip, setHintText and the progress calls, and is set to its start
        // state.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.qzone_troopalbum_emptyview, null, false);
        if (emptyView != null) {
            TextView emptyTip = (TextView) emptyView.findViewById(R.id.troopalbum_empty_tip);
            ProgressBar emptySpinner = (ProgressBar) emptyView.findViewById(R.id.troopalbum_empty_progress);
            if (emptyTip != null) {
                this.statusTextView = emptyTip;
                // The first tip depends on connectivity: a loading message when online, a
                // network-failure message when offline.
                if (this.isNetworkConnected()) {
                    this.showTip(R.string.qz_troopalbum_photo_loading);
                } else {
                    this.showTip(R.string.qzone_failed_network_content);
                }
            }

            TextView emptyUploadBtn = (TextView) emptyView.findViewById(R.id.troopalbum_empty_upload);
            if (emptyUploadBtn != null) {
                this.hintTextView = emptyUploadBtn;
                this.setHintText(R.string.qz_troopalbum_upload_photo);
                this.hintTextView.setOnClickListener(new LoadMoreClickListener(this));
                // The upload hint starts hidden; handleRefreshResult shows it when the server
                // reports zero photos.
                this.hideHintText();
            }

            if (emptySpinner != null) {
                this.progressBar = emptySpinner;
                this.hideProgressBar();
            }

            emptyView.setOnClickListener(new EmptyViewClickListener(this));
            this.pullToRefreshListView.setEmptyView(emptyView);
            this.pullToRefreshListView.setEmptyEnabled(true);
        }

        // The adapter keeps this photoRows list, so buildPhotoRows appends rows to the same list
        // and notifyAdapterChanged then shows them.
        this.photoRows = new ArrayList();
        this.visiblePhotos = new ArrayList();
        this.listAdapter = new TroopAlbumPhotoListAdapter(this, this.photoRows);
        ((TroopAlbumPhotoListAdapter) this.listAdapter).setOnClickImageViewListener(new PhotoItemClickListener(this));
        this.initFooterView(true);
        this.initHeaderView();
        View main = this.contentContainer;
        if (main != null) {
            main.setBackgroundResource(R.drawable.qz_troopalbum_viewphoto_bg);
        }

        this.pullToRefreshListView.getRefreshableView().setAdapter(this.listAdapter);
        // BOTH enables pulling at the top and at the bottom of the list.
        this.pullToRefreshListView.setMode(PullToRefreshBase$Mode.BOTH);
        // Sets the footer from the cached count and the has-more flag before any network reply
        // arrives.
        updateFooterState();
    }

    private void initHeaderView() {
        View vHeader = LayoutInflater.from(this).inflate(R.layout.qzone_troopalbum_viewphoto_header, null);
        this.pullToRefreshListView.getRefreshableView().addHeaderView(vHeader);
        this.bindHeaderUploadClick(vHeader);
    }

    private void bindHeaderUploadClick(View vHeader) {
        vHeader.findViewById(R.id.troopalbum_header_upload).setOnClickListener(new HeaderUploadClickListener(this));
    }

    /**
     * 打开相册，选中某一张照片
     *
     * @param position
     */
    public final void openPhotoViewer(int position) {
        // With no album id, nothing is opened.
        if (!TextUtils.isEmpty(albumId)) {
            List<View> views = collectVisibleViewsBelowHeader();
            ArrayList<QunPhotoCacheData> tPhotos = new ArrayList<>();

            // Only non-local photos are handed to the previewer, matching the non-local views
            // collected above.
            for (QunPhotoCacheData photo : photos) {
                if (!photo.isLocal()) {
                    tPhotos.add(photo);
                }
            }

            // The previewer receives the adapter position stored in the tag of the first view
            // below the header, or 0 when there is none or the tag is of another type.
            int realPosition = 0;
            if (views != null && !views.isEmpty()) {
                View first = views.get(0);
                if (first instanceof AsyncMarkImageView) {
                    Object tag = first.getTag();
                    if (tag instanceof TroopAlbumPhotoListAdapter$ImageViewTag) {
                        TroopAlbumPhotoListAdapter$ImageViewTag imageTag = (TroopAlbumPhotoListAdapter$ImageViewTag) tag;
                        realPosition = imageTag.position;
                    }
                }
            }

            QZoneBusinessService.getInstance().getCameraService().previewQunPhotos(this, views, position, tPhotos, realPosition);
        }
    }

    /**
     * Bounds in window coordinates taken from getLocationInWindow plus the view size; returns null
     * for a null view.
     */
    private Rect getViewRect(View v) {
        if (v == null) {
            return null;
        } else {
            int[] location = new int[2];
            v.getLocationInWindow(location);
            int sLeft = location[0];
            int sTop = location[1];
            int sRight = sLeft + v.getWidth();
            int sBottom = sTop + v.getHeight();
            Rect selectedRect = new Rect(sLeft, sTop, sRight, sBottom);
            return selectedRect;
        }
    }

    /**
     * 获取照片列表中所有可见的图片的view，并记录对应的照片
     *
     * @return
     */
    public final List<View> collectVisiblePhotoViews() {
        // Only image views whose photo is local are collected, and each is paired with its photo
        // in visiblePhotos.
        List<View> views = new ArrayList();
        if (this.pullToRefreshListView != null && this.pullToRefreshListView.getRefreshableView() != null) {
            if (this.visiblePhotos.size() > 0) {
                this.visiblePhotos.clear();
            }

            int firstPos = this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
            // lastPos is an offset from the first visible position, so child indices run from 0 to
            // lastPos; for example, positions 4 to 7 on screen give children 0 to 3.
            int lastPos = this.pullToRefreshListView.getRefreshableView().getLastVisiblePosition() - firstPos;

            for (int i = 0; i <= lastPos; ++i) {
                View rowView = this.pullToRefreshListView.getRefreshableView().getChildAt(i);
                if (rowView != null && rowView.getTag() != null && rowView.getTag() instanceof TroopAlbumPhotoListAdapter$PhotoViewHolder) {
                    TroopAlbumPhotoListAdapter$PhotoViewHolder vh = (TroopAlbumPhotoListAdapter$PhotoViewHolder) rowView.getTag();

                    for (int j = 0; j < vh.images.length; ++j) {
                        AsyncMarkImageView iv = vh.images[j];
                        if (iv != null && iv.getVisibility() == View.VISIBLE && iv instanceof AsyncMarkImageView) {
                            TroopAlbumPhotoListAdapter$ImageViewTag imageTag = (TroopAlbumPhotoListAdapter$ImageViewTag) iv.getTag();
                            if (imageTag != null && imageTag.photo != null && imageTag.photo.isLocal()) {
                                QunPhotoCacheData photo = imageTag.photo;
                                this.visiblePhotos.add(photo);
                                views.add(iv);
                            }
                        }
                    }
                }
            }
        }

        return views;
    }

    /**
     * 获取标题栏和表头下方所有可见的图片view。
     *
     * @return
     */
    private List<View> collectVisibleViewsBelowHeader() {
        // barY starts as the title bar height and grows by the height of each header view still on
        // screen; an image view is kept only if its top edge in the window is at or below that
        // line, so images partly under the header are dropped.
        List<View> views = new ArrayList();
        if (this.pullToRefreshListView != null && this.pullToRefreshListView.getRefreshableView() != null) {
            int headerCount = this.pullToRefreshListView.getRefreshableView().getHeaderViewsCount();
            int barY = this.getTitleBarHeight(); //相册title的高度
            int i = 0;

            int firstPos;
            int lastPos;
            // Only the header views are measured, and only while they are attached.
            // Once scrolled away they add nothing.
            for (firstPos = 0; i < headerCount; ++i) {
                lastPos = barY;
                View ch = this.pullToRefreshListView.getRefreshableView().getChildAt(i - this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition());
                if (ch != null && ch.getVisibility() == View.VISIBLE) {
                    lastPos = barY + ch.getHeight();
                }

                barY = lastPos;
            }

            //返回第一个可见的列表项的索引
            firstPos = this.pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
            lastPos = this.pullToRefreshListView.getRefreshableView().getLastVisiblePosition() - firstPos;

            for (i = 0; i <= lastPos; ++i) {
                //逐个获取可见空间内列表的项目视图
                View rowView = this.pullToRefreshListView.getRefreshableView().getChildAt(i);
                // Only rows whose tag is a PhotoViewHolder are scanned, which skips the header and
                // any other rows without that tag.
                if (rowView != null && rowView.getTag() != null && rowView.getTag() instanceof TroopAlbumPhotoListAdapter$PhotoViewHolder) {
                    TroopAlbumPhotoListAdapter$PhotoViewHolder vh = (TroopAlbumPhotoListAdapter$PhotoViewHolder) rowView.getTag();

                    for (int j = 0; j < vh.images.length; ++j) {
                        AsyncMarkImageView iv = vh.images[j];
                        if (iv != null && iv.getVisibility() == View.VISIBLE && iv instanceof AsyncMarkImageView) {
                            TroopAlbumPhotoListAdapter$ImageViewTag imageTag = (TroopAlbumPhotoListAdapter$ImageViewTag) iv.getTag();
                            if (imageTag != null && imageTag.photo != null && !imageTag.photo.isLocal()) {
                                Rect selectedRect = this.getViewRect(iv);
                                if (selectedRect.top >= barY) {
                                    //view位于标题栏和表头下方
                                    views.add(iv);
                                }
                            }
                        }
                    }
                }
            }

        }
        return views;
    }

    private void buildPhotoRows(List<QunPhotoCacheData> photoList) {
        // An empty or null list adds no rows; reloadPhotos clears photoRows first, because this
        // method only appends.
        if (photoList != null && photoList.size() != 0) {
            this.loadedPhotoCount = photoList.size();
            QunPhotoCacheData[] row = new QunPhotoCacheData[PHOTO_NUM_PER_CULUMN];
            int columnIndex = 0;

            int i;
            for (i = 0; i < photoList.size(); ++i) {
                QunPhotoCacheData photo = photoList.get(i);
                // Each photo's index is its position in the flat list, and showTime is set only on
                // the first photo of each upload day.
                photo.index = i;
                photo.showTime = false;
                if (i == 0) {
                    if (photo != null) {
                        photo.showTime = true;
                    }
                    row[columnIndex] = photo;
                    ++columnIndex;
                } else {
                    // A full row is stored before the next photo is placed.
                    if (columnIndex % PHOTO_NUM_PER_CULUMN == 0) {
                        this.photoRows.add(row);
                        row = new QunPhotoCacheData[PHOTO_NUM_PER_CULUMN];
                        columnIndex = 0;
                    }

                    // A new day always starts a new row, leaving the rest of the previous row
                    // empty. Example: A, B, C, D on one day and E on the next gives rows [A,B,C],
                    // [D,-,-], [E,-,-].
                    if (this.isNewDayAt(photoList, i)) {
                        if (photo != null) {
                            photo.showTime = true;
                        }
                        // When the previous row was just stored for being full, the new row is
                        // still empty, so no empty row is added.
                        if (row != null && row[0] != null) {
                            this.photoRows.add(row);
                        }

                        row = new QunPhotoCacheData[PHOTO_NUM_PER_CULUMN];
                        row[0] = photo;
                        columnIndex = 1;
                    } else {
                        row[columnIndex] = photo;
                        ++columnIndex;
                    }
                }
            }

            // Stores the last row, which may be partly filled.
            if (row != null) {
                this.photoRows.add(row);
            }

        }
    }

    private boolean isNewDayAt(List<QunPhotoCacheData> photoList, int index) {
        QunPhotoCacheData currPhoto = photoList.get(index);
        QunPhotoCacheData prevPhoto = photoList.get(index - 1);
        // uploadTime is multiplied by 1000 before comparing, so it is treated as seconds and
        // compared as milliseconds.
        return !DateUtil.isSameDay(currPhoto.uploadTime * 1000L, prevPhoto.uploadTime * 1000L);
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        if (this.qunAlbumService != null) {
            // Both ids are required for a request; without them the screen closes instead of
            // staying empty.
            if (!TextUtils.isEmpty(this.troopId) && !TextUtils.isEmpty(this.albumId)) {
                this.qunAlbumService.refreshPhotoList(this.getHandler(), this.troopId, this.albumId);
            } else {
                QZLog.i("QZLog", this.logTag + " doRefresh, mTroopId: " + this.troopId + "\t mAlbumId: " + this.albumId);
                this.finish();
            }
        }

    }

    @Override
    public void doLoadMore() {
        super.doLoadMore();
        // The server is asked for more only while the stored has-more flag allows it; an unknown
        // album counts as having more.
        if (this.qunAlbumService != null && this.hasMore(this.albumUin, this.albumId, this.troopId)) {
            this.qunAlbumService.loadMorePhotoList(this.getHandler(), this.troopId, this.albumId);
        }

    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // The not-found check runs before the switch, so the flag is already set when
        // handleRefreshResult or handleLoadMoreResult calls refreshAlbumListIfNeeded.
        QZoneResult result = QZoneResult.unpack(msg);
        if (result != null && result.getReturnCode() == ProtocolRetCodeConst.WEBAPP_CODE_QUN_ALBUM_NOT_FOUND) {
            LocalConfig.putBool("key_qun_need_refresh_album_list_flag", true);
        }

        switch (msg.what) {
            // 999993 carries refresh replies and 999994 load-more replies; each is handled only if
            // requestType still matches the request that is running, 1 for refresh and 2 for
            // load-more.
            case 999993:
                this.hideProgressBar();
                this.setRefreshEnabled(true);
                if (this.requestType == 1) {
                    this.handleRefreshResult(result);
                }
                break;
            case 999994:
                if (this.requestType == 2) {
                    this.handleLoadMoreResult(result);
                }
                break;
        }

    }

    private void handleRefreshResult(QZoneResult result) {
        this.hideProgress();
        if (result == null) {
            this.showStatusText();
            this.showTip(R.string.qzone_failed_loading_view_content);
            QZLog.d("QZLog", this.logTag + "\t result is null");
        } else {
            QZLog.d("QZLog", this.logTag + "\t " + result.isSuccess());
            if (result.isSuccess()) {
                // Zero photos on the server shows the no-photo tip and the upload hint in the
                // empty view.
                if (result.getTotalCount() == 0L) {
                    this.showStatusText();
                    this.showTip(R.string.qz_troopalbum_no_photo);
                    this.showHintText();
                }

                this.pullToRefreshListView.completeRefreshWithEmptyMessage(this.getString(R.string.qzone_no_data_message));
                boolean hasMore = result.hasMore();
                this.saveHasMore(hasMore, this.albumUin, this.albumId, this.troopId);
                // Footer state 5 is used while more pages exist and 4 when none remain.
                if (hasMore) {
                    this.setFooterState(5);
                } else {
                    this.setFooterState(4);
                }
            } else {
                // A missing album shows the server's message, refreshes the album list and closes
                // this screen.
                if (result.getReturnCode() == ProtocolRetCodeConst.WEBAPP_CODE_QUN_ALBUM_NOT_FOUND) {
                    ToastUtil.showToast(result.getMessage());
                    this.refreshAlbumListIfNeeded();
                    this.finish();
                    return;
                }

                this.showStatusText();
                this.showTip(R.string.qzone_failed_loading_view_content);
                this.pullToRefreshListView.completeRefreshWithMessages(this.getString(R.string.qzone_list_failed_message), result.getMessage());
                // Re-applies the current footer state, so a failed request leaves the footer as it
                // was.
                this.setFooterState(this.footerState);
            }

            this.hideFooterIfEmpty();
            // Only the refresh path runs checkLoadMore after the footer is set.
            this.checkLoadMore();
        }

    }

    private void handleLoadMoreResult(QZoneResult result) {
        this.hideProgress();
        // A null load-more reply is only logged; the list and footer are not touched.
        if (result == null) {
            QZLog.d("QZLog", this.logTag + "\t result is null");
        } else {
            QZLog.d("QZLog", this.logTag + "\t " + result.isSuccess());
            if (result.isSuccess()) {
                this.pullToRefreshListView.completeRefreshWithEmptyMessage(this.getString(R.string.qzone_no_data_message));
                boolean hasMore = result.hasMore();
                this.saveHasMore(hasMore, this.albumUin, this.albumId, this.troopId);
                if (hasMore) {
                    this.setFooterState(5);
                } else {
                    this.setFooterState(4);
                }
            } else {
                if (result.getReturnCode() == ProtocolRetCodeConst.WEBAPP_CODE_QUN_ALBUM_NOT_FOUND) {
                    this.refreshAlbumListIfNeeded();
                    this.finish();
                    return;
                }

                this.pullToRefreshListView.completeRefreshWithMessages(this.getString(R.string.qzone_list_failed_message), result.getMessage());
                this.setFooterState(this.footerState);
            }

            this.hideFooterIfEmpty();
        }

    }

    public final void reloadPhotos() {
        this.photoRows.clear();
        if (this.photos == null) {
            this.photos = new ArrayList();
        }

        this.photos.clear();
        // The rows are rebuilt from the service's cached list for this album id, and the album
        // count follows that cache.
        List<QunPhotoCacheData> photoCachedList = this.qunAlbumService.getCachedPhotoList(this.albumId);
        if (photoCachedList != null) {
            this.photos.addAll(photoCachedList);
            this.albumPhotoCount = photoCachedList.size();
        }

        this.buildPhotoRows(this.photos);
        this.notifyAdapterChanged(this.listAdapter);

    }

    public void showPhotoSourceSheet() {
        // A new sheet is built only when none is showing, so repeated taps do not stack dialogs.
        if (this.actionSheet == null || !this.actionSheet.isShowing()) {
            ActionSheet dialog = ActionSheet.create(this);
            dialog.addButton(R.string.qz_troopalbum_upload_photo, 1);
            dialog.addButton(R.string.qz_troopalbum_take_photo, 1);
            dialog.addCancelButton(R.string.cancel);
            dialog.setOnButtonClickListener(new ActionSheetItemListener(this, dialog));
            dialog.show();
            this.actionSheet = dialog;
        }
    }

    public void startUploadPhoto(int type) {
        // Stops here if the SD card check fails.
        boolean preCheck = QZoneCameraService.checkSDCardAndShowDialog(this);
        if (preCheck) {
            Intent intent = null;
            int update_type = 0;
            // Troop id, album id and album name must all be non-empty, or no intent is built and
            // nothing starts.
            if (!TextUtils.isEmpty(this.troopId) && !TextUtils.isEmpty(this.albumId) && !TextUtils.isEmpty(this.albumName)) {
                // Maps the caller's type to the upload type: 4 stays 4, 1 becomes 2, and any other
                // value gives 0.
                if (type == 4) {
                    update_type = 4;
                } else if (type == 1) {
                    update_type = 2;
                }

                intent = IntentFactory.getQZoneUploadPhotoActivityIntent(this, update_type, this.troopId, this.uploaderUin, this.albumId, this.albumName);
                intent.putExtra("IsBack", true);
            }

            if (intent != null) {
                // The original type is stored in LocalConfig under photoactivity_key_type before
                // the activity starts.
                LocalConfig.putInt("photoactivity_key_type", type);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.startActivity(intent);
            }
        }
    }

    public void stopRefreshing() {
        if (this.pullToRefreshListView != null) {
            this.pullToRefreshListView.setRefreshing(false);
        }

    }

    @Override
    protected boolean isAutoRefreshEnabled() {
        return true;
    }

    @Override
    public void onNotify(final Object sender, final int event, final Object... params) {
        QZLog.i("QZLog", this.logTag + " onNotify(), sender:" + sender + " eventId: " + event);
        // Every notification, whatever its sender or event, is handled inside UiNotifyRunnable on
        // the UI thread.
        this.runOnUiThread(new UiNotifyRunnable(this, sender, event, params));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterObserver();
    }

    /**
     * Moves the footer from state 4 to 3 when the cached photos are fewer than the adapter's page
     * size, or exactly that size with a ratio whose fractional part is above 0.3; for example, a
     * ratio of 2.5 has fraction 0.5, so it switches.
     */
    private void checkLoadMore() {
        if (this.listAdapter != null) {
            TroopAlbumPhotoListAdapter adapter = (TroopAlbumPhotoListAdapter) this.listAdapter;
            int r = adapter.getPageSize();
            if (this.photos.size() < r) {
                if (this.getFooterState() == 4) {
                    this.setFooterState(3);
                }
            } else if (this.photos.size() == r) {
                double rn = adapter.getRatio();
                if (rn - (double) ((int) rn) > 0.3D && this.getFooterState() == 4) {
                    this.setFooterState(3);
                }
            }

        }
    }

    /**
     * Joins album id, uploader uin and group id after the prefix; for example, album "a1", uin 10
     * and group "g" give KEY_QUNPHOTO_LIST_HASMOREa1_10_g.
     */
    private String buildHasMoreKey(long uploaderUin, String albumId, String groupId) {
        String key = "KEY_QUNPHOTO_LIST_HASMORE" + albumId + "_" + uploaderUin + "_" + groupId;
        return key;
    }

    /**
     * Writes the flag to both stores: the in-memory map keyed by uin alone and LocalConfig under
     * the full key.
     */
    public void saveHasMore(boolean hasMore, long uploaderUin, String albumId, String groupId) {
        this.hasMoreByAlbum.put(uploaderUin, hasMore);
        String key = this.buildHasMoreKey(uploaderUin, albumId, groupId);
        LocalConfig.putBool(key, hasMore);
    }

    public boolean hasMore(long uploaderUin, String albumId, String groupId) {
        // The in-memory map is read first; LocalConfig is read only when the map has no entry, and
        // it defaults to true.
        Boolean hasMore = this.hasMoreByAlbum.get(uploaderUin);
        if (hasMore == null) {
            String key = this.buildHasMoreKey(uploaderUin, albumId, groupId);
            hasMore = LocalConfig.getBool(key, true);
        }

        return hasMore;
    }

    private void updateFooterState() {
        // Leaves the footer untouched when the cache holds no photos for this album.
        if (this.qunAlbumService != null && this.qunAlbumService.getCachedPhotoCount(this.albumId) > 0) {
            if (this.hasMore(this.albumUin, this.albumId, this.troopId)) {
                this.setFooterState(5);
            } else {
                this.setFooterState(4);
            }
        }

    }
}
