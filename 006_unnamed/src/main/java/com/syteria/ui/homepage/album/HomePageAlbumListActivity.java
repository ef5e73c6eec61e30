/*
 * Shows the album list for the account held in uin: it fills the list from the album service's
 * cache and handles pull-down refresh, paging, uploads and password-protected albums. onCreate
 * reads the intent extras first, because enterModel and uin decide which header, empty view and
 * selection bar are built. Network results arrive through handleMessage, which sends them to
 * onAlbumListResult or onRefreshResult, and both reload the list from the cache. When enterModel
 * is 1, the screen also keeps selectedImages, a per-album count map and a bottom bar of picks,
 * which the add, remove and rebuild methods keep in step. Results from the photo and answer
 * screens come back through onActivityResult.
 */
package com.syteria.ui.homepage.album;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.base.IntentFactory;
import com.syteria.activities.base.QZoneTabBaseActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.AlbumCacheData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.service.QZoneAlbumService;
import com.syteria.business.service.QZoneCameraService;
import com.syteria.component.util.QZLog;
import com.syteria.homepage.album.manager.RightsAlbumOpManager;
import com.syteria.util.bag.ReferBag;
import com.syteria.util.config.LocalConfig;
import com.syteria.util.image.NetImageInfo;
import com.syteria.widget.QZonePullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.FirstActionClickListener;
import unnamed.SecondActionClickListener;
import unnamed.ListRefreshListener;
import unnamed.AlbumItemClickListener;
import unnamed.ListScrollListener;
import unnamed.EmptyViewClickListener3;
import unnamed.SelectedGridClickListener;
import unnamed.SelectedCountClickListener;
import unnamed.AlbumListHandler;
import unnamed.SelectedImageAdapter;

public class HomePageAlbumListActivity extends QZoneTabBaseActivity
{
  /**
   * Request codes that match the literal 0 and 1 in onActivityResult; openAlbumPhotos starts its
   * screen with 1.
   */
  private static final int REQUEST_CODE_NEWALBUM = 0;
  private static final int REQUEST_CODE_VIEW_PHOTO = 1;
  public static final String KEY_ALBUM_ID = "key_alubm_id";
  public static final String KEY_ALBUM_NAME = "key_alubm_name";
  public static final String KEY_ALBUM_PHOTO_COUNT = "key_photo_count";
  public static final String KEY_ALBUM_UPLOAD_COUNT = "key_photo_upload_count";
  public static final String KEY_ALBUM_PRIV = "key_album_priv";
  public static final String KEY_ALBUM_BUIS_PARAM = "key_album_buis_param";
  public static final String KEY_ALBUM_QUESTION = "key_album_qustion";
  public static final String KEY_ALBUM_ANSWER = "key_album_answer";
  private static final String KEY_ALBUM_LIST_HASMORE = "KEY_ALBUMLIST_HASMORE";
  /**
   * Same message code that scheduleRefresh posts and that handleMessage answers by stopping the
   * refresh indicator.
   */
  public static final int WHAT_REFRESH_LIST = 1;
  private Long uin;
  private View firstAction;
  private View secondAction;
  private List<AlbumCacheData> albums;
  private int bottomMargin = 0;
  protected float density;
  /**
   * Separate from getHandler(): updateSelectedGrid posts message 0 to it, 200 ms after the grid
   * grows.
   */
  private Handler handler = new AlbumListHandler(this);
  /**
   * A value of -1 means no limit, because canAddImage only enforces the cap when it is above zero.
   */
  public int maxImages = -1;
  public ArrayList<NetImageInfo> selectedImages = new ArrayList();
  /**
   * Maps an album id to how many selected images come from that album. rebuildImageCounts
   * recomputes it in full, and updateImageCount changes it by one.
   */
  private HashMap<String, Integer> imageCounts = new HashMap();
  private Context context;
  protected Bundle extras;
  public AlbumCacheData selectedAlbum;
  private QZoneAlbumService albumService;
  /**
   * In-memory has-more flags keyed by uin. These win over the copy persisted in LocalConfig by
   * setHasMore.
   */
  private ConcurrentHashMap<Long, Boolean> hasMoreMap = new ConcurrentHashMap();
  private RelativeLayout selectedBar;
  public GridView selectedGrid;
  private SelectedImageAdapter gridAdapter;
  public HorizontalScrollView selectedScroll;
  private TextView selectedCountText;
  /**
   * Read by isNormalEntry (0) and isPickMode (1). onActivityResult also treats 2 as a mode that
   * forwards a viewed photo's result.
   */
  private int enterModel;
  private ReferBag referBag;
  private int selectedTab;

