/*
 * Browses one cloud category page by page and shows offline files, VelneLia files, or VelneLia
 * images in a grid when the category is 10. onCreate reads the category, registers an observer
 * with the file manager, builds the placeholder headers and footers, attaches the adapter that
 * fits the category and sends the first query. loadMore and refreshData send later queries, and
 * updateViewState turns the shared lists and loaded flags into visible empty, loading or list
 * states. The lists, flags and updateViewState are public and shared with the observer and
 * listener objects created here, each of which is given this activity. Item clicks either toggle
 * selection in FMDataCache or open FileViewerActivity, and the observer is removed in both finish
 * and onDestroy.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.BaseFileAdapter;
import com.tencent.mobileqq.filemanager.data.FMDataCache;
import com.tencent.mobileqq.filemanager.data.FileCategoryEntity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.ForwardFileInfo;
import com.tencent.mobileqq.filemanager.data.ImageFileAdapter;
import com.tencent.mobileqq.filemanager.data.OfflineFileAdapter;
import com.tencent.mobileqq.filemanager.data.OfflineFileInfo;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileAdapter;
import com.tencent.mobileqq.filemanager.data.VelneLiaFileInfo;
import com.tencent.mobileqq.filemanager.util.FMToastUtil;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.widget.NoFileRelativeLayout;
import com.tencent.mobileqq.filemanager.widget.ViewerMoreRelativeLayout;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.GridListView;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.ScrollerRunnable;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.widget.OverScrollViewListener;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.CloudFileSlideListener;
import unnamed.CloudFileObserver;
import unnamed.CloudFileItemClickListener;
import unnamed.CloudFileMessageHandler;
import unnamed.CloudFileOverScrollListener;
import unnamed.CloudFileGridItemClickListener;
import unnamed.CloudFileLayoutListener;
import unnamed.CloudFileMoreClickListener;
import unnamed.CloudFileTitleClickListener;
import unnamed.CloudFileLeftClickListener;

/**
 * Browses one cloud category, chosen by the "category" long passed in the "bundle" extra. Category
 * 9 lists offline files in a list view, category 10 lists images in a 4-column grid, and any other
 * value lists VelneLia files.
 */
public class CloudFileBrowserActivity extends BaseFileAssistantActivity implements View.OnClickListener {

    public static String TAG = "CloudFileBrowserActivity<FileAssistant> ";
    /**
     * Grid column count and spacing in density-independent units; initGridView and
     * computeColumnWidth turn SPACING into pixels by multiplying it by the screen density.
     */
    static final int COLUMN_COUNT = 4;
    static final int SPACING = 6;
    /**
     * noFileLayout is the empty-list hint and loadingNoFileLayout the loading hint; both start as
     * list headers, the loading one visible until updateViewState first passes its guard.
     */
    NoFileRelativeLayout noFileLayout = null;
    NoFileRelativeLayout loadingNoFileLayout = null;
    PullRefreshHeader pullRefreshHeader = null;
    OverScrollViewListener overScrollListener = null;
    public SlideDetectListView listView;
    public GridListView gridListView;
    public BaseFileAdapter fileAdapter = null;
    public ImageFileAdapter imageAdapter = null;
    /**
     * Multiplied by pageSize to form the VelneLia offset in loadMore; onCreate resets it to 0.
     */
    public int pageIndex;
    public long category = 0L;
    public String categoryId;
    public String categoryName;
    public boolean isRequesting = false;
    /**
     * Rows requested per query, raised to 30 in onCreate for the image grid.
     */
    int pageSize = 15;
    public boolean hasMore = true;
    public boolean isLoadingMore = false;
    public boolean isRefreshing = false;
    public long lastRefreshTime = 0L;

    public ViewerMoreRelativeLayout moreLayout;
    public View footerView;

    /**
     * These list objects are handed to the adapters in onCreate and to FileViewerActivity in
     * openFile, and their sizes drive the empty checks in updateViewState.
     */
    public ArrayList velneLiaFileList = new ArrayList();
    public ArrayList offlineFileList = new ArrayList();

    /**
     * Set on the first updateViewState call that passes its guard, so the list is scrolled to the
     * top only once.
     */
    boolean hasLoadedFooter = false;
    /**
     * isOfflineMode and isEmptyVelneLia decide whether an empty list shows the no-file hint; the
     * two loaded flags gate updateViewState, which does nothing until at least one is true.
     */
    boolean isEmptyOffline = false;
    public boolean isEmptyVelneLia = false;
    public boolean isOfflineMode = false;
    public boolean isOfflineLoaded = false;
    public boolean isVelneLiaLoaded = false;

