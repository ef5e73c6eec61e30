/*
 * Shows the photos of one album in a pull-to-refresh list, where each list row holds up to three
 * photos and each upload day starts a new row. onCreate reads the album and mode from the
 * launching Intent, builds the views, then fills the rows from the photos that QZoneAlbumService
 * already holds; pull and load-more requests answer through handleMessage, which rebuilds the rows
 * or, on access errors, opens the album answer screen and finishes. In pick mode (enterMode 1) a
 * bottom bar tracks selectedImages, and finishWithSelection returns them to the caller. The
 * has-more flag is kept both in an in-memory map and in LocalConfig.
 */
package com.syteria.ui.homepage.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.CustomListViewActivity;
import com.syteria.activities.base.IntentFactory;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.AlbumCacheData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PhotoCacheData;
import com.syteria.business.datamodel.PictureUrl;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneAlbumService;
import com.syteria.business.service.QZoneCameraService;
import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.compound.image.ImageLoader$Options;
import com.syteria.component.util.QZLog;
import com.syteria.homepage.album.manager.RightsAlbumOpManager;
import com.syteria.preview.model.PhotoParam;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.NetImageInfo;
import com.syteria.util.observers.Observer;
import com.syteria.view.util.DateUtil;
import com.syteria.widget.PullToRefreshBase$Mode;
import com.syteria.widget.AsyncMarkImageView;
import com.syteria.widget.QZonePullToRefreshListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.ActionSheet;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.TitleClickListener;
import unnamed.UiThreadRunnable2;
import unnamed.GridItemClickListener;
import unnamed.SelectedCountClickListener2;
import unnamed.MessageHandler;
import unnamed.RefreshListener;
import unnamed.EmptyViewClickListener5;
import unnamed.PhotoAdapterListener;
import unnamed.HeaderButtonClickListener;
import unnamed.HeaderLinkClickListener;
import unnamed.ActionSheetListener;
import unnamed.LoadingDialogKeyListener;
import unnamed.HdImageDownloadCallback;
import unnamed.PhotoItem;
import unnamed.PhotoRowHolder;
import unnamed.SelectedImageAdapter;

/**
 * Implements Observer so that events from the write-operation service, registered in onCreate and
 * dropped in onDestroy, reach onNotify.
 */
public class PhotoViewActivity extends CustomListViewActivity implements Observer {
    /**
     * Prefix for the LocalConfig key that buildMoreKey combines with the album id and uin.
     */
    private static final String KEY_PHOTO_LIST_HASMORE = "KEY_PHOTOLIST_HASMORE";
    /**
     * Sets the size of each row array in fillPhotoRows; row breaks there test against the literal
     * 3, so the two must change together.
     */
    public static final int PHOTO_NUM_PER_CULUMN = 3;
    public static final String TAG = "PhotoViewActivity";
    /**
     * Values of refreshType: doRefresh fetches the photo list for 0 and the album list for
     * anything else.
     */
    public static final int REFRESH_TYPE_PHOTOLIST = 0;
    public static final int REFRESH_TYPE_ALBUMlLIT = 1;
    private Context context;
    private Bundle extras;
    private QZoneAlbumService albumService;
    private String albumId;
    private String albumName;
    /**
     * 0 is normal browsing (isNormalMode), 1 is pick mode (isPickMode) and 2 is cover pick mode
     * (isCoverPickMode); it defaults to 0 when the extra is absent.
     */
    private int enterMode;
    private int refreshType = 0;
    /**
     * Boxed, and set to 0 when the extra is absent; isOthersAlbum and onSaveInstanceState unbox
     * it, so it must be set before they run.
     */
    private Long uin;
    protected float screenDensity;
    /**
     * Bottom margin that updateListLayout gives the list while the selection bar is visible; it is
     * read only in pick mode and stays 0 otherwise.
     */
    private int selectedBarHeight;
    /**
     * Sent with every photo request; loadAlbumInfo swaps it for the cached album's extraData.
     */
    private Map<Integer, String> extraParams = new HashMap<Integer, String>();
    /**
     * Filled by loadAlbumInfo from the album's albumQuestion; whether it is empty decides how the
     * result handlers treat an access error.
     */
    private String albumPassword;
    private String albumAuthKey;
    public boolean resumed = true;

    public HorizontalScrollView selectedScrollView;
    public GridView selectedGrid;
    private RelativeLayout selectedContainer;
    private TextView selectedCountView;
    private SelectedImageAdapter selectedAdapter;
    /**
     * A value of 0 or less means no limit, because canSelectMore checks the size only when this is
     * positive.
     */
    public int maxSelectCount = -1;
    /**
     * Handed to SelectedImageAdapter, so every change here must be followed by a notify on that
     * adapter (updateSelectedGrid does this).
     */
    public ArrayList<NetImageInfo> selectedImages = new ArrayList<NetImageInfo>();
    /**
     * Set only by addSelected and removeSelected, so the images preloaded from the Intent do not
     * count as a change.
     */
    private boolean selectionChanged = false;

    public static final String KEY_SELECTED_HAS_CHANGE = "key_selected_has_change";
    /**
     * Both counts come from the album's albumNum; showPhotoPreview uses the number of loaded
     * photos instead when photoTotal is 0.
     */
    private int photoTotal;
    private int albumPhotoCount;
    /**
     * Keyed by uin alone; hasMore reads LocalConfig, whose key also holds the album id, only when
     * this map has no entry for the uin.
     */
    private ConcurrentHashMap<Long, Boolean> hasMoreCache = new ConcurrentHashMap<Long, Boolean>();

