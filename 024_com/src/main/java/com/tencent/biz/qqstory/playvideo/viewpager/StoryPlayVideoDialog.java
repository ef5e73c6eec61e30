/*
 * A bottom sheet dialog for one story video, with a watcher tab and a comment and like tab in a
 * ViewPager. Callers set the flags and user info (isOnlyCommentLikeTab, isVipMode, mExpireMode,
 * setUserInfo) and then call showWithFocusInput or showFocusComment. The first show runs onCreate,
 * which builds the pages, starts the watcher list load and applies tabMode. The selectTabByTag and
 * setTab methods store the chosen tab in tabMode while the pager does not exist yet, so a tab
 * picked before the first show is applied when onCreate runs. Tab clicks and page changes keep the
 * pager, the tab text colors and the comment keyboard in step.
 */
package com.tencent.biz.qqstory.playvideo.viewpager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.model.item.StoryVideoItem;
import com.tencent.biz.qqstory.network.handler.WatcherListPagerLoader;
import com.tencent.biz.qqstory.pgc.model.UserInfo;
import com.tencent.biz.qqstory.playmode.child.HasDialogPlayModeBase;
import com.tencent.biz.qqstory.playmode.util.PlayModeUtils;
import com.tencent.biz.qqstory.playvideo.watcherlist.QQStoryWatcherListView;
import com.tencent.biz.qqstory.storyHome.qqstorylist.common.StoryListUtils;
import com.tencent.biz.qqstory.view.widget.ViewPagerTapBlockView;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

public class StoryPlayVideoDialog extends Dialog implements View.OnClickListener {
   public Context context;
   public boolean isOnlyCommentLikeTab;
   public boolean isVipMode;
   protected UserInfo mUserInfo;
   public int tabMode = 0;

   protected ViewPager.OnPageChangeListener mPageChangeListener;
   public ViewPager mQQStoryViewPager;
   public View mContentView;
   public View mKeyboardDismissView;
   public HasDialogPlayModeBase mVideoPlayMode;
   public int defaultTabIndex = 1;
   public StoryVideoItem mVideoItem;
   public QQStoryWatcherListView mWatcherListView;
   public QQStoryCommentLikeView mCommentLikeView;
   public TextView mWatcherTabText;
   public TextView mCommentTabText;
   public ViewPagerTapBlockView mViewPagerTapBlockView;
   /**
    * Passed to the comment view in onCreate, so it only takes effect if set before the first show.
    */
   public boolean mExpireMode;
   public int index;
   public String vid;
   public QQAppInterface appInterface;


   public StoryPlayVideoDialog(Context context, HasDialogPlayModeBase playMode, StoryVideoItem mPlayVideoInfo) {
      // The translucent fullscreen theme removes the normal dialog frame. The layout is inflated
      // with no parent, so it is attached only through setContentView.
      super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      
      this.context = context;
      this.appInterface = PlayModeUtils.getAppInterface();
      this.mVideoPlayMode = playMode;
      this.mVideoItem = mPlayVideoInfo;
      this.vid = mPlayVideoInfo.mVid;
      this.mContentView = LayoutInflater.from(this.context).inflate(R.layout.story_item_player_dialog, null);
      super.setContentView(this.mContentView);
      
      if (QLog.isColorLevel()) QLog.d("[CommentLike]-StoryPlayVideoDialog",2,"new Dialog with" + mPlayVideoInfo.toString());
   }

   public void setUserInfo(UserInfo userInfo) {
      this.mUserInfo = userInfo;
      // Before onCreate the comment view is still null, so only the field is stored; onCreate
      // hands it to the view later.
      if(this.mCommentLikeView != null) {
         this.mCommentLikeView.setUserInfo(this.mUserInfo);
      }

   }

   public void setVipMode(boolean isVip) {
      this.isVipMode = isVip;
   }

   public void setupWindow() {
      // Making the content view focusable lets it take focus from the comment input while shown.
      // showWithFocusInput turns this off when the input should keep focus.
      mContentView.setFocusable(true);
      mContentView.setFocusableInTouchMode(true);
      Window window = super.getWindow();
      // The sheet sits at the bottom
      // and shrinks when the keyboard opens.
      window.setGravity(Gravity.BOTTOM);
      window.setWindowAnimations(R.style.popup_anim_style);
      window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
   }

   public void initViews() {
      ImageView closeBtn = (ImageView)this.mContentView.findViewById(R.id.close_dialog);
      closeBtn.setOnClickListener(this);
      mViewPagerTapBlockView = (ViewPagerTapBlockView)this.mContentView.findViewById(R.id.blockview);
      mKeyboardDismissView = this.mContentView.findViewById(R.id.dismisstouch);
      mWatcherTabText = (TextView)this.mContentView.findViewById(R.id.tab_watcher);
      mCommentTabText = (TextView)this.mContentView.findViewById(R.id.tab_comment);
      mWatcherTabText.setOnClickListener(this);
      mCommentTabText.setOnClickListener(this);
      mKeyboardDismissView.setOnClickListener(this);
      this.updateTabText(this.mVideoItem);
      this.highlightTab(this.tabMode);
   }
   
