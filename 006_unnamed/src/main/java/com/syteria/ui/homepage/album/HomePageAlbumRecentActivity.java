/*
 * Shows the recent photos of the account whose uin comes in the intent, as a pull-to-refresh list
 * backed by the album service's cache. onCreate reads the uin, builds the list, header and empty
 * view, then fills the rows from the cache. A pull down calls doRefresh2 and a pull up calls
 * doGetMore2; both ask the service to fetch and reply through the activity's handler.
 * handleMessage passes each reply to handleRefreshResult or handleLoadMoreResult, which reload the
 * rows from the cache and set the footer from the has-more flag. That flag is kept per viewed uin,
 * both in a map and in LocalConfig.
 */
package com.syteria.ui.homepage.album;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.IntentFactory;
import com.syteria.activities.base.QZoneTabBaseActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.datamodel.PictureCutInfo;
import com.syteria.business.datamodel.RecentPhotoCacheData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneAlbumService;
import com.syteria.business.service.QZoneCameraService;
import com.syteria.component.util.QZLog;
import com.syteria.component.widget.drawable.SpecifiedDrawable;
import com.syteria.util.bag.ReferBag;
import com.syteria.util.config.LocalConfig;
import com.syteria.view.component.photo.ImageParam$CutValue;
import com.syteria.widget.PullToRefreshBase$Mode;
import com.syteria.widget.AsyncImageView;
import com.syteria.widget.QZonePullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AlbumAdapterListener;
import unnamed.AlbumItemClickListener2;
import unnamed.CreateAlbumButtonListener;
import unnamed.EmptyViewClickListener4;
import unnamed.PullRefreshListener2;
import unnamed.ScrollStateListener2;
import unnamed.UploadButtonListener;

public class HomePageAlbumRecentActivity extends QZoneTabBaseActivity {

	protected Bundle extras;
	private static final int REQUEST_CODE_NEWALBUM = 0;
	private static final String KEY_ALBUM_RECENTLIST_HASMORE = "KEY_ALBUM_RECENTLIST_HASMORE";

	public static final int WHAT_REFRESH_RECENT_LIST = 2;

	public Long uin;
	private QZoneAlbumService albumService;
	private List<RecentPhotoCacheData> photos;
	private View uploadButton;
	private View createAlbumButton;
	private int mode = 0;// 0:默认
	private ReferBag referBag;