    /**
     * Counts of entries removed locally from each list. The VelneLia paging offset subtracts the
     * VelneLia count so that deleted rows do not shift the next page past unseen items.
     */
    int removedVelneLiaCount = 0;
    int removedOfflineCount = 0;

    public OfflineFileInfo selectedOfflineInfo = null;
    public VelneLiaFileInfo selectedVelneLiaInfo = null;

    public View.OnClickListener itemClickListener = new CloudFileItemClickListener(this);

    //for list refresh message
    static final int MSG_HIDE_LIST_HEADER = 1;
    /**
     * Receives MSG_HIDE_LIST_HEADER 800 ms after refreshHeader; onDestroy removes any such message
     * still pending.
     */
    Handler messageHandler = new CloudFileMessageHandler(this);

    /**
     * Static, so its value is shared by every instance and passed unchanged to each VelneLia
     * query.
     */
    public static long mTimestamp = 0L;

    /**
     * Each drawable is non-null only while its animation runs, and the show and hide methods use
     * that to avoid starting or stopping twice.
     */
    Drawable mLoadingDrawable;
    Drawable mCenterLoadingDrawable;

    public View.OnClickListener moreClickListener = new CloudFileMoreClickListener(this);
    TextView footerTextView;
    TextView refreshTextView;

    ScrollerRunnable scroller;

    public View.OnClickListener titleClickListener = new CloudFileTitleClickListener(this);

