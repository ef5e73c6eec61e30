/*
 * Hosts album screens as child activities inside a TabHost: an album-list tab and, in view mode
 * only, a recent-photos tab. onCreate first registers for write-operation notifications and reads
 * the intent extras: the tab titles, uin, starting tab, enter mode and, in multiple-select mode,
 * the image limit and the preselected images. It then builds the layout and tabs, forwarding those
 * values to the child intents, and selects the starting tab. Each child gets a back-reference
 * through its `activity` field. Tab changes go through selectTab and switchTab, which keep the
 * TabHost, the button highlight and the shared needUpdateOnTabChange flag in step.
 */
package com.syteria.ui.homepage.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.activities.QZoneNewAlbumActivity;
import com.syteria.activities.base.QZoneTabTitleActivity;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.syteria.component.network.report.ClickReport;
import com.syteria.util.observers.Observer;
import com.tencent.widget.ActionSheet;

import java.util.ArrayList;

import unnamed.TabChangeListener;
import unnamed.EmptyViewClickListener2;
import unnamed.TabClickListener;
import unnamed.UiThreadRunnable;

public class HomePageAlbumActivity extends QZoneTabTitleActivity
  implements Observer
{
  /**
   * Enter modes: 0 turns the title buttons into tab switchers and adds the recent tab; 1 and 2
   * both hide the bottom bar and retitle the screen, and only 1 reads image-limit extras.
   */
  public static final int ENTER_MODEL_MULTIPLE = 1;
  public static final int ENTER_MODEL_SINGLE = 2;
  public static final int ENTER_MODEL_VIEW = 0;
  /**
   * Extra keys read in readIntent; setupTabHost forwards uin, selected tab and enter mode to the
   * list child, and only uin to the recent child.
   */
  public static final String KEY_ENTER_MODEL = "key_enter_model";
  public static final String KEY_LEFT_TAB_TITLE = "key_left_tab_title";
  public static final String KEY_RIGHT_TAB_TITLE = "key_rihgt_tab_title";
  public static final String KEY_SELECTED_TAB = "key_selected_tab";
  public static final String KEY_UIN = "key_uin";
  private static final int REQUEST_CODE_NEWALBUM = 0;
  private static final int REQUEST_CODE_UPLOAD = 0;
  /**
   * Indexes follow the order in which setupTabHost adds tabs, so index 1 exists only when the
   * recent tab was added in view mode.
   */
  public static final int TAB_ALUBM_LIST = 0;
  public static final int TAB_ALUBM_RECENT = 1;
  public static final String TAG_ALBUM_LIST = "tag_album_list";
  public static final String TAG_ALBUM_RECENT = "tag_album_recent";
  /**
   * Static, so it is shared by every instance; switchTab clears it on use, so one set value
   * triggers at most one stopRefreshing call.
   */
  public static boolean needUpdateOnTabChange = false;
  private ActionSheet actionSheet;
  public HomePageAlbumListActivity albumListActivity;
  public HomePageAlbumRecentActivity albumRecentActivity;
  public int currentTab = TAB_ALUBM_LIST;
  private int enterModel = ENTER_MODEL_VIEW;
  private Context hostContext;
  private String leftTabTitle;
  /**
   * Stays -1 unless multiple-select mode reads "_input_max"; that value and selectedImages are
   * then passed on to the list child.
   */
  public int maxImages = -1;
  public ArrayList<String> selectedImages = new ArrayList<String>();
  private int selectedTab;
  private TabHost tabHost;
  private String rightTabTitle;
  private Long uin;
  private int pendingTab = -1;

  /**
   * Any mode other than 0, 1 or 2 leaves the title bar and bottom bar unchanged.
   */
  private void applyEnterModel() {
    switch (this.enterModel) {
    case 0:
      setupViewModeButtons();
      return;
    case 1:
    case 2:
      if (this.bottomBar != null) this.bottomBar.setVisibility(View.GONE);
      showBottomButton();
      return;
    }
  }

  /**
   * Changes only which button looks selected; callers move the TabHost themselves, and indexes
   * other than 0 and 1 are ignored.
   */
  public void applyTabSelection(int tabIndex)
  {
    switch (tabIndex)
    {
    case 0:
      selectLeftTab();
      return;
    case 1:
      selectRightTab();
      return;
    }
  }

  private boolean isMultipleSelectMode() {
    return this.enterModel == 1;
  }

  /**
   * Needs readIntent to have set uin; a missing "key_uin" extra gives 0, which differs from any
   * nonzero logged-in uin.
   */
  private boolean isNotSelfUin() {
    return this.uin.longValue() != LoginData.getInstance().getUin();
  }

  private boolean isViewMode() {
    return this.enterModel == 0;
  }

  /**
   * Stores the child that is current now under the tag's field and gives it this host as
   * back-reference; the recent child also gets the enter mode. The casts hold only if the current
   * child is the one built for that tag; unknown tags are ignored.
   */
  public void onTabTagSelected(String tag)
  {
    if (tag.equals("tag_album_list"))
    {
      this.albumListActivity = ((HomePageAlbumListActivity)getCurrentActivity());
      this.albumListActivity.activity = this;
      return;
    }if (tag.equals("tag_album_recent"))
    {
      this.albumRecentActivity = ((HomePageAlbumRecentActivity)getCurrentActivity());
      this.albumRecentActivity.activity = this;
      this.albumRecentActivity.setMode(this.enterModel);
      
      
    }
  }

  /**
   * Missing titles become empty strings, so the title setters never pass null to setText; uin
   * defaults to 0, the tab to the list and the mode to view.
   */
  private void readIntent() {
	  
    Intent intent = getIntent();
    if (intent == null) return;
    this.leftTabTitle = intent.getStringExtra("key_left_tab_title");
    if (this.leftTabTitle == null) {
		this.leftTabTitle = "";
	}
    
    
    
    this.rightTabTitle = intent.getStringExtra("key_rihgt_tab_title");
    if (this.rightTabTitle == null) 
    	this.rightTabTitle = "";
    
    
    this.uin = Long.valueOf(intent.getLongExtra("key_uin", 0L));
    this.selectedTab = intent.getIntExtra("key_selected_tab", TAB_ALUBM_LIST);
    this.enterModel = intent.getIntExtra("key_enter_model", ENTER_MODEL_VIEW);

    // In other modes maxImages stays -1 and selectedImages keeps its initial empty list.
    if (isMultipleSelectMode()) {
      this.maxImages = intent.getIntExtra("_input_max", -1);
      this.selectedImages = intent.getStringArrayListExtra("_input_images");
    }
  }

  private void registerObserver()
  {
    // onNotify receives the write-operation codes 2, 10 and 21; unregisterObserver in onDestroy
    // drops every registration at once.
    QZoneBusinessService.getInstance().getWriteOperationService().register(this, new int[] { 2, 10, 21 });
  }

  /**
   * Repurposes the title bar's left view as a "new album" label whose clicks go to
   * EmptyViewClickListener2.
   */
  private void setupEmptyView()
  {
    TextView emptyView = (TextView)findViewById(R.id.ivTitleBtnLeft);
    emptyView.setMaxHeight((int)getResources().getDimension(R.dimen.qz_net_album_list_footer_height));
    emptyView.setText(R.string.qz_album_new_album);
    emptyView.setVisibility(View.VISIBLE);
    emptyView.setOnClickListener(new EmptyViewClickListener2(this));

    setLayerType(emptyView);
  }

  private void setLeftTabTitle() {
    if ((this.leftButton == null) || (this.leftTabTitle == null)) 
    	return;
    this.leftButton.setText(this.leftTabTitle);
  }

  private void setRightTabTitle() {
    if ((this.rightButton == null) || (this.rightTabTitle == null)) return;
    this.rightButton.setText(this.rightTabTitle);
  }

  private void setupViewModeButtons()
  {
    initTabTitles();
    // One listener serves both buttons; the tag carries the tab index
    TabClickListener tabClickListener = new TabClickListener(this);
    // The title bar keeps both tab buttons hidden until a tab screen shows them.
    this.leftButton.setVisibility(View.VISIBLE);
    this.rightButton.setVisibility(View.VISIBLE);
    this.leftButton.setTag(Integer.valueOf(TAB_ALUBM_LIST));
    this.leftButton.setOnClickListener(tabClickListener);
    
    this.rightButton.setTag(Integer.valueOf(TAB_ALUBM_RECENT));
    this.rightButton.setOnClickListener(tabClickListener);
  }

  private void unregisterObserver() {
    QZoneBusinessService.getInstance().getWriteOperationService().unregisterAll(this);
  }

  /**
   * -1 is Activity.RESULT_OK; a successful result for request code 0 while the list tab is current
   * calls stopRefreshing on the list child before the base class handles the result.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (resultCode == -1) 
    {
      if (requestCode == REQUEST_CODE_NEWALBUM && this.currentTab == TAB_ALUBM_LIST && this.albumListActivity != null) 
        this.albumListActivity.stopRefreshing();
    }
    
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Despite the name, it only sets the select-photo title and makes the title visible; without a
   * title view nothing happens.
   */
  private void showBottomButton()
  {
    if (this.titleView != null) {
      this.titleView.setText(R.string.qz_album_select_photo);
    }
    if (this.titleView == null) return;

    if (this.titleView.getVisibility() != View.VISIBLE)
      this.titleView.setVisibility(View.VISIBLE);
  }

  // Notifications may arrive off the main thread, so handling is posted to the UI thread
  @Override
  public void onNotify(Object who, int whatCase, Object... args)
  {
    runOnUiThread(new UiThreadRunnable(this, whatCase));
  }

  /**
   * Reports with the caller's "refer" extra, or "albumlist" when it is absent; 2 or 3 send
   * sub-code 2, 1 sends sub-code 1, and any other value sends nothing. Example: paramInt 3 with no
   * refer sends (4, "albumlist", {307, 4, 2}).
   */
  public static void postClickReport(Activity paramActivity, int paramInt)
  {
    Intent localIntent = paramActivity.getIntent();
    String refer = null;
    if (localIntent != null)
      refer = localIntent.getStringExtra("refer");
    
    
    if (refer == null) {
    	refer = "albumlist";
	}
    if ((paramInt == 2) || (paramInt == 3))
      ClickReport.report(4, refer, new int[] { 307, 4, 2 });
    
    if (paramInt == 1)
      ClickReport.report(4, refer, new int[] { 307, 4, 1 });
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.qz_activity_homepage_album);
    this.hostContext = this;
    registerObserver();
    // readIntent must run before initLayout, because the layout branches on enterModel and uin and
    // the tab intents carry them.
    readIntent();
    initLayout();

    this.currentTab = this.selectedTab;
    // The tabs must already exist here; applyTabSelection then highlights the matching button.
    this.tabHost.setCurrentTab(this.currentTab);
    applyTabSelection(this.currentTab);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Unregistering after super still stops later notifications from posting work to this finished
    // screen.
    unregisterObserver();
    this.leftButton = null;
    this.rightButton = null;
  }

  
  private void initTabTitles()
  {
    setLeftTabTitle();
    setRightTabTitle();
  }

  private void setupTabHost()
  {
    this.tabHost = getTabHost();

    TabHost.TabSpec spec = this.tabHost.newTabSpec("tag_album_list").setIndicator("tag_album_list");
    Intent intent = new Intent(this, HomePageAlbumListActivity.class);
    intent.putExtra("key_uin", this.uin);
    intent.putExtra("key_selected_tab", this.selectedTab);
    intent.putExtra("key_enter_model", this.enterModel);

    // Multiple-select mode forwards the image limit and selection; view mode forwards the "refer"
    // extra only when the caller set one.
    if (isMultipleSelectMode()) {
      intent.putExtra("_input_max", this.maxImages);
      intent.putExtra("_input_images", this.selectedImages);
    } else if (isViewMode()) {
      Intent parentIntent = getIntent();
      if (parentIntent != null) {
        String refer = parentIntent.getStringExtra("refer");
        if (refer != null) {
          intent.putExtra("refer", refer);
        }
      }
    }
    spec.setContent(intent);
    this.tabHost.addTab(spec);
    // The recent-photos tab exists only in view mode
    if (isViewMode()) {
      TabHost.TabSpec recentSpec = this.tabHost.newTabSpec("tag_album_recent").setIndicator("tag_album_recent");
      Intent recentIntent = new Intent(this, HomePageAlbumRecentActivity.class);
      recentIntent.putExtra("key_uin", this.uin);
      Intent grandParentIntent = getIntent();
      if (grandParentIntent != null) {
    	  String refer = grandParentIntent.getStringExtra("refer");
        if (refer != null) {
            recentIntent.putExtra("refer", refer);
        }
      }
      recentSpec.setContent(recentIntent);
      this.tabHost.addTab(recentSpec);
      this.tabHost.setOnTabChangedListener(new TabChangeListener(this));
    }
    // The list tab was added first and is the current one here, so the list child gets its
    // back-reference before any tab change.
    this.albumListActivity = ((HomePageAlbumListActivity)getCurrentActivity());
    this.albumListActivity.activity = this;
  }

  /**
   * Skips the call when the tab is already current, so switchTab and its flag handling run only on
   * a real change.
   */
  public final void selectTab(int tabIndex) {
    if (this.tabHost.getCurrentTab() != tabIndex) {
      switchTab(tabIndex);
    }
  }

  public Button getLeftTabButton() {
    return this.leftButton;
  }

  public Button getRightTabButton() {
    return this.rightButton;
  }

  private void initLayout() {
    applyEnterModel();

    // The extra view is shown only for the own albums in view mode
    if (!isNotSelfUin())
      if (isViewMode())
        setupEmptyView();
    setupTabHost();
  }

  public void selectLeftTab()
  {
    this.rightButton.setSelected(false);
    this.leftButton.setSelected(true);
  }

  private void selectRightTab() {
    this.leftButton.setSelected(false);
    this.rightButton.setSelected(true);
  }

  /**
   * Example: with needUpdateOnTabChange set, switching to 1 clears the flag and calls the recent
   * child's stopRefreshing if one is stored; switching back to 0 then calls nothing until the flag
   * is set again.
   */
  private void switchTab(int tabIndex) {
    this.currentTab = tabIndex;
    this.tabHost.setCurrentTab(this.currentTab);
    applyTabSelection(tabIndex);

    if (!needUpdateOnTabChange) return;

    needUpdateOnTabChange = false;
    if (this.currentTab == TAB_ALUBM_LIST) {
      if (this.albumListActivity == null) return;
      this.albumListActivity.stopRefreshing();
    }
    else if (this.currentTab == TAB_ALUBM_RECENT) {
      if (this.albumRecentActivity == null) return;
      this.albumRecentActivity.stopRefreshing();
    }
  }

  /**
   * The result returns to onActivityResult with request code 0.
   */
  public final void openNewAlbum()
  {
    startActivityForResult(new Intent(this, QZoneNewAlbumActivity.class), REQUEST_CODE_NEWALBUM);
  }
}