    /**
     * Rows of three, with null in the empty slots, rendered by PhotoViewAdapter; the adapter holds
     * this same list, so refreshData clears it and refills it in place instead of replacing it.
     */
    private List<PhotoCacheData[]> photoRows;
    /**
     * Flat photo list from the service cache; its size is the loaded count passed to the preview.
     */
    private List<PhotoCacheData> allPhotos;
    /**
     * Rebuilt by collectVisiblePhotos on each preview, with one entry per visible thumbnail.
     */
    private ArrayList<PhotoCacheData> visiblePhotos;
    public android.app.Dialog loadingDialog = null;
    private android.widget.ProgressBar loadingProgress = null;
    private TextView loadingText = null;
    private ImageView loadingIcon = null;
    /**
     * updateSelectedGrid posts message 0 to it, 200 ms later, after the grid is resized.
     */
    public Handler handler = new MessageHandler(this);
    /**
     * Kept so that showPhotoActionSheet can refuse to open a second sheet while one is showing.
     */
    private ActionSheet actionSheet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // readIntentExtras must run first because initData and initViews branch on enterMode;
        // initService must run before initViews, whose updateLoadMoreState needs albumService, and
        // before refreshData, which calls albumService without a null check.
        readIntentExtras();
        initData();
        registerObserver();
        initService();
        initViews();
        refreshData();
        this.pullToRefreshListView.setRefreshing(false);
        // Runs after initViews because the bottom margin depends on whether initSelectedBar made
        // the selection bar visible.
        updateListLayout();
        hideFooterIfEmpty();
    }

    private void readIntentExtras() {
        // The extra keys, spelled as written, must match the ones the launching screens put in.
        Intent undleIntent = getIntent();
        if (undleIntent != null) {
            extras = undleIntent.getExtras();
            if (extras != null) {
                this.albumId = extras.getString("key_alubm_id");
                this.uin = extras.getLong("key_uin", 0);
                String albumName = extras.getString("key_alubm_name");
                if (albumName != null) {
                    this.albumName = albumName;
                } else {
                    this.albumName = "";
                }
                this.enterMode = extras.getInt("key_enter_model", 0);
                // maxSelectCount is read before the initial images are added, so addSelectedImages
                // stops at the limit; addSelectedImages changes only the list, so it can run
                // before the views exist.
                if (isPickMode()) {
                    maxSelectCount = extras.getInt("_input_max", -1);
                    ArrayList initSelected = extras.getParcelableArrayList("_input_images");
                    if (initSelected != null && initSelected.size() > 0) {
                        addSelectedImages(initSelected);
                    }
                }
            }
        }
    }

    private void initData() {
        photoRows = new ArrayList<PhotoCacheData[]>();
        allPhotos = new ArrayList<PhotoCacheData>();
        visiblePhotos = new ArrayList<PhotoCacheData>();
        // The bar height and display density are used only to lay out the selection bar, which
        // exists only in pick mode.
        if (isPickMode()) {
            Resources res = getResources();
            if (res != null) {
                selectedBarHeight = res.getDimensionPixelSize(R.dimen.audio_friend_infoH);
                screenDensity = res.getDisplayMetrics().density;
            }
        }
    }

    private void initService() {
        albumService = QZoneBusinessService.getInstance().getAlbumService();
    }

    private void registerObserver() {
        // Registers for event codes 10 and 21 of the write-operation service; onNotify passes only
        // the code on to the UI thread.
        QZoneBusinessService.getInstance().getWriteOperationService().register(this, new int[]{10, 21,});
    }

    private void unregisterObserver() {
        QZoneBusinessService.getInstance().getWriteOperationService().unregisterAll(this);
    }

    private void initViews() {
        // Must come before initTitle and initListView, which look up views in this layout.
        setContentView(R.layout.qz_activity_homepage_album_list);
        initTitle();
        initListView();
        if (isPickMode()) {
            initSelectedBar();
        }
    }

    private void initTitle() {
        if (albumName != null) {
            setTitle(albumName);
        }
        this.rightView.setText(R.string.qz_photo_manage_title);
        if (isPickMode()) {
            // Only pick mode gives the title's right button a click handler; in other modes it
            // shows its text only.
            this.rightView.setOnClickListener(new TitleClickListener(this));
        }
    }

    private void initListView() {
        pullToRefreshListView = (QZonePullToRefreshListView) this.findViewById(R.id.album_list_listview);
        pullToRefreshListView.setOnRefreshListener(new RefreshListener(this));
        pullToRefreshListView.setOnScrollListener(new ScrollListener(this));
        View emptyView;
        // Other users' albums and the pick modes get the plain empty view; the user's own album in
        // normal mode gets an empty view that carries the take-photo and upload actions.
        if (isOthersAlbum() || !isNormalMode()) {
            emptyView = LayoutInflater.from(this).inflate(R.layout.qzone_troopalbum_emptyview, null, false);
        } else {
            emptyView = LayoutInflater.from(this).inflate(R.layout.qz_homepage_album_empty_header, null);
            LinearLayout emptyHeader = (LinearLayout) emptyView.findViewById(R.id.album_empty_header);
            if (emptyHeader != null) {
                initHeaderActions(emptyHeader);
            }
        }

        // The tip text and the progress bar become the base class's status views, so showTip and
        // hideProgressBar act on this empty view.
        if (emptyView != null) {
            TextView v = (TextView) emptyView.findViewById(R.id.troopalbum_empty_tip);
            ProgressBar progressbar = (ProgressBar) emptyView.findViewById(R.id.troopalbum_empty_progress);
            if (v != null) {
                statusTextView = v;
                if (this.isOthersAlbum()) {
                    showTip(R.string.about_qzone_empty_photo);
                    updateEmptyHint();
                } else {
                    showTip(R.string.qz_photolist_empty_own);
                }
            }
            if (progressbar != null) {
                progressBar = progressbar;
                hideProgressBar();
            }
            emptyView.setOnClickListener(new EmptyViewClickListener5(this));
            pullToRefreshListView.setEmptyView(emptyView);
            pullToRefreshListView.setEmptyEnabled(true);
        }
        // The adapter is built over photoRows itself, which is why refreshData only clears and
        // refills that list.
        listAdapter = new PhotoViewAdapter(this, photoRows);
        ((PhotoViewAdapter) listAdapter).setOnClickImageViewListener(new PhotoAdapterListener(this));
        initFooterView(true);
        View emptyV = contentContainer;
        if (emptyV != null) {
            emptyV.setBackgroundResource(R.drawable.qz_troopalbum_viewphoto_bg);
        }
        // The same upload actions also sit in a list header, but only for the user's own album in
        // normal mode, matching the empty view chosen above.
        if (!isOthersAlbum() && isNormalMode()) {
            View headerView = LayoutInflater.from(this).inflate(R.layout.qz_homepage_album_list_header, null);
            pullToRefreshListView.getRefreshableView().addHeaderView(headerView);
            initHeaderActions(headerView);
        }
        pullToRefreshListView.getRefreshableView().setAdapter(listAdapter);
        // Both pull directions are on: pulling down goes to doRefresh and pulling up to
        // doLoadMore.
        pullToRefreshListView.setMode(PullToRefreshBase$Mode.BOTH);
        updateLoadMoreState();
    }

    private void initHeaderActions(View actionHeader) {
        if (actionHeader != null) {
            // The album list's two upload actions: take a photo (type 2), upload photos (type 1).
            TextView v = (TextView) actionHeader.findViewById(R.id.album_first_action_text);
            // Every view looked up here is used without a null check, so the given layout must
            // contain all four ids.
            v.setText(R.string.qz_album_take_photo_upload);
            Drawable d = getResources().getDrawable(R.drawable.qz_album_camera_icon);
            v.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            View tempButton = actionHeader.findViewById(R.id.album_first_action);
            tempButton.setOnClickListener(new HeaderButtonClickListener(this));
            View tempLabel = actionHeader.findViewById(R.id.album_second_action);
            tempLabel.setOnClickListener(new HeaderLinkClickListener(this));
            v = (TextView) actionHeader.findViewById(R.id.album_second_action_text);
            v.setText(R.string.qz_album_upload_photo);
            d = getResources().getDrawable(R.drawable.qz_album_upload_icon);
            v.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        }
    }

    // Splits the photos into rows of three; each new day starts a new row.
    private void fillPhotoRows(List<PhotoCacheData> photoList) {
        // Appends to photoRows without clearing it; refreshData clears the list first. Trace for
        // photos A,B from one day and C,D,E,F from the next: the rows are [A,B,-], [C,D,E] and
        // [F,-,-], and A and C get timeVisible.
        if (photoList == null || photoList.size() == 0) {
            return;
        }
        PhotoCacheData row[] = new PhotoCacheData[PHOTO_NUM_PER_CULUMN];
        int photoIndex = 0;
        for (int j = 0; j < photoList.size(); j++) {
            PhotoCacheData o = photoList.get(j);
            // status records the photo's position in the whole album list, not its position in the
            // row; the adapter hands it on as the tapped photo's position.
            o.status = j;
            // Only the first photo and each photo that starts a new day keep timeVisible set.
            o.timeVisible = false;
            if (j == 0) {
                if (o != null) {
                    o.timeVisible = true;
                }
                row[photoIndex] = o;
                photoIndex++;
                continue;
            }
            // A row is full after three photos; it is added before the current photo is placed.
            if (photoIndex % 3 == 0) {
                photoRows.add(row);
                row = new PhotoCacheData[PHOTO_NUM_PER_CULUMN];
                photoIndex = 0;
            }
            if (isDifferentDayAt(photoList, j)) {
                if (o != null) {
                    o.timeVisible = true;
                }
                // After a full row was just flushed, the new row is still empty, so it is dropped
                // here rather than added as a blank row.
                if ((row != null) && (row[0] != null)) {
                    photoRows.add(row);
                }
                row = new PhotoCacheData[PHOTO_NUM_PER_CULUMN];
                row[0] = o;
                photoIndex = 1;
                continue;
            }
            row[photoIndex] = o;
            photoIndex++;
        }

        // The last row, partial or full, is always added.
        if (row != null) {
            photoRows.add(row);
        }

    }

    // Upload times are in seconds.
    private boolean isDifferentDayAt(List<PhotoCacheData> photoList, int j) {
        // Compares photo j with photo j-1, so j must be at least 1; fillPhotoRows never calls it
        // for the first photo. The 1000L factor turns seconds into milliseconds in long
        // arithmetic.
        PhotoCacheData cData = photoList.get(j);
        PhotoCacheData osData = photoList.get(j - 1);
        return !DateUtil.isSameDay(cData.uploadTime * 1000L, osData.uploadTime * 1000L);
    }

    @Override
    public void doRefresh() {
        super.doRefresh();
        if (albumService != null) {
            if (refreshType == REFRESH_TYPE_PHOTOLIST) {
                albumService.getPhotoList(uin, albumId, albumAuthKey, null, extraParams, getHandler());
            } else {
                albumService.getAlbumList(uin, getHandler());
            }
        }
    }

    @Override
    public void doLoadMore() {
        super.doLoadMore();
        if (albumService != null) {
            // When the stored flag says there is nothing more, no request is sent.
            if (hasMore(uin, albumId))
                albumService.getPhotoListMore(uin, albumId, albumAuthKey, null, false, extraParams, getHandler());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only 999914, 999960 and 999961 are acted on, each only when the base class's requestType
        // matches; 87 is ignored and any other code just hides the progress.
        QZoneResult result = QZoneResult.unpack(msg);
        switch (msg.what) {
            case 999914:
                // A successful album-list reply loads the album's question data from the cache,
                // opens the answer screen with type 0 and closes this screen; a failure only shows
                // the server message.
                if (requestType == REFRESH_TYPE_ALBUMlLIT) {
                    setRefreshEnabled(true);
                    if (result != null && result.isSucceed()) {
                        loadAlbumInfo();
                        launchAnswerActivity(0, result.getMessage());
                        PhotoViewActivity.this.finish();
                    } else {
                        if (result != null) {
                            toast(result.getMessage());
                        }
                    }
                }
                break;
            case 999960:
                hideProgressBar();
                setRefreshEnabled(true);
                // requestType 1 routes the reply to handleLoadResult and requestType 2, under
                // 999961, to handleRefreshResult.
                if (requestType == 1) {
                    handleLoadResult(result);
                }
                break;
            case 999961:
                if (requestType == 2) {
                    handleRefreshResult(result);
                }
                break;
            case 87:
                break;
            default:
                hideProgress();
                break;
        }
    }

    /**
     * Handles the reply to a full photo-list request. Access error with no password: switch to
     * album-list mode and schedule a refresh to fetch the album's question. Access error with a
     * password: answer screen type 0. Codes -11501 or -11502: answer screen type 1 whatever the
     * password. In all three cases nothing else runs.
     */
    private void handleLoadResult(QZoneResult result) {
        hideProgress();
        if (result == null) {
            showStatusText();
            showTip(R.string.qz_error_tip);
            QZLog.d("QZLog", TAG + "\t result is null");
        } else {
            int type = -1;
            int errorCode = result.getReturnCode();
            if (errorCode != 0) {
                if (RightsAlbumOpManager.get().isRightsErrorCode(errorCode)) {
                    if (TextUtils.isEmpty(albumPassword)) {
                        setRefreshType(REFRESH_TYPE_ALBUMlLIT);
                        this.scheduleRefresh();
                        return;
                    } else {
                        type = 0;
                    }

                } else if (errorCode == -11501 || errorCode == -11502) {
                    type = 1;
                }
                if (type != -1) {
                    launchAnswerActivity(type, result.getMessage());
                    finish();
                    return;
                }
            }
            QZLog.d("QZLog", TAG + "\t " + result.isSucceed());
            // On success the rows are rebuilt from the updated cache, and the has-more flag is
            // stored and shown in the footer (5 when more pages exist, 4 otherwise).
            if (result.isSucceed()) {
                refreshData();
                if (result.getDataCount() == 0) {
                    showStatusText();
                    showTip(R.string.about_qzone_empty_photo);
                }
                pullToRefreshListView.completeRefreshWithEmptyMessage(getString(R.string.qz_refresh_latest_msg_sucess));
                boolean hasMore = result.hasMoreData();
                saveHasMore(hasMore, uin, albumId);
                if (hasMore) {
                    setFooterState(5);
                } else {
                    setFooterState(4);
                }
            } else {
                showStatusText();
                if (errorCode == -4009) {// 没有照片了
                    showTip(R.string.about_qzone_empty_photo);
                    // For -4009 the album's cached photos and the shown rows are emptied, so the
                    // list matches the empty reply.
                    albumService.clearPhotos(albumId);
                    photoRows.clear();
                    listAdapter.notifyDataSetChanged();
                } else {
                    showTip(R.string.qz_error_tip);
                }
                pullToRefreshListView.completeRefreshWithMessages(getString(R.string.qz_detail_pullup_error), result.getMessage());
                // Re-applies the footer's current state so the footer is redrawn without changing
                // state.
                setFooterState(footerState);
            }
            hideFooterIfEmpty();
        }
    }

    /**
     * Differs from handleLoadResult: a null result is only logged, -11501 and -11502 lead to the
     * answer screen only when a password is known, a reply with no photos adds no empty tip, and
     * other failures show no error tip.
     */
    private void handleRefreshResult(QZoneResult result) {
        hideProgress();
        if (result == null) {
            QZLog.d("QZLog", TAG + "\t result is null");
        } else {
            int type = -1;
            int errorCode = result.getReturnCode();
            if (errorCode != 0) {
                if (RightsAlbumOpManager.get().isRightsErrorCode(errorCode)) {
                    if (TextUtils.isEmpty(albumPassword)) {
                        setRefreshType(REFRESH_TYPE_ALBUMlLIT);
                        this.scheduleRefresh();
                        return;
                    } else {
                        type = 0;
                    }

                } else if (!TextUtils.isEmpty(albumPassword)) {
                    if (errorCode == -11501 || errorCode == -11502) {
                        type = 1;
                    }
                }
                if (type != -1) {
                    launchAnswerActivity(type, result.getMessage());
                    finish();
                    return;
                }
            }
            QZLog.d("QZLog", TAG + "\t " + result.isSucceed());
            if (result.isSucceed()) {
                refreshData();
                pullToRefreshListView.completeRefreshWithEmptyMessage(getString(R.string.qz_refresh_latest_msg_sucess));
                boolean hasMore = result.hasMoreData();
                saveHasMore(hasMore, uin, albumId);
                if (hasMore) {
                    setFooterState(5);
                } else {
                    setFooterState(4);
                }
            } else {
                if (errorCode == -4009) {// 没有照片了
                    showStatusText();
                    showTip(R.string.about_qzone_empty_photo);
                    albumService.clearPhotos(albumId);
                    photoRows.clear();
                    listAdapter.notifyDataSetChanged();
                }
                pullToRefreshListView.completeRefreshWithMessages(getString(R.string.qz_detail_pullup_error), result.getMessage());
                setFooterState(footerState);
            }
            hideFooterIfEmpty();
        }
    }

    /**
     * Rebuilds the list from the service cache only and makes no request. When the cache holds no
     * list, photoRows stays empty and allPhotos keeps its previous contents. loadAlbumInfo runs
     * before setTitle so that the title shows the cached album name.
     */
    public final void refreshData() {
        photoRows.clear();
        ArrayList<PhotoCacheData> list = albumService.getPhotosByAlbum(albumId);
        if (list != null) {
            allPhotos = list;
            fillPhotoRows(list);
            loadAlbumInfo();
        }
        if (albumName != null) {
            setTitle(albumName);
        }
        if (listAdapter != null) {
            notifyAdapterChanged(listAdapter);
        }
    }

    public void showPhotoActionSheet() {
        // Pressing the button again while the sheet is up does nothing.
        if (actionSheet != null && actionSheet.isShowing()) {
            return;
        }
        actionSheet = ActionSheet.create(this);
        // Both upload choices use style 1; ActionSheetListener tells them apart and calls back
        // into this screen.
        actionSheet.addButton(R.string.qz_album_take_photo_upload, 1);
        actionSheet.addButton(R.string.qz_album_upload_photo, 1);
        actionSheet.addCancelButton(R.string.cancel);
        actionSheet.setOnButtonClickListener(new ActionSheetListener(this, actionSheet));
        actionSheet.show();
    }

    public void openUploadPhoto(int type) {
        // Nothing happens unless the SD card check passes; that check shows its own dialog.
        if (QZoneCameraService.checkSDCardAndShowDialog(this)) {
            HomePageAlbumActivity.postClickReport(this, type);
            Intent undleIntent = IntentFactory.getQZoneUploadPhotoActivityIntent(this, 0, null, null, albumId, albumName);
            undleIntent.putExtra("IsBack", true);
            if (undleIntent != null) {
                // The chosen upload type is stored in LocalConfig before the upload screen starts,
                // since the Intent does not carry it.
                LocalConfig.putInt("photoactivity_key_type", type);
                undleIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(undleIntent);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only uin is saved; the album id, name and mode are read again from the launching Intent
        // in onCreate.
        outState.putLong("key_uin", uin);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        extras = savedInstanceState;
        if (extras != null) {
            this.uin = extras.getLong("key_uin", 0);
        }
    }

    public void stopRefresh() {
        if (pullToRefreshListView != null) {
            pullToRefreshListView.setRefreshing(false);
        }
    }

    // The action button: while it shows the act_fav_add caption, a tap on the empty list leaves
    // editing (EmptyViewClickListener5).
    public TextView actionButton;
    public boolean editing;

    public void clearSelected() {
        // selectionChanged is not reset here, and the list margin is not recomputed.
        selectedImages.clear();
        if (selectedContainer != null)
            selectedContainer.setVisibility(View.GONE);
        updateSelectedTitle();
        if (selectedGrid != null)
            updateSelectedGrid(false);
    }

    public void reloadPhotos() {
        refreshData();
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    @Override
    protected boolean isAutoRefreshEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A dialog that is not showing is dropped, so the next showLoadingDialog builds a new one;
        // one that is showing is kept so onDestroy can dismiss it.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops onNotify calls from the write-operation service after the screen is gone.
        unregisterObserver();
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public void showPhotoPreview(PhotoItem data) {
        if (data != null) {
            // Must run before the preview starts: besides returning the visible thumbnail views it
            // rebuilds visiblePhotos, which is passed to the preview next to them.
            List<View> vS = collectVisiblePhotos();
            Integer position = data.position;
            PhotoCacheData cData = data.photoData;
            PhotoParam photoParam = new PhotoParam();
            photoParam.loginUin = uin;
            photoParam.albumId = albumId;
            photoParam.albumName = albumName;
            photoParam.loadedCount = allPhotos.size();
            photoParam.albumPhotoCount = albumPhotoCount;
            // Example: with photoTotal 0 and 45 photos loaded, the preview is told there are 45.
            photoParam.totalCount = photoTotal == 0 ? allPhotos.size() : photoTotal;
            photoParam.photoId = cData.location;
            photoParam.albumAuthKey = albumAuthKey;
            photoParam.extraParams = extraParams;
            int initIndex = 0;
            View item = null;
            // initIndex is the album position of the first visible thumbnail, and position is that
            // of the tapped one; for example 12 and 14 when the tapped photo is the third one
            // shown.
            if (vS != null && !vS.isEmpty() && (vS.get(0) instanceof AsyncMarkImageView)) {
                item = vS.get(0);
                if (item.getTag() instanceof PhotoItem)
                    initIndex = ((PhotoItem) item.getTag()).position;
            }
            // Request code 20121204 makes onActivityResult rebuild the list from the cache when
            // the preview returns without cancelling.
            QZoneBusinessService.getInstance().getCameraService().showPhotoListPreview(this, visiblePhotos, position, photoParam, 20121204, vS, initIndex);
        }
    }

    /**
     * Returns an empty list, and leaves visiblePhotos as it was, when the list view is missing.
     */
    private List<View> collectVisiblePhotos() {
        List<View> photos = new ArrayList<View>();
        if (pullToRefreshListView == null || pullToRefreshListView.getRefreshableView() == null) {
            return photos;
        }
        if (visiblePhotos.size() > 0) {
            visiblePhotos.clear();
        }
        int start = pullToRefreshListView.getRefreshableView().getFirstVisiblePosition();
        int off = pullToRefreshListView.getRefreshableView().getLastVisiblePosition() - start;
        // Child index i counts from the first visible position; rows whose tag is not a
        // PhotoRowHolder, such as the header, are skipped.
        for (int i = 0; i <= off; i++) {
            View child = pullToRefreshListView.getRefreshableView().getChildAt(i);
            if (child == null || child.getTag() == null || !(child.getTag() instanceof PhotoRowHolder)) {
                continue;
            }
            PhotoRowHolder viewHolder = (PhotoRowHolder) child.getTag();
            for (int j = 0; j < viewHolder.imageViews.length; j++) {
                View view = viewHolder.imageViews[j];
                // Hidden image slots, the empty cells of a partial row, are skipped; a view whose
                // photo data is null is still returned but adds no entry to visiblePhotos.
                if (view != null && view instanceof AsyncMarkImageView && view.getVisibility() == View.VISIBLE) {
                    PhotoCacheData cData = ((PhotoItem) view.getTag()).photoData;
                    if (cData != null) {
                        visiblePhotos.add(cData);
                    }
                    photos.add(view);
                }
            }

        }
        return photos;
    }

    private String buildMoreKey(long uin, String albumId) {
        // Example: album id "a1" and uin 100 give "KEY_PHOTOLIST_HASMOREa1_100".
        String key = KEY_PHOTO_LIST_HASMORE + albumId + "_" + uin;
        return key;
    }

    public void saveHasMore(boolean hasMore, long uin, String albumId) {
        // Written both to memory and to LocalConfig, so the flag is still there when this screen
        // is opened again later.
        hasMoreCache.put(uin, hasMore);
        String key = buildMoreKey(uin, albumId);
        LocalConfig.putBool(key, hasMore);
    }

    public boolean hasMore(long uin, String albumId) {
        Boolean hasMore = hasMoreCache.get(uin);
        if (hasMore == null) {
            // With no stored value the answer is true, so an album seen for the first time is
            // assumed to have more pages.
            hasMore = LocalConfig.getBool(buildMoreKey(uin, albumId), true);
        }
        return hasMore;
    }

    private void updateLoadMoreState() {
        if (albumService != null) {
            // When the cache holds no photos for the album, the footer is left as it is.
            int count = albumService.getPhotoCount(albumId);
            if (count > 0) {
                if (hasMore(uin, albumId)) {
                    setFooterState(5);
                } else {
                    setFooterState(4);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored; only the preview's request code reloads the list from the
        // cache.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case 20121204:
                refreshData();
                break;
            default:
                break;
        }
    }

    private void launchAnswerActivity(int type, String tips) {
        // type is 0 for an access error with a known password and 1 for codes -11501 and -11502;
        // tips is the server message.
        Intent intent = IntentFactory.getQzoneHomePageAlbumAnswerActivityIntent(this, albumId, albumName, uin, albumPassword, extraParams,
                type, tips);
        startActivity(intent);
    }

    private void loadAlbumInfo() {
        // Reads only the service's cached album, so the values reflect the last album-list data.
        if (albumService != null && uin != null && albumId != null) {
            AlbumCacheData data = albumService.getAlbumById(uin, albumId);
            if (data != null) {
                albumName = data.albumName;
                albumPhotoCount = data.albumNum;
                photoTotal = data.albumNum;
                albumPassword = data.albumQuestion;
                albumAuthKey = data.albumAnswer;
                // extraParams is replaced by the album's own map object.
                extraParams = data.extraData;
            }
        }
    }

    /**
     * Album-list mode turns pull refresh off; handleMessage turns it back on when the 999914 or
     * 999960 reply arrives.
     */
    public final void setRefreshType(int refreshType) {
        if (refreshType == REFRESH_TYPE_PHOTOLIST) {
            this.refreshType = REFRESH_TYPE_PHOTOLIST;
            setRefreshEnabled(true);
        } else {
            this.refreshType = REFRESH_TYPE_ALBUMlLIT;
            setRefreshEnabled(false);
        }
    }

    private boolean isOthersAlbum() {
        // An unset uin of 0 counts as someone else's album unless the logged-in uin is also 0.
        return uin.longValue() != LoginData.getInstance().getUin();
    }

    public final boolean isNormalMode() {
        return enterMode == 0;
    }

    public void showLoadingDialog(String text) {
        // An existing dialog is reused, and its text is updated only when it is not already
        // showing.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            if (loadingDialog == null) {
                loadingDialog = new android.app.Dialog(this, R.style.qz_popupdialog);
                loadingDialog.setContentView(R.layout.qz_dialog_progress);
                loadingText = (TextView) loadingDialog.findViewById(R.id.loading_textview);
                loadingIcon = (ImageView) loadingDialog.findViewById(R.id.update_success_icon);
                loadingProgress = (android.widget.ProgressBar) loadingDialog.findViewById(R.id.loading_progress);
                // The dialog cannot be cancelled by back or by a touch outside; key events go to
                // LoadingDialogKeyListener.
                loadingDialog.setCancelable(false);
                loadingDialog.setCanceledOnTouchOutside(false);
                loadingDialog.setOnKeyListener(new LoadingDialogKeyListener(this));
                loadingIcon.setVisibility(View.GONE);
                loadingProgress.setVisibility(View.VISIBLE);
            }
            loadingText.setText(text);
            // Exceptions thrown by show are logged instead of passed up.
            if (loadingDialog != null)
                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                    QLog.i("rightsAlbumOpManager", 2, e.getMessage());
                }
        }
    }

    private void updateLoadingDialog(String text) {
        if (loadingDialog != null) {
            loadingText.setText(text);
            // Hides both the icon and the spinner, leaving only the text.
            loadingIcon.setVisibility(View.GONE);
            loadingProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the cached file of the photo's large image when there is one. Otherwise it starts a
     * download-only load whose completion is handled by HdImageDownloadCallback and returns null;
     * the loading dialog opens when the loader returns no drawable at once, and a failure toast
     * shows when it does return one.
     */
    private File getHdPhotoFile(PhotoCacheData pCache) {
        File result = null;
        String photoUrl = null;
        if (pCache.pictureItem != null && pCache.pictureItem.bigUrl != null) {
            photoUrl = pCache.pictureItem.bigUrl.url;
        }
        ImageLoader imageLoader = ImageLoader.getInstance(this);
        result = imageLoader.getCachedFile(photoUrl);

        if (result == null) { // download file
            HdImageDownloadCallback requestCallback = new HdImageDownloadCallback(this, photoUrl);

            ImageLoader$Options options = new ImageLoader$Options();
            options.downloadOnly = true;
            Drawable tempBitmap = imageLoader.loadDrawableAsync(photoUrl, requestCallback, options);
            if (tempBitmap == null) {
                showLoadingDialog("正在下载高清大图");
            } else {
                toast(R.string.qz_photo_set_cover_get_image_fail);
            }
        }
        return result;
    }

    public void openHdPhoto(PhotoItem item) {
        if (item != null) {
            File result = getHdPhotoFile(item.photoData);
            // Returns to the caller right away only when the large image is already cached.
            if (result != null) {
                returnSelectedFile(result);
            }

        }
    }

    public void returnSelectedFile(File result) {
        // The caller receives the file path under key_cover_selected_img_path with RESULT_OK; a
        // missing file shows a failure toast and the screen stays open.
        if (result != null && result.exists()) {
            Intent data = new Intent();
            data.putExtra("key_cover_selected_img_path", result.getPath());
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            toast(R.string.qz_photo_set_cover_get_image_fail);
        }
    }

    @Override
    public void onNotify(Object sender, final int cmd, final Object... params) {
        // Moves the work to the UI thread and passes on only cmd; sender and params are not used.
        runOnUiThread(new UiThreadRunnable2(this, cmd));
    }

    private void initSelectedBar() {
        this.selectedContainer = (RelativeLayout) this.findViewById(R.id.album_selected_bar);
        // Shows the bar at once when images were preselected through the Intent.
        if (selectedImages.size() > 0 && selectedContainer.getVisibility() != View.VISIBLE) {
            selectedContainer.setVisibility(View.VISIBLE);
        }

        selectedScrollView = (HorizontalScrollView) findViewById(R.id.album_selected_scroll);
        selectedCountView = (TextView) this.findViewById(R.id.album_selected_count);
        updateSelectedTitle();

        selectedGrid = (GridView) findViewById(R.id.album_selected_grid);
        // The adapter works on selectedImages itself, so the add and remove methods only need to
        // notify it.
        selectedAdapter = new SelectedImageAdapter(selectedImages, this);
        this.selectedGrid.setAdapter(selectedAdapter);
        updateSelectedGrid(true);

        selectedGrid.setOnItemClickListener(new GridItemClickListener(this));
        selectedCountView.setOnClickListener(new SelectedCountClickListener2(this));
    }

    // Leaves room at the bottom of the list for the selection bar when it is shown.
    private void updateListLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        // The params are rebuilt each time and keep the list under the title bar.
        params.addRule(RelativeLayout.BELOW, R.id.title_bar);
        // Only pick mode has the selection bar, so other modes keep whatever layout the new params
        // give.
        if (selectedContainer != null) {
            if (selectedContainer.getVisibility() == View.VISIBLE)
                params.setMargins(0, 0, 0, selectedBarHeight);
            else
                params.setMargins(0, 0, 0, 0);
        }
        pullToRefreshListView.setLayoutParams(params);
    }

    /**
     * One grid column per image. Width in dp is 10 + 40 per image + 10 per gap; for 3 images that
     * is 10 + 120 + 20 = 150 dp, which is 300 px at density 2. With no images the grid size is
     * left as it is and only the adapter is notified.
     */
    private void updateSelectedGrid(boolean resize) {
        int size = selectedImages.size();
        if (size > 0) {
            this.selectedGrid.setNumColumns(size);
            ViewGroup.LayoutParams gridParams = this.selectedGrid.getLayoutParams();
            gridParams.width = (int) (((10 + selectedImages.size() * 40 + (selectedImages.size() - 1) * 10)) * screenDensity);
            this.selectedGrid.setLayoutParams(gridParams);

            if (resize)
                handler.sendEmptyMessageDelayed(0, 200);
        }
        if (selectedAdapter != null)
            selectedAdapter.notifyDataSetChanged();
    }

    /**
     * Skips duplicates and stops at the first null image or when the limit is hit. Example: with a
     * maximum of 2 and three new images, two are added, the limit toast shows and the loop ends.
     * The return value is true when at least one image was added.
     */
    private boolean addSelectedImages(List<NetImageInfo> datas) {
        boolean result = false;
        if (datas != null && datas.size() > 0) {
            for (NetImageInfo img : datas) {
                if (img != null && canSelectMore()) {
                    if (!selectedImages.contains(img))
                        result |= selectedImages.add(img);
                } else
                    break;
            }
        }
        return result;
    }

    private boolean canSelectMore() {
        boolean result = false;
        // A limit of 0 or less never blocks. Reaching the limit shows the toast here, so each
        // caller gets it without doing anything.
        if (maxSelectCount > 0 && selectedImages.size() >= maxSelectCount) {
            toast(String.format(this.getString(R.string.qz_album_select_max), maxSelectCount));
        } else {
            result = true;
        }
        return result;
    }

    private void updateSelectedTitle() {
        int size = selectedImages.size();
        if (size > 0) {
            setSelectedTitle(String.format(this.getResources().getString(R.string.qz_album_selected_count), size));
        } else {
            setSelectedTitleRes(R.string.qz_album_select_none);
        }
    }

    private void setSelectedTitle(String str) {
        // Blank strings are ignored so the view keeps its previous text.
        if (str != null && !str.trim().equals("") && this.selectedCountView != null)
            this.selectedCountView.setText(str);
    }

    private void setSelectedTitleRes(int ResId) {
        if (this.selectedCountView != null)
            this.selectedCountView.setText(ResId);
    }

    public boolean isSelected(NetImageInfo image) {
        return selectedImages.contains(image);
    }

    private boolean addSelected(NetImageInfo image) {
        // Returns false for null, at the limit, or when the image is already selected. A new image
        // marks the selection as changed, shows the bar and updates the count, the grid (with the
        // delayed resize message) and the list margin. It needs the views made by initSelectedBar.
        boolean result = false;
        if (image != null && canSelectMore()) {
            if (!selectedImages.contains(image)) {
                if (result = selectedImages.add(image)) {
                    selectionChanged = true;
                    if (selectedContainer.getVisibility() != View.VISIBLE) {
                        selectedContainer.setVisibility(View.VISIBLE);
                    }
                    updateSelectedTitle();
                    updateSelectedGrid(true);
                    updateListLayout();
                }
            }
        }
        return result; // 超过最大数目或已经选中
    }

    public boolean removeSelected(NetImageInfo image) {
        boolean result = false;
        if (result = selectedImages.remove(image)) {
            selectionChanged = true;
            // Removing the last image hides the bar; the grid is updated without the resize
            // message.
            if (selectedImages.size() == 0) {
                selectedContainer.setVisibility(View.GONE);
            }
            updateSelectedTitle();
            updateSelectedGrid(false);
            updateListLayout();
        }
        return result;
    }

    public void finishWithSelection(boolean state) {
        // The result is the Intent that started this screen, so its incoming extras are returned
        // along with the new ones.
        Intent data = getIntent();
        ArrayList<NetImageInfo> images = null;
        if (selectedImages.size() >= 0) {
            // The output gets its own copy because selectedImages is cleared right after.
            images = new ArrayList<NetImageInfo>();
            images.addAll(selectedImages);
        }
        data.putParcelableArrayListExtra("_output_images", images);
        data.putExtra(KEY_SELECTED_HAS_CHANGE, selectionChanged);
        if (selectedImages != null) {
            selectedImages.clear();
        }
        if (state) {
            setResult(Activity.RESULT_OK, data);
        } else {
            setResult(Activity.RESULT_CANCELED, data);
        }
        finish();
    }

    @Override
    protected boolean shouldInterceptBack() {
        // Back always ends the screen with RESULT_CANCELED, carrying the current selection and the
        // changed flag, before the base class's handling.
        finishWithSelection(false);
        return super.shouldInterceptBack();
    }

    public final boolean isPickMode() {
        return enterMode == 1;
    }

    public final boolean isCoverPickMode() {
        return enterMode == 2;
    }

    public void toggleSelectPhoto(PhotoItem data) {
        if (data != null) {
            PhotoCacheData pCache = data.photoData;
            if (pCache != null && pCache.pictureItem != null) {

                PictureUrl url = pCache.pictureItem.thumbUrl;
                PictureUrl rurl = pCache.pictureItem.bigUrl;
                // The thumbnail URL, large image URL and album id are all used, so both URLs must
                // be present. Whether the photo is selected is then decided by contains on that
                // value.
                NetImageInfo image = NetImageInfo.create(url.url, rurl.url, pCache.albumId);
                if (isSelected(image)) {
                    removeSelected(image);
                } else {
                    addSelected(image);
                }
                // The list adapter is notified so that the selection marks on the thumbnails are
                // redrawn.
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