    TextView titleTextView;
    private FMObserver fmObserver = new CloudFileObserver(this);
    TextView leftTitleView;
    TextView centerTitleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cloud_file_browser_layout);
        pageIndex = 0;

        // The intent must carry a "bundle" extra, or getLong is called on null; a missing
        // "category" key reads as 0 and falls into the VelneLia branch.
        Bundle localBundle = getIntent().getBundleExtra("bundle");
        category = localBundle.getLong("category");
        categoryId = localBundle.getString("categoryid");

        // initTitle needs category already read, and initViews must run before the adapter is set
        // because it looks up listView and gridListView.
        initTitle();
        app.getFileManager().addObserver(this.fmObserver);
        initViews();

        // Category 10 uses imageAdapter and leaves fileAdapter null, which makes initOverScroll
        // skip slide handling and updateViewState notify only the image adapter.
        if (category == 9L) {
            fileAdapter = new OfflineFileAdapter(CloudFileBrowserActivity.this, offlineFileList, this);
            listView.setAdapter(fileAdapter);
        } else if (category == 10L) {
            imageAdapter = new ImageFileAdapter(CloudFileBrowserActivity.this, velneLiaFileList);
            pageSize = 30;
            gridListView.setAdapter(imageAdapter);
        } else {
            fileAdapter = new VelneLiaFileAdapter(CloudFileBrowserActivity.this, velneLiaFileList, this);
            listView.setAdapter(fileAdapter);
        }

        if (category == 10L) {
            listView.setVisibility(View.INVISIBLE);
            gridListView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            gridListView.setVisibility(View.INVISIBLE);
        }

        showTitleAnimation();
        listView.scrollToItem(0);
        listView.setStackFromBottom(false);
        listView.setTranscriptMode(0);

        // On a fresh create both lists are empty, so this first query starts at offset 0; every
        // category other than 9 queries VelneLia files by categoryId.
        if (category == 9L) {
            app.getFileManager().queryOfflineFiles(1, offlineFileList.size(), pageSize);
        } else {
            app.getFileManager().queryVelneLiaFiles(categoryId, velneLiaFileList.size(), pageSize, CloudFileBrowserActivity.mTimestamp);
        }

        // Must follow adapter creation, since it checks fileAdapter.
        initOverScroll();
    }

    /**
     * Only the list-view categories get slide handling; the adapter is bound to listView and
     * starts with slide position -1.
     */
    private void initOverScroll() {
        if (fileAdapter != null) {
            fileAdapter.setListView(this.listView);
            fileAdapter.setSlidePosition(Integer.valueOf(-1));
            this.listView.setOnSlideListener(new CloudFileSlideListener(this));
        }
    }

    /**
     * Runs only when called with true and at least one loaded flag is set. It hides the loading
     * hint, then for an empty list of the current category hides the more footer and shows the
     * no-file hint only when isOfflineMode (category 9) or isEmptyVelneLia (others) is set. For
     * example, category 9 with no rows and isOfflineMode false hides everything and shows no hint.
     * A non-empty list only hides the hint and leaves footer visibility as it was.
     */
    public final void updateViewState(boolean paramBoolean) {
        if ((!paramBoolean) || ((!this.isOfflineLoaded) && (!this.isVelneLiaLoaded))) {
            return;
        }

        this.loadingNoFileLayout.setGone();

        if (category == 9L) {
            if (offlineFileList.size() == 0) {
                if (this.isOfflineMode) {
                    this.noFileLayout.setVisible();
                    this.moreLayout.setGone();
                    this.footerView.setVisibility(View.GONE);
                } else {
                    this.moreLayout.setGone();
                    this.footerView.setVisibility(View.GONE);
                }
            } else {
                this.noFileLayout.setGone();
            }
        } else {
            if (this.velneLiaFileList.size() == 0) {
                if (this.isEmptyVelneLia) {
                    this.noFileLayout.setVisible();
                    this.moreLayout.setGone();
                    this.footerView.setVisibility(View.GONE);
                } else {
                    this.moreLayout.setGone();
                    this.footerView.setVisibility(View.GONE);
                }
            } else {
                this.noFileLayout.setGone();
            }
        }

        // Both adapters are checked because only one of them is created for a given category.
        if (this.fileAdapter != null) {
            this.fileAdapter.notifyDataSetChanged();
        }
        if (this.imageAdapter != null) {
            this.imageAdapter.notifyDataSetChanged();
        }
        if (!this.hasLoadedFooter) {
            this.hasLoadedFooter = true;
            this.listView.scrollToItem(0);
        }
    }

    /**
     * Does nothing without a header or its tag. It disables the tag, schedules
     * MSG_HIDE_LIST_HEADER after 800 ms, and records lastRefreshTime only for result 0;
     * refreshData passes 1 when the network is missing.
     */
    private void refreshHeader(int paramInt) {
        if (this.pullRefreshHeader == null) {
            return;
        }
        OverScrollViewTag localOverScrollViewTag = (OverScrollViewTag) this.pullRefreshHeader.getTag();
        if (localOverScrollViewTag != null) {
            localOverScrollViewTag.isEnabled = false;
            this.messageHandler.sendEmptyMessageDelayed(1, 800L);
            if (paramInt == 0) {
                this.lastRefreshTime = System.currentTimeMillis();
            }
            this.pullRefreshHeader.setRefreshResult(paramInt);
        }
    }

    /**
     * Called from initViews after both views are found; the pull header goes on the grid for
     * category 10 and on the list otherwise, sharing one over-scroll listener.
     */
    private void initPullHeader() {
        this.pullRefreshHeader = (PullRefreshHeader) LayoutInflater.from(getActivity()).inflate(R.layout.pull_header, this.listView, false);
        OverScrollViewTag localOverScrollViewTag = new OverScrollViewTag();
        this.pullRefreshHeader.setTag(localOverScrollViewTag);
        this.overScrollListener = new CloudFileOverScrollListener(this);

        if (category == 10L) {
            this.gridListView.setOverScrollHeader(this.pullRefreshHeader);
            this.gridListView.setContentBackground(R.drawable.qfile_selector_bg);
            this.gridListView.setOverScrollListener(this.overScrollListener);
        } else {
            this.listView.setOverScrollHeader(this.pullRefreshHeader);
            this.listView.setContentBackground(R.drawable.qfile_selector_bg);
            this.listView.setOverScrollListener(this.overScrollListener);
        }
    }

    /**
     * Both hints are added as headers to both views, the more footer is added only to the list,
     * and the grid footer starts hidden; initPullHeader must run after the two views are found.
     */
    private void initViews() {
        noFileLayout = new NoFileRelativeLayout(this);
        noFileLayout.setText(R.string.no_cloud_file_hint);
        noFileLayout.setGone();

        loadingNoFileLayout = new NoFileRelativeLayout(this);
        loadingNoFileLayout.setText(R.string.file_loading_hint);
        loadingNoFileLayout.setTextLeftDrawable(2130838375);
        loadingNoFileLayout.setVisible();

        listView = (SlideDetectListView) findViewById(R.id.cloud_list);
        gridListView = (GridListView) findViewById(R.id.image_grid_view);
        gridListView.setMode(1);

        this.listView.addHeaderView(noFileLayout);
        this.listView.addHeaderView(loadingNoFileLayout);
        this.gridListView.addHeaderView(noFileLayout);
        this.gridListView.addHeaderView(loadingNoFileLayout);

        initPullHeader();

        this.moreLayout = new ViewerMoreRelativeLayout(this);
        this.refreshTextView = ((TextView) this.moreLayout.findViewById(R.id.more_info));
        this.moreLayout.setOnClickListener(this.moreClickListener);
        this.listView.addFooterView(this.moreLayout);
        this.moreLayout.setGone();

        this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.file_list_footer, gridListView, false);
        this.footerTextView = ((TextView) this.footerView.findViewById(R.id.more_info));
        this.footerView.setOnClickListener(this.moreClickListener);
        this.footerView.setVisibility(View.GONE);

        initGridView();

        gridListView.setOnItemClickListener(new CloudFileGridItemClickListener(this));
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new CloudFileLayoutListener(this));
    }

    /**
     * Sizes both hints to fill the list minus the more footer, e.g. a 1000 px list with a 100 px
     * footer gives hints 900 px tall.
     */
    public void updateLayoutParams() {
        noFileLayout.setLayoutParams(listView.getWidth(), listView.getHeight() - moreLayout.getHeight());
        loadingNoFileLayout.setLayoutParams(listView.getWidth(), listView.getHeight() - moreLayout.getHeight());
    }

    private void initGridView() {
        gridListView.setNumColumns(COLUMN_COUNT);
        gridListView.setGridSize(computeColumnWidth(COLUMN_COUNT));
        // With density 2 this gives 12 px between cells both ways.
        int spacing = (int) (SPACING * mDensity);
        gridListView.setGridSpacing(spacing, spacing);
    }

    /**
     * Screen width minus SPACING for each of columnCount + 1 gaps, scaled by density, then divided
     * with integer division. For a 1080 px screen at density 3 with 4 columns: 1080 - 6*5*3 = 990,
     * and 990 / 4 = 247 px.
     */
    private int computeColumnWidth(int columnCount) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int columnWidth = (int) (dm.widthPixels - SPACING * (columnCount + 1) * dm.density) / columnCount;
        return columnWidth;
    }

    /**
     * Restarts paging at offset 0 and resets hasMore without clearing the lists here; without a
     * network it reports failure to the pull header and shows a toast instead of querying.
     */
    public void refreshData() {
        if (NetworkUtil.isNetworkAvailable(this.getActivity())) {
            isRequesting = true;
            hasMore = true;
            if (this.category == 9L) {
                app.getFileManager().queryOfflineFiles(1, 0, this.pageSize);
            } else {
                app.getFileManager().queryVelneLiaFiles(categoryId, 0, this.pageSize, mTimestamp);
            }
        } else {
            refreshHeader(1);
            FMToastUtil.toastError(R.string.network_unavailable);
        }
    }

    /**
     * Without a network it only shows a toast and leaves isLoadingMore unchanged. Offline paging
     * continues from the current list size; after sending the query it starts the footer animation
     * and refreshes the view state.
     */
    public final void loadMore() {
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            FMToastUtil.toastError(R.string.network_unavailable);
        }
        else {
            this.isLoadingMore = true;
            if (this.category == 9L) {
                app.getFileManager().queryOfflineFiles(1, this.offlineFileList.size(), this.pageSize);
            } else {
                // The VelneLia offset is pages already fetched minus local removals. For example,
                // pageIndex 2, pageSize 15 and 3 removed gives offset 27. Offline paging instead
                // uses the current list size.
                app.getFileManager().queryVelneLiaFiles(this.categoryId, this.pageIndex * this.pageSize - this.removedVelneLiaCount, this.pageSize, mTimestamp);
            }

            showLoadingAnimation();
            updateViewState(true);
        }
    }

    public boolean isLoading() {
        return this.isLoadingMore;
    }

    public boolean isRefreshingFlag() {
        return this.isRefreshing;
    }

    public boolean hasSelection() {
        return this.isOfflineLoaded;
    }

    /**
     * The observer is unregistered in finish as well as onDestroy, so callbacks stop as soon as
     * the activity is closing.
     */
    @Override
    public void finish() {
        super.finish();

        if (this.fmObserver != null) {
            app.getFileManager().deleteObserver(this.fmObserver);
        }
    }

    /**
     * Removes the pending hide-header message so the handler does not act after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        if (this.fmObserver != null) {
            app.getFileManager().deleteObserver(this.fmObserver);
        }
        super.onDestroy();
        this.messageHandler.removeMessages(MSG_HIDE_LIST_HEADER);
    }

    /**
     * The title comes from FileCategoryEntity using the category cast to int, so category must be
     * read before this runs; leftView and centerView come from the base class.
     */
    private void initTitle() {
        centerTitleView = centerView;
        setTitle(getString(FileCategoryEntity.getCategoryName((int) this.category)));

        if (titleTextView == null) {
            titleTextView = ((TextView) findViewById(R.id.title));
        }

        leftTitleView = leftView;
        if (leftTitleView != null) {
            leftTitleView.setOnClickListener(new CloudFileLeftClickListener(this));
        }
        leftTitleView = leftView;
    }

    /**
     * The drawable is set on the more footer's text view and cast to Animatable, so the
     * refresh_foot resource has to be animatable.
     */
    private void showLoadingAnimation() {
        if ((this.refreshTextView == null) || (this.mLoadingDrawable != null)) {
            return;
        }
        this.mLoadingDrawable = getResources().getDrawable(R.drawable.refresh_foot);
        this.refreshTextView.setCompoundDrawablesWithIntrinsicBounds(this.mLoadingDrawable, null, null, null);
        ((Animatable) this.mLoadingDrawable).start();
    }

    /**
     * isLoadingMore is cleared even when no animation is running, so this also ends a load-more
     * that never showed the animation.
     */
    public final void hideLoadingAnimation() {
        this.isLoadingMore = false;
        if ((this.refreshTextView == null) || (this.mLoadingDrawable == null)) {
            return;
        }
        ((Animatable) this.mLoadingDrawable).stop();
        this.mLoadingDrawable = null;
        this.refreshTextView.setCompoundDrawables(null, null, null, null);
    }

    public final boolean handleBackEvent() {
        return super.onBackEvent();
    }

    /**
     * paramInt indexes the data list directly, not the view position, so callers must subtract
     * header rows first. In select mode a tap toggles the item in FMDataCache and refreshes the
     * select bar; otherwise a ForwardFileInfo is built and opened.
     */
    @SuppressWarnings(value = "all")
    private void onItemClick(int paramInt) {
        if (this.category == 9L) {
            OfflineFileInfo localOfflineFileInfo2 = (OfflineFileInfo) this.offlineFileList.get(paramInt);
            if (isSelectMode()) {
                if (FMDataCache.isSelected(localOfflineFileInfo2)) {
                    FMDataCache.removeSelected(localOfflineFileInfo2);
                } else {
                    FMDataCache.addSelected(localOfflineFileInfo2);
                }

                refreshSelectBar();
                updateViewState(true);
            } else {
                // Offline entities are looked up by file name, while VelneLia entities are looked up
                // by fileId. A fresh entity is built when none is cached.
                FileManagerEntity localFileManagerEntity = app.getFileManager().getOfflineEntity(localOfflineFileInfo2.fileName);
                if (localFileManagerEntity == null) {
                    localFileManagerEntity = FileManagerUtil.newEntityByOfflineFileInfo(localOfflineFileInfo2);
                }

                // Source type 1 marks an offline file, and openFile uses it to choose which list
                // to pass along.
                ForwardFileInfo localForwardFileInfo2 = new ForwardFileInfo();
                localForwardFileInfo2.setSourceType(1);
                localForwardFileInfo2.setFileSize(localOfflineFileInfo2.fileSize);
                localForwardFileInfo2.setSessionId(localFileManagerEntity.nSessionId);
                localForwardFileInfo2.setAppId(10002);
                localForwardFileInfo2.setFilePath(localOfflineFileInfo2.filePath);
                localForwardFileInfo2.setFileName(localOfflineFileInfo2.fileName);
                localForwardFileInfo2.setTimestamp(localOfflineFileInfo2.timestamp);
                this.openFile(localForwardFileInfo2);
            }

        } else {
            // Here a null entry is skipped, while the offline branch above has no such check.
            VelneLiaFileInfo localVelneLiaFileInfo = (VelneLiaFileInfo) this.velneLiaFileList.get(paramInt);
            if (localVelneLiaFileInfo != null) {
                if (isSelectMode()) {
                    if (FMDataCache.isSelected(localVelneLiaFileInfo)) {
                        FMDataCache.removeSelected(localVelneLiaFileInfo);
                    } else {
                        FMDataCache.addSelected(localVelneLiaFileInfo);
                    }

                    refreshSelectBar();
                    updateViewState(true);
                } else {
                    FileManagerEntity localFileManagerEntity2 = app.getFileManager().getVelneLiaEntity(localVelneLiaFileInfo.fileId);
                    if (localFileManagerEntity2 == null) {
                        localFileManagerEntity2 = FileManagerUtil.newEntityByVelneLiaFileInfo(localVelneLiaFileInfo);
                    }

                    // Source type 2 marks a VelneLia file; the file id and modify time come from
                    // the info object and the session id from the cached or new entity.
                    ForwardFileInfo localForwardFileInfo2 = new ForwardFileInfo();
                    localForwardFileInfo2.setSourceType(2);
                    localForwardFileInfo2.setAppId(10003);
                    localForwardFileInfo2.setSessionId(localFileManagerEntity2.nSessionId);
                    localForwardFileInfo2.setTimestamp(localVelneLiaFileInfo.modifyTime);
                    localForwardFileInfo2.setFileId(localVelneLiaFileInfo.fileId);

                    localForwardFileInfo2.setFileName(localVelneLiaFileInfo.fileName);
                    localForwardFileInfo2.setFilePath(localVelneLiaFileInfo.localPath);

                    openFile(localForwardFileInfo2);
                }
            }
        }
    }

    @SuppressWarnings(value = "all")
    private void openFile(ForwardFileInfo fileInfo) {
        Intent intent = new Intent(getApplicationContext(), FileViewerActivity.class);
        intent.putExtra("fileinfo", fileInfo);

        if (fileInfo.getSourceType() == 1) {
            if (FileManagerUtil.GetFileType(fileInfo.getFilePath()) == 0) {
                intent.putParcelableArrayListExtra("local_offline_list", this.offlineFileList);
            }
        } else if (fileInfo.getSourceType() == 2) {
            if (FileManagerUtil.GetFileType(fileInfo.getFilePath()) == 0) {
                intent.putParcelableArrayListExtra("local_velnelia_list", this.velneLiaFileList);
            }
        }

        startActivityForResult(intent, 0x66);
    }

    /**
     * Removes only the first entry whose fileId matches and counts it in removedVelneLiaCount,
     * which lowers later loadMore offsets; no match leaves the list and count unchanged. The
     * method returns right after removing, so the iterator is never advanced over the changed
     * list.
     */
    private void removeVelneLiaFile(String paramString) {
        Iterator localIterator = this.velneLiaFileList.iterator();
        VelneLiaFileInfo localVelneLiaFileInfo;

        do {
            if (!localIterator.hasNext()) {
                return;
            }

            localVelneLiaFileInfo = (VelneLiaFileInfo) localIterator.next();
        } while (!localVelneLiaFileInfo.fileId.equals(paramString));

        this.velneLiaFileList.remove(localVelneLiaFileInfo);
        this.removedVelneLiaCount = (1 + this.removedVelneLiaCount);
    }

    /**
     * Matches offline entries by fileName; removedOfflineCount is kept, but offline paging uses
     * the list size, so it does not change the offset.
     */
    private void removeOfflineFile(String paramString) {
        Iterator localIterator = this.offlineFileList.iterator();
        OfflineFileInfo localOfflineFileInfo;

        do {
            if (!localIterator.hasNext()) {
                return;
            }

            localOfflineFileInfo = (OfflineFileInfo) localIterator.next();
        } while (!localOfflineFileInfo.fileName.equals(paramString));

        this.offlineFileList.remove(localOfflineFileInfo);
        this.removedOfflineCount = (1 + this.removedOfflineCount);
    }


    /**
     * Starts the spinner on the center title; hideTitleAnimation stops it, and the null check on
     * the drawable stops a second start.
     */
    private void showTitleAnimation() {
        if (centerTitleView == null || mCenterLoadingDrawable != null) {
            return;
        }
        mCenterLoadingDrawable = getResources().getDrawable(R.drawable.refresh_head);
        centerTitleView.setCompoundDrawablesWithIntrinsicBounds(mCenterLoadingDrawable, null, null, null);
        ((Animatable) mCenterLoadingDrawable).start();
    }

    public final void hideTitleAnimation() {
        if (centerTitleView == null || mCenterLoadingDrawable == null) {
            return;
        }
        ((Animatable) mCenterLoadingDrawable).stop();
        mCenterLoadingDrawable = null;
        centerTitleView.setCompoundDrawables(null, null, null, null);
    }

    @Override
    @SuppressWarnings(value = "all")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 4 && resultCode != 5) {
            updateViewState(true);
        }
    }
}