	/**
	 * Order matters. uin must be read before initContentView, whose isSelf and updateFooter calls
	 * use it. initContentView also creates the photos list and adapter that loadPhotos fills.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initIntent();
		initService();
		initContentView();
		loadPhotos();
		this.listView.setRefreshing(false);
		hideFooterIfEmpty();
	}

	private void initIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			extras = intent.getExtras();
			if (extras != null) {
				// A missing key gives 0; without any extras, uin stays null.
				uin = extras.getLong("key_uin", 0);
			}
		}
		referBag = ReferBag.create(intent);
	}

	public long getUin() {
		return uin;
	}
	    
	private void initService() {
		albumService = QZoneBusinessService.getInstance().getAlbumService();
	}

	private void initContentView() {
		setContentView(R.layout.qz_activity_homepage_album_recent_list);

		initViews();
	}

	private void initHeaderButtons(View view) {
		if (view != null) {
			// upload button
			TextView uploadText = (TextView) view.findViewById(R.id.upload_button_text);
			uploadText.setText(R.string.upload_photo_button_text);
			Drawable uploadIcon = getResources().getDrawable(R.drawable.common_uploadphoto_button_icon);
			uploadText.setCompoundDrawablesWithIntrinsicBounds(uploadIcon, null, null, null);
			uploadButton = view.findViewById(R.id.upload_button_container);
			uploadButton.setOnClickListener(new UploadButtonListener(this));

			// CreateAlbumButton init
			TextView createAlbumText = (TextView) view.findViewById(R.id.create_album_button_text);
			createAlbumText.setText(R.string.create_album_button_text);
			Drawable createAlbumIcon = getResources().getDrawable(R.drawable.common_createalbum_button_icon);
			createAlbumText.setCompoundDrawablesWithIntrinsicBounds(createAlbumIcon, null, null, null);
			createAlbumButton = view.findViewById(R.id.create_album_button_container);
			createAlbumButton.setOnClickListener(new CreateAlbumButtonListener(this));
		}
	}

	private void initViews() {
		listView = (QZonePullToRefreshListView) findViewById(R.id.album_recent_listview);
		listView.setOnRefreshListener(new PullRefreshListener2(HomePageAlbumRecentActivity.this));
		listView.getRefreshableView().setOnItemClickListener(new AlbumItemClickListener2(HomePageAlbumRecentActivity.this));
		listView.setOnScrollListener(new ScrollStateListener2(this));
		View emptyView = null;
		// isSelf is true when the viewed uin differs from the logged-in uin. So in default mode
		// for such a uin, the album header with its upload and create buttons serves as the empty
		// view.
		if (!isSelf() && isDefaultMode()) {
			View headerView = LayoutInflater.from(HomePageAlbumRecentActivity.this).inflate(R.layout.qz_header_home_page_album, null);
			LinearLayout headerContainer = (LinearLayout) headerView.findViewById(R.id.album_header_container);
			if (headerContainer != null) {
				initHeaderButtons(headerContainer);
			}
			emptyView = headerView;
		} else {
			emptyView = (LayoutInflater.from(this)).inflate(R.layout.qz_list_empty_view, null, false);
		}

		if (emptyView != null) {
			TextView emptyTextView = (TextView) emptyView.findViewById(R.id.emptyText);
			ProgressBar progressBar = (ProgressBar) emptyView.findViewById(R.id.progressBar);
			if (emptyTextView != null) {
				// The empty view's text and progress bar become the inherited tip and progress
				// views, so later showTip, setTipText and hideProgressBar calls act on them.
				this.tipView = emptyTextView;
				// Online, the empty-photos text is preset but hidden until a result shows it.
				// Offline, the no-network text is set and left visible.
				if (isNetworkConnected()) {

					this.setTipText(R.string.about_qzone_empty_photo);
					this.hideTip();
				} else {
					this.setTipText(R.string.qz_empty_tip);
				}
			}
			if (progressBar != null) {
				this.progressBar = progressBar;
				this.hideProgressBar();
			}
			emptyView.setOnClickListener(new EmptyViewClickListener4(this));
			listView.setEmptyView(emptyView);
			listView.setEmptyEnabled(true);
		}

		photos = new ArrayList<RecentPhotoCacheData>();
		// The adapter shares the photos list, so loadPhotos only has to refill it and notify.
		listAdapter = new AlbumRecentListAdapter(HomePageAlbumRecentActivity.this, photos);
		((AlbumRecentListAdapter) listAdapter).setOnClickImageViewListener(new AlbumAdapterListener(this));
		initFooter(true);
		// A second header is added to the list itself. initHeaderButtons runs again on it, so
		// uploadButton and createAlbumButton end up pointing at this header's buttons. It is added
		// before setAdapter, which older ListView versions require.
		if (!isSelf() && isDefaultMode()) {
			View headerView = LayoutInflater.from(HomePageAlbumRecentActivity.this).inflate(R.layout.qz_item_shuoshuo_feed_header, null);
			listView.getRefreshableView().addHeaderView(headerView);
			initHeaderButtons(headerView);
		}
		this.listView.getRefreshableView().setAdapter(listAdapter);

		listView.setMode(PullToRefreshBase$Mode.BOTH);

		// Sets the footer from the cached count and the stored has-more flag before any reply
		// arrives.
		updateFooter();

	}

	/**
	 * Runs only when checkSDCardAndShowDialog returns true. The click is reported for any type,
	 * but only types 1, 2 and 3 build an intent, so other types start nothing. The type is stored
	 * under photoactivity_key_type before launch. CLEAR_TOP closes activities above an existing
	 * upload screen instead of stacking a new one.
	 */
	public void openUploadPhoto(final int type) {
		if (QZoneCameraService.checkSDCardAndShowDialog(this)) {
			HomePageAlbumActivity.postClickReport(HomePageAlbumRecentActivity.this, type);
			Intent intent = null;
			if (type == 2 || type == 3 || type == 1) {
				intent = IntentFactory.getQZoneUploadPhotoActivityIntent(HomePageAlbumRecentActivity.this, 0, null, null);
				intent.putExtra("IsBack", true);
			}
			if (intent != null) {
				LocalConfig.putInt("photoactivity_key_type", type);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
	}

	/**
	 * Rebuilds the rows by index from the service's cache for uin, skipping null entries. For
	 * example, a count of 3 with entry 1 missing leaves 2 rows, and a count of 0 just clears the
	 * list. The reply handlers call this, so the rows follow the cache rather than the reply
	 * itself.
	 */
	private void loadPhotos() {
		photos.clear();

		int count = albumService.getRecentPhotoCount(uin);
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				RecentPhotoCacheData photo = albumService.getRecentPhoto(uin, i);
				if (photo != null) {
					photos.add(photo);
				}
			}
		}

		notifyAdapterChanged(listAdapter);
	}

	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.popup_from_bottom_enter, R.anim.push_up_exit);
	}

	@Override
	public void doRefresh2() {
		super.doRefresh2();
		// A non-empty refer from the launching intent goes along with the request; otherwise the
		// overload without it is used.
		if (referBag != null && !TextUtils.isEmpty(referBag.getRefer())) {
			albumService.getRecentPhotoList(uin.longValue(), getHandler(), referBag.getRefer());
		} else {
			albumService.getRecentPhotoList(uin.longValue(), getHandler());
		}
	}

	@Override
	public void doGetMore2() {
		super.doGetMore2();
		// Asks for the next page only while the flag for uin says more exist. With nothing stored,
		// hasMore falls back to true, so the first pull up asks.
		if (albumService != null && hasMore(uin)) {
			albumService.loadMoreRecentPhotos(uin, getHandler());
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		QZLog.d("QZLog", logTag + "\t " + msg.what);
		QZoneResult qzoneResult = QZoneResult.unpack(msg);
		switch (msg.what) {
		// This is the message posted by scheduleRefresh; it only stops the refresh indicator.
		case WHAT_REFRESH_RECENT_LIST:
			this.stopRefreshing();
			break;
		case 999914:
			hideProgressBar();
			this.setAutoRefresh(true);
			// Handled only when requestType is 1; a reply arriving while requestType holds another
			// value changes nothing but the progress and auto-refresh state.
			if (requestType == 1) {
				// onRefresh完成
				handleRefreshResult(qzoneResult);
			}
			break;
		case 999916:
			if (requestType == 2) {
				// onLoadMore完成
				handleLoadMoreResult(qzoneResult);
			}
			break;
		default:
			if (msg.what != 87) {
				this.hideTitleProgress();
			}
			break;
		}

	}

	/**
	 * A null result shows the error tip and returns before reloading, so the rows stay as they
	 * were. Otherwise the rows are reloaded from cache first, and then the tip, footer and
	 * has-more flag follow the outcome.
	 */
	private void handleRefreshResult(QZoneResult qzoneResult) {
		hideTitleProgress();
		if (qzoneResult == null) {
			this.showTip();
			setTipText(R.string.qz_error_tip);
			QZLog.d("QZLog", logTag + "\t result is null");
			return;
		}
		loadPhotos();

		QZLog.d("QZLog", logTag + "\t " + qzoneResult.succeed());
		if (qzoneResult.succeed()) {
			// A success with a total of 0 shows the empty-photos tip.
			if (qzoneResult.getTotal() == 0) {
				showTip();
				setTipText(R.string.about_qzone_empty_photo);
			}
			this.listView.completeRefreshWithMessage(getString(R.string.qz_refresh_latest_msg_sucess));
			boolean hasMore = qzoneResult.hasMore();
			// The flag is stored before the footer is set, so the next doGetMore2 sees it. Footer
			// state is 5 when more remain and 4 when none do.
			saveHasMore(hasMore, uin);
			if (hasMore) {
				updateFooterState(5);
			} else {
				updateFooterState(4);
			}
		} else {
			showTip();
			int tipResId = R.string.qz_error_tip;
			// 相册不存在错误码处理
			if (qzoneResult.getReturnCode() == -10650) {
				// 清掉缓存
				if (albumService != null)
					albumService.clearRecentPhotos(uin.longValue());

				// The list is emptied here too, because loadPhotos above ran before the cache was
				// cleared.
				photos.clear();
				listAdapter.notifyDataSetChanged();

				tipResId = R.string.ablum_not_exists;
			}
			setTipText(tipResId);

			// refresh出错 footer显示出错
			listView.completeRefreshWithMessages(getString(R.string.qz_detail_pullup_error), qzoneResult.getMessage());
			// 再刷一次footer
			updateFooterState(footerState);
		}
		// Runs on every non-null outcome, after the rows have their final contents.
		hideFooterIfEmpty();
	}

	/**
	 * Follows the same flow as handleRefreshResult but without tips. A null result returns
	 * silently. Success stores the has-more flag and sets the footer; failure shows the error
	 * messages and redraws the current footer state.
	 */
	private void handleLoadMoreResult(QZoneResult qzoneResult) {
		hideTitleProgress();

		if (qzoneResult == null) {
			QZLog.d("QZLog", logTag + "\t result is null");
			return;
		}

		loadPhotos();
		QZLog.d("QZLog", logTag + "\t " + qzoneResult.succeed());
		if (qzoneResult.succeed()) {
			this.listView.completeRefreshWithMessage(getString(R.string.qz_refresh_latest_msg_sucess));
			boolean hasMore = qzoneResult.hasMore();
			saveHasMore(hasMore, uin);
			if (hasMore) {
				updateFooterState(5);
			} else {
				updateFooterState(4);
			}
		} else {
			listView.completeRefreshWithMessages(getString(R.string.qz_detail_pullup_error), qzoneResult.getMessage());
			// 再刷一次footer
			updateFooterState(footerState);
		}
		hideFooterIfEmpty();
	}

	private boolean isSelf() {
		return uin.longValue() != LoginData.getInstance().getUin();
	}

	private boolean isDefaultMode() {
		return this.mode == 0;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Saved under the same key the intent uses, so onRestoreInstanceState reads it back the same
	 * way.
	 */
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putLong("key_uin", uin);
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The saved bundle replaces extras, so later reads of extras see it instead of the
		// intent's bundle.
		this.extras = savedInstanceState;
		if (extras != null) {
			uin = extras.getLong("key_uin", 0);
		}
	}

	/**
	 * Removing the pending message first keeps at most one queued. For example, calls with 500
	 * then 1000 ms leave a single message, due 1000 ms after the second call.
	 */
	public void scheduleRefresh(long delay) {
		getHandler().removeMessages(HomePageAlbumRecentActivity.WHAT_REFRESH_RECENT_LIST);
		getHandler().sendEmptyMessageDelayed(HomePageAlbumRecentActivity.WHAT_REFRESH_RECENT_LIST, delay);
	}

	public void stopRefreshing() {
		if (listView != null)
			listView.setRefreshing(false);
	}

	// The action button: while it shows the act_fav_add caption, a tap on the empty list leaves
	// editing (EmptyViewClickListener4).
	public TextView actionButton;
	public boolean editing;

	// The recent list holds no picked photos: its rows are drawn again unselected.
	public void clearSelections() {
		notifyAdapterChanged(listAdapter);
	}

	public void resetList() {
		loadPhotos();
	}

	public void setEditing(boolean editing) {
		this.editing = editing;
	}

	public boolean resumed = true;

	public void onResume() {
		super.onResume();
		resumed = true;
	}

	/**
	 * Returns an empty list for null or empty input; otherwise one entry per image view, in list
	 * order.
	 */
	public ArrayList<PictureCutInfo> buildCutInfos(List<AsyncImageView> morePhotosContainer) {
		ArrayList<PictureCutInfo> cutInfos = new ArrayList<PictureCutInfo>();
		if (morePhotosContainer == null || morePhotosContainer.isEmpty()) {
		} else {
			cutInfos = new ArrayList<PictureCutInfo>();
			for (int i = 0; i < morePhotosContainer.size(); i++) {
				final PictureCutInfo cutInfo = buildCutInfo(morePhotosContainer.get(i));
				if (cutInfo != null) {
					cutInfos.add(cutInfo);
				}
			}
		}
		return cutInfos;
	}

	/**
	 * Records the view's frame in window coordinates as left, top, right, bottom. For example, a
	 * 100 x 80 view at (10, 40) gives 10, 40, 110, 120. When the title top is non-zero and the
	 * view starts above it, type is set to 1; otherwise the default from PictureCutInfo stays.
	 */
	private PictureCutInfo buildCutInfo(AsyncImageView stateImg) {
		PictureCutInfo cutInfo = new PictureCutInfo();

		int[] location = new int[2];
		stateImg.getLocationInWindow(location);
		android.graphics.Rect frame = new Rect(location[0], location[1], location[0] + stateImg.getWidth(), location[1] + stateImg.getHeight());
		int titleTop = this.getTitleTop();
		if (titleTop != 0 && location[1] < titleTop) {

			cutInfo.type = 1;
		}
		cutInfo.cutValue = getCutValue(stateImg);
		cutInfo.cropBounds = new int[] { frame.left, frame.top, frame.right, frame.bottom };
		return cutInfo;
	}

	/**
	 * Only a SpecifiedDrawable carries a cut value; any other or missing drawable yields NONE.
	 */
	private int getCutValue(AsyncImageView stateImg) {
		int cutValue = ImageParam$CutValue.NONE.value();
		if (stateImg.getDrawable() != null && stateImg.getDrawable() instanceof SpecifiedDrawable) {
			cutValue = ((SpecifiedDrawable) stateImg.getDrawable()).getCutValue();
		}
		return cutValue;
	}

	/**
	 * In-memory copy of the has-more flags, keyed by viewed uin; LocalConfig holds the same values
	 * under buildHasMoreKey.
	 */
	private ConcurrentHashMap<Long, Boolean> hasMoreMap = new ConcurrentHashMap<Long, Boolean>();

	/**
	 * The key holds both the viewed and the logged-in uin. Viewing 100 while logged in as 200
	 * gives KEY_ALBUM_RECENTLIST_HASMORE_100_200, so different logins keep separate flags.
	 */
	private String buildHasMoreKey(long toUin) {
		return KEY_ALBUM_RECENTLIST_HASMORE + "_" + toUin + "_" + LoginData.getInstance().getUin();
	}

	public void saveHasMore(boolean hasMore, long toUin) {
		hasMoreMap.put(toUin, hasMore);
		LocalConfig.putBool(buildHasMoreKey(toUin), hasMore);
	}

	/**
	 * Checks the map first, then LocalConfig with true as the fallback. The value read from
	 * LocalConfig is not put into the map.
	 */
	public boolean hasMore(long toUin) {
		Boolean ret = hasMoreMap.get(toUin);
		if (ret == null) {
			ret = LocalConfig.getBool(buildHasMoreKey(toUin), true);
		}
		return ret;
	}

	/**
	 * With an empty cache the footer is left untouched; otherwise it gets 5 or 4 from the stored
	 * flag, as in the reply handlers.
	 */
	private void updateFooter() {
		if (albumService == null)
			return;
		int count = albumService.getRecentPhotoCount(uin);
		if (count > 0) {
			if (hasMore(uin)) {
				updateFooterState(5);
			} else {
				updateFooterState(4);
			}
		}
	}
}
