/*
 * Shows one cloud file category either as a list or as a picture grid, with pull-to-refresh, a
 * load-more footer and file selection for sending to a chat. onCreate reads the category, builds
 * views and the matching adapter over velneLiaFiles or offlineFiles, then asks the file manager
 * engine for the first page. setupTopBar reloads from offset 0, and loadMore asks for the next
 * page; this class never adds to the file lists itself, it only removes from them.
 * updateListState, finishRefresh and stopFooterAnimation refresh the views and flags once data is
 * in. A tap either toggles the file in the FMDataCache selection or opens FileViewerActivity.
 */
package com.tencent.mobileqq.filemanager.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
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
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.GridListView;
import com.tencent.mobileqq.widget.PullRefreshHeader;
import com.tencent.mobileqq.widget.ScrollerRunnable;
import com.tencent.mobileqq.widget.SlideDetectListView;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.OverScrollViewListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.SlideListener;
import unnamed.MoreClickListener2;
import unnamed.RefreshHandler3;
import unnamed.OverScrollListener;
import unnamed.CloudGridItemClickListener;
import unnamed.FooterClickListener;
import unnamed.CloudRetryClickListener;
import unnamed.CloudLeftClickListener;
import unnamed.CloudBrowserObserver;

public class CloudFileBrowserActivity extends BaseFileAssistantActivity
		implements View.OnClickListener {
	public static String TAG = "CloudFileBrowserActivity";

	private static final int PULL_REFRESH_RESULT_DISAPPEAR_DELAY = 1200;
    
	/**
	 * The "what" code that finishRefresh posts to handler 800 ms after a refresh ends. onDestroy
	 * drops any that are still pending.
	 */
	static final int MSG_HIDE_LIST_HEADER = 1;

	static final int COLUMN_COUNT = 4;
	/**
	 * Grid spacing in dp. setupGrid and calcGridColumnWidth multiply it by the screen density to
	 * get pixels.
	 */
	static final int SPACING = 6;
	
	TextView leftButton;
	TextView centerTitleView;
	Drawable titleDrawable;
	TextView titleView;
	public View footerView;
	TextView footerTextView;
	Drawable footerDrawable;
	/**
	 * Both status views are added to the list and to the grid, so the same objects show in
	 * whichever of the two is visible.
	 */
	NoFileRelativeLayout emptyView = null;
	NoFileRelativeLayout networkErrorView = null;
	public SlideDetectListView listView;
	public GridListView gridView;
	ScrollerRunnable scrollerRunnable;
	public PullRefreshHeader refreshHeader = null;
	OverScrollViewListener overScrollListener = null;

	/**
	 * onCreate sets exactly one of listAdapter and imageAdapter, depending on category; the other
	 * stays null, which is why callers check both.
	 */
	public BaseFileAdapter listAdapter = null;
	public ImageFileAdapter imageAdapter = null;
	public View gridFooterView;
	TextView gridFooterTextView;
	/**
	 * Read from the "category" long of the intent's "bundle" extra. It picks the adapter, the
	 * visible view and which loader is called.
	 */
	public long category;
	/**
	 * Sent only to loadVelneLiaFileList, never to the offline loader.
	 */
	public String categoryId;
	
	public boolean isRefreshing = false;
	
	/**
	 * Files asked for per request. onCreate raises it to 30 for the grid category before the first
	 * load is sent.
	 */
	int pageSize = 15;
	/**
	 * Reset to 0 in onCreate. loadMore multiplies it by pageSize to get the velnelia offset.
	 */
	public int pageIndex;
	/**
	 * The adapters hold these same list objects, so removals here show up after
	 * notifyDataSetChanged.
	 */
	public List<VelneLiaFileInfo> velneLiaFiles = new ArrayList();
	public List<OfflineFileInfo> offlineFiles = new ArrayList();
	public boolean canLoadMore = true;
	public boolean isLoadingMore = false;
	public boolean backEnabled = false;
	public long lastRefreshTime = 0L;		//refresh success refresh time
	boolean hasRefreshedOnce = false;		//the list has been scrolled to the top once
	boolean hasError = false;
	public boolean showEmptyVelneLia = false;	//show the empty view when the velnelia list is empty
	public boolean showEmptyOffline = false;	
	/**
	 * updateListState changes nothing while both dataReady and dataLoaded are false.
	 */
	public boolean dataReady = false;
	public boolean dataLoaded = false;
	int velneLiaRemovedCount = 0;				//if this number is not zero, then the velnelia list file number need ajust
	/**
	 * Counted by removeOfflineFile, but offline pages take their offset from offlineFiles.size(),
	 * which already reflects removals.
	 */
	int offlineRemovedCount = 0;
	
	private String pendingCategory;
	private OfflineFileInfo currentOfflineFile = null;	//current offline file
	private VelneLiaFileInfo currentVelneLiaFile = null;	//current velnelia file

	/**
	 * Static, so it is shared by every instance. It is passed unchanged to every velnelia load.
	 */
	public static long mTimestamp = 0L;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This goes through BaseFileAssistantActivity.setContentView, which puts the layout inside
		// the assistant frame and sets up its title, send bar and bottom layout.
		setContentView(R.layout.qfile_file_cloud_file_activity);
		this.pageIndex = 0;

		// The intent must carry a "bundle" extra; without it the reads below have no bundle to
		// read from.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		this.category = bundle.getLong("category");
		this.categoryId = bundle.getString("categoryid");


		initTitleBar();

		// A second observer, besides the one the base class registers; this one is removed in
		// finish() and onDestroy.
		this.app.getFileManagerObservable().addObserver(this.fileObserver);

		// initViews must run after category is read, because updateBottomLayout picks the grid or
		// the list from it. It must also run before the adapters are attached, because it looks up
		// listView and gridView.
		initViews();

		// 9: offline files, 10: pictures shown in a grid, others: velnelia files
		if (this.category == 9L) {
			this.listAdapter = new OfflineFileAdapter(this, this.offlineFiles,
					this);
			listView.setAdapter(this.listAdapter);
		} else if (this.category == 10L) {
			this.imageAdapter = new ImageFileAdapter(this, this.velneLiaFiles);
			this.pageSize = 30;
			gridView.setAdapter(this.imageAdapter);
		} else {
			this.listAdapter = new VelneLiaFileAdapter(this, this.velneLiaFiles,
					this);
			listView.setAdapter(this.listAdapter);
		}

		if (category == 10L) {
			this.listView.setVisibility(View.INVISIBLE);
			this.gridView.setVisibility(View.VISIBLE);
		} else {
			this.listView.setVisibility(View.VISIBLE);
			this.gridView.setVisibility(View.INVISIBLE);
		}

		startTitleAnimation();

		this.listView.scrollToItem(0);
		this.listView.setStackFromBottom(false);
		// Resets the list to top-down order with transcript scrolling off (mode 0), whatever
		// category is shown.
		this.listView.setTranscriptMode(0);
		// On a fresh screen offlineFiles is empty, so the first offline page starts at offset 0.
		if (this.category == 9L)
			this.app.getFileManagerEngine().loadOfflineFileList(1, this.offlineFiles.size(), this.pageSize);
		else {
			this.app.getFileManagerEngine().loadVelneLiaFileList(this.categoryId, this.velneLiaFiles.size(),
					this.pageSize, mTimestamp);
		}

		// Runs after the adapter is chosen, because it needs listAdapter. For the grid category it
		// does nothing.
		setupSendBar();
	}

	/**
	 * This private method does not replace the base class's private method of the same name, and
	 * initUi does not call it. It only sets up slide handling on the list adapter.
	 */
	private void setupSendBar() {
		if (this.listAdapter != null) {
			this.listAdapter.setListView(this.listView);
			this.listAdapter.setSlidePosition(Integer.valueOf(-1));
			listView.setOnSlideListener(new SlideListener(this));
		}
	}

	/**
	 * Hides the network error view first. An empty list shows the empty view and hides both
	 * footers only when its showEmpty flag is set; otherwise the empty view is left as it was. A
	 * non-empty list hides it. Both adapters are then notified, and the very first update scrolls
	 * the list to the top.
	 */
	public void updateListState(boolean changeTab) {
		if (!changeTab || (!dataReady && !dataLoaded))
			return;

		this.networkErrorView.setGone();
		if (this.category == 9L) {
			if (offlineFiles.size() == 0) {
				if(showEmptyOffline) {//if show empty page is flag is true, then show it
					this.emptyView.setVisible();
					this.footerView.setVisibility(View.GONE);
					this.gridFooterView.setVisibility(View.GONE);
				}
			} else {
				this.emptyView.setGone();
			}
		} else if (velneLiaFiles.size() == 0) {
			if(showEmptyVelneLia) {
				this.emptyView.setVisible();
				this.footerView.setVisibility(View.GONE);
				this.gridFooterView.setVisibility(View.GONE);
			}
		} else {
			this.emptyView.setGone();
		}

		if (listAdapter != null)
			this.listAdapter.notifyDataSetChanged();

		if (imageAdapter != null) {
			this.imageAdapter.notifyDataSetChanged();
		}

		if(!hasRefreshedOnce) {//on the first update, scroll to the top
			hasRefreshedOnce = true;
			this.listView.scrollToItem(0);
		}

	}

	/**
	 * Does nothing unless the header carries the tag that updateBottomLayout set. Result 0 also
	 * stamps lastRefreshTime, and any result is shown on the header before the delayed hide
	 * message fires.
	 */
	public void finishRefresh(int result) {
		if (refreshHeader != null) {
			CloudFileBrowserActivity.OverScrollViewTag tag = (CloudFileBrowserActivity.OverScrollViewTag)refreshHeader.getTag();
		    if (tag != null) {
		      tag.isRefreshing = false;
		      this.handler.sendEmptyMessageDelayed(MSG_HIDE_LIST_HEADER, 800L);
		      if (result == 0) {
		        this.lastRefreshTime = System.currentTimeMillis();
		      }
		      refreshHeader.showRefreshResult(result);
		    }
		}
	}

	  /**
	   * This is not the base class's private method of the same name. It builds the
	   * pull-to-refresh header, tags it with an OverScrollViewTag for finishRefresh, and attaches
	   * it with the over-scroll listener to the grid for category 10, or to the list otherwise.
	   */
	  private void updateBottomLayout()
	  {
	    this.refreshHeader = ((PullRefreshHeader)LayoutInflater.from(getActivity()).inflate(R.layout.contacts_pull_refresh_header, this.listView, false));
	    OverScrollViewTag tag = new OverScrollViewTag();
	    this.refreshHeader.setTag(tag);
	    this.overScrollListener = new OverScrollListener(this);
	    if (this.category == 10L)
	    {
	      this.gridView.setOverScrollHeader(this.refreshHeader);
	      this.gridView.setContentBackground(R.drawable.common_bg);
	      this.gridView.setOverScrollListener(this.overScrollListener);
	    }
	    else
	    {
	      this.listView.setOverScrollHeader(this.refreshHeader);
	      this.listView.setContentBackground(R.drawable.common_bg);
	      this.listView.setOverScrollListener(this.overScrollListener);
	    }
	  }
	  
	/**
	 * The network error view starts out visible; updateListState hides it once data is ready. The
	 * list footer is added to the list hidden, and the grid footer is only inflated hidden. Both
	 * footers share footerClickListener.
	 */
	private void initViews() {
		emptyView = new NoFileRelativeLayout(this, 2);
		emptyView.setText(R.string.qfile_cloud_empty);
		emptyView.setGone();

		networkErrorView = new NoFileRelativeLayout(this, 2);
		networkErrorView.setText(R.string.qfile_cloud_network_error);
		networkErrorView.setTextLeftDrawable(R.drawable.toast_warn);
		networkErrorView.setVisible();
		
		listView = ((SlideDetectListView) findViewById(R.id.qfile_cloud_listview));
		gridView = ((GridListView) findViewById(R.id.qfile_cloud_gridview));
		gridView.setMode(1);
		listView.addStatusView(emptyView);
		listView.addStatusView(networkErrorView);
		gridView.addGridStatusView(emptyView);
		gridView.addGridStatusView(networkErrorView);
		
		updateBottomLayout();

		footerView = LayoutInflater.from(getActivity()).inflate(
				R.layout.qfile_file_assistant_recent_viewer_more_item, listView, false);
		footerTextView = ((TextView) footerView
				.findViewById(R.id.qfile_more_text));
		footerView.setOnClickListener(this.footerClickListener);
		listView.addFooterView(footerView);
		footerView.setVisibility(View.GONE);

		gridFooterView = LayoutInflater.from(getActivity()).inflate(
				R.layout.qfile_file_assistant_image_viewer_more_item, gridView, false);
		gridFooterTextView = ((TextView) gridFooterView
				.findViewById(R.id.qfile_more_text));
		gridFooterView.setOnClickListener(this.footerClickListener);
		gridFooterView.setVisibility(View.GONE);

		setupGrid();

		gridView.setOnItemClickListener(new CloudGridItemClickListener(this));
	}

	private void setupGrid() {
		gridView.setNumColumns(COLUMN_COUNT);
		gridView.setGridSize(calcGridColumnWidth(COLUMN_COUNT));
		// For example, density 2 gives 12 px both across and down.
		int space = (int) (SPACING * mDensity);
		gridView.setGridSpacing(space, space);
	}

	/**
	 * There are column + 1 gaps of SPACING dp. For example, at 1080 px wide, density 3 and 4
	 * columns: the gaps take 5 * 6 * 3 = 90, the int cast gives 990, and 990 / 4 = 247 by integer
	 * division.
	 */
	private int calcGridColumnWidth(int column) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float spaceWidth = (column + 1) * SPACING * metrics.density;
		return (int) (metrics.widthPixels - spaceWidth) / column;
	}

	/**
	 * This public method is a full reload from offset 0, separate from the base class's private
	 * method of the same name. Without a network it ends the pull-refresh with result 1 and shows
	 * a toast, and no request is sent.
	 */
	public void setupTopBar() {
		boolean result = NetworkUtil.isNetworkAvailable(this.getActivity());
	    if (result) {
	      this.isRefreshing = true;
	      this.canLoadMore = true;
	      if (this.category == 9L)
	        this.app.getFileManagerEngine().loadOfflineFileList(1, 0, this.pageSize);
	      else
	        this.app.getFileManagerEngine().loadVelneLiaFileList(this.categoryId, 0, this.pageSize, mTimestamp);
	    } else {
	      this.finishRefresh(1);
	      FMToastUtil.toastError(R.string.qfile_no_network_toast);
	    }
	}

	/**
	 * Offline pages start at the current list size. Velnelia pages start at pageIndex * pageSize
	 * minus removed files, e.g. page 2 of 15 with 3 removed starts at 27. Without a network it
	 * only shows a toast, and isLoadingMore stays unchanged.
	 */
	public void loadMore() {
		boolean result = NetworkUtil.isNetworkAvailable(this.getActivity());
	    if (!result) {
	      FMToastUtil.toastError(R.string.qfile_no_network_toast);
	      return;
	    } else {
	      this.isLoadingMore = true;
	      if (this.category == 9)
	        this.app.getFileManagerEngine().loadOfflineFileList(1, this.offlineFiles.size(), this.pageSize);
	      else
	        this.app.getFileManagerEngine().loadVelneLiaFileList(this.categoryId, this.pageIndex * this.pageSize - this.velneLiaRemovedCount, this.pageSize, mTimestamp);
	      // The footer spinner runs until stopFooterAnimation, which also clears isLoadingMore.
	      startFooterAnimation();
	      updateListState(true);
	    }
	    
	}

	public boolean isLoading() {
		return this.isLoadingMore;
	}

	public boolean isBackEnabled() {
		return this.backEnabled;
	}

	public boolean isDataReady() {
		return this.dataReady;
	}

	/**
	 * fileObserver is removed here as well as in onDestroy.
	 */
	public void finish() {
		super.finish();
		if (this.fileObserver != null)
			this.app.getFileManagerObservable().deleteObserver(this.fileObserver);
	}

	/**
	 * The observer is removed before super.onDestroy. Pending header-hide messages are dropped so
	 * that none is delivered after the screen is gone.
	 */
	protected void onDestroy() {
		if (this.fileObserver != null)
			this.app.getFileManagerObservable().deleteObserver(this.fileObserver);
		super.onDestroy();
		this.handler.removeMessages(MSG_HIDE_LIST_HEADER);
	}

	/**
	 * The title comes from the category's name resource. The right view is handed to
	 * FileManagerUtil.setCancelBtn.
	 */
	private void initTitleBar() {
		centerTitleView = this.centerView;
		setTitle(getString(FileCategoryEntity.getCategoryName((int) this.category)));

		if (this.titleView == null) {
			this.titleView = ((TextView) findViewById(R.id.ivTitleName));
		}
		leftButton = this.leftView;

	    if (this.leftButton != null) {
	      this.leftButton.setOnClickListener(new CloudLeftClickListener(this));
	    }

		this.leftButton = this.leftView;

		FileManagerUtil.setCancelBtn(this, rightViewText);
	}

	/**
	 * Starts only when no title drawable exists yet, so repeated calls don't stack spinners. The
	 * drawable is cast to Animatable. stopTitleAnimation clears it, which lets the spinner start
	 * again later.
	 */
	private void startTitleAnimation() {
		if ((this.centerTitleView != null) && (this.titleDrawable == null)) {
			this.titleDrawable = getResources().getDrawable(
					R.drawable.common_loading5);
			this.centerTitleView.setCompoundDrawablesWithIntrinsicBounds(
					this.titleDrawable, null, null, null);

			Animatable ani = (Animatable) this.titleDrawable;
			ani.start();
		}
	}

	public void stopTitleAnimation() {
		if ((this.centerTitleView != null) && (this.titleDrawable != null)) {
			Animatable ani = (Animatable) this.titleDrawable;
			ani.stop();

			this.titleDrawable = null;
			this.centerTitleView.setCompoundDrawables(null, null, null, null);
		}
	}

	private void startFooterAnimation() {
		if ((this.footerTextView != null) && (this.footerDrawable == null)) {
			this.footerDrawable = getResources().getDrawable(
					R.drawable.common_loading5);
			this.footerTextView.setCompoundDrawablesWithIntrinsicBounds(
					this.footerDrawable, null, null, null);

			Animatable ani = (Animatable) this.footerDrawable;
			ani.start();
		}
	}

	public void stopFooterAnimation() {
		this.isLoadingMore = false;
		if ((this.footerTextView != null) && (this.footerDrawable != null)) {
			Animatable ani = (Animatable) this.footerDrawable;
			ani.stop();

			this.footerDrawable = null;
			this.footerTextView.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * Exposes the base back handling to the listeners created in this class.
	 */
	public boolean handleBackEvent() {
		return super.onBackEvent();
	}

	/**
	 * In select mode (opened from a chat) a tap toggles the file in the shared selection and
	 * refreshes the send bar and the list. Otherwise the stored entity is looked up, or one is
	 * created from the file info, and only its session id goes into the ForwardFileInfo handed to
	 * the viewer.
	 */
	public void onItemClick(int position) {
		if (this.category == 9) {
			OfflineFileInfo fileInfo = this.offlineFiles
					.get(position);

			if (FMDataCache.isFromAio()) {
				if (FMDataCache.isSelected(fileInfo))
					FMDataCache.removeSelected(fileInfo);
				else {
					FMDataCache.addSelected(fileInfo);
				}
				refreshSendBar();
				updateListState(true);
			} else {
				FileManagerEntity entity = this.app.getFileManagerDataCenter()
						.findOfflineEntity(fileInfo.uuid);
				if (entity == null)
					entity = FileManagerUtil.newEntityByOfflineFileInfo(fileInfo);
				FMDataCache.offlineFileInfo = fileInfo;
				ForwardFileInfo forwardFileInfo = new ForwardFileInfo();

				forwardFileInfo.setType(1);
				forwardFileInfo.setPeerUin(fileInfo.peerUin);
				forwardFileInfo.setSessionId(entity.nSessionId);
				forwardFileInfo.setCloudType(10002);
				forwardFileInfo.setFileName(fileInfo.fileName);
				forwardFileInfo.setUuid(fileInfo.uuid);
				forwardFileInfo.setFileSize(fileInfo.fileSize);

				openFileViewer(forwardFileInfo);
			}
		} else {
			VelneLiaFileInfo fileInfo = this.velneLiaFiles
					.get(position);
			if (fileInfo == null)
				return;
			if (FMDataCache.isFromAio()) {
				if (FMDataCache.isSelected(fileInfo))
					FMDataCache.removeSelected(fileInfo);
				else {
					FMDataCache.addSelected(fileInfo);
				}
				refreshSendBar();
				updateListState(true);
			} else {
				FileManagerEntity entity = this.app.getFileManagerDataCenter()
						.findVelneLiaEntity(fileInfo.fileId);

				if (entity == null) {
					entity = FileManagerUtil.newEntityByVelneLiaFileInfo(fileInfo);
				}
				FMDataCache.velneLiaFileInfo = fileInfo;
				ForwardFileInfo forwardFileInfo = new ForwardFileInfo();

				forwardFileInfo.setType(2);
				forwardFileInfo.setCloudType(10003);
				forwardFileInfo.setSessionId(entity.nSessionId);

				forwardFileInfo.setFileName(fileInfo.fileName);
				forwardFileInfo.setVelneLiaFileId(fileInfo.fileId);
				forwardFileInfo.setUuid(fileInfo.uuid);
				forwardFileInfo.setFileSize(fileInfo.fileSize);

				openFileViewer(forwardFileInfo);
			}
		}
	}

	/**
	 * Request code 102 is not one of the codes that the base handleResultCode acts on. A returning
	 * viewer therefore only refreshes the send bar and list, unless it returns result 4, which the
	 * base forwards.
	 */
	private void openFileViewer(ForwardFileInfo forwardFileInfo) {
		Intent i = new Intent(getApplicationContext(), FileViewerActivity.class);
		Bundle bundle = new Bundle();

		bundle.putParcelable("fileinfo", forwardFileInfo);

		i.putExtra("bundle", bundle);
		i.putExtra("removemementity", true);
		startActivityForResult(i, 102);
	}

	/**
	 * Back always ends the screen with result 0 (canceled), rather than going through
	 * handleBackEvent.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(0, null);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * In select mode a tap on the title ends the screen with result -1 (OK) so the caller can send
	 * the picked files.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qappcenter_title:
			if (FMDataCache.isFromAio()) {
				CloudFileBrowserActivity.this.setResult(-1, null);
				CloudFileBrowserActivity.this.finish();
			}
			if (QLog.isColorLevel())
				QLog.d(TAG, 2, "local file");
			break;
		default:
			break;
		}
	}

	/**
	 * The handler and the listeners below are created when the instance is built and are given
	 * this activity.
	 */
	Handler handler = new RefreshHandler3(this);

	public View.OnClickListener footerClickListener = new FooterClickListener(this);

	public View.OnClickListener retryClickListener = new CloudRetryClickListener(
			this);

	/**
	 * onCreate registers this observer; finish and onDestroy remove it.
	 */
	private FMObserver fileObserver = new CloudBrowserObserver(this);

	public View.OnClickListener moreClickListener = new MoreClickListener2(this);

	/**
	 * Only the first entry whose fileId matches is removed. With no match, both the list and the
	 * counter stay the same.
	 */
	public void removeVelneLiaFile(String nameId) {
		for (VelneLiaFileInfo fileInfo : velneLiaFiles) {
			if (fileInfo.fileId.equals(nameId)) {
				velneLiaFiles.remove(fileInfo);
				this.velneLiaRemovedCount += 1;
				// The break is required, because continuing the for-each after remove would throw
				// ConcurrentModificationException. The counter keeps later velnelia page offsets in
				// step.
				break;
			}
		}
	}

	/**
	 * Matches on uuid and removes only the first hit.
	 */
	public void removeOfflineFile(String nameId) {
		for (OfflineFileInfo fileInfo : offlineFiles) {
			if (fileInfo.uuid.equals(nameId)) {
				offlineFiles.remove(fileInfo);
				this.offlineRemovedCount += 1;
				break;
			}
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		updateListState(true);
	}

	/**
	 * Tag kept on refreshHeader. finishRefresh clears isRefreshing on it and skips all of its work
	 * if the tag is missing.
	 */
	public static class OverScrollViewTag {
		public boolean isRefreshing;
	}
}