   public void updateTabText(StoryVideoItem videoItem) {
	   String mLikeText = "赞" + PlayModeUtils.formatCount(videoItem.mTotalLikeCount);
	   String mCommentText = "评论" + PlayModeUtils.formatCount(videoItem.mCommentCount);
	   String mVisitText = "浏览" + PlayModeUtils.formatCount(videoItem.mViewCount);
	   // In comment-only mode the comment tab text is hidden by onCreate, so the watcher tab text
	   // shows the like and comment counts. Otherwise the comment tab shows likes and comments and
	   // the watcher tab shows the view count.
	   if (this.isOnlyCommentLikeTab) {
		   this.mWatcherTabText.setText(mLikeText + " · " + mCommentText);
	   } else {
		   this.mCommentTabText.setText(mLikeText + " · " + mCommentText);
		   this.mWatcherTabText.setText(mVisitText);
	   }
	   // Posted to run later on the UI thread, after the new text has been set, so the runnable
	   // sees the tab with its updated text.
	   mWatcherTabText.post(new TabLayoutRunnable(this));
	   if (QLog.isColorLevel()) QLog.d("[CommentLike]-StoryPlayVideoDialog", 2, "updateTabText: "+this.mWatcherTabText.getText()+this.mCommentTabText.getText());
   }
   
   /**
    * 0 highlights the watcher tab; any other value highlights the comment tab.
    */
   public void highlightTab(int index) {
	   // Only the selected tab is white. The other tab gets the fixed color value used for
	   // unselected tabs.
	   if (index == 0) {
		   this.mWatcherTabText.setTextColor(Color.WHITE);
		   this.mCommentTabText.setTextColor(-1711276033);
	   }else {
		   this.mWatcherTabText.setTextColor(-1711276033);
		   this.mCommentTabText.setTextColor(Color.WHITE);
	   } 
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setupWindow();
      this.initViews();
      // Page order: the watcher list at position 0 when present, then the comment view last. This
      // matches tab indexes 0 and 1. In comment-only mode the comment view is the only page, at
      // position 0.
      ArrayList views = new ArrayList();
      if(this.isOnlyCommentLikeTab) {
         this.mCommentTabText.setVisibility(View.GONE);
      } else {
         this.mWatcherListView = new QQStoryWatcherListView(this.context, this.isVipMode);
         if(this.isVipMode) {
            // The footer is hidden before loadWatcherList runs. setStrangerCount reads this value,
            // so the order matters.
            this.mWatcherListView.setFooterVisibility(8);
         }

         views.add(this.mWatcherListView);
         this.loadWatcherList(this.appInterface, this.mVideoItem);
      }

      if(this.isVipMode) {
         this.mCommentLikeView = new QQStoryVIPCommentLikeView(this.context, this.mVideoItem);
      } else {
         this.mCommentLikeView = new QQStoryCommentLikeView(this.context, this.mVideoItem);
      }

      this.mCommentLikeView.setExpireMode(this.mExpireMode);
      this.mCommentLikeView.setUserInfo(this.mUserInfo);
      this.mCommentLikeView.setDialogContext(this);
      views.add(this.mCommentLikeView);
      this.mQQStoryViewPager = (ViewPager)this.mContentView.findViewById(R.id.viewPager);
      StoryPlayVideoDialog$PlayerDailogAdapter mViewPagerAdapter = new StoryPlayVideoDialog$PlayerDailogAdapter(this, views);
      this.mQQStoryViewPager.setAdapter(mViewPagerAdapter);
      this.mPageChangeListener = new TabPageChangeListener(this);
      this.mQQStoryViewPager.setOnPageChangeListener(this.mPageChangeListener);
      // ViewPager does not call onPageSelected when setCurrentItem targets the page already shown.
      // When tabMode is already the current item (for example 0 on a fresh pager), the listener is
      // called by hand so the tab state is still set up.
      if(this.tabMode == this.mQQStoryViewPager.getCurrentItem()) {
          this.mPageChangeListener.onPageSelected(this.tabMode);
       } else {
          this.mQQStoryViewPager.setCurrentItem(this.tabMode);
       }

      if (QLog.isColorLevel()) QLog.d("[CommentLike]-StoryPlayVideoDialog", 2, "StoryVideoDialog onCreate { mIsVIPMode= " 
          + this.isVipMode + ", mIsOnlyCommentLikeTab=" + this.isOnlyCommentLikeTab
          + ", mIsExpireMode=" + this.mExpireMode 
          + ", mTabMode=" + this.tabMode
          + ", mUserInfo=" + (this.mUserInfo == null ? "null" : this.mUserInfo.toString())
          + "}");
   }

