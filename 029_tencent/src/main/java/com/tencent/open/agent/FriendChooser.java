/*
 * Base activity for choosing friends: it hosts an InnerFrameManager of friend-list frames, a
 * one-row grid of chosen friends with an "n/max" counter and bottom buttons, and a search overlay
 * inflated from a ViewStub the first time it is needed. toggleFriend keeps selectedFriends and
 * FriendDataManager's selected openIds in step, then refreshes the grid and the buttons.
 * showSearch moves the content up by the title bar height, and onAnimationEnd then builds and
 * shows the search layout; hideSearch reverses this, and filterFriends rebuilds searchResults from
 * the current frame's friend list. Subclasses supply onConfirm, getAppId and onMaxReached.
 */
package com.tencent.open.agent;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.app.InnerFrameManager;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.utils.ChnToSpell;
import com.tencent.open.adapter.OpenAppClient;
import com.tencent.open.agent.datamodel.Friend;
import com.tencent.open.agent.datamodel.FriendDataManager;
import com.tencent.open.agent.datamodel.ImageLoader$ImageLoadListener;
import com.tencent.widget.XListView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.ChooserHandler;
import unnamed.GridItemClickListener2;
import unnamed.SearchItemClickListener;
import unnamed.SearchListTouchListener;

/** 
 * 好友选择列表
 */ 
public abstract class FriendChooser extends BaseActivity implements View.OnClickListener, Animation.AnimationListener, ImageLoader$ImageLoadListener
{
  protected static final int STATE_DEFAULT = 0;
  protected static final int STATE_SEARCH = 1;
  public static final String BUDDIES_SELECTED_KEY = "BuddiesSelected";
  public static final String RESULT_BUDDIES_SELECTED_KEY = "RESULT_BUDDIES_SELECTED";
  /**
   * Same value as the message what that updateSelectedView posts to handler after a friend is
   * added.
   */
  protected static final int MSG_REFRESH_COUNT = 100;
  /**
   * The search adapter is built on this same list instance, so filterFriends clears and refills it
   * in place; assigning a new list would cut the adapter off from the results.
   */
  public List searchResults = new ArrayList();
  public HorizontalScrollView selectedScroll;
  public GridView selectedGrid;
  public EditText searchEdit;
  public FriendChooser$GridViewAdapter selectedAdapter;
  /**
   * Friend objects in selection order, kept parallel to the openIds in dataManager by
   * toggleFriend; its size drives the counter, grid columns and button text.
   */
  public ArrayList selectedFriends = new ArrayList();
  public FriendDataManager dataManager;
  public InnerFrameManager frameManager;
  protected Button confirmButton;
  protected Button emptyButton;
  protected TextView countText;
  protected ImageView addFriendButton;
  protected TextView backText;
  protected TextView closeText;
  protected TextView titleText;
  protected TextView secondaryText;
  protected View titleBar;
  protected LinearLayout contentLayout;
  protected ViewStub searchStub;
  protected RelativeLayout searchLayout;
  protected ImageButton clearSearchButton;
  protected Button cancelSearchButton;
  protected XListView searchList;
  protected View searchMask;
  protected View emptyView;
  /**
   * Obtained lazily in showSearch; the clear-search click and hideSearch use it, so they rely on
   * showSearch having run first.
   */
  public InputMethodManager inputMethodManager = null;
  protected FriendChooser$SearchResultAdapter searchAdapter;
  protected String titleString;
  protected String singleSelectText;
  protected String multiSelectFormat;
  protected TranslateAnimation slideDownAnimation;
  protected TranslateAnimation slideUpAnimation;
  protected AlphaAnimation fadeInAnimation;
  public boolean searchVisible;
  protected ArrayList pendingFriends;
  /**
   * Upper bound compared against dataManager's selected count; the large default leaves selection
   * unbounded in practice until a subclass lowers it.
   */
  public int maxCount = 99999;
  protected int defaultMaxCount = 99999;
  protected float density;
  /**
   * Receives the delayed message 100 from updateSelectedView.
   */
  final Handler handler = new ChooserHandler(this);