  // Entry points used by the listener classes to reach private members.
  public static boolean access$1500(HomePageAlbumListActivity activity, NetImageInfo info)
  {
    return activity.removeSelectedImage(info);
  }

  public static void access$600(HomePageAlbumListActivity activity, AlbumCacheData data)
  {
    activity.openAlbumPhotos(data);
  }

  public static void access$700(HomePageAlbumListActivity activity, AlbumCacheData data)
  {
    activity.checkAlbumRights(data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Order matters here. Extras set uin and enterModel, which the view setup reads. initViews
    // creates the albums list that loadAlbumsFromService fills. The selection bar must exist
    // before updateListLayout runs.
    super.onCreate(savedInstanceState);
    readIntentExtras();
    initResources();
    initService();
    initViews();
    loadAlbumsFromService();
    this.referBag = ReferBag.create(getIntent());
    // On tab 0 the pull indicator is cleared; on any other tab the parent activity is flagged to
    // update when the tab changes.
    if (this.selectedTab == 0)
    {
      this.listView.setRefreshing(false);
    }
    else
    {
      HomePageAlbumActivity.needUpdateOnTabChange = true;
    }
    updateListLayout();
  }

  private void readIntentExtras()
  {
    Intent intent = getIntent();
    if (intent != null)
    {
      this.extras = intent.getExtras();
      if (this.extras != null)
      {
        // A missing key leaves uin at 0 rather than null.
        this.uin = Long.valueOf(this.extras.getLong("key_uin", 0L));
        this.selectedTab = this.extras.getInt("key_selected_tab");
        this.enterModel = this.extras.getInt("key_enter_model", 0);
        if (isPickMode())
        {
          this.maxImages = this.extras.getInt("_input_max", -1);
          ArrayList array = this.extras.getParcelableArrayList("_input_images");
          // This runs before the selection bar exists, so canAddImage can only toast. Images past
          // maxImages are dropped.
          if ((array != null) && (array.size() > 0)) {
            addSelectedImages(array);
          }
          // Rebuilt even when no images came in, so the count map always matches selectedImages.
          rebuildImageCounts();
        }
      }
    }
  }

  private void initResources()
  {
    this.context = this;
    if (isPickMode())
    {
      Resources res = getResources();
      if (res != null)
      {
        // Only pick mode needs these values. bottomMargin lifts the list above the selection bar,
        // and density scales the grid width in updateSelectedGrid.
        this.bottomMargin = res.getDimensionPixelSize(R.dimen.audio_friend_infoH);
        this.density = res.getDisplayMetrics().density;
      }
    }
  }

  private void initService()
  {
    this.albumService = QZoneBusinessService.getInstance().getAlbumService();
  }

  private void initViews()
  {
    setContentView(R.layout.qz_activity_homepage_album_list);
    initListView();
    if (isPickMode()) {
      initSelectedBar();
    }
  }

  /**
   * Used for both the empty-view header and the list header, so each copy gets its own pair of
   * click listeners for the upload actions.
   */
  private void bindHeaderButtons(View header) {
    if (header != null) {
      TextView quickAlbumText = (TextView)header.findViewById(R.id.album_first_action_text);
      quickAlbumText.setText(R.string.qz_album_take_photo_upload);
      quickAlbumText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.qz_album_camera_icon), null, null, null);
      this.firstAction = header.findViewById(R.id.album_first_action);
      this.firstAction.setOnClickListener(new FirstActionClickListener(this));
      TextView advanceAlbumText = (TextView)header.findViewById(R.id.album_second_action_text);
      advanceAlbumText.setText(R.string.qz_album_upload_photo);
      advanceAlbumText.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.qz_album_upload_icon), null, null, null);
      this.secondAction = header.findViewById(R.id.album_second_action);
      this.secondAction.setOnClickListener(new SecondActionClickListener(this));
    }
  }

  private void initListView()
  {
    this.listView = ((QZonePullToRefreshListView)findViewById(R.id.album_list_listview));
    this.listView.setOnRefreshListener(new ListRefreshListener(this));
    this.listView.getRefreshableView().setOnItemClickListener(new AlbumItemClickListener(this));
    this.listView.setOnScrollListener(new ListScrollListener(this));

    View emptyView = null;
    // The header with upload buttons is used only when isOwnerPage() is false and the entry is
    // normal. Every other case gets the plain empty view.
    if ((!isOwnerPage()) && (isNormalEntry())) {
      emptyView = LayoutInflater.from(this).inflate(R.layout.qz_homepage_album_empty_header, null);
      LinearLayout emptyHeader = (LinearLayout)emptyView.findViewById(R.id.album_empty_header);
      if (emptyHeader != null) {
        bindHeaderButtons(emptyHeader);
      }
    }
    else {
      emptyView = LayoutInflater.from(this).inflate(R.layout.qzone_troopalbum_emptyview, null, false);
    }
    if (emptyView != null) {
      TextView emptyTip = (TextView)emptyView.findViewById(R.id.troopalbum_empty_tip);
      ProgressBar emptyProgress = (ProgressBar)emptyView.findViewById(R.id.troopalbum_empty_progress);
      if (emptyTip != null) {
        this.tipView = emptyTip;
        // With a connection, the empty-list text is set but hidden until a load confirms the list
        // is empty. Without one, the no-network text stays visible.
        if (isNetworkConnected())
        {
          setTipText(R.string.qz_album_list_empty);
          hideTip();
        } else {
          setTipText(R.string.qzone_detail_no_network);
        }
      }
      if (emptyProgress != null) {
        this.progressBar = emptyProgress;
        hideProgressBar();
      }
      emptyView.setOnClickListener(new EmptyViewClickListener3(this));
      this.listView.setEmptyView(emptyView);
      this.listView.setEmptyEnabled(true);
    }

    // The adapter holds this same list instance, so loadAlbumsFromService can clear and refill it
    // in place and then refresh the adapter.
    this.albums = new ArrayList();
    this.listAdapter = new HomePageAlbumListAdapter(this, this.albums);
    ((HomePageAlbumListAdapter)this.listAdapter).setHidePrivacy(isOwnerPage());
    initFooter(true);
    // This header is added above the list items, separately from the empty-view header built
    // above.
    if ((!isOwnerPage()) && (isNormalEntry())) {
      View header = LayoutInflater.from(this).inflate(R.layout.qz_homepage_album_list_header, null);
      this.listView.getRefreshableView().addHeaderView(header);
      bindHeaderButtons(header);
    }
    this.listView.getRefreshableView().setAdapter(this.listAdapter);
    this.listView.setSupportPullUp(true);
    // The footer is restored from the cached has-more flag, but only when the cache already holds
    // albums.
    updateLoadState();
  }

  public void startUpload(int type)
  {
    // Returns before reporting the click if the SD card check fails.
    if (!QZoneCameraService.checkSDCardAndShowDialog(this)) {
      return;
    }
    HomePageAlbumActivity.postClickReport(this, type);

    Intent intent = null;
    // Only types 1, 2 and 3 build an intent. Any other type is still reported but starts nothing.
    if ((type == 2) || (type == 3) || (type == 1)) {
      intent = IntentFactory.getQZoneUploadPhotoActivityIntent(this, 0, null, null);
      intent.putExtra("IsBack", true);
    }

    if (intent == null) {
      return;
    }
    // The type is stored in LocalConfig so the upload screen can read it, and
    // FLAG_ACTIVITY_CLEAR_TOP reuses an existing upload screen in the task.
    LocalConfig.putInt("photoactivity_key_type", type);
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(intent);
  }

  private void loadAlbumsFromService() {
    // Copies cached albums by index, 0 to count-1, skipping null slots. A count of 0 or less
    // leaves the list empty.
    this.albums.clear();
    int count = this.albumService.getAlbumCount(this.uin.longValue());
    if (count > 0) {
      for (int i = 0; i < count; i++) {
        AlbumCacheData album = this.albumService.getAlbum(this.uin.longValue(), i);
        if (album != null)
          this.albums.add(album);
      }
    }
    refreshAdapter(this.listAdapter);
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.qz_comm_slide_out_to_left, R.anim.qz_comm_slide_out_to_right);
  }

  @Override
  public void doRefresh2()
  {
    super.doRefresh2();
    // When the intent carried a non-empty refer value, the list request passes it along; otherwise
    // the shorter request is used.
    if ((this.referBag == null) || (TextUtils.isEmpty(this.referBag.getRefer())))
    {
      this.albumService.getAlbumList(this.uin.longValue(), getHandler());
    }
    else
    {
      this.albumService.getAlbumList(this.uin.longValue(), getHandler(), this.referBag.getRefer());
    }
  }

  @Override
  public void doGetMore2()
  {
    super.doGetMore2();
    // Paging stops once the stored has-more flag for this uin is false. With no stored flag,
    // hasMore defaults to true.
    if ((this.albumService == null) || (!hasMore(this.uin.longValue()))) {
      return;
    }

    this.albumService.loadMoreAlbums(this.uin.longValue(), getHandler());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 0 with data: in pick mode, the photo screen's selection replaces ours when it
    // reports a change.
    if ((resultCode == 0) && (data != null)) {
      boolean changed = data.getBooleanExtra("key_selected_has_change", false);
      if ((isPickMode()) && (changed)) {
        ArrayList array = data.getParcelableArrayListExtra("_output_images");
        if ((array != null) && (array.size() >= 0)) {
          this.selectedImages.clear();
          this.selectedImages.addAll(array);
          // An empty returned list clears the selection and hides the bar, and the layout margin
          // follows the bar's visibility.
          if (this.selectedImages.size() > 0)
          {
            if (this.selectedBar.getVisibility() != View.VISIBLE) {
              this.selectedBar.setVisibility(View.VISIBLE);
            }
          }
          else if (this.selectedBar.getVisibility() != View.GONE) {
            this.selectedBar.setVisibility(View.GONE);
          }

          updateSelectedCount();
          updateSelectedGrid(true);
          updateListLayout();
          // The per-album counts are rebuilt after the full replace, so the album rows show
          // updated counts on notifyDataSetChanged.
          rebuildImageCounts();
          if (this.listAdapter != null)
            this.listAdapter.notifyDataSetChanged();
        }
      }
    }
    else if (resultCode == -1) {
      // Result code -1: request 0 only stops refreshing. Request 1 either confirms the returned
      // picks at once or, in enterModel 2, passes the data to the host activity and closes it.
      switch (requestCode) {
      case 0:
        stopRefreshing();
        break;
      case 1:
        if (data != null) {
          if (isPickMode()) {
            ArrayList array = data.getParcelableArrayListExtra("_output_images");
            if ((array != null) && (array.size() > 0)) {
              this.selectedImages.clear();
              this.selectedImages.addAll(array);
              confirmSelection();
            }
          } else if ((this.enterModel == 2) && (this.activity != null)) {
            this.activity.setResult(-1, data);
            this.activity.finish();
          }
        }
        break;
      }
    }
  }

  @Override
  public void handleMessage(Message message)
  {
      super.handleMessage(message);
    QZLog.d("QZLog", this.logTag + "	 " + message.what);
    QZoneResult result = QZoneResult.unpack(message);
    // List results are handled only when requestType matches the request that produced them: 1 for
    // the first load and 2 for refresh. A mismatched result is ignored.
    switch (message.what) {
    case 999914:
      hideProgressBar();
      setAutoRefresh(true);
      if (this.requestType == 1)
        onAlbumListResult(result);
      break;
    case 999916:
      if (this.requestType == 2)
        onRefreshResult(result);
      break;
    case 1:
      stopRefreshing();
      break;
    case 999964:
      // The manager is reset before the result is read, so a later verify starts clean even when
      // the result is null.
      RightsAlbumOpManager.get().reset();
      if (result != null) {
        QZLog.i("question", "success=" + result.isSuccess());
        if (result.isSuccess()) {
          if (this.selectedAlbum != null) {
            // On success the answer is saved per album id and name, so the next checkAlbumRights
            // for that album verifies it without asking again.
            RightsAlbumOpManager.get().saveAnswer(this.selectedAlbum.albumId, this.selectedAlbum.albumName, this.selectedAlbum.albumAnswer);
            openAlbumPhotos(this.selectedAlbum);
          }

        }
        else
        {
          QZLog.i("question", "returnCode=" + result.getReturnCode());
          QZLog.i("question", "message=" + result.getMessage());
          // A retryable return code opens the answer screen with canRetry 0, and any other code
          // opens it with 1, together with the server message.
          boolean retryable = RightsAlbumOpManager.get().isRetryable(result.getReturnCode());
          if (this.selectedAlbum != null) {
            openAlbumAnswer(this.selectedAlbum, retryable ? 0 : 1, result.getMessage());
          }

        }

      }
      break;
    default:
        // Every other message hides the title progress, except code 87.
        if (message.what != 87)
          hideTitleProgress();
    }
  }

  private void onAlbumListResult(QZoneResult result)
  {
    hideTitleProgress();
    // A null result shows the list error tip and leaves the cached list as it was.
    if (result == null) {
      QZLog.d("QZLog", this.logTag + "	 result is null");
      showTip();
      setTipText(R.string.qz_album_list_error);
      return;
    }
    loadAlbumsFromService();
    QZLog.d("QZLog", this.logTag + "	 " + result.isSuccess());
    if (result.isSuccess()) {
      // A successful load with total 0 shows the empty-list tip over the list.
      if (result.getTotal() == 0L) {
        showTip();
        setTipText(R.string.qz_album_list_empty);
      }

      this.listView.completeRefreshWithMessage(getString(R.string.qzone_detail_refresh_done));
      boolean hasMore = result.hasMore();
      setHasMore(hasMore, this.uin.longValue());

      if (hasMore)
        updateFooterState(5);
      else
        updateFooterState(4);
    }
    else {
      showTip();
      int id = R.string.qz_album_list_error;
      // For return code -10650, the cached albums for this uin are cleared and the list is
      // emptied, and the deleted text is shown instead of the generic error.
      if (result.getReturnCode() == -10650) {
        if (this.albumService != null) {
          this.albumService.clearAlbums(this.uin);
        }
        this.albums.clear();
        refreshAdapter(this.listAdapter);
        id = R.string.qzone_detail_deleted;
      }
      setTipText(id);
      this.listView.completeRefreshWithMessages(getString(R.string.qzone_detail_refresh_failed), result.getMessage());
      // On failure the footer keeps its current state.
      updateFooterState(this.footerState);
    }
  }

  /**
   * Same as onAlbumListResult on success, but a null or failed refresh sets no tip text, so
   * existing content stays in view.
   */
  private void onRefreshResult(QZoneResult result) {
    hideTitleProgress();
    if (result == null) {
      QZLog.d("QZLog", this.logTag + "	 result is null");
      return;
    }
    loadAlbumsFromService();
    QZLog.d("QZLog", this.logTag + "	 " + result.isSuccess());
    if (result.isSuccess()) {
      this.listView.completeRefreshWithMessage(getString(R.string.qzone_detail_refresh_done));
      boolean hasMore = result.hasMore();
      setHasMore(hasMore, this.uin.longValue());

      if (hasMore)
        updateFooterState(5);
      else
        updateFooterState(4);
    }
    else
    {
      this.listView.completeRefreshWithMessages(getString(R.string.qzone_detail_refresh_failed), result.getMessage());
      updateFooterState(this.footerState);
    }
  }

  /**
   * True when the viewed uin differs from the logged-in account's uin.
   */
  public final boolean isOwnerPage() {
    return this.uin.longValue() != LoginData.getInstance().getUin();
  }

  private boolean isNormalEntry() {
    return this.enterModel == 0;
  }

  @Override
  public void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    // Only uin is saved. enterModel, the selection and the other extras are rebuilt from the
    // intent in onCreate.
    outState.putLong("key_uin", this.uin.longValue());
  }

  @Override
  public void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
    this.extras = savedInstanceState;
    if (this.extras != null) {
      this.uin = Long.valueOf(this.extras.getLong("key_uin", 0L));
    }
  }

  public void scheduleRefresh(long delay) {
    // The pending message is removed first, so repeated calls leave one stop, at the latest delay.
    getHandler().removeMessages(1);
    getHandler().sendEmptyMessageDelayed(1, delay);
  }

  public void stopRefreshing() {
    if (this.listView != null)
      this.listView.setRefreshing(false);
  }

  // The action button: while it shows the act_fav_add caption, a tap on the empty list leaves
  // editing (EmptyViewClickListener3).
  public TextView actionButton;
  public boolean editing;

  public void clearSelections() {
    this.selectedImages.clear();
    rebuildImageCounts();
    if (this.selectedBar != null)
      this.selectedBar.setVisibility(View.GONE);
    updateSelectedCount();
    if (this.selectedGrid != null)
      updateSelectedGrid(false);
  }

  public void resetList() {
    loadAlbumsFromService();
  }

  public void setEditing(boolean editing) {
    this.editing = editing;
  }

  private String hasMoreKey(long uin)
  {
    // The key includes both the viewed uin and the logged-in uin. For example, uin 100 viewed by
    // 200 gives KEY_ALBUMLIST_HASMORE_100_200, so each account keeps its own flags.
    return "KEY_ALBUMLIST_HASMORE_" + uin + "_" + LoginData.getInstance().getUin();
  }

  public void setHasMore(boolean hasMore, long uin)
  {
    // Written to both stores: the map serves this instance, and LocalConfig serves later screens.
    this.hasMoreMap.put(Long.valueOf(uin), Boolean.valueOf(hasMore));
    LocalConfig.putBool(hasMoreKey(uin), hasMore);
  }

  public boolean hasMore(long uin) {
    Boolean hasMore = (Boolean)this.hasMoreMap.get(Long.valueOf(uin));
    if (hasMore == null) {
      // Nothing stored counts as true, so a first load can still page.
      hasMore = Boolean.valueOf(LocalConfig.getBool(hasMoreKey(uin), true));
    }
    return hasMore.booleanValue();
  }

  private void updateLoadState() {
    // With no cached albums the footer is left untouched.
    if ((this.albumService == null) || (this.albumService.getAlbumCount(this.uin.longValue()) <= 0)) {
      return;
    }
    if (hasMore(this.uin.longValue()))
      updateFooterState(5);
    else
      updateFooterState(4);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Clears the shared manager's pending verify state and releases it when this screen goes away.
    RightsAlbumOpManager.get().reset();
    RightsAlbumOpManager.get().release();
  }

  private void checkAlbumRights(AlbumCacheData albumData)
  {
    if (albumData == null) {
      return;
    }
    // No saved answer opens the answer screen, allowing retry. A saved answer is sent for
    // verification, and handleMessage code 999964 takes the reply.
    String answer = RightsAlbumOpManager.get().getAnswer(albumData.albumId, albumData.albumName);

    if (answer == null)
      openAlbumAnswer(albumData, 0, null);
    else if (isNetworkConnected())
    {
      if (this.albumService != null) {
        // The screen registers with the manager before the request and copies the answer onto the
        // album, so the success path can save it with that album.
        RightsAlbumOpManager.get().register(this);
        albumData.albumAnswer = answer;
        this.albumService.verifyPhotoPassword(this.uin.longValue(), albumData.albumId, answer, albumData.extraData, getHandler());
      }
    }
    else showNoNetToast();
  }

  private void openAlbumPhotos(AlbumCacheData cacheData)
  {
    Intent intent = IntentFactory.getQzoneHomePageAlbumViewPhotoActivityIntent(this, cacheData.albumId, this.uin, cacheData.albumName, this.enterModel);

    // In pick mode the current selection and limit go with the photo screen, which returns them in
    // _output_images.
    if (isPickMode()) {
      intent.putParcelableArrayListExtra("_input_images", this.selectedImages);
      intent.putExtra("_input_max", this.maxImages);
    }

    startActivityForResult(intent, 1);
  }

  /**
   * canRetry is passed through as given: checkAlbumRights uses 0, and the failed-verify path uses
   * 0 or 1.
   */
  private void openAlbumAnswer(AlbumCacheData cacheData, int canRetry, String message)
  {
    Intent intent = IntentFactory.getQzoneHomePageAlbumAnswerActivityIntent(this, cacheData.albumId, cacheData.albumName, this.uin, cacheData.albumQuestion, cacheData.extraData, canRetry, message);

    startActivity(intent);
  }

  private void initSelectedBar()
  {
    this.selectedBar = ((RelativeLayout)findViewById(R.id.album_selected_bar));
    // The bar starts hidden unless images already came from the intent.
    if ((this.selectedImages.size() > 0) && (this.selectedBar.getVisibility() != View.VISIBLE)) {
      this.selectedBar.setVisibility(View.VISIBLE);
    }
    this.selectedScroll = ((HorizontalScrollView)findViewById(R.id.album_selected_scroll));
    this.selectedCountText = ((TextView)findViewById(R.id.album_selected_count));
    updateSelectedCount();
    this.selectedGrid = ((GridView)findViewById(R.id.album_selected_grid));

    // The adapter is given selectedImages itself, so later clear and add calls show up after
    // notifyDataSetChanged.
    this.gridAdapter = new SelectedImageAdapter(this.selectedImages, this);
    this.selectedGrid.setAdapter(this.gridAdapter);
    updateSelectedGrid(true);
    this.selectedGrid.setOnItemClickListener(new SelectedGridClickListener(this));
    this.selectedCountText.setOnClickListener(new SelectedCountClickListener(this));
  }

  private void updateListLayout()
  {
    // The list fills the parent below the title panel. Its bottom margin is bottomMargin only
    // while the selection bar is visible, and 0 otherwise.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    params.addRule(3, R.id.forward_title_panel);
    if (this.selectedBar != null) {
      if (this.selectedBar.getVisibility() == View.VISIBLE)
        params.setMargins(0, 0, 0, this.bottomMargin);
      else
        params.setMargins(0, 0, 0, 0);
    }
    this.listView.setLayoutParams(params);
  }

  private void updateSelectedGrid(boolean scroll) {
    int count = this.selectedImages.size();
    if (count > 0) {
      // There is one column per image, and the width is count*40 + 10*(count-1) + 10 dp scaled by
      // density. For 3 images at density 2.0, that is (120 + 20 + 10) * 2 = 300 px.
      this.selectedGrid.setNumColumns(count);
      ViewGroup.LayoutParams params = this.selectedGrid.getLayoutParams();
      params.width = ((int)((this.selectedImages.size() * 40 + 10 * (this.selectedImages.size() - 1) + 10) * this.density));
      this.selectedGrid.setLayoutParams(params);

      if (scroll) {
        this.handler.sendEmptyMessageDelayed(0, 200L);
      }
    }
    if (this.gridAdapter != null)
      this.gridAdapter.notifyDataSetChanged();
  }

  private boolean addSelectedImages(List<NetImageInfo> images)
  {
    boolean isChange = false;
    if ((images != null) && (images.size() > 0)) {
      for (NetImageInfo info : images) {
        if ((info == null) || (!canAddImage())) {
          return isChange;
        }
        if (!this.selectedImages.contains(info)) {
          isChange = (this.selectedImages.add(info)) || (isChange);
        }
      }
      return isChange;
    }
    return false;
  }

  private boolean canAddImage() {
    // With maxImages 9 and 9 selected, this shows the limit toast and refuses the add.
    if ((this.maxImages > 0) && (this.selectedImages.size() >= this.maxImages)) {
      toast(String.format(getString(R.string.qz_album_select_max), new Object[] { Integer.valueOf(this.maxImages) }));
      return false;
    }
    return true;
  }

  private void updateSelectedCount()
  {
    int count = this.selectedImages.size();
    if (count > 0) {
      String text = String.format(getResources().getString(R.string.qz_album_selected_count), new Object[] { Integer.valueOf(count) });

      setSelectedText(text);
    } else {
      setSelectedTextRes(R.string.qz_album_select_none);
    }
  }

  private void setSelectedText(String text)
  {
    // Blank or null text is ignored, so the count label keeps its previous value.
    if ((text != null) && (!text.trim().equals("")) && (this.selectedCountText != null))
      this.selectedCountText.setText(text);
  }

  private void setSelectedTextRes(int resId)
  {
    if (this.selectedCountText != null)
      this.selectedCountText.setText(resId);
  }

  public boolean isSelected(NetImageInfo info)
  {
    return this.selectedImages.contains(info);
  }

  public boolean removeSelectedImage(NetImageInfo info) {
    // On removal, one is taken off that album's count. When the last image goes the bar hides, and
    // the count, grid and list margin are refreshed.
    boolean isRemove = this.selectedImages.remove(info);
    if (isRemove) {
      updateImageCount(info.albumId, 0);
      if (this.selectedImages.size() == 0) {
        this.selectedBar.setVisibility(View.GONE);
      }

      updateSelectedCount();
      updateSelectedGrid(false);
      updateListLayout();
    }
    return isRemove;
  }

  public final void confirmSelection()
  {
    // The result is put on this screen's own launch intent. An empty selection sends null rather
    // than an empty list.
    Intent data = getIntent();
    ArrayList array = null;
    if (this.selectedImages.size() > 0) {
      array = new ArrayList();
      array.addAll(this.selectedImages);
    }
    data.putParcelableArrayListExtra("_output_images", array);
    // The selection is cleared after it is copied, so the returned list is not emptied along with
    // it.
    if (this.selectedImages != null) {
      this.selectedImages.clear();
    }
    if (this.activity != null)
      this.activity.setResult(-1, data);
    finish();
  }

  private boolean isPickMode() {
    return this.enterModel == 1;
  }

  private void rebuildImageCounts() {
    // Counts each selected image under its album id and skips images with an empty id. For ids a,
    // b, a, the map becomes a=2 and b=1.
    this.imageCounts.clear();
    for (int i = 0; i < this.selectedImages.size(); i++) {
      String album = ((NetImageInfo)this.selectedImages.get(i)).albumId;
      if (TextUtils.isEmpty(album)) continue;
      Integer count = (Integer)this.imageCounts.get(album);
      if (count == null) {
        this.imageCounts.put(album, Integer.valueOf(1));
      } else {
        Integer newCount = Integer.valueOf(count.intValue() + 1);
        this.imageCounts.put(album, newCount);
      }
    }
  }

  public int getImageCount(String key) {
    // An empty key or an album with nothing selected gives 0.
    if (TextUtils.isEmpty(key)) {
      return 0;
    }
    Integer count = (Integer)this.imageCounts.get(key);
    return count == null ? 0 : count.intValue();
  }

  public void updateImageCount(String key, int count) {
    if (TextUtils.isEmpty(key)) {
      return;
    }
    Integer old = (Integer)this.imageCounts.get(key);
    if (old == null) {
      old = Integer.valueOf(0);
    }
    // A count of 0 means one image was removed: a=2 becomes a=1, and a=1 removes the key. Any
    // other count adds one, whatever its value.
    if (count == 0) {
      if (old.intValue() <= 1)
        this.imageCounts.remove(key);
      else
        this.imageCounts.put(key, Integer.valueOf(old.intValue() - 1));
    }
    else {
      this.imageCounts.put(key, Integer.valueOf(old.intValue() + 1));
    }

    if (this.listAdapter != null)
      this.listAdapter.notifyDataSetChanged();
  }
}