   @Override
   public void onClick(View v) {
      switch(v.getId()) {
      case R.id.dismisstouch:
         // A tap on the area outside the input closes the soft keyboard of the comment view.
         mCommentLikeView.setKeyBoardState(false);
         break;
      case R.id.tab_comment:
          this.setTab(1);
          this.mCommentLikeView.setKeyBoardState(false);
          if (QLog.isColorLevel()) QLog.d("[CommentLike]-StoryPlayVideoDialog", 2, "click Tab_Comment");
          break;
      case R.id.tab_watcher:
          this.setTab(0);
          this.mCommentLikeView.setKeyBoardState(false);
          if (QLog.isColorLevel()) QLog.d("[CommentLike]-StoryPlayVideoDialog", 2, "click Tab_Comment");
         break;
      case R.id.close_dialog:
         this.dismiss();
         break;
      default:
         break;
      }

   }

   public void selectTabByTag(final String tabMode) {
      // Comment-only mode has a single page, so every tag maps to index 0. Otherwise any tag other
      // than "tab_watcher" selects the comment tab. When isOnlyCommentLikeTab is false, the tag
      // must not be null.
      if(this.isOnlyCommentLikeTab || tabMode.equals("tab_watcher")) {
         this.setTab(0);
      } else {
         this.setTab(1);
      }

   }

   private void setTab(int newMode) {
	  this.tabMode = newMode;
      // The pager is null until onCreate, so a tab set early is only stored in tabMode and applied
      // there.
      if(this.mQQStoryViewPager != null) {
         this.mQQStoryViewPager.setCurrentItem(newMode);
      }

      if (QLog.isColorLevel()) QLog.d("[CommentLike]-StoryPlayVideoDialog", 2, "setTab: " + newMode);
   }

   public void loadWatcherList(final QQAppInterface appInterface, final StoryVideoItem mItem4News) {
      // A new loader for this vid replaces the one held on the play mode each time this runs.
      this.mVideoPlayMode.watcherListLoader = new WatcherListPagerLoader(mItem4News.mVid);
      this.mVideoPlayMode.watcherListLoader.load(null, 0);
      StoryListUtils.markVideoViewed(mItem4News.mVid);
      // On the first call no listener is set yet, so setReadCount does not report this initial
      // count. The listener is attached only at the end of this method.
      this.mWatcherListView.setReadCount(mItem4News.mViewCount);
      if(!this.isVipMode) {
         this.mWatcherListView.setStrangerCount(mItem4News.mStrangerViewCount);
      }

      this.mWatcherListView.setListener(new WatcherViewListenerImpl(this, mItem4News));
   }

   public void showWithFocusInput(boolean isFocusInput) {
      // The comment tab is chosen before show(), so onCreate, which runs on the first show, opens
      // on it.
      if(isFocusInput) {
         this.selectTabByTag("tab_comment");
      }

      super.show();
      if(isFocusInput) {
         // The content view stops taking focus after showing, which leaves focus to the comment
         // input.
         this.mContentView.setFocusable(false);
         this.mContentView.setFocusableInTouchMode(false);
      }

      if(this.mCommentLikeView != null) {
         // The comment view stores whether the dialog opened with input focus. On the first show
         // it already exists, because show() runs onCreate before this line.
         this.mCommentLikeView.unusedFlag = isFocusInput;
      }

      if (QLog.isColorLevel()) QLog.d("[CommentLike]-StoryPlayVideoDialog", 2, "show with isFocusInput: "+isFocusInput);
   }

   public void showFocusComment(int focusID) {
      // The tab is selected first so the comment view is the open page when it scrolls to focusID.
      this.selectTabByTag("tab_comment");
      super.show();
      if(this.mCommentLikeView != null) {
         this.mCommentLikeView.scrollToComment(focusID);
      }
      if (QLog.isColorLevel()) QLog.d("[CommentLike]-StoryPlayVideoDialog", 2, "show with foucs commentID: "+focusID);
   }

   public int getTabX(int tabMode) {
      RelativeLayout.LayoutParams watcherParams = (RelativeLayout.LayoutParams)this.mWatcherTabText.getLayoutParams();
      RelativeLayout.LayoutParams commentParams = (RelativeLayout.LayoutParams)this.mCommentTabText.getLayoutParams();
      // Returns the left offset of a tab within their shared parent. Tab 1 is assumed to sit to
      // the right of tab 0. Example: watcher margin 20, watcher width 100 and comment margin 30
      // give 150 for tab 1. Any other mode gives 0, and widths read 0 until the first layout.
      return tabMode == 0?watcherParams.leftMargin:(tabMode == 1? watcherParams.leftMargin + this.mWatcherTabText.getWidth() + commentParams.leftMargin:0);
   }

   @Override
   public void dismiss() {
      // The comment view is torn down before the dialog window goes away. If dismiss runs before
      // onCreate, the view is null and this step is skipped.
      if(this.mCommentLikeView != null) {
         this.mCommentLikeView.onDestroy();
         if (QLog.isColorLevel()) QLog.d("[CommentLike]-StoryPlayVideoDialog", 2, "dismiss and mCommentListView onDestroy");
      }

      super.dismiss();
   }
   
   public void setOnlyCommentLikeTab(boolean onlyCommentLike) {
	   this.isOnlyCommentLikeTab = onlyCommentLike;
   }
}