  /**
   * Order matters: initViews must find frameManager and the buttons before they are used, and
   * initTexts must load singleSelectText and multiSelectFormat before initSelectedGrid puts them
   * on the buttons.
   */
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    super.setTheme(2131559007);
    super.requestWindowFeature(1);
    super.setContentView(2130903456);
    OpenAppClient.init(this.app);
    this.dataManager = FriendDataManager.getInstance();
    initViews();
    initTexts();
    this.frameManager.setActivity(this);
    this.frameManager.setAppIntf(this.app);
    // Frame 0 is the starting frame; handleBack returns here from frame 1.
    this.frameManager.switchToFrame(0);
    initSelectedGrid();
    // Kept for converting the dp sizes in updateSelectedView to pixels.
    this.density = getResources().getDisplayMetrics().density;
    ChnToSpell.init(this);
  }

  protected void onStart()
  {
    super.onStart();
    // 16 is SOFT_INPUT_ADJUST_RESIZE, so the window resizes while the keyboard is up; onStop
    // switches to 48, SOFT_INPUT_ADJUST_NOTHING.
    getWindow().setSoftInputMode(16);
  }

  protected void onResume()
  {
    super.onResume();
    this.frameManager.onResume();
  }

  protected void onPause()
  {
    super.onPause();
    this.frameManager.onPause();
  }

  protected void onStop()
  {
    super.onStop();
    super.getWindow().setSoftInputMode(48);
    this.frameManager.onStop();
  }
  protected void onDestroy() {
	  super.onDestroy();
	  this.frameManager.onDestroy();
	  // With the adapter cleared, a late onImageLoaded callback skips its notify.
	  if (this.searchAdapter != null) {
		  this.searchAdapter = null;
	  }
  }

  /**
   * Only views in the main layout are looked up here; the search views live inside searchStub and
   * are bound in initSearchView.
   */
  protected void initViews()
  {
    this.titleBar = super.findViewById(2131297382);
    this.titleText = ((TextView)super.findViewById(2131297152));
    this.backText = ((TextView)super.findViewById(2131297259));
    this.secondaryText = ((TextView)super.findViewById(2131297260));
    this.closeText = ((TextView)super.findViewById(2131297156));
    this.contentLayout = ((LinearLayout)super.findViewById(2131298026));
    this.searchStub = ((ViewStub)super.findViewById(2131298031));
    this.frameManager = ((InnerFrameManager)super.findViewById(2131298027));
    this.selectedScroll = ((HorizontalScrollView)super.findViewById(2131296961));
    this.selectedGrid = ((GridView)super.findViewById(2131298034));
    this.emptyButton = ((Button)super.findViewById(2131298037));
    this.confirmButton = ((Button)super.findViewById(2131298036));
    this.countText = ((TextView)super.findViewById(2131298033));
    this.addFriendButton = ((ImageView)super.findViewById(2131298035));
  }

  /**
   * Visibility codes used throughout: 0 is VISIBLE, 4 is INVISIBLE, 8 is GONE. The back text
   * starts hidden and the close text, which finishes the activity, is shown.
   */
  protected void initTexts()
  {
    this.titleString = super.getString(2131498223);
    this.singleSelectText = super.getString(2131493614);
    // Used as a MessageFormat pattern with the selected count as argument {0} in
    // updateBottomButtons.
    this.multiSelectFormat = super.getString(2131493614);
    this.backText.setVisibility(4);
    this.secondaryText.setVisibility(4);
    this.closeText.setVisibility(0);
    this.closeText.setText(2131493604);
    this.titleText.setText(this.titleString);
    this.backText.setOnClickListener(this);
    this.closeText.setOnClickListener(this);
  }
  /** 
   * 初始化已选好友列表
   * GridView 
   */ 
  @SuppressLint("NewApi")
