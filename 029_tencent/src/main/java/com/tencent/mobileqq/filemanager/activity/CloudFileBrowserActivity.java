/*
 * Shows one category of the user's cloud files as a paged list with pull-to-refresh, taking the
 * category number and id from the launching intent's "bundle" extra. Category 9 pages offline
 * files into offlineFileList in the slide-detect list, category 10 pages VelneLia files into a
 * four-column image grid, and every other category pages VelneLia files into the list. doOnCreate
 * builds the title, views and adapter, registers fileManagerObserver with the app's file manager
 * and sends the first page query. refreshFileList asks again from offset 0, and loadMore asks for
 * the next page. A tap either toggles the file's selection in FMDataCache or opens the file viewer
 * and files a report. updateEmptyViews decides, once refreshComplete or dataComplete is set,
 * whether the empty-state header, the more row and the grid footer show.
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

import com.tencent.mobileqq.filemanager.activity.fileviewer.qfile.QfileFileViewerActivity;
import com.tencent.mobileqq.filemanager.app.FMObserver;
import com.tencent.mobileqq.filemanager.data.BaseFileAdapter;
import com.tencent.mobileqq.filemanager.data.FMConfig;
import com.tencent.mobileqq.filemanager.data.FMConfig$eOfflineFileListSubKey;
import com.tencent.mobileqq.filemanager.data.FMConfig$eOfflineFuntion;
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
import com.tencent.mobileqq.filemanager.util.FileManagerReporter;
import com.tencent.mobileqq.filemanager.util.FileManagerReporter$fileAssistantReportData;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.mobileqq.filemanager.util.FileUtil;
import com.tencent.mobileqq.filemanager.widget.NoFileRelativeLayout;
import com.tencent.mobileqq.filemanager.widget.ViewerMoreRelativeLayout;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.GridListView;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.ScrollerRunnable;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.BubblePopupWindow;
import com.tencent.widget.OverScrollViewListener;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.SlideListener;
import unnamed.TitleClickListener;
import unnamed.FileManagerObserver;
import unnamed.ActionClickListener;
import unnamed.RefreshHandler;
import unnamed.OverScrollListener;
import unnamed.GridItemClickListener;
import unnamed.LayoutChangeListener;
import unnamed.MoreClickListener;
import unnamed.ItemLongClickListener;
import unnamed.ViewClickListener;

public class CloudFileBrowserActivity extends BaseFileAssistantActivity implements View.OnClickListener
{
    /**
     * Cell spacing in dp; initGridLayout and calculateGridSize use the same value as the literal
     * 6.
     */
    final static int GRID_SPACING_DP = 6;
    final static int RESULT_CODE_FOUR = 4;
    final static int STATE_NORMAL = 1;
    public static String LOG_TAG = "CloudFileBrowserActivity<FileAssistant>";
    /**
     * Static, so every instance shares it, and it is passed unchanged to every VelneLia query this
     * class sends.
     */
    public static long sessionTime = 0;
    public View footerView;
    public GridListView gridView;
    public SlideDetectListView listView;
    public ViewerMoreRelativeLayout moreLayout;
    /**
     * Reset to 0 in doOnCreate; loadMore multiplies it by pageSize to get the VelneLia offset.
     */
    public int pageIndex;
    public long category;
    public String categoryId;
    Drawable loadingDrawable;
    Drawable titleLoadingDrawable;
    TextView backButton;
    TextView footerTextView;
    private String pathKey;
    TextView moreTextView;
    NoFileRelativeLayout noFileLayout = null;
    NoFileRelativeLayout noNetworkLayout = null;
    PullRefreshHeader refreshHeader = null;
    OverScrollViewListener overScrollListener = null;
    public BaseFileAdapter fileAdapter = null;
    public ImageFileAdapter imageAdapter = null;
    /**
     * Handed to the image or VelneLia adapter by reference, so edits made here show after
     * notifyDataSetChanged.
     */
    public ArrayList velneLiaFileList = new ArrayList();
    /**
     * Backs the offline adapter for category 9; its size is the offset for offline page queries.
     */
    public ArrayList offlineFileList = new ArrayList();
    public boolean refreshing = false;
    /**
     * Page length for every query; doOnCreate raises it to 30 for the image grid.
     */
    int pageSize = 15;
    public boolean hasMore = true;
    public boolean loadingMore = false;
    public boolean isSelecting = false;
    public long lastRefreshTime = 0L;
    boolean scrolledToTop = false;
    boolean isLoaded = false;
    public boolean isVelneLiaEmpty = false;
    public boolean isOfflineEmpty = false;
    /**
     * updateEmptyViews does nothing until this flag or dataComplete is true.
     */
    public boolean refreshComplete = false;
    public boolean dataComplete = false;
    /**
     * Count of VelneLia rows removed locally, subtracted from the next page offset so that no
     * server rows are skipped.
     */
    int deletedVelneLiaCount = 0;
    int deletedOfflineCount = 0;
    private OfflineFileInfo offlineFileInfo = null;
    private VelneLiaFileInfo velneLiaFileInfo = null;
    public BubblePopupWindow popupWindow = null;
    public View.OnClickListener actionClickListener = new ActionClickListener(this);
    Handler refreshHandler = new RefreshHandler(this);
    public View.OnClickListener moreClickListener = new MoreClickListener(this);
    public View.OnLongClickListener itemLongClickListener = new ItemLongClickListener(this);
    public View.OnClickListener viewClickListener = new ViewClickListener(this);
    TextView titleTextView;
    TextView titleView;
    ScrollerRunnable scrollRunnable;
    private FMObserver fileManagerObserver = new FileManagerObserver(this);

    /**
     * Only list categories get a fileAdapter, so the image grid (category 10) gets no slide
     * handling; the adapter's slide position starts at -1.
     */
    private void initSlideListener()
    {
        if (this.fileAdapter != null)
        {
            this.fileAdapter.setListView(this.listView);
            this.fileAdapter.setSlidePosition(Integer.valueOf(-1));
            this.listView.setOnSlideListener(new SlideListener(this));
        }
    }

    /**
     * Example: category 9 with an empty offlineFileList and isOfflineEmpty true shows the no-file
     * header and hides the more row and footer; with isOfflineEmpty false the header stays as it
     * was and only the more row and footer are hidden.
     */
    private void updateEmptyViews(boolean paramBoolean)
    {
        // A false argument, or neither completion flag set yet, leaves every view unchanged,
        // including the visible no-network header.
        if ((!paramBoolean) || ((!this.refreshComplete) && (!this.dataComplete)))
            return;
        // Once data is known, the no-network placeholder is hidden in every branch below.
        this.noNetworkLayout.setGone();
        if (this.category == 9L)
        {
            if (this.offlineFileList.size() == 0)
            {
                if (this.isOfflineEmpty)
                {
                    this.noFileLayout.setVisible();
                    this.moreLayout.setGone();
                    this.footerView.setVisibility(8);
                }
                else
                {
                    this.moreLayout.setGone();
                    this.footerView.setVisibility(8);
                }
            }
            else
                this.noFileLayout.setGone();
        }
        else if (this.velneLiaFileList.size() == 0)
        {
            if (this.isVelneLiaEmpty)
            {
                this.noFileLayout.setVisible();
                this.moreLayout.setGone();
                this.footerView.setVisibility(8);
            }
            else
            {
                this.moreLayout.setGone();
                this.footerView.setVisibility(8);
            }
        }
        else
            this.noFileLayout.setGone();
        // Both adapters are notified when present; which one is non-null depends on the category
        // chosen in doOnCreate.
        if (this.fileAdapter != null)
            this.fileAdapter.notifyDataSetChanged();
        if (this.imageAdapter != null)
            this.imageAdapter.notifyDataSetChanged();
        // Scrolls the list to the top only on the first pass that reaches here for this activity.
        if (!this.scrolledToTop)
        {
            this.scrolledToTop = true;
            this.listView.scrollToPosition(0);
        }
    }

    /**
     * A result of 0 counts as success and stamps lastRefreshTime; refreshFileList passes 1 when
     * there is no network. Nothing happens if the header or its tag is missing.
     */
    private void onRefreshFinished(int paramInt)
    {
        if (this.refreshHeader != null)
        {
            CloudFileBrowserActivity$OverScrollViewTag localOverScrollViewTag = (CloudFileBrowserActivity$OverScrollViewTag)this.refreshHeader.getTag();
            if (localOverScrollViewTag != null)
            {
                localOverScrollViewTag.isRefreshing = false;
                // Message 1 reaches refreshHandler after 800 ms; onDestroy removes any that is
                // still pending.
                this.refreshHandler.sendEmptyMessageDelayed(1, 800L);
                if (paramInt == 0)
                    this.lastRefreshTime = System.currentTimeMillis();
                this.refreshHeader.showRefreshResult(paramInt);
            }
        }
    }

    /**
     * Needs listView and gridView already looked up, so initViews calls it only after
     * findViewById. The header is inflated without being attached to a parent and is then placed
     * on the grid for category 10 and on the list otherwise.
     */
    private void initOverScrollHeader()
    {
        this.refreshHeader = ((PullRefreshHeader)LayoutInflater.from(getActivity()).inflate(2130903438, this.listView, false));
        this.refreshHeader.setTag(new CloudFileBrowserActivity$OverScrollViewTag());
        this.overScrollListener = new OverScrollListener(this);
        if (this.category == 10L)
        {
            this.gridView.setOverScrollHeader(this.refreshHeader);
            this.gridView.setContentBackground(2130837678);
            this.gridView.setOverScrollListener(this.overScrollListener);
            return;
        }
        this.listView.setOverScrollHeader(this.refreshHeader);
        this.listView.setContentBackground(2130837678);
        this.listView.setOverScrollListener(this.overScrollListener);
    }

    /**
     * The same two placeholder layouts are added as headers to both the list and the grid. The
     * no-network one starts visible and the no-file one hidden, until updateEmptyViews runs with a
     * completion flag set.
     */
    private void initViews()
    {
        this.noFileLayout = new NoFileRelativeLayout(this);
        this.noFileLayout.setText(2131493393);
        this.noFileLayout.setGone();
        this.noNetworkLayout = new NoFileRelativeLayout(this);
        this.noNetworkLayout.setText(2131497559);
        this.noNetworkLayout.setTextLeftDrawable(2130838453);
        this.noNetworkLayout.setVisible();
        this.listView = ((SlideDetectListView)findViewById(2131298764));
        this.gridView = ((GridListView)findViewById(2131296413));
        this.gridView.setMode(1);
        this.listView.addHeaderLayout(this.noFileLayout);
        this.listView.addHeaderLayout(this.noNetworkLayout);
        this.gridView.addHeaderLayout(this.noFileLayout);
        this.gridView.addHeaderLayout(this.noNetworkLayout);
        initOverScrollHeader();
        this.moreLayout = new ViewerMoreRelativeLayout(this);
        this.moreTextView = ((TextView)this.moreLayout.findViewById(2131298736));
        this.moreLayout.setOnClickListener(this.moreClickListener);
        this.listView.addFooterLayout(this.moreLayout);
        this.moreLayout.setGone();
        // The grid footer shares the more-click listener with the list's more row and starts
        // hidden (visibility 8 is GONE).
        this.footerView = LayoutInflater.from(getActivity()).inflate(2130903648, this.gridView, false);
        this.footerTextView = ((TextView)this.footerView.findViewById(2131298736));
        this.footerView.setOnClickListener(this.moreClickListener);
        this.footerView.setVisibility(8);
        initGridLayout();
        this.gridView.setOnItemClickListener(new GridItemClickListener(this));
        // A global-layout listener is attached to the list, so it runs after each layout pass.
        this.listView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutChangeListener(this));
    }

    /**
     * The placeholders fill the list minus the more row; for example a 1080×1600 list with a 120
     * px more row gives 1080×1480.
     */
    public void resizeEmptyViews()
    {
        this.noFileLayout.setLayoutParams(this.listView.getWidth(), this.listView.getHeight() - this.moreLayout.getHeight());
        this.noNetworkLayout.setLayoutParams(this.listView.getWidth(), this.listView.getHeight() - this.moreLayout.getHeight());
    }

    /**
     * Spacing is 6 dp in pixels, for example 18 px at density 3.0, used both horizontally and
     * vertically.
     */
    private void initGridLayout()
    {
        this.gridView.setNumColumns(4);
        this.gridView.setGridSize(calculateGridSize(4));
        int i = (int)(6.0F * this.density);
        this.gridView.setGridSpacing(i, i);
    }

    /**
     * Splits the screen width into paramInt cells after paramInt+1 gaps of 6 dp. Example: width
     * 1080, density 3.0, 4 columns gives 5*6*3 = 90, then 1080-90 = 990 and 990/4 = 247 after
     * integer division.
     */
    private int calculateGridSize(int paramInt)
    {
        DisplayMetrics localDisplayMetrics = getResources().getDisplayMetrics();
        int i = localDisplayMetrics.widthPixels;
        return (int)(i - (paramInt + 1) * 6 * localDisplayMetrics.density) / paramInt;
    }

    /**
     * Expects the intent's "bundle" extra to hold "category" and "categoryid". The category fixes
     * the adapter, which view is visible, the page size and which query is sent.
     */
    @Override
    public boolean doOnCreate(Bundle paramBundle)
    {
        super.doOnCreate(paramBundle);
        setContentView(2130903669);
        this.pageIndex = 0;
        Bundle localBundle = getIntent().getBundleExtra("bundle");
        this.category = localBundle.getLong("category");
        this.categoryId = localBundle.getString("categoryid");
        initTitleBar();
        // Registered before the first query below is sent.
        this.app.getFileManager().addObserver(this.fileManagerObserver);
        initViews();
        if (this.category == 9L)
        {
            this.fileAdapter = new OfflineFileAdapter(this, this.offlineFileList, this);
            this.listView.setAdapter(this.fileAdapter);
        }
        else if (this.category == 10L)
        {
            this.imageAdapter = new ImageFileAdapter(this, this.velneLiaFileList);
            // Image pages hold 30 entries instead of the default 15.
            this.pageSize = 30;
            this.gridView.setAdapter(this.imageAdapter);
        }
        else
        {
            this.fileAdapter = new VelneLiaFileAdapter(this, this.velneLiaFileList, this);
            this.listView.setAdapter(this.fileAdapter);
        }
        // Only one of the two views is shown: 0 is VISIBLE and 4 is INVISIBLE, so the hidden one
        // keeps its layout space.
        if (this.category == 10L)
        {
            this.listView.setVisibility(4);
            this.gridView.setVisibility(0);
        }
        else
        {
            this.listView.setVisibility(0);
            this.gridView.setVisibility(4);
        }
        startTitleLoadingAnimation();
        this.listView.scrollToPosition(0);
        this.listView.setStackFromBottom(false);
        this.listView.setTranscriptMode(0);
        // The Merge setting is parsed with Boolean.valueOf, so only "true" (in any letter case)
        // selects mode 2; null or any other text gives mode 1. The offset is the current list
        // size, which is 0 here.
        if (this.category == 9L)
        {
            boolean bool = false;
            String str = FMConfig.getConfig(this.app, FMConfig$eOfflineFuntion.OfflineFileList, FMConfig$eOfflineFileListSubKey.Merge);
            if (str != null)
                bool = Boolean.valueOf(str).booleanValue();
            int i = 1;
            if (bool)
                i = 2;
            this.app.getFileManager().queryOfflineFiles(i, this.offlineFileList.size(), this.pageSize);
        }
        else
            this.app.getFileManager().queryVelneLiaFiles(this.categoryId, this.velneLiaFileList.size(), this.pageSize, sessionTime);
        initSlideListener();
        return true;
    }

    /**
     * With a network, sets refreshing and hasMore and asks for the first page from offset 0 with
     * the same mode and page size rules as doOnCreate. Without one, it ends the pull-to-refresh
     * with result 1 and shows a toast.
     */
    public void refreshFileList()
    {
        if (NetworkUtil.isNetworkConnected(getActivity()))
        {
            this.refreshing = true;
            this.hasMore = true;
            if (this.category == 9L)
            {
                boolean bool = false;
                String str = FMConfig.getConfig(this.app, FMConfig$eOfflineFuntion.OfflineFileList, FMConfig$eOfflineFileListSubKey.Merge);
                if (str != null)
                    bool = Boolean.valueOf(str).booleanValue();
                int i = 1;
                if (bool)
                    i = 2;
                this.app.getFileManager().queryOfflineFiles(i, 0, this.pageSize);
                return;
            }
            this.app.getFileManager().queryVelneLiaFiles(this.categoryId, 0, this.pageSize, sessionTime);
            return;
        }
        onRefreshFinished(1);
        FMToastUtil.showToast(2131497073);
    }

    /**
     * Offline pages start at the current list size. VelneLia pages start at pageIndex*pageSize
     * minus local deletions; for example pageIndex 2, pageSize 15 and 3 deletions give offset 27.
     */
    private void loadMore()
    {
        if (!NetworkUtil.isNetworkConnected(getActivity()))
        {
            FMToastUtil.showToast(2131497073);
            return;
        }
        this.loadingMore = true;
        if (this.category == 9L)
        {
            boolean bool = false;
            String str = FMConfig.getConfig(this.app, FMConfig$eOfflineFuntion.OfflineFileList, FMConfig$eOfflineFileListSubKey.Merge);
            if (str != null)
                bool = Boolean.valueOf(str).booleanValue();
            int i = 1;
            if (bool)
                i = 2;
            this.app.getFileManager().queryOfflineFiles(i, this.offlineFileList.size(), this.pageSize);
        }
        else
            this.app.getFileManager().queryVelneLiaFiles(this.categoryId, this.pageIndex * this.pageSize - this.deletedVelneLiaCount, this.pageSize, sessionTime);
        // The spinner is shown after the query is sent, and updateEmptyViews still depends on the
        // completion flags.
        startMoreLoadingAnimation();
        updateEmptyViews(true);
    }

    public boolean isLoadingMore()
    {
        return this.loadingMore;
    }

    public boolean isSelectingFiles()
    {
        return this.isSelecting;
    }

    public boolean isRefreshComplete()
    {
        return this.refreshComplete;
    }

    @Override
    public void finish()
    {
        // The observer is removed in finish() as well as onDestroy, so callbacks stop as soon as
        // the activity starts finishing.
        super.finish();
        if (this.fileManagerObserver != null)
            this.app.getFileManager().deleteObserver(this.fileManagerObserver);
    }

    @Override
    protected void onDestroy()
    {
        if (this.fileManagerObserver != null)
            this.app.getFileManager().deleteObserver(this.fileManagerObserver);
        super.onDestroy();
        // Removes any pending message 1 posted by onRefreshFinished.
        this.refreshHandler.removeMessages(1);
    }

    /**
     * The title comes from FileCategoryEntity's name for the category, and titleView takes the
     * base class's title text view, which the loading spinner uses.
     */
    private void initTitleBar()
    {
        this.titleView = titleBarText;
        setTitle(getString(FileCategoryEntity.getCategoryName((int)this.category)));
        if (this.titleTextView == null)
            this.titleTextView = ((TextView)findViewById(2131297152));
        this.backButton = leftTitleButton;
        if (this.backButton != null)
            this.backButton.setOnClickListener(new TitleClickListener(this));
        this.backButton = leftTitleButton;
    }

    /**
     * Starts only when no spinner drawable is held, so repeated calls don't stack;
     * stopMoreLoadingAnimation clears the drawable so a later call can start a new one. The
     * drawable must be Animatable for the cast.
     */
    private void startMoreLoadingAnimation()
    {
        if ((this.moreTextView != null) && (this.loadingDrawable == null))
        {
            this.loadingDrawable = getResources().getDrawable(2130838070);
            this.moreTextView.setCompoundDrawablesWithIntrinsicBounds(this.loadingDrawable, null, null, null);
            ((Animatable)this.loadingDrawable).start();
        }
    }

    /**
     * Clears loadingMore even when no spinner is showing.
     */
    private void stopMoreLoadingAnimation()
    {
        this.loadingMore = false;
        if ((this.moreTextView != null) && (this.loadingDrawable != null))
        {
            ((Animatable)this.loadingDrawable).stop();
            this.loadingDrawable = null;
            this.moreTextView.setCompoundDrawables(null, null, null, null);
        }
    }

    private boolean doHandleBack()
    {
        return super.handleBack();
    }

    /**
     * paramInt indexes the list for the current category. The report source id depends on the
     * category, for example 5 gives 79; any category not in the switch gives -1 and skips the
     * report.
     */
    private void onFileItemClick(int paramInt)
    {
        long l = 0L;
        int i;
        switch ((int)this.category)
        {
        case 1:
            i = 76;
            break;
        case 2:
            i = 77;
            break;
        case 3:
            i = 78;
            break;
        case 5:
            i = 79;
            break;
        case 9:
            i = 74;
            break;
        case 10:
            i = 75;
            break;
        default:
            i = -1;
            break;
        }
        String str;
        if (this.category == 9L)
        {
            OfflineFileInfo localOfflineFileInfo = (OfflineFileInfo)this.offlineFileList.get(paramInt);
            // In select mode the tap toggles the file's selection in FMDataCache. str stays null
            // and the size stays 0, and the report below still runs when a source id exists.
            if (isSelectMode())
            {
                if (FMDataCache.isOfflineFileSelected(localOfflineFileInfo))
                    FMDataCache.unselectOfflineFile(localOfflineFileInfo);
                else
                    FMDataCache.selectOfflineFile(localOfflineFileInfo);
                onSelectionChanged();
                updateEmptyViews(true);
                str = null;
            }
            else
            {
                // A tap that isClickAllowed rejects returns before the viewer opens and before any
                // report; recordClick runs before the viewer opens.
                if (!isClickAllowed())
                {
                    if (QLog.isColorLevel())
                        QLog.i(LOG_TAG, 1, "click too fast , wait a minute.");
                    return;
                }
                recordClick();
                // An existing manager entity is reused for its session id; otherwise one is built
                // from the row.
                FileManagerEntity localFileManagerEntity = this.app.getFileManager().getOfflineFileEntity(localOfflineFileInfo.uuid);
                if (localFileManagerEntity == null)
                    localFileManagerEntity = FileManagerUtil.createOfflineFileEntity(localOfflineFileInfo, 0);
                ForwardFileInfo localForwardFileInfo = new ForwardFileInfo();
                // Cloud type 1 with open type 10002 marks offline files; the VelneLia branch uses
                // 2 and 10003. openFileViewer branches on the cloud type.
                localForwardFileInfo.setCloudType(1);
                localForwardFileInfo.setSendFlag(localOfflineFileInfo.sendFlag);
                localForwardFileInfo.setSessionId(localFileManagerEntity.nSessionId);
                localForwardFileInfo.setOpenType(10002);
                localForwardFileInfo.setFileName(localOfflineFileInfo.fileName);
                str = localOfflineFileInfo.fileName;
                localForwardFileInfo.setFileKey(localOfflineFileInfo.uuid);
                localForwardFileInfo.setFileSize(localOfflineFileInfo.fileSize);
                l = localOfflineFileInfo.fileSize;
                openFileViewer(localForwardFileInfo);
            }
        }
        else
        {
            VelneLiaFileInfo localVelneLiaFileInfo = (VelneLiaFileInfo)this.velneLiaFileList.get(paramInt);
            // A null row returns without selecting, opening or reporting.
            if (localVelneLiaFileInfo == null)
                return;
            if (isSelectMode())
            {
                if (FMDataCache.isVelneLiaFileSelected(localVelneLiaFileInfo))
                    FMDataCache.unselectVelneLiaFile(localVelneLiaFileInfo);
                else
                    FMDataCache.selectVelneLiaFile(localVelneLiaFileInfo);
                onSelectionChanged();
                updateEmptyViews(true);
                str = null;
            }
            else
            {
                if (!isClickAllowed())
                {
                    if (QLog.isColorLevel())
                        QLog.i(LOG_TAG, 1, "click too fast , wait a minute.");
                    return;
                }
                recordClick();
                FileManagerEntity localFileManagerEntity = this.app.getFileManager().getVelneLiaFileEntity(localVelneLiaFileInfo.fileId);
                if (localFileManagerEntity == null)
                    localFileManagerEntity = FileManagerUtil.createVelneLiaFileEntity(localVelneLiaFileInfo);
                ForwardFileInfo localForwardFileInfo = new ForwardFileInfo();
                localForwardFileInfo.setCloudType(2);
                localForwardFileInfo.setOpenType(10003);
                localForwardFileInfo.setSessionId(localFileManagerEntity.nSessionId);
                localForwardFileInfo.setFileName(localVelneLiaFileInfo.fileName);
                str = localVelneLiaFileInfo.fileName;
                localForwardFileInfo.setVelneLiaFileId(localVelneLiaFileInfo.fileId);
                localForwardFileInfo.setFileKey(localVelneLiaFileInfo.fileKey);
                localForwardFileInfo.setFileSize(localVelneLiaFileInfo.fileSize);
                l = localVelneLiaFileInfo.fileSize;
                openFileViewer(localForwardFileInfo);
            }
        }
        // The extension comes from the file name that was opened and the size from that file's
        // row.
        if (i != -1)
        {
            FileManagerReporter$fileAssistantReportData localfileAssistantReportData = new FileManagerReporter$fileAssistantReportData();
            localfileAssistantReportData.action = "file_viewer_in";
            localfileAssistantReportData.sourceId = i;
            localfileAssistantReportData.fileExtension = FileUtil.getExtension(str);
            localfileAssistantReportData.fileSize = l;
            FileManagerReporter.addData(this.app.getFileManager(), localfileAssistantReportData);
        }
    }

    /**
     * The whole current list goes along as an extra only when FileManagerUtil.getFileType returns
     * 0 for the name, under a key that depends on the cloud type. The viewer starts with request
     * code 102.
     */
    private void openFileViewer(ForwardFileInfo paramForwardFileInfo)
    {
        Intent localIntent = new Intent(getApplicationContext(), QfileFileViewerActivity.class);
        localIntent.putExtra("fileinfo", paramForwardFileInfo);
        if (paramForwardFileInfo.getCloudType() == 1)
        {
            if (FileManagerUtil.getFileType(paramForwardFileInfo.getFileName()) == 0)
                localIntent.putParcelableArrayListExtra("local_offline_list", this.offlineFileList);
        }
        else if ((paramForwardFileInfo.getCloudType() == 2) && (FileManagerUtil.getFileType(paramForwardFileInfo.getFileName()) == 0))
            localIntent.putParcelableArrayListExtra("local_velnelia_list", this.velneLiaFileList);
        startActivityForResult(localIntent, 102);
    }

    /**
     * Removes only the first row whose fileId matches and returns at once, so the iterator is
     * never advanced after the list changes under it. If no row matches, the list and the counter
     * stay unchanged.
     */
    private void removeVelneLiaFile(String paramString)
    {
        Iterator localIterator = this.velneLiaFileList.iterator();
        while (localIterator.hasNext())
        {
            VelneLiaFileInfo localVelneLiaFileInfo = (VelneLiaFileInfo)localIterator.next();
            if (localVelneLiaFileInfo.fileId.equals(paramString))
            {
                this.velneLiaFileList.remove(localVelneLiaFileInfo);
                this.deletedVelneLiaCount = (1 + this.deletedVelneLiaCount);
                return;
            }
        }
    }

    /**
     * Same as the VelneLia removal but matched on uuid; offline paging uses the list size, so this
     * counter does not feed the offline offset.
     */
    private void removeOfflineFile(String paramString)
    {
        Iterator localIterator = this.offlineFileList.iterator();
        while (localIterator.hasNext())
        {
            OfflineFileInfo localOfflineFileInfo = (OfflineFileInfo)localIterator.next();
            if (localOfflineFileInfo.uuid.equals(paramString))
            {
                this.offlineFileList.remove(localOfflineFileInfo);
                this.deletedOfflineCount = (1 + this.deletedOfflineCount);
                return;
            }
        }
    }

    /**
     * Started in doOnCreate; the same one-drawable guard as the more-row spinner applies.
     */
    private void startTitleLoadingAnimation()
    {
        if ((this.titleView != null) && (this.titleLoadingDrawable == null))
        {
            this.titleLoadingDrawable = getResources().getDrawable(2130838068);
            this.titleView.setCompoundDrawablesWithIntrinsicBounds(this.titleLoadingDrawable, null, null, null);
            ((Animatable)this.titleLoadingDrawable).start();
        }
    }

    private void stopTitleLoadingAnimation()
    {
        if ((this.titleView != null) && (this.titleLoadingDrawable != null))
        {
            ((Animatable)this.titleLoadingDrawable).stop();
            this.titleLoadingDrawable = null;
            this.titleView.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Applies to every request code: any result other than 4 or 5 rechecks the empty views, still
     * subject to the completion flags.
     */
    @Override
    protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        if ((paramInt2 != 4) && (paramInt2 != 5))
            updateEmptyViews(true);
    }
}