protected void initSelectedGrid()
  {
    // setOverScrollMode exists from API 9 onward, hence the guard; mode 2 is OVER_SCROLL_NEVER.
    if (Build.VERSION.SDK_INT >= 9)
      this.selectedScroll.setOverScrollMode(2);
    this.selectedAdapter = new FriendChooser$GridViewAdapter(this);
    this.selectedGrid.setAdapter(this.selectedAdapter);
    this.selectedGrid.setSmoothScrollbarEnabled(false);
    // Starting state with nothing chosen: the disabled empty button is shown and the confirm
    // button is hidden; updateBottomButtons swaps them once a friend is selected.
    this.emptyButton.setVisibility(0);
    this.emptyButton.setText(this.singleSelectText);
    this.emptyButton.setEnabled(false);
    this.confirmButton.setVisibility(4);
    this.confirmButton.setText(this.multiSelectFormat);
    this.selectedGrid.setOnItemClickListener(new GridItemClickListener2(this));
    this.confirmButton.setOnClickListener(this);
  }

  public void onClick(View paramView)
  {
    // The search buttons and mask are null until initSearchView runs, and a non-null view never
    // matches a null field, so those branches cannot fire before then.
    if (paramView == this.backText)
      handleBack();
    else if (paramView == this.closeText)
      super.finish();
    else if (paramView == this.confirmButton)
      onConfirm();
    else if (paramView == this.clearSearchButton)
    {
      this.searchEdit.setText("");
      // Keeps the keyboard up after clearing so the user can type a new keyword at once.
      this.inputMethodManager.showSoftInput(this.searchEdit, 0);
    }
    else if (paramView == this.cancelSearchButton)
      hideSearch();
    else if (paramView == this.searchMask)
      hideSearch();
  }

  /**
   * secondaryText ends hidden on both branches; only backText, closeText and the title change.
   */
  protected void setTitleState(boolean showBackText, boolean showCloseText, String backTitle, String title)
  {
    if (showBackText)
    {
      this.backText.setVisibility(0);
      this.backText.setText(backTitle);
      this.secondaryText.setVisibility(4);
      IphoneTitleBarActivity.setLayerType(this.backText);
    }
    else
    {
      this.backText.setVisibility(4);
      this.secondaryText.setVisibility(4);
    }
    if (showCloseText)
      this.closeText.setVisibility(0);
    else
      this.closeText.setVisibility(4);
    this.titleText.setText(title);
  }

  /**
   * 完成
   */
  protected abstract void onConfirm();

  public abstract String getAppId();
  /**
   * 添加、删除已选好友
   */
  protected void toggleFriend(Friend paramFriend)
  {
    boolean updateAdapter;
    // Membership is decided by openId in dataManager, not by searching selectedFriends, so both
    // must stay in step or a friend could be removed from one and not the other.
    if (this.dataManager.isSelected(paramFriend.openId))
    {
    	//删除
      updateAdapter=false;
      this.selectedFriends.remove(paramFriend);
      this.dataManager.removeSelected(paramFriend.openId);
    }
    else
      if (this.dataManager.getSelectedCount() >= this.maxCount)
      {
        onMaxReached();
        return;
      }
      else
      {
    	  //添加
        updateAdapter=true;
        this.selectedFriends.add(paramFriend);
        this.dataManager.addSelected(paramFriend.openId);
      }
    
    // Only an add passes true, which also posts the delayed message 100.
    updateSelectedView(updateAdapter);
    updateSelectionUi();
  }

  /**
   *已达最大数
   */
  public abstract void onMaxReached();

  public void showSearch()
  {
    if (this.inputMethodManager == null)
      this.inputMethodManager = ((InputMethodManager)super.getSystemService("input_method"));
    // Moves the content from 0 to minus the title bar height, so the title bar scrolls off the
    // top; fillAfter keeps it there until hideSearch animates back.
    this.slideDownAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -this.titleBar.getHeight());
    this.slideDownAnimation.setDuration(300L);
    this.slideDownAnimation.setFillAfter(true);
    this.fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
    this.fadeInAnimation.setDuration(300L);
    // Only this animation and slideUpAnimation report to onAnimationEnd; fadeInAnimation has no
    // listener.
    this.slideDownAnimation.setAnimationListener(this);
    // Content is made taller by the title bar height so that, once shifted up, it still reaches
    // the bottom: a 48 px bar over 800 px of content gives 848 px, moved up by 48.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, this.contentLayout.getHeight() + this.titleBar.getHeight());
    this.contentLayout.setLayoutParams(layoutParams);
    this.contentLayout.startAnimation(this.slideDownAnimation);
    this.inputMethodManager.toggleSoftInput(0, 0);
    this.searchVisible = true;
  }

  /**
   * May run only once: the stub is replaced by its inflated layout, which is why onAnimationEnd
   * calls this only while searchLayout is null.
   */
  protected void initSearchView()
  {
    this.searchLayout = ((RelativeLayout)this.searchStub.inflate());
    this.searchEdit = ((EditText)this.searchLayout.findViewById(2131299161));
    this.clearSearchButton = ((ImageButton)this.searchLayout.findViewById(2131299162));
    this.cancelSearchButton = ((Button)this.searchLayout.findViewById(2131297536));
    this.searchMask = this.searchLayout.findViewById(2131297205);
    this.searchList = ((XListView)this.searchLayout.findViewById(2131297206));
    this.emptyView = this.searchLayout.findViewById(2131297207);
    this.searchEdit.addTextChangedListener(new FriendChooser$SearchTextWatcher(this));
    this.clearSearchButton.setOnClickListener(this);
    this.cancelSearchButton.setOnClickListener(this);
    this.searchList.setBackgroundResource(2130837678);
    this.searchList.setDividerHeight(0);
    // Shares the searchResults instance that filterFriends refills.
    this.searchAdapter = new FriendChooser$SearchResultAdapter(this, this.searchResults);
    this.searchList.setAdapter(this.searchAdapter);
    this.searchMask.setOnClickListener(this);
    this.searchList.setOnTouchListener(new SearchListTouchListener(this));
    this.searchList.setOnItemClickListener(new SearchItemClickListener(this));
  }

  /**
   * Back first closes an open search, then returns from frame 1 to frame 0, and only otherwise
   * falls through to the default handling.
   */
  protected boolean handleBack()
  {
    if ((this.searchLayout != null) && (this.searchLayout.getVisibility() == 0))
    {
  	  //如果搜索框在显示则不能退出
      hideSearch();
      return true;
    }
    else
      switch (this.frameManager.getCurrentFrame())
      {
      case 1:
        this.frameManager.switchToFrame(0);
        return true;
      }
    return super.handleBack();
  }

  /**
   * Needs initSearchView and showSearch to have run, since searchEdit, searchLayout and
   * inputMethodManager are used without null checks.
   */
  protected void hideSearch()
  {
    this.searchEdit.setText("");
    // The reverse of the move in showSearch, from minus the title bar height back to 0;
    // onAnimationEnd then restores full-size layout params.
    this.slideUpAnimation = new TranslateAnimation(0.0F, 0.0F, -this.titleBar.getHeight(), 0.0F);
    this.slideUpAnimation.setDuration(300L);
    this.slideUpAnimation.setAnimationListener(this);
    // The overlay is hidden at once, while the content animates back underneath.
    this.searchLayout.setVisibility(8);
    this.contentLayout.startAnimation(this.slideUpAnimation);
    // The keyboard is closed through the decor view's window token, which does not depend on which
    // view holds focus.
    this.inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getWindowToken(), 0);
    this.searchVisible = false;
  }

  /**
   * A keyword that is empty or only whitespace hides the list, the clear button and the empty
   * view, and leaves searchResults empty.
   */
  protected void filterFriends(String keyword)
  {
	  this.searchResults.clear();
	  if ((!keyword.equals("")) && (keyword.trim().length() != 0)) {

		  this.clearSearchButton.setVisibility(0);
		  this.searchList.setVisibility(0);
		  this.searchResults.clear();
		  // 得到当前搜索范围内的好友列表
		  List friendList = ((OpenFrame) this.frameManager.getCurrentView()).getFriendList();
		  if (friendList != null) {
			  // The keyword is lowercased, and remark and nickName are compared in lowercase too.
			  // pinyinShort and pinyinFull are used without null checks and must be set on every friend.
			  String str = keyword.toLowerCase();
			  // 完全匹配的结果
			  List exactMatches = new ArrayList();
			  // 部分包含的结果
			  List partialMatches = new ArrayList();
			  // Example for keyword "Li", lowered to "li": a nickName "LI" matches exactly by
			  // equalsIgnoreCase, while a remark "Lily" only contains "li" and lands in
			  // partialMatches; pinyin values are compared with equals, so only lowercase pinyin
			  // can match exactly.
			  Iterator localIterator = friendList.iterator();
			  while (localIterator.hasNext()) {
				  Friend localFriend = (Friend) localIterator.next();

				  // 不完全符合
				  if ((!str.equals(localFriend.pinyinShort))
						  && (!str.equals(localFriend.pinyinFull))
						  && (!str.equalsIgnoreCase(localFriend.remark))
						  && (!str.equalsIgnoreCase(localFriend.nickName))) {
					// 部分符合
					  if (((localFriend.remark != null) && (localFriend.remark.toLowerCase()
							  .indexOf(str) >= 0))
							  || ((localFriend.nickName != null) && (localFriend.nickName.toLowerCase()
									  .indexOf(str) >= 0))
									  || (localFriend.pinyinShort.indexOf(str) >= 0)
									  || (localFriend.pinyinFull.indexOf(str) >= 0))
						  partialMatches.add(localFriend);
					  // A friend with no exact and no partial match is dropped here.
					  continue;
				  }
				  // 完全匹配
				  exactMatches.add(localFriend);
			  }
			  // 部分匹配结果排序
			  Collections.sort(partialMatches, new FriendChooser$MyComparator(this));
			  // Exact matches come first in list order, followed by the sorted partial matches.
			  this.searchResults.addAll(exactMatches);
			  this.searchResults.addAll(partialMatches);
		  }
		  // A null friend list also ends here with no results, so the empty view is shown.
		  if (this.searchResults.isEmpty()) {
			  this.emptyView.setVisibility(0);
		  } else {
			  this.emptyView.setVisibility(8);
		  }
	  } else {
		  this.clearSearchButton.setVisibility(8);
		  this.searchList.setVisibility(8);
		  this.emptyView.setVisibility(8);
	  }
	  // 更新显示
	  this.searchAdapter.notifyDataSetChanged();
  }

  public void updateSelectionUi()
  {
    // Shows the count against the limit, such as "2/10" for two chosen out of ten.
    this.countText.setText(this.selectedFriends.size() + "/" + this.maxCount);
    if (this.selectedFriends.size() > 0)
      updateBottomButtons(true);
    else
      updateBottomButtons(false);
  }

  protected void updateBottomButtons(boolean paramBoolean)
  {
    int i = this.selectedFriends.size();
    String confirmText;
    // Zero or one selection uses the fixed text; with three selected the format is filled with 3.
    if(i <= 1) {
    	confirmText = this.singleSelectText;
    }else {
    	/** 
         * 根据模板填充内容  
         */ 
    	confirmText = MessageFormat.format(this.multiSelectFormat, new Object[] { Integer.valueOf(i) });
    }
    // True shows the confirm button with the text; false puts the text on the empty button, whose
    // enabled state is left as initSelectedGrid set it.
    if (paramBoolean)
    {
      this.emptyButton.setVisibility(4);
      this.confirmButton.setVisibility(0);
      this.confirmButton.setText(confirmText);
    }
    else
    {
      this.emptyButton.setVisibility(0);
      this.emptyButton.setText(confirmText);
      this.confirmButton.setVisibility(4);
    }
  }
  public void updateSelectedView(boolean movedown)
  {
    this.countText.setText(this.selectedFriends.size() + "/" + this.maxCount);
    // One column per friend keeps the grid to a single row that scrolls inside selectedScroll.
    this.selectedGrid.setNumColumns(this.selectedFriends.size());
    ViewGroup.LayoutParams layoutParams = this.selectedGrid.getLayoutParams();
    //设置layoutParams
    layoutParams.width = ((int)((this.selectedFriends.size() * 36 + this.selectedFriends.size() * 10) * this.density));
    this.selectedGrid.setLayoutParams(layoutParams);
    //已选人数是否为最大数,改变加号 图标的显示状态
    if (this.dataManager.getSelectedCount() == this.maxCount)
      this.addFriendButton.setVisibility(4);
    else
      this.addFriendButton.setVisibility(0);
    if (movedown)
      this.handler.sendEmptyMessageDelayed(100, 200L);
    this.selectedAdapter.notifyDataSetChanged();
  }

  public void onAnimationStart(Animation paramAnimation)
  {
  }

  public void onAnimationEnd(Animation paramAnimation)
  {
    // End of the move back: content returns to MATCH_PARENT in both directions, dropping the extra
    // height added in showSearch.
    if (paramAnimation == this.slideUpAnimation)
    {
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
      this.contentLayout.setLayoutParams(layoutParams);
    }
    else if (paramAnimation == this.slideDownAnimation)
    {
      // End of the upward move: the search layout is built on first use, then shown with the mask
      // fading in and focus placed in the search box.
      if (this.searchLayout == null)
        initSearchView();
      this.searchMask.startAnimation(this.fadeInAnimation);
      this.searchLayout.setVisibility(0);
      this.searchEdit.requestFocus();
    }
  }

  public void onAnimationRepeat(Animation paramAnimation)
  {
  }

  public void onImageLoaded(String paramString, Bitmap paramBitmap)
  {
    // The grid adapter's callback handles its own images. Search rows redraw here and pick the
    // bitmap up from the cache. The search adapter is dropped when the activity is destroyed.
    if (this.searchAdapter != null) {
      this.searchAdapter.notifyDataSetChanged();
    }
  }
}
